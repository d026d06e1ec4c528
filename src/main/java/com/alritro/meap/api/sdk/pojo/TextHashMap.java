package com.alritro.meap.api.sdk.pojo;

import java.util.HashMap;

/** A map of text keys to text values */
public class TextHashMap extends HashMap<String, String> {
	private static final long serialVersionUID = 1L;
}
