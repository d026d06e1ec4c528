/*
 * Declares how parsed response text is read: single values by command, whole objects, lists of
 * named child elements, and whether a key is present.
 */
package com.alritro.meap.api.sdk.codec.converter;

import com.alritro.meap.api.sdk.excpt.ApiException;

import java.util.List;

public interface IReader {

	Object getPrimitiveObject(String cmd);

	Object getObject(String body, Class<?> cls) throws ApiException;

	List<?> getListObjects(String body, String childName, Class<?> cls)
			throws ApiException;

	/**
	 * 判断是否包含指定的key
	 * 
	 * @param key
	 */
	boolean hasReturnField(String key);
}
