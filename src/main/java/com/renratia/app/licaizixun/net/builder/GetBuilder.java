package com.renratia.app.licaizixun.net.builder;

import com.renratia.app.licaizixun.net.request.GetRequest;
import com.renratia.app.licaizixun.net.request.RequestCall;

import java.util.Map;

/**
 * GET request; the params go into the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder {

    @Override
    public GetBuilder url(String url) {
        super.url(url);
        return this;
    }

    @Override
    public GetBuilder params(Map<String, String> params) {
        super.params(params);
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        super.addParams(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        return new GetRequest(url, tag, params, headers).build();
    }
}
