// Stand-in for EasyHttp (com.hjq.http), which the registry does not serve: real HTTP over OkHttp,
// with only the members the app calls.
package com.hjq.http.config;

/** A request that picks its own body encoding. */
public interface IRequestType {
    IRequestBodyStrategy getBodyType();
}
