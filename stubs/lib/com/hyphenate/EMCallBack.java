// Plain stand-in for the Hyphenate chat service's callback interface, written from this app's calls.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
