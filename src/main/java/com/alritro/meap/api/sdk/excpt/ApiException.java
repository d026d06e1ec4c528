package com.alritro.meap.api.sdk.excpt;

/** An error of the API, with its code and message */
public class ApiException extends Exception {
	private static final long serialVersionUID = 1L;

	private final String errCode;

	public ApiException(String errCode, String errMsg) {
		super(errCode + ": " + errMsg);
		this.errCode = errCode;
	}

	public String getErrCode() {
		return errCode;
	}
}
