/*
 * Sends form and multipart POSTs through OkHttp's shared client and delivers results on the main
 * thread. sendHttpPost and sendFilePost build the body, then execute logs a sorted parameter
 * record and enqueues the call. On OkHttp's worker thread it reads the body, records it, checks
 * the HTTP status and parses JSON into MyHttpInfo. Both outcomes are posted through mainHandler,
 * with every failure funneled through deliverFailure. The base URLs are chosen in the constructor
 * and change only when changeUrl is called again.
 */
package com.minezo.yonghu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.db.RequestDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求：表单 POST 到旧接口 index2.php 或 V2 地址，响应解析为 MyHttpInfo 后在主线程回调。
 * 能解析的响应（不论 status）都走 onSuccess；网络异常、非 2xx、无法解析的响应走 onFailure。
 * 使用 OkHttpUtils 当前持有的 OkHttpClient。
 */
public class RequestUtils implements UrlConfig {

    private static final String TAG = "RequestUtils";
    private static final String NETWORK_ERROR_MSG = "网络不给力!";
    /**
     * Created lazily under the class lock in getInstance, then shared by all callers.
     */
    private static RequestUtils instance;

    /**
     * Bound to the main Looper, so every callback runs on the UI thread whichever OkHttp thread
     * finished the call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private String currentUrl;
    private String currentUrlV2;

    private RequestUtils() {
        // Reads the developer flag at construction; a later change of the flag has no effect until
        // changeUrl is called.
        changeUrl();
    }

    public static synchronized RequestUtils getInstance() {
        if (instance == null) {
            instance = new RequestUtils();
        }
        return instance;
    }

    public static void initialize(Context context) {
        // Stores the application context rather than the given one, so an Activity passed here is
        // not retained.
        getInstance().context = context.getApplicationContext();
    }

    /**
     * 按 MyApplication.DEVELOPER_TEST_URL（设置项 "TS"）选择测试或生产地址
     */
    public void changeUrl() {
        if (MyApplication.DEVELOPER_TEST_URL) {
            currentUrl = TEST_SERVERURL;
            currentUrlV2 = TEST_SERVERURL_V2;
        } else {
            currentUrl = SERVERURL;
            currentUrlV2 = SERVERURL_V2;
        }
        LogUtils.i(TAG, "changeUrl " + currentUrl + " " + currentUrlV2);
    }

    /**
     * 旧接口地址，以 "?" 结尾
     */
    public String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * V2 接口根地址，不带结尾的 "/"
     */
    public String getCurrentUrlV2() {
        return currentUrlV2;
    }

    public void sendHttpPost(Map<String, String> params, MyHttpRequestCallBack callBack) {
        sendHttpPost(getCurrentUrl(), params, callBack);
    }

    public void sendHttpPost(String url, Map<String, String> params, MyHttpRequestCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        // params must not be null; a null value is sent as an empty string instead of reaching
        // FormBody.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        execute(url, params, body.build(), callBack);
    }

    /**
     * multipart 表单：文本参数加一个文件
     */
    public void sendFilePost(Map<String, String> params, String fileKey, File file, MyHttpRequestCallBack callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        // The file part always uses application/octet-stream and the file's own name, and the
        // request goes to the old-API URL.
        body.addFormDataPart(fileKey, file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")));
        execute(getCurrentUrl(), params, body.build(), callBack);
    }

    /**
     * GET 下载文件，由 FileCallBack 写入文件并回调
     */
    public void downloadFile(String url, FileCallBack callBack) {
        // Bypasses execute: no request record is written and the result goes straight to the
        // FileCallBack.
        OkHttpUtils.get().url(url).build().execute(callBack);
    }

    private void execute(final String url, Map<String, String> params, RequestBody body, final MyHttpRequestCallBack callBack) {
        // Copying into a TreeMap sorts the keys so the record is stable, e.g. {b=2, a=1} is passed
        // as a then b; a null result leaves the record as just the url.
        String paramsStr = NetUtils.getPostParamsStr(new TreeMap<>(params));
        final String record = paramsStr == null ? url : url + paramsStr;
        LogUtils.i(TAG, "request " + record);
        Request request = new Request.Builder().url(url).post(body).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "failure " + url + " " + e);
                // The record is written on the OkHttp thread before the failure is posted.
                record(record, String.valueOf(e));
                deliverFailure(callBack, e, NETWORK_ERROR_MSG, REQUEST_NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody responseBody = response.body();
                    // string() reads the whole body and can be called only once; a missing body is
                    // treated as empty text.
                    String text = responseBody == null ? "" : responseBody.string();
                    LogUtils.i(TAG, "response " + url + " " + response.code() + " " + text);
                    // Recorded before the status check, so failed HTTP responses also appear in
                    // the request log.
                    record(record, text);
                    if (!response.isSuccessful()) {
                        // The HTTP status, e.g. 502, becomes the failure code, while network and
                        // parse errors use REQUEST_NETWORK_ERROR.
                        deliverFailure(callBack, new IOException("HTTP " + response.code()), NETWORK_ERROR_MSG, response.code());
                        return;
                    }
                    // Empty text parses to null and takes the branch below; malformed JSON throws
                    // and lands in the catch.
                    JSONObject json = JSON.parseObject(text);
                    if (json == null) {
                        deliverFailure(callBack, new IOException("empty response"), NETWORK_ERROR_MSG, REQUEST_NETWORK_ERROR);
                        return;
                    }
                    final MyHttpInfo info = new MyHttpInfo();
                    info.fillThis(json);
                    // Only parsing happens on the worker thread; onSuccess runs later on the main
                    // thread, outside this try, so exceptions it throws are not turned into
                    // onFailure.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onSuccess(info);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(TAG, "parse error " + url + " " + e);
                    deliverFailure(callBack, e, NETWORK_ERROR_MSG, REQUEST_NETWORK_ERROR);
                } finally {
                    // Closing in finally releases the connection on every path, including the
                    // early returns.
                    response.close();
                }
            }
        });
    }

    /**
     * Every failure path goes through here, so onFailure always arrives on the main thread with
     * the fixed network message.
     */
    private void deliverFailure(final MyHttpRequestCallBack callBack, final Exception e, final String msg, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFailure(e, msg, code);
                }
            }
        });
    }

    /**
     * 开发者打开“记录请求”（设置项 "RR"）时写入请求记录表
     */
    private void record(String request, String response) {
        // Checked on each call, so toggling the developer flag takes effect on the next response.
        if (MyApplication.DEVELOPER_RECORD_REQUEST) {
            try {
                // Request and response are stored as one text split by a blank line; database
                // errors are caught so recording never changes the request's outcome.
                RequestDb.insert(request + "\n\n" + response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
