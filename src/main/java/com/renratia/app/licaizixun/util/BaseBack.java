/*
 * Wraps a ModelCallBack in a BaseAsync that parses replies into the given class. A non-null model
 * goes to onSuccess, while failed requests and empty or unparseable replies call onFailure(0).
 */
package com.renratia.app.licaizixun.util;

import com.renratia.app.licaizixun.bean.BaseModel;

public class BaseBack {
     BaseBack() {
    }
    public static BaseAsync get(final Class<?> cls, final ModelCallBack callBack) {

        return new BaseAsync() {
            @Override
            Class<?> getClassMsg() {
                return cls;
            }

            @Override
            void Response(BaseModel model) {
                if (model != null) {
                    callBack.onSuccess(model);
                } else {
                    callBack.onFailure(0);

                }
            }
        };
    }
}
