package com.alritro.meap.api.sdk.util.json;

/** A listener that prints the collected error text to standard output on {@link #end()} */
public class StdoutStreamErrorListener extends BufferErrorListener {

    @Override
    public void end() {
        // print adds no newline; nothing appears until end() runs.
        System.out.print(buffer.toString());
    }
}
