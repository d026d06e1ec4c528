package com.alritro.meap.api.sdk.util.json;

/** A listener that collects each parse error as a line of text in its buffer */
public class BufferErrorListener implements JSONErrorListener {

    protected StringBuilder buffer = new StringBuilder();

    private String input;

    @Override
    public void start(String line) {
        this.input = line;
    }

    @Override
    public void error(String message, int position) {
        buffer.append(message).append(" at position ").append(position)
                .append(" of ").append(input).append('\n');
    }

    @Override
    public void end() {
    }
}
