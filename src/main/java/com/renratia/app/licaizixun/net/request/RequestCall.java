/*
 * Runs one OkHttpRequest. execute builds the OkHttp Request, reports onBefore, and enqueues the
 * call on the shared client. It then turns the outcome into onResponse or onError, each followed
 * by onAfter and posted to the main thread.
 */
package com.renratia.app.licaizixun.net.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renratia.app.licaizixun.net.OkHttpUtils;
import com.renratia.app.licaizixun.net.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs a built request asynchronously on OkHttp's threads. onBefore, onResponse or onError, and
 * onAfter run on the main thread, in that order; parseNetworkResponse runs on the worker thread.
 */
public class RequestCall {
    private final OkHttpRequest okHttpRequest;

    public RequestCall(OkHttpRequest okHttpRequest) {
        this.okHttpRequest = okHttpRequest;
    }

    public void execute(Callback<?> callback, Context context) {
        execute(callback, null, context);
    }

    /**
     * tClass is handed to callback.parseNetworkResponse. A failed call, a status outside 2xx or a
     * parse exception goes to callback.onError. The context is not used.
     */
    public void execute(final Callback<?> callback, final Class<?> tClass, Context context) {
        // The request is built on the calling thread, so a malformed url throws here, to the
        // caller, before onBefore runs.
        final Request request = okHttpRequest.generateRequest();
        // When execute is called on the main thread, onBefore runs at once, before the call is
        // enqueued. From any other thread it is posted and may run after the call has started.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request);
            }
        });
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(callback, call, e, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Example: a 404 becomes an IOException with the message "HTTP 404 " plus the
                    // reason text from the response, and the body is never parsed.
                    if (!response.isSuccessful()) {
                        String msg = "HTTP " + response.code() + " " + response.message();
                        sendError(callback, call, new IOException(msg), msg);
                        return;
                    }
                    // Parsing runs on OkHttp's thread and may block while it reads the body; only
                    // the finished result is posted to the main thread.
                    sendResponse(callback, callback.parseNetworkResponse(response, tClass));
                } catch (Exception e) {
                    sendError(callback, call, e, e.getMessage());
                } finally {
                    // In finally, so the response is closed on every path, after parsing has read
                    // the body.
                    response.close();
                }
            }
        });
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    private static void sendError(final Callback<?> callback, final Call call, final Exception e, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, msg);
                callback.onAfter();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void sendResponse(final Callback<?> callback, final Object result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ((Callback<Object>) callback).onResponse(result);
                callback.onAfter();
            }
        });
    }
}
