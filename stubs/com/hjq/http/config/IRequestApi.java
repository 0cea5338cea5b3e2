// Stand-in for EasyHttp (com.hjq.http), which the registry does not serve: real HTTP over OkHttp,
// with only the members the app calls.
package com.hjq.http.config;

/** A request: its path on the server; its fields are the parameters. */
public interface IRequestApi {
    String getApi();
}
