package com.renratia.app.licaizixun.net;

import com.renratia.app.licaizixun.net.builder.GetBuilder;
import com.renratia.app.licaizixun.net.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry point of the HTTP layer; every request runs on one shared OkHttpClient.
 */
public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }
}
