/*
 * Obtains a Sign V2 session credential. It reuses the stored one while at least ten minutes
 * remain, and otherwise asks the session endpoint for a new one. A new session starts from a
 * random 32-byte key, which is encrypted with the configured RSA public key; an HMAC over a
 * canonical string proves the key is held, and these fields are posted as a form. The reply's sid
 * and expiry become the saved credential. A build that is already running is shared by all callers
 * through one future. shutdown stops both the HTTP threads and the initialization thread.
 */
package com.minezo.yonghu.security.sign;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.utils.http.OkHttpDns;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理 Sign V2 会话的建立与复用。同一时刻只进行一次后台会话建立，
 * 调用方最多等待 WAIT_SECONDS 秒。
 */
public final class SignSessionManager {

    /**
     * Carries an optional server protocol code; constructors without one set it to 0, which
     * callers treat as no code.
     */
    public static final class SignSessionException extends Exception {
        private final int protocolCode;

        public SignSessionException(String message) {
            this(message, 0, null);
        }

        public SignSessionException(String message, Throwable cause) {
            this(message, 0, cause);
        }

        public SignSessionException(String message, int protocolCode) {
            this(message, protocolCode, null);
        }

        private SignSessionException(String message, int protocolCode,
                                     Throwable cause) {
            super(message, cause);
            this.protocolCode = protocolCode;
        }

        public int getProtocolCode() { return protocolCode; }
    }

    private static final String SESSION_PATH = "/V2/security/sign-session";
    /**
     * Stored sessions with fewer than 600 seconds left are renewed early instead of reused.
     */
    private static final long REFRESH_WINDOW_SECONDS = 10 * 60L;
    /**
     * Limits only the caller's wait; the background build keeps running after a timeout, and later
     * callers can join it.
     */
    private static final long WAIT_SECONDS = 5L;

    private final Context context;
    private final SignCredentialStore credentialStore;
    private final SessionConfig config;
    private final OkHttpClient sessionClient;
    private final ExecutorService initializationExecutor;
    private final Object flightLock = new Object();
    /**
     * Non-null only while a build is running; it is set and cleared under flightLock.
     */
    private CompletableFuture<SignCredentialStore.SessionCredential> inFlight;

    public static final class SessionConfig {
        private final HttpUrl sessionUrl;
        private final String clientType;
        private final String clientVersion;
        private final String clientBuild;
        private final String keyId;
        private final Map<String, PublicKey> publicKeys;

        public SessionConfig(String sessionUrl,
                             String clientVersion, String clientBuild,
                             String keyId, Map<String, PublicKey> publicKeys) {
            if (sessionUrl == null) {
                throw new IllegalArgumentException("Sign V2 会话地址不能为空");
            }
            HttpUrl parsed = HttpUrl.parse(sessionUrl);
            // The URL must parse and have exactly the session path with no query; a trailing slash
            // after sign-session or any query string such as ?a=1 fails.
            if (parsed == null
                    || !SESSION_PATH.equals(parsed.encodedPath())
                    || parsed.query() != null) {
                throw new IllegalArgumentException(
                        "Sign V2 会话地址必须精确指向 " + SESSION_PATH);
            }
            // The build must be 1 to 20 ASCII digits, so 123 passes and 1.2 does not; the key id
            // must also be a key of the map.
            if (clientVersion == null || clientVersion.isEmpty()
                    || clientBuild == null
                    || !clientBuild.matches("[0-9]{1,20}")
                    || keyId == null || keyId.isEmpty()
                    || publicKeys == null
                    || !publicKeys.containsKey(keyId)) {
                throw new IllegalArgumentException("Sign V2 会话配置无效");
            }
            this.sessionUrl = parsed;
            this.clientType = "android";
            this.clientVersion = clientVersion;
            this.clientBuild = clientBuild;
            this.keyId = keyId;
            // Copied into an unmodifiable map, so later changes to the caller's map cannot alter
            // the trusted keys.
            this.publicKeys =
                    Collections.unmodifiableMap(
                            new HashMap<>(publicKeys));
        }
    }

    public SignSessionManager(Context context,
                              SignCredentialStore credentialStore,
                              SessionConfig config) {
        if (context == null || credentialStore == null || config == null) {
            throw new IllegalArgumentException(
                    "应用上下文、凭据存储和会话配置均不能为空");
        }
        this.context = context.getApplicationContext();
        this.credentialStore = credentialStore;
        this.config = config;
        // The store is scoped to this session URL before any load or save takes place.
        credentialStore.ensureScope(config.sessionUrl.toString());

        // 会话请求使用独立的调度器和超时。
        ExecutorService sessionExecutor = Executors.newFixedThreadPool(2);
        Dispatcher dispatcher = new Dispatcher(sessionExecutor);
        dispatcher.setMaxRequests(2);
        dispatcher.setMaxRequestsPerHost(2);
        this.sessionClient = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .dns(OkHttpDns.getInstance())
                .connectTimeout(4, TimeUnit.SECONDS)
                .readTimeout(4, TimeUnit.SECONDS)
                .writeTimeout(4, TimeUnit.SECONDS)
                .build();
        this.initializationExecutor = Executors.newSingleThreadExecutor();
    }

    public SignCredentialStore.SessionCredential getOrCreateSession()
            throws SignSessionException {
        SignCredentialStore.SessionCredential credential =
                loadStoredCredential();
        // Fast path with no locking: a stored credential for the current key id with at least 600
        // seconds left is returned directly.
        if (isReusable(credential)) return credential;

        CompletableFuture<SignCredentialStore.SessionCredential> future;
        synchronized (flightLock) {
            // 并发请求共享同一次会话建立。
            if (inFlight == null) {
                // The first caller creates the future and schedules the build inside the lock, so
                // a second caller arriving at the same moment sees inFlight set and waits on the
                // same future.
                inFlight = new CompletableFuture<>();
                future = inFlight;
                initializationExecutor.execute(
                        () -> initialize(future));
            } else {
                future = inFlight;
            }
        }
        try {
            // Example: if the build takes 7 seconds, this caller gets a timeout after 5, while the
            // build still completes and saves its credential for the next call.
            return future.get(WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (TimeoutException error) {
            throw new SignSessionException("Sign V2 会话初始化超时", error);
        } catch (InterruptedException error) {
            Thread.currentThread().interrupt();
            throw new SignSessionException("Sign V2 会话初始化被中断", error);
        } catch (ExecutionException error) {
            // Unwraps the build's own failure so its message and protocol code reach the caller
            // unchanged; other causes are wrapped with code 0.
            Throwable cause = error.getCause();
            if (cause instanceof SignSessionException) {
                throw (SignSessionException) cause;
            }
            throw new SignSessionException("Sign V2 会话初始化失败", cause);
        }
    }

    public void clearSession() {
        // Only the stored session is removed; a build already in flight is not affected.
        credentialStore.clearSession();
    }

    public void shutdown() {
        // Cancels running calls, stops their threads, then interrupts the initialization thread;
        // new builds cannot be scheduled afterwards.
        sessionClient.dispatcher().cancelAll();
        sessionClient.dispatcher().executorService().shutdownNow();
        initializationExecutor.shutdownNow();
    }

    private void initialize(final CompletableFuture<SignCredentialStore
            .SessionCredential> future) {
        try {
            SignCredentialStore.SessionCredential credential =
                    requestNewSession();
            // The credential is saved before the future completes, so a caller that receives the
            // result can also load it from the store.
            credentialStore.save(credential);
            future.complete(credential);
        } catch (Exception error) {
            future.completeExceptionally(
                    error instanceof SignSessionException
                            ? error : new SignSessionException(
                            "建立 Sign V2 会话失败", error));
        } finally {
            // Cleared in finally on both outcomes so the next caller starts a fresh build; the
            // identity check keeps a newer future from being cleared.
            synchronized (flightLock) {
                if (inFlight == future) inFlight = null;
            }
        }
    }

    private SignCredentialStore.SessionCredential requestNewSession()
            throws GeneralSecurityException, IOException, JSONException,
            SignSessionException {
        // A fresh key on each attempt; the finally block below zero-fills this array on every exit
        // path.
        byte[] sessionKey = SignCrypto.randomBytes(32);
        try {
            String installId = credentialStore.getOrCreateInstallId();
            // Seconds since the epoch, the same unit as expires_at and the 600-second refresh
            // window.
            long now = System.currentTimeMillis() / 1000L;
            String nonce = SignCrypto.randomNonce();
            PublicKey publicKey = config.publicKeys.get(config.keyId);
            if (publicKey == null) {
                throw new SignSessionException(
                        "找不到 kid 对应的可信 RSA 公钥：" + config.keyId);
            }
            byte[] encryptedKey =
                    SignCrypto.rsaOaepSha256Encrypt(publicKey, sessionKey);
            String encryptedKeySha256 = SignCrypto.sha256Hex(encryptedKey);
            // The proof covers the encrypted key's hash together with client, install, key id,
            // time and nonce, and is keyed with the plain session key, so the server can check it
            // after decrypting the key.
            String proofCanonical =
                    CanonicalRequest.forSessionInitialization(
                            config.clientType, config.clientVersion,
                            config.clientBuild, installId, config.keyId,
                            now, nonce, encryptedKeySha256);
            String keyProof =
                    SignCrypto.hmacSha256Base64Url(
                            sessionKey, proofCanonical);

            // A TreeMap keeps its keys sorted, so the form fields are added in alphabetical key
            // order.
            TreeMap<String, String> fields = new TreeMap<>();
            fields.put("v", "2");
            fields.put("client_type", config.clientType);
            fields.put("client_version", config.clientVersion);
            fields.put("client_build", config.clientBuild);
            fields.put("install_id", installId);
            fields.put("kid", config.keyId);
            fields.put("timestamp", String.valueOf(now));
            fields.put("nonce", nonce);
            fields.put("encrypted_sign_key",
                    SignCrypto.base64UrlNoPadding(encryptedKey));
            fields.put("key_proof", keyProof);
            fields.put("client", "Android");
            fields.put("version", config.clientVersion);
            // The Caller object is built from the map as filled so far, so it sees every field
            // except caller itself.
            fields.put("caller", JSON.toJSONString(
                    new Caller(context, fields)));

            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
            Request request = new Request.Builder()
                    .url(config.sessionUrl)
                    .post(body.build())
                    .build();

            try (Response response = sessionClient.newCall(
                    request).execute()) {
                ResponseBody responseBody = response.body();
                // The body is read before the status check; any non-2xx status fails with its HTTP
                // code, whatever the content.
                String text = responseBody == null ? "" : responseBody.string();
                if (!response.isSuccessful()) {
                    throw new SignSessionException(
                            "Sign V2 会话接口 HTTP 请求失败，状态码："
                                    + response.code());
                }
                // Non-JSON text raises JSONException, which initialize wraps into a
                // SignSessionException.
                JSONObject root = new JSONObject(text);
                JSONObject data = root.optJSONObject("data");
                if (data == null) {
                    throw new SignSessionException(
                            "Sign V2 会话响应缺少 data 字段");
                }
                String sessionId = data.optString("sid", "");
                // Only the length is checked: sid must be exactly 43 characters, and a missing sid
                // becomes an empty string that fails here.
                if (sessionId.length() != 43) {
                    throw new SignSessionException(
                            "Sign V2 会话响应中的 sid 无效");
                }
                long expiresAt = parseSeconds(data.opt("expires_at"));
                // An expiry at or before the request time is rejected, for example expires_at
                // equal to now.
                if (expiresAt <= now) {
                    throw new SignSessionException(
                            "Sign V2 会话响应字段无效");
                }
                // The credential records the configured key id, which isReusable later compares
                // against.
                return new SignCredentialStore.SessionCredential(
                        sessionId, expiresAt, config.keyId, installId,
                        sessionKey);
            }
        } finally {
            // Runs after the response has been turned into a credential or has failed,
            // zero-filling the local key array on both paths.
            Arrays.fill(sessionKey, (byte) 0);
        }
    }

    private SignCredentialStore.SessionCredential loadStoredCredential()
            throws SignSessionException {
        try {
            return credentialStore.load();
        } catch (GeneralSecurityException error) {
            // 包装密钥不可用时重置它，随后重新建立会话。
            try {
                credentialStore.resetWrappingKey();
                return null;
            } catch (GeneralSecurityException resetError) {
                // The original load failure is attached to the reset failure, so both causes
                // appear in the stack trace.
                resetError.addSuppressed(error);
                throw new SignSessionException(
                        "无法重置 Android Keystore", resetError);
            }
        } catch (RuntimeException error) {
            // 其他异常时丢弃本地会话，随后重新建立。
            credentialStore.clearSession();
            return null;
        }
    }

    private boolean isReusable(SignCredentialStore.SessionCredential credential) {
        // A credential issued under another key id is never reused, so changing the configured key
        // forces a new session.
        if (credential == null
                || !config.keyId.equals(credential.getKeyId())) {
            return false;
        }
        long now = System.currentTimeMillis() / 1000L;
        // Example: an expiry at now+700 is reused, while one at now+500, or one already passed,
        // triggers a new session.
        return credential.getExpiresAt() - now >= REFRESH_WINDOW_SECONDS;
    }

    private static long parseSeconds(Object value) throws SignSessionException {
        // Numeric JSON values are truncated to long and a decimal string such as "123" is parsed;
        // anything else, including null from a missing field, fails.
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException ignored) {
                // 转换为统一异常。
            }
        }
        throw new SignSessionException(
                "Sign V2 会话响应中的 expires_at 无效");
    }
}
