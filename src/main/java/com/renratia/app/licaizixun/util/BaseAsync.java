package com.renratia.app.licaizixun.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.renratia.app.licaizixun.bean.BaseModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Modifier;

/**
 * Parses a successful response into the BaseModel subtype given by getClassMsg and reports every
 * failure as a null model.
 */
public abstract class BaseAsync extends AsyncHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Decodes the bytes with the platform default charset.
        String data = new String(responseBody);
        Log.e(getClass().getName(), data);
        GsonBuilder gb = new GsonBuilder();
        gb.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        Gson gson = gb.create();
        Log.e("TAG--------------", data);
        // The cast throws unless getClassMsg is a BaseModel type. An empty body parses to null,
        // and a body that is not JSON of that type is reported as a null model too.
        BaseModel basemodel;
        try {
            basemodel = (BaseModel) gson.fromJson(data, getClassMsg());
        } catch (JsonParseException e) {
            basemodel = null;
        }

        Response(basemodel);
    }

    abstract Class<?> getClassMsg();

    abstract void Response(BaseModel model);
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The status code and error are dropped, so callers see only null.
        Response(null);
    }
}
