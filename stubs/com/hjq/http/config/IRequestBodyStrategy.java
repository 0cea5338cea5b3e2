// Stand-in for EasyHttp (com.hjq.http), which the registry does not serve: real HTTP over OkHttp,
// with only the members the app calls.
package com.hjq.http.config;

/** How a POST's parameters are encoded. */
public interface IRequestBodyStrategy {
}
