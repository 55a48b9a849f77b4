/*
 * Makes a GET request with no body; the inherited requestUrl puts the params into the query
 * string.
 */
package com.renratia.app.licaizixun.net.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * GET with the params in the query string.
 */
public class GetRequest extends OkHttpRequest {

    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        super(url, tag, params, headers);
    }

    @Override
    protected RequestBody buildRequestBody() {
        return null;
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody body) {
        // The body argument is ignored here, because get() sets the method without a body.
        return builder.get().build();
    }
}
