package com.minezo.yonghu.security.sign;

/**
 * 组装 Sign V2 待签名的规范文本：首行是用途标签，其后每行一个字段，用 "\n" 连接。
 */
public final class CanonicalRequest {

    private static final String SESSION_SCOPE = "YS-SIGN-V2-SESSION";
    private static final String REQUEST_SCOPE = "YS-SIGN-V2-REQUEST";

    private CanonicalRequest() {
    }

    public static String forSessionInitialization(String clientType, String clientVersion,
                                           String clientBuild, String installId,
                                           String keyId, long timestamp, String nonce,
                                           String encryptedKeySha256) {
        return join(SESSION_SCOPE, clientType, clientVersion, clientBuild, installId,
                keyId, String.valueOf(timestamp), nonce, encryptedKeySha256);
    }

    public static String forBusinessRequest(String method, String canonicalPath, String canonicalQuery,
                                     String bodySha256, String sessionId, long timestamp,
                                     String nonce, String clientVersion, String clientBuild) {
        return join(REQUEST_SCOPE, method, canonicalPath, canonicalQuery, bodySha256, sessionId,
                String.valueOf(timestamp), nonce, clientVersion, clientBuild);
    }

    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] == null || parts[i].indexOf('\n') >= 0) {
                throw new IllegalArgumentException("Sign V2 规范文本字段无效");
            }
            if (i > 0) builder.append('\n');
            builder.append(parts[i]);
        }
        return builder.toString();
    }
}
