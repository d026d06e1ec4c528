package com.alritro.meap.api.sdk;

import com.alritro.meap.api.sdk.excpt.ApiRuleException;

import java.util.Map;

/** A request whose answer is a T */
public interface IRequest<T extends IResponse> {

	String getGroup();

	String getVersion();

	Long getTimestamp();

	Map<String, String> getHeaderMap();

	void putCustomParam(String key, String value);

	/** The request's own parameters, which check() reads */
	Map<String, String> getParams();

	void check() throws ApiRuleException;
}
