package com.renratia.app.licaizixun.net.builder;

import com.renratia.app.licaizixun.net.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects url, params and headers; PostFormBuilder overrides the setters to return its own type,
 * since NetUtil adds a file after them.
 */
public abstract class OkHttpRequestBuilder implements HasParamsable {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;

    public OkHttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Replaces the params with the given map (the map itself is kept, not copied).
     */
    @Override
    public OkHttpRequestBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public OkHttpRequestBuilder addParams(String key, String val) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    public abstract RequestCall build();
}
