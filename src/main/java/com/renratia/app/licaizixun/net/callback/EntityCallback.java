/*
 * Adds a one-argument parse that reads the body as a string, logs it and returns it, or null on
 * IOException; subclasses still supply the two-argument parse.
 */
package com.renratia.app.licaizixun.net.callback;

import android.util.Log;

import java.io.IOException;

import okhttp3.Response;

public abstract class EntityCallback extends Callback<Object> {

    public EntityCallback(Class<?> cls) {
        super(cls);
    }

    public Object parseNetworkResponse(Response response) {
        String string = null;
        try {
            string = response.body().string();
            Log.e("EntityCallback", string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return string;
    }
}
