/*
 * Declares callbacks that receive a raw response body, plus an error on failure.
 */
package com.renratia.app.licaizixun.util;

public interface CallBack {
    void onSuccess(byte[] responseBody);

    void onFailure(byte[] responseBody, Throwable error);
}
