package com.alritro.meap.api.sdk.codec.converter;

import com.alritro.meap.api.sdk.IResponse;

/**
 * 转换接口
 */
public interface IConverter {

	<T extends IResponse> T toResponse(String body, Class<T> cls);
}
