/*
 * Declares callbacks for a parsed BaseModel on success or a status code on failure.
 */
package com.renratia.app.licaizixun.util;

import com.renratia.app.licaizixun.bean.BaseModel;

public interface ModelCallBack {
    void onSuccess(BaseModel model);

    void onFailure(int statusCode);
}
