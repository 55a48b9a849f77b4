/*
 * Decodes the response body stream into a Bitmap. The class argument is ignored, and data that
 * cannot be decoded gives null.
 */
package com.renratia.app.licaizixun.net.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

public abstract class BitmapCallback extends Callback<Bitmap> {
    @Override
    public Bitmap parseNetworkResponse(Response response, Class<?> tClass) throws Exception {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}
