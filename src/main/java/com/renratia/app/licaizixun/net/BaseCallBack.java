package com.renratia.app.licaizixun.net;

import com.google.gson.Gson;
import com.renratia.app.licaizixun.net.callback.Callback;

import okhttp3.Response;

/**
 * Parses the body as JSON into the class passed to RequestCall.execute; subclasses implement
 * onError and onResponse and cast the result to that class.
 */
public abstract class BaseCallBack extends Callback<Object> {
    private static final Gson GSON = new Gson();

    @Override
    public Object parseNetworkResponse(Response response, Class<?> tClass) throws Exception {
        return GSON.fromJson(response.body().string(), tClass);
    }
}
