/*
 * Signs POST requests whose path is the legacy business endpoint or anything under /V2/ except the
 * sign-session and sign-demo paths; all other requests pass through untouched. A signable request
 * must target the approved scheme, host and port, and is then rebuilt by RequestSigner with a
 * credential from the shared SignSessionClient and the canonical path. If the response body
 * carries code 4402, the session is invalidated and the request is signed and sent once more, and
 * that second response is returned as is.
 */
package com.minezo.yonghu.security.sign;

import android.content.Context;

import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.utils.LogUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/** OkHttp interceptor that signs POST requests to V2 business APIs and the legacy business endpoint. */
public final class SignV2Interceptor implements Interceptor {
	private static final String V2_PATH_PREFIX = "/V2/";
	private static final String LEGACY_BUSINESS_PATH = "/index2.php";
	/**
	 * protocolCode peeks at most 64 KiB (65,536 bytes) of the body, so the caller can still read
	 * the whole body from the returned response.
	 */
	private static final long ERROR_BODY_PEEK_BYTES = 64 * 1024;
	private static final String SIGN_SESSION_PATH = "/V2/security/sign-session";
	private static final String SIGN_DEMO_PATH = "/V2/security/sign-demo";

	private final Context context;

	public SignV2Interceptor(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("应用上下文不能为空");
		}
		// Keeping the application context rather than the one passed in means an Activity given
		// here is not retained by the interceptor.
		this.context = context.getApplicationContext();
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		String requestPath = request.url().encodedPath();
		// Non-POST or non-signable requests skip the server check and signing entirely.
		if (!isSignableBusinessPath(requestPath) || !"POST".equalsIgnoreCase(request.method())) {
			return chain.proceed(request);
		}
		// For example, "/V2/user/info" becomes "/user/info", while "/index2.php" stays unchanged.
		String canonicalPath = canonicalPath(requestPath);
		LogUtils.i("V2签名请求 " + canonicalPath);

		// The host check runs before any credential is fetched, so no session is created for a
		// request to an unapproved server.
		if (!isApprovedServer(request.url())) {
			throw new IOException("Sign V2 请求指向未获准的服务器");
		}
		SignSessionClient signSessionClient = SignSessionClient.getInstance(context);
		Response response = chain.proceed(sign(request, canonicalPath, signSessionClient));
		// 4402: the sign session is no longer valid, so drop it and retry once with a fresh one
		if (protocolCode(response) == 4402) {
			// The first response is discarded before the retry; peekBody left its body unread, so
			// it must be closed here.
			response.close();
			try {
				signSessionClient.invalidateSession();
			} catch (GeneralSecurityException e) {
				throw new IOException("清除 Sign V2 会话失败", e);
			}
			// The retried response is not inspected again, so one call sends the request at most
			// twice.
			return chain.proceed(sign(request, canonicalPath, signSessionClient));
		}
		return response;
	}

	private static boolean isSignableBusinessPath(String requestPath) {
		if (LEGACY_BUSINESS_PATH.equals(requestPath)) {
			return true;
		}
		return requestPath != null
				&& requestPath.startsWith(V2_PATH_PREFIX)
				&& !SIGN_SESSION_PATH.equals(requestPath)
				&& !SIGN_DEMO_PATH.equals(requestPath);
	}

	private static String canonicalPath(String requestPath) {
		// The prefix is 4 characters long, so substring(3) cuts "/V2" and keeps the leading slash.
		return requestPath.startsWith(V2_PATH_PREFIX) ? requestPath.substring(V2_PATH_PREFIX.length() - 1) : requestPath;
	}

	private Request sign(Request request, String canonicalPath, SignSessionClient signSessionClient) throws IOException {
		try {
			return RequestSigner.sign(request, signSessionClient.getOrCreateCredential(),
					"6.6.0", "2112320267", canonicalPath);
		} catch (GeneralSecurityException | SignSessionManager.SignSessionException e) {
			throw new IOException("准备 Sign V2 请求失败", e);
		}
	}

	private static int protocolCode(Response response) {
		try {
			// A non-JSON or empty body, or one without "code", yields 0, so only an explicit 4402
			// triggers the retry.
			return new JSONObject(response.peekBody(ERROR_BODY_PEEK_BYTES).string()).optInt("code", 0);
		} catch (Exception ignored) {
			return 0;
		}
	}

	private static boolean isApprovedServer(HttpUrl requestUrl) {
		// Only scheme, host and port are compared; the "/V2" path of the base URL plays no part,
		// and HttpUrl.port() returns the scheme default (80 for http) when none is written.
		HttpUrl approvedBaseUrl = HttpUrl.parse(MyApplication.DEVELOPER_TEST_URL
				? "http://testservice.health-app.example/V2" : "http://servicev2.health-app.example/V2");
		return approvedBaseUrl != null
				&& approvedBaseUrl.scheme().equals(requestUrl.scheme())
				&& approvedBaseUrl.host().equals(requestUrl.host())
				&& approvedBaseUrl.port() == requestUrl.port();
	}
}
