/*
 * Hands out Sign V2 session details to UI callers and to package code, and builds the session
 * manager only for an approved service address. Every entry point goes through getManager, which
 * checks the current V2 URL and reuses the cached manager if the session URL is unchanged.
 * Otherwise it shuts the old manager down and builds a new one from a bundled certificate whose
 * public-key fingerprint must equal a fixed value. managerLock guards the manager together with
 * its URL. requestSession runs on its own single thread and posts results to the main thread.
 */
package com.minezo.yonghu.security.sign;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.utils.RequestUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 为签名网络测试提供受控会话入口。
 */
public final class SignSessionClient {

    public interface Callback {
        void onSuccess(SessionInfo info);

        void onFailure(Exception error, int protocolCode);
    }

    /**
     * An immutable snapshot of the credential fields handed to the UI; the credential's session
     * key is not among them.
     */
    public static final class SessionInfo {
        private final String sessionId;
        private final long expiresAt;
        private final String keyId;
        private final String installId;

        private SessionInfo(String sessionId, long expiresAt,
                            String keyId, String installId) {
            this.sessionId = sessionId;
            this.expiresAt = expiresAt;
            this.keyId = keyId;
            this.installId = installId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public long getExpiresAt() {
            return expiresAt;
        }

        public String getKeyId() {
            return keyId;
        }

        public String getInstallId() {
            return installId;
        }
    }

    private static final String CERTIFICATE_ASSET =
            "sign_v2_certificate.crt";

    private static volatile SignSessionClient instance;

    private final Context context;
    /**
     * A single thread, so concurrent requestSession calls are queued and run one after another.
     */
    private final ExecutorService callerExecutor =
            Executors.newSingleThreadExecutor();
    private final Handler mainHandler =
            new Handler(android.os.Looper.getMainLooper());
    /**
     * sessionManager and configuredSessionUrl are only read and replaced under this lock, so the
     * cached manager and the URL it was built for stay paired.
     */
    private final Object managerLock = new Object();

    private SignSessionManager sessionManager;
    private String configuredSessionUrl;

    private SignSessionClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SignSessionClient getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("应用上下文不能为空");
        }
        if (instance == null) {
            synchronized (SignSessionClient.class) {
                if (instance == null) {
                    instance = new SignSessionClient(context);
                }
            }
        }
        return instance;
    }

    public void requestSession(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("回调不能为空");
        }
        // 只在后台取得/复用会话，不发起业务请求。
        callerExecutor.execute(() -> {
            try {
                SignCredentialStore.SessionCredential credential =
                        getManager().getOrCreateSession();
                SessionInfo info = new SessionInfo(
                        credential.getSessionId(),
                        credential.getExpiresAt(),
                        credential.getKeyId(),
                        credential.getInstallId());
                mainHandler.post(() -> callback.onSuccess(info));
            } catch (Exception error) {
                // Only SignSessionException carries a server protocol code; any other failure,
                // such as a rejected environment or certificate, reports 0.
                int protocolCode = error instanceof
                        SignSessionManager.SignSessionException
                        ? ((SignSessionManager.SignSessionException)
                        error).getProtocolCode() : 0;
                mainHandler.post(() ->
                        callback.onFailure(error, protocolCode));
            }
        });
    }

    /**
     * Runs the same environment check and uses the same shared manager as requestSession, but
     * returns the full credential on the caller's thread and blocks up to the manager's wait
     * limit.
     */
    SignCredentialStore.SessionCredential getOrCreateCredential()
            throws SignSessionManager.SignSessionException,
            GeneralSecurityException, IOException {
        return getManager().getOrCreateSession();
    }

    /**
     * Deletes the stored session so the next getOrCreateSession call builds a new one; a manager
     * is built first if none matches the current URL.
     */
    void invalidateSession() throws GeneralSecurityException, IOException {
        getManager().clearSession();
    }

    private SignSessionManager getManager()
            throws GeneralSecurityException, IOException {
        // The environment is checked on every call and before the lock, so a switched or
        // unapproved URL fails even while a manager is cached.
        String serviceUrl = RequestUtils.getInstance().getCurrentUrlV2();
        validateApprovedEnvironment(serviceUrl);
        // With the approved base ending in /V2 this gives the path /V2/security/sign-session, the
        // exact path SessionConfig accepts; any other base is rejected there.
        String sessionUrl = serviceUrl + "/security/sign-session";
        synchronized (managerLock) {
            if (sessionManager != null
                    && sessionUrl.equals(configuredSessionUrl)) {
                return sessionManager;
            }
            // The previous manager is stopped before it is replaced, so its threads and pending
            // calls do not outlive the switch.
            if (sessionManager != null) {
                sessionManager.shutdown();
            }

            PublicKey publicKey;
            // The certificate asset is read only when a manager is built, not on every request.
            try (InputStream input =
                         context.getAssets().open(CERTIFICATE_ASSET)) {
                publicKey = SignCrypto.parseRsaPublicKey(input);
            }
            String fingerprint = SignCrypto.sha256Hex(
                    publicKey.getEncoded());
            // 该指纹是固化的批准值，不能由运行时证书文件自证。
            String approvedFingerprint =
                    "a901d54aa8a63674c4140847bfeb7eeb197199764eb52c54f4ccdd6027931004";
            if (!approvedFingerprint.equals(fingerprint)) {
                throw new GeneralSecurityException(
                        "Sign V2 公钥指纹不匹配");
            }

            String keyId = "ys-sign-rsa-demo-01";
            // The single trusted key is registered under the same key id chosen for the session,
            // which SessionConfig requires.
            SignSessionManager.SessionConfig config =
                    new SignSessionManager.SessionConfig(
                            sessionUrl,
                            "6.6.0",
                            "2112320267",
                            keyId,
                            Collections.singletonMap(keyId, publicKey));
            SignCredentialStore credentialStore =
                    new SignCredentialStore(context);
            sessionManager = new SignSessionManager(
                    context, credentialStore, config);
            // Recorded right after the new manager is stored, so the cache key describes the
            // manager now held.
            configuredSessionUrl = sessionUrl;
            return sessionManager;
        }
    }

    private static void validateApprovedEnvironment(String serviceUrl) {
        // The accepted address depends on MyApplication.DEVELOPER_TEST_URL: with it set only the
        // test address passes, otherwise only the regular one.
        String expected = MyApplication.DEVELOPER_TEST_URL
                ? "http://test.service.example/V2"
                : "http://service.example/V2";
        // 只允许已批准的服务地址。
        if (!expected.equals(serviceUrl)) {
            throw new IllegalStateException(
                    "Sign V2 会话指向未获准的运行环境");
        }
    }
}
