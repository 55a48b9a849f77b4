package com.android.volley.myrequest;

/**
 * Multipart upload request; only its progress listener type is used, so neither declares members.
 */
public class MultipartRequest {

    public interface onProgressChangeListener {
    }
}
