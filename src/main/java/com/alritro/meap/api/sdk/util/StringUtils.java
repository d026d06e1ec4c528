/*
 * Turns a value into text, or returns the first non-null default when the value is null.
 */
package com.alritro.meap.api.sdk.util;

public class StringUtils {

	private StringUtils() {
	}


	public static String get(Object obj, String... def) {
		if (obj == null) {
			for (String d : def) {
				if (d != null) {
					return d;
				}
			}
			return null;
		}
		else {
			return obj.toString();
		}
	}
}
