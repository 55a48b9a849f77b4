package com.renratia.app.licaizixun.net.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * What every request shares: url, tag, params and headers, turned into an OkHttp Request.
 */
public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
    }

    /**
     * The body to send, or null for none.
     */
    protected abstract RequestBody buildRequestBody();

    /**
     * Sets the method (and body) on a builder that already has url, tag and headers.
     */
    protected abstract Request buildRequest(Request.Builder builder, RequestBody body);

    public RequestCall build() {
        return new RequestCall(this);
    }

    public Request generateRequest() {
        Request.Builder builder = new Request.Builder().url(requestUrl()).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        return buildRequest(builder, buildRequestBody());
    }

    /**
     * The url to call; this default appends the params to the query string.
     */
    protected String requestUrl() {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                b.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return b.build().toString();
    }
}
