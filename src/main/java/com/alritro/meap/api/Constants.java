package com.alritro.meap.api;

import java.util.Set;

public class Constants {

	/** The keys of the values a request itself carries, which its own parameters may not use */
	public static final Set<String> RESERVED_PARAM_KEYS = Set.of("group", "version", "timestamp");

	private Constants() {
	}
}
