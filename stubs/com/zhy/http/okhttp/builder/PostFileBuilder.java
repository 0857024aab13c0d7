// Stand-in for okhttputils PostFileBuilder (POST with one file as the raw body).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {

    private File file;
    private MediaType mediaType = MediaType.get("application/octet-stream");

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    public PostFileBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        if (file == null) throw new IllegalArgumentException("the file can not be null !");
        // The file is sent as is, so upload progress never reaches Callback.inProgress, unlike the
        // library.
        return new RequestCall(newRequestBuilder().url(url).post(RequestBody.create(file, mediaType)).build(), id);
    }
}
