// Stand-in for EasyHttp (com.hjq.http), which the registry does not serve: real HTTP over OkHttp,
// with only the members the app calls.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

/** Sends the request's fields in the body: JSON, or a form where the request asks for one. */
public final class PostRequest extends HttpRequest<PostRequest> {
    public PostRequest(LifecycleOwner owner) {
        super(owner, "POST");
    }
}
