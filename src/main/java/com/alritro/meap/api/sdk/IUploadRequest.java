package com.alritro.meap.api.sdk;

/** A request that uploads files */
public interface IUploadRequest<T extends IResponse> extends IRequest<T> {
}
