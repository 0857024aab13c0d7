// Stand-in for okhttputils GetBuilder (GET with params appended to the url).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) urlBuilder.addQueryParameter(p.getKey(), p.getValue());
        return new RequestCall(newRequestBuilder().url(urlBuilder.build()).get().build(), id);
    }
}
