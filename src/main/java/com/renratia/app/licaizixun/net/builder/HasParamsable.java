/*
 * Declares adding request parameters one pair or a whole map at a time.
 */
package com.renratia.app.licaizixun.net.builder;

import java.util.Map;

public interface HasParamsable {
    OkHttpRequestBuilder addParams(String key, String val);

    OkHttpRequestBuilder params(Map<String, String> params);
}
