package com.alritro.meap.api.sdk.util.json;

/** A listener notified of JSON parse errors */
public interface JSONErrorListener {

    /**
     * Receives each parse error with the position where it occurred.
     */
    public void error(String message, int position);

    public void start(String line);

    public void end();
}
