// Stand-in for EasyHttp (com.hjq.http), which the registry does not serve: real HTTP over OkHttp,
// with only the members the app calls.
package com.hjq.http.config;

/** The server's base address, asked again for every request. */
public interface IRequestServer {
    String getHost();
}
