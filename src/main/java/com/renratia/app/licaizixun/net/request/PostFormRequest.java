/*
 * Builds a POST request whose url is used exactly as given, with the params carried only in the
 * body. The base generateRequest calls requestUrl, then buildRequestBody, then buildRequest. The
 * body is a plain form, or a multipart body with one part per param and one per file.
 */
package com.renratia.app.licaizixun.net.request;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST of the params as a url-encoded form, or as multipart form data when files are present.
 */
public class PostFormRequest extends OkHttpRequest {
    private final List<FileInput> files;

    public PostFormRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
            List<FileInput> files) {
        super(url, tag, params, headers);
        this.files = files;
    }

    @Override
    protected String requestUrl() {
        return url;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // Even with no params an empty FormBody is built, because OkHttp's post() needs a non-null
        // body.
        if (files == null || files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        for (FileInput f : files) {
            // Example: "a.jpg" gives image/jpeg. A name with an unknown extension gives null, so
            // application/octet-stream is used instead.
            String type = URLConnection.guessContentTypeFromName(f.filename);
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            multipart.addFormDataPart(f.name, f.filename, RequestBody.create(mediaType, f.file));
        }
        return multipart.build();
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody body) {
        return builder.post(body).build();
    }

    /**
     * A file part: form field name, file name sent to the server, and the file.
     */
    public static class FileInput {
        public final String name;
        public final String filename;
        public final File file;

        public FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
