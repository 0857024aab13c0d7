/*
 * An OkHttp interceptor that re-sends the same request after an IOException or a non-2xx response,
 * up to maxRetry extra attempts. The counter is local to each intercept call, so separate calls
 * share no retry state.
 */
package com.minezo.yonghu.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求失败（异常或非 2xx）时重试，最多再试 maxRetry 次
 */
public class RetryIntercepter implements Interceptor {

    private final int maxRetry;

    public RetryIntercepter(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int retryNum = 0;
        while (true) {
            Response response;
            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                if (retryNum >= maxRetry) {
                    throw e;
                }
                retryNum++;
                LogUtils.i("RetryIntercepter", "retry " + retryNum + " " + request.url());
                continue;
            }
            // With maxRetry 2, at most three attempts run. The last response is returned even when
            // it is unsuccessful, while a third IOException is rethrown.
            if (response.isSuccessful() || retryNum >= maxRetry) {
                return response;
            }
            // The discarded response is closed so its body is released before the next proceed.
            response.close();
            retryNum++;
            LogUtils.i("RetryIntercepter", "retry " + retryNum + " " + request.url());
        }
    }
}
