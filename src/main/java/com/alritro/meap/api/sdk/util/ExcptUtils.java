package com.alritro.meap.api.sdk.util;

public class ExcptUtils {

	private ExcptUtils() {
	}

	/**
	 * Returns e itself where it is a RuntimeException, else e wrapped in one.
	 */
	public static RuntimeException unchecked(Exception e) {
		if (e instanceof RuntimeException) {
			return (RuntimeException) e;
		}
		return new RuntimeException(e);
	}
}
