package com.alritro.meap.api.sdk;

/** The type of a response that an IConverter makes for an IRequest */
public interface IResponse {
}
