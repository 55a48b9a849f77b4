/*
 * Builds a HEAD request from the inherited url, tag, params and headers, passing null for the
 * first two constructor arguments.
 */
package com.renratia.app.licaizixun.net.builder;

import com.renratia.app.licaizixun.net.request.OtherRequest;
import com.renratia.app.licaizixun.net.request.RequestCall;

public class HeadBuilder extends GetBuilder {

    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers).build();
    }
}
