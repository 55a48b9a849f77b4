/*
 * Returns the whole response body as a string, ignoring the class argument; read failures
 * propagate as IOException.
 */
package com.renratia.app.licaizixun.net.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, Class<?> tClass) throws IOException {
        return response.body().string();
    }
}
