/*
 * Uploads a file part to the common upload path. setBody stores a prepared OkHttp multipart part,
 * and getBodyType asks the library for a form body so that part goes out as form data rather than
 * JSON. Bean holds the reply's url and fullurl strings.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestBodyStrategy;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.RequestBodyType;

import okhttp3.MultipartBody;

public final class UpLoadApi implements IRequestApi, IRequestType {
    private MultipartBody.Part body;

    public UpLoadApi setBody(MultipartBody.Part part) {
        this.body = part;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/common/upload";
    }

    @Override
    public IRequestBodyStrategy getBodyType() {
        // Returning FORM is what lets the MultipartBody.Part field be sent as a part. Removing
        // IRequestType would leave the body to the library's configured default.
        return RequestBodyType.FORM;
    }

    public static final class Bean {



        /**
         * fullurl and url are separate strings, and nothing here derives one from the other.
         */
        private String fullurl;
        private String url;


        public String getUrl() {
            return url;
        }

        public String getFullurl() {
            return fullurl;
        }
    }
}
