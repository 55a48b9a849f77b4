package com.renratia.app.licaizixun.net.builder;

import com.renratia.app.licaizixun.net.request.PostFormRequest;
import com.renratia.app.licaizixun.net.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST of the params as a form; multipart once a file is added.
 */
public class PostFormBuilder extends OkHttpRequestBuilder {
    private final List<PostFormRequest.FileInput> files = new ArrayList<>();

    @Override
    public PostFormBuilder url(String url) {
        super.url(url);
        return this;
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        super.params(params);
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        super.addParams(key, val);
        return this;
    }

    /**
     * Adds a file part under the form field name, sent with the given file name.
     */
    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new PostFormRequest.FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        return new PostFormRequest(url, tag, params, headers, files).build();
    }
}
