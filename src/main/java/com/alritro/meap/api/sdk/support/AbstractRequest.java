/*
 * Base for API requests that keeps version, group, timestamp, custom parameters and custom
 * headers, and creates the header and custom-parameter maps on first use. Subclasses supply
 * getParams, which check scans for reserved keys.
 */
package com.alritro.meap.api.sdk.support;

import com.alritro.meap.api.Constants;
import com.alritro.meap.api.sdk.IRequest;
import com.alritro.meap.api.sdk.IResponse;
import com.alritro.meap.api.sdk.excpt.ApiRuleException;
import com.alritro.meap.api.sdk.pojo.TextHashMap;

import java.util.Map;
import java.util.Set;

public abstract class AbstractRequest<T extends IResponse> implements IRequest<T> {

	/** 版本 */
	protected String version;
	/** 请求分组 */
	protected String group;
	/** 附加参数 */
	protected TextHashMap udfParams;
	/** 请求的自定义头map */
	protected Map<String, String> headerMap;
	/** 请求时间戳 */
	protected Long timestamp;

	@Override
	public String getGroup() {
		return group;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public Long getTimestamp() {
		return timestamp;
	}

	/**
	 * @return the headerMap
	 */
	@Override
	public Map<String, String> getHeaderMap() {
		// Because the map is created here, addHeaderMap works without a prior setHeaderMap. A map
		// given to setHeaderMap is written to as it is, and setting null makes a new one appear on
		// the next call.
		if (headerMap == null) {
			headerMap = new TextHashMap();
		}
		return headerMap;
	}

	@Override
	public void putCustomParam(String key, String value) {
		if (udfParams == null) {
			udfParams = new TextHashMap();
		}
		udfParams.put(key, value);
	}

	/**
	 * @param headerMap the headerMap to set
	 */
	public void setHeaderMap(Map<String, String> headerMap) {
		this.headerMap = headerMap;
	}

	/**
	 * add a params of header
	 * 
	 * @param key
	 * @param value
	 */
	public void addHeaderMap(String key, String value) {
		getHeaderMap().put(key, value);
	}

	/**
	 * @param timestamp the timestamp to set
	 */
	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * 检查接口入参
	 * @throws ApiRuleException 
	 */
	@Override
	public void check() throws ApiRuleException {
		// Stops at the first reserved key in the order of Constants.RESERVED_PARAM_KEYS and raises
		// code 50 naming that key; custom parameters and headers are not scanned here.
		Set<String> keySet = getParams().keySet();
		for (String paramKey : Constants.RESERVED_PARAM_KEYS) {
			if (keySet.contains(paramKey)) {
				throw new ApiRuleException("50", paramKey + " is a reserved param's keyword.");
			}
		}
	}

}
