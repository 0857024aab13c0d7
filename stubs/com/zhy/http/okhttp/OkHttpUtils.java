// Stand-in for okhttputils OkHttpUtils (request builders over one shared OkHttpClient; callbacks on the main thread).
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFileBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpUtils {

    private static volatile OkHttpUtils instance;
    private final OkHttpClient okHttpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OkHttpUtils(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient != null ? okHttpClient : new OkHttpClient();
    }

    /** Replaces the shared client used by every later request. */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        // This stub always replaces the shared instance. The library's initClient keeps the first
        // instance once one exists, so a later call there leaves the first client in use.
        synchronized (OkHttpUtils.class) {
            instance = new OkHttpUtils(okHttpClient);
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) instance = new OkHttpUtils(null);
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostFileBuilder postFile() {
        return new PostFileBuilder();
    }

    public void runOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @SuppressWarnings("unchecked")
    public void execute(final RequestCall requestCall, final Callback callback) {
        final int id = requestCall.getId();
        // This stub posts onBefore to the main looper. The library's RequestCall.execute calls it
        // directly on the calling thread before enqueuing.
        if (callback != null) runOnMain(() -> callback.onBefore(requestCall.getRequest(), id));
        requestCall.buildCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendFail(call, new IOException("Canceled!"), callback, id);
                        return;
                    }
                    if (callback == null) return;
                    if (!callback.validateReponse(response, id)) {
                        sendFail(call, new IOException("request failed , reponse's code is : " + response.code()), callback, id);
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    runOnMain(() -> {
                        callback.onResponse(result, id);
                        callback.onAfter(id);
                    });
                } catch (Exception e) {
                    sendFail(call, e, callback, id);
                } finally {
                    if (response.body() != null) response.body().close();
                }
            }
        });
    }

    private void sendFail(final Call call, final Exception e, final Callback callback, final int id) {
        if (callback == null) return;
        runOnMain(() -> {
            callback.onError(call, e, id);
            callback.onAfter(id);
        });
    }
}
