/*
 * Base for response handlers. A subclass turns an OkHttp Response into a value in
 * parseNetworkResponse and receives the result in onResponse or a failure in onError. onBefore,
 * onAfter and inProgress are optional hooks that do nothing by default.
 */
package com.renratia.app.licaizixun.net.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    /**
     * A handler that parses every response to null and ignores all events.
     */
    public static Callback<Object> CALLBACK_DEFAULT = new Callback<Object>() {
        @Override
        public Object parseNetworkResponse(Response response, Class<?> tClass) throws Exception {
            return null;
        }

        @Override
        public void onError(Call call, Exception e, String msg) {

        }

        @Override
        public void onResponse(Object response) {

        }
    };
    Class<?> cls = null;

    public Callback() {
    }

    public Callback(Class<?> cls) {
        this.cls = cls;
    }

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public void inProgress(float progress) {
    }

    public abstract void onError(Call call, Exception e, String msg);

    public abstract void onResponse(T response);

    public abstract Object parseNetworkResponse(Response response, Class<?> tClass) throws Exception;
}
