/*
 * Joins Volley's error listener and String response listener into one callback type.
 */
package com.android.volley.http.listenner;

import com.android.volley.Response;

public interface VolleyListener extends Response.ErrorListener, Response.Listener<String> {

}
