/*
 * Marks a request as an upload request and inherits all parameter, header and check handling.
 */
package com.alritro.meap.api.sdk.support;

import com.alritro.meap.api.sdk.IResponse;
import com.alritro.meap.api.sdk.IUploadRequest;

public abstract class AbstractUploadRequest<T extends IResponse> extends
		AbstractRequest<T> implements IUploadRequest<T> {


}
