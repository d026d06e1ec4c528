package com.alritro.meap.api.sdk.util;

import java.io.Closeable;
import java.io.IOException;
import java.net.URLConnection;

public class IOUtils {

	private static final String DEFAULT_MIME_TYPE = "application/octet-stream";

	private IOUtils() {
	}

	/**
	 * Returns the MIME type guessed from the name's ending, else application/octet-stream.
	 */
	public static String getMimeType(String name) {
		String mimeType = name == null ? null : URLConnection.guessContentTypeFromName(name);
		return mimeType == null ? DEFAULT_MIME_TYPE : mimeType;
	}

	/**
	 * Closes each one that is not null, ignoring errors.
	 */
	public static void close(Closeable... closeables) {
		for (Closeable closeable : closeables) {
			if (closeable != null) {
				try {
					closeable.close();
				} catch (IOException e) {
					// closing quietly
				}
			}
		}
	}
}
