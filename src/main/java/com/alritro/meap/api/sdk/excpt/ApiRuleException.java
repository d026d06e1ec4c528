/*
 * Signals a request that breaks a client-side rule, with an error code and message.
 */
package com.alritro.meap.api.sdk.excpt;

public class ApiRuleException extends ApiException {
	private static final long serialVersionUID = 1L;

	public ApiRuleException(String errCode, String errMsg) {
		super(errCode, errMsg);
	}

}
