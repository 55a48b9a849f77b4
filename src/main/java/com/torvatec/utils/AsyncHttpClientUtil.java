package com.torvatec.utils;

import com.loopj.android.http.AsyncHttpClient;

public class AsyncHttpClientUtil {
    private static AsyncHttpClient client;

    /**
     * One shared client, made on first use with the default constructor (TLS is verified).
     */
    public static synchronized AsyncHttpClient getInstance() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        return client;
    }
}
