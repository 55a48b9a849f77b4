package com.android.volley.myrequest;

import com.android.volley.Response;

/**
 * 封装费加文件数据的请求
 */

public abstract class FileVolleyListener implements Response.Listener<String>, Response.ErrorListener, MultipartRequest.onProgressChangeListener {

}
