package com.renratia.app.licaizixun.net.builder;

import com.renratia.app.licaizixun.net.request.GetRequest;
import com.renratia.app.licaizixun.net.request.RequestCall;

/**
 * GET request; the params go into the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder {

    @Override
    public RequestCall build() {
        return new GetRequest(url, tag, params, headers).build();
    }
}
