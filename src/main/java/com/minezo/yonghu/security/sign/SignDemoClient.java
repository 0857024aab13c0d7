/*
 * A lazily created singleton that takes a callback, does its work on one background thread and
 * reports the outcome on the main thread. In the shown code, request always ends in a failure
 * callback. The remaining helpers describe two steps. One sends a signed form POST to the
 * sign-demo path under a caller-given base URL and returns the HTTP status with a length-capped
 * body. The other reads the JSON code field of a response.
 */
package com.minezo.yonghu.security.sign;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.minezo.yonghu.utils.http.OkHttpDns;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 向调用方提供的根地址下的 sign-demo 路径发起一次 Sign V2 签名 POST，
 * 并返回原始 HTTP 状态与截断后的响应体。
 */
public final class SignDemoClient {

    /**
     * The same constant is appended to the base URL and passed to the signer as the path it signs,
     * so the sent path and the signed path come from one value.
     */
    private static final String DEMO_CANONICAL_PATH =
            "/security/sign-demo";
    private static final String DEMO_FORM_BODY = "type=1&city_id=110100";
    private static final MediaType FORM = MediaType.parse(
            "application/x-www-form-urlencoded; charset=UTF-8");
    /**
     * Upper bound on kept response characters: a 5000-character body comes back as its first 4096
     * characters, and shorter bodies are unchanged.
     */
    private static final int MAX_RESPONSE_CHARS = 4096;

    public interface Callback {
        void onSuccess(Result result);

        void onFailure(Exception error);
    }

    public static final class Result {
        private final int httpCode;
        private final String responseBody;

        private Result(int httpCode, String responseBody) {
            this.httpCode = httpCode;
            this.responseBody = responseBody;
        }

        public int getHttpCode() {
            return httpCode;
        }

        public String getResponseBody() {
            return responseBody;
        }
    }

    /**
     * Written once under the class lock; volatile so the unlocked first check sees a fully built
     * instance.
     */
    private static volatile SignDemoClient instance;

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder()
            .dns(OkHttpDns.getInstance())
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

    private SignDemoClient(Context context) {
        // Only the application context is held, so the singleton does not keep an activity alive;
        // the context from the first call decides it and later ones are ignored.
        this.context = context.getApplicationContext();
    }

    public static SignDemoClient getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("应用上下文不能为空");
        }
        if (instance == null) {
            synchronized (SignDemoClient.class) {
                if (instance == null) {
                    instance = new SignDemoClient(context);
                }
            }
        }
        return instance;
    }

    public void request(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("回调不能为空");
        }
        // request returns at once; queued work runs one job at a time, in submission order, on the
        // single executor thread.
        executor.execute(() -> execute(callback));
    }

    private void execute(Callback callback) {
        try {
            // 当前构建不创建 Sign V2 业务请求，总是回调失败。
            throw new IllegalStateException(
                    "Sign V2 联调接口仅允许在调试版测试环境使用");
        } catch (Exception error) {
            // The failure is delivered on the main looper, so onFailure runs on the UI thread.
            mainHandler.post(() -> callback.onFailure(error));
        }
    }

    private static void deliverSuccess(Callback callback, Result result) {
        callback.onSuccess(result);
    }

    private Result executeOnce(
            String baseUrl,
            SignCredentialStore.SessionCredential credential)
            throws Exception {
        Request original = new Request.Builder()
                .url(baseUrl + DEMO_CANONICAL_PATH)
                .post(RequestBody.create(
                        FORM, DEMO_FORM_BODY.getBytes(StandardCharsets.UTF_8)))
                .build();
        // The unsigned request goes to the signer along with the session credential, client
        // version, build number and path, and only the returned request is sent.
        Request signed = RequestSigner.sign(
                original,
                credential,
                "6.6.0",
                "2112320267",
                DEMO_CANONICAL_PATH);
        // Runs synchronously on the calling thread; try-with-resources closes the response, and a
        // missing body counts as an empty string.
        try (Response response = client.newCall(signed).execute()) {
            ResponseBody body = response.body();
            String responseBody = body == null ? "" : body.string();
            if (responseBody.length() > MAX_RESPONSE_CHARS) {
                responseBody = responseBody.substring(
                        0, MAX_RESPONSE_CHARS);
            }
            return new Result(response.code(), responseBody);
        }
    }

    private static int protocolCode(String responseBody) {
        try {
            // Yields 0 when the body is not a JSON object or has no numeric code, for example an
            // empty string or an HTML error page.
            return new JSONObject(responseBody).optInt("code", 0);
        } catch (Exception ignored) {
            return 0;
        }
    }
}
