package com.minezo.yonghu.security.sign;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * 用会话密钥给业务请求签名：对方法、规范路径、查询串、请求体摘要、会话、时间和随机数
 * 组成的规范文本做 HMAC-SHA256，结果和各字段放进请求头。
 */
public final class RequestSigner {

    public static final String HEADER_VERSION = "X-YS-Sign-Version";
    public static final String HEADER_SESSION = "X-YS-Sign-Session";
    public static final String HEADER_TIMESTAMP = "X-YS-Sign-Timestamp";
    public static final String HEADER_NONCE = "X-YS-Sign-Nonce";
    public static final String HEADER_CONTENT_SHA256 = "X-YS-Content-SHA256";
    public static final String HEADER_CLIENT_VERSION = "X-YS-Client-Version";
    public static final String HEADER_CLIENT_BUILD = "X-YS-Client-Build";
    public static final String HEADER_SIGNATURE = "X-YS-Sign";

    private RequestSigner() {
    }

    public static Request sign(Request request, SignCredentialStore.SessionCredential credential,
                               String clientVersion, String clientBuild, String canonicalPath)
            throws GeneralSecurityException, IOException {
        if (request == null || credential == null || canonicalPath == null) {
            throw new IllegalArgumentException("Sign V2 签名参数不能为空");
        }
        byte[] body = new byte[0];
        MediaType contentType = null;
        RequestBody original = request.body();
        if (original != null) {
            Buffer buffer = new Buffer();
            original.writeTo(buffer);
            body = buffer.readByteArray();
            contentType = original.contentType();
        }
        String query = request.url().encodedQuery();
        long timestamp = System.currentTimeMillis() / 1000L;
        String nonce = SignCrypto.randomNonce();
        String bodySha256 = SignCrypto.sha256Hex(body);
        String canonical = CanonicalRequest.forBusinessRequest(
                request.method().toUpperCase(), canonicalPath, query == null ? "" : query,
                bodySha256, credential.getSessionId(), timestamp, nonce,
                clientVersion, clientBuild);
        byte[] key = credential.getSessionKey();
        String signature;
        try {
            signature = SignCrypto.hmacSha256Base64Url(key, canonical);
        } finally {
            Arrays.fill(key, (byte) 0);
        }
        Request.Builder builder = request.newBuilder()
                .header(HEADER_VERSION, "2")
                .header(HEADER_SESSION, credential.getSessionId())
                .header(HEADER_TIMESTAMP, String.valueOf(timestamp))
                .header(HEADER_NONCE, nonce)
                .header(HEADER_CONTENT_SHA256, bodySha256)
                .header(HEADER_CLIENT_VERSION, clientVersion)
                .header(HEADER_CLIENT_BUILD, clientBuild)
                .header(HEADER_SIGNATURE, signature);
        if (original != null) {
            // 请求体已读出，按原字节重新放回，保证发送的内容与签名一致。
            builder.method(request.method(), RequestBody.create(body, contentType));
        }
        return builder.build();
    }
}
