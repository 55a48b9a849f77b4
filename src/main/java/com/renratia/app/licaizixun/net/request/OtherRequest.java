package com.renratia.app.licaizixun.net.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request of any method (e.g. HEAD). The body is the given one, else the content as plain text,
 * else none; the params go into the query string.
 */
public class OtherRequest extends OkHttpRequest {
    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private final RequestBody body;
    private final String content;
    private final String method;

    public OtherRequest(RequestBody body, String content, String method, String url, Object tag,
            Map<String, String> params, Map<String, String> headers) {
        super(url, tag, params, headers);
        this.body = body;
        this.content = content;
        this.method = method;
    }

    @Override
    protected RequestBody buildRequestBody() {
        if (body == null && content != null) {
            return RequestBody.create(TEXT_PLAIN, content);
        }
        return body;
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody body) {
        return builder.method(method, body).build();
    }
}
