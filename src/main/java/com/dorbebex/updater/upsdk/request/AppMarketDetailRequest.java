/*
 * Queries the app market backend about one package. It builds a JSON body holding the installed
 * version code, the installed APK's SHA-256 and a terminalInfo block, then POSTs it with common
 * headers to the resolved host plus the base query path. The reply is mapped into AppInfoData.
 * Transport errors, and a missing or empty body, produce code "-1" with a message instead of an
 * exception, while parse errors return whatever was filled before the failure. The call blocks, so
 * it has to run off the main thread.
 */
package com.dorbebex.updater.upsdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.model.AppInfo;
import com.dorbebex.updater.upsdk.model.AppInfoData;
import com.dorbebex.updater.upsdk.model.AppPatchInfo;
import com.dorbebex.updater.upsdk.net.HeaderUtils;
import com.dorbebex.updater.upsdk.net.HttpClientProvider;
import com.dorbebex.updater.upsdk.util.AppUtils2;
import com.dorbebex.updater.upsdk.util.DeviceUtils;
import com.dorbebex.updater.upsdk.util.JsonKit;
import com.dorbebex.updater.upsdk.util.LanguageUtil;
import com.dorbebex.updater.upsdk.util.Logger;
import com.dorbebex.updater.upsdk.util.SystemPropertiesUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 查询应用商店接口
 */
public class AppMarketDetailRequest {

    private static final String TAG = "AppMarketDetailRequest";

    /**
     * Unlike the updater endpoint, the "data" field here is a single object, so the list holds at
     * most one AppInfo. The list is attached before "data" is read, so a reply without "data"
     * still yields an empty list.
     */
    private static AppInfoData parseAppInfo(String response) {
        AppInfoData appInfoData = new AppInfoData();
        try {
            JSONObject jsonObject = new JSONObject(response);
            appInfoData.setCode(JsonKit.getJsonString(jsonObject, "errorCode"));
            appInfoData.setMessage(JsonKit.getJsonString(jsonObject, "errorMessage"));

            List<AppInfo> infoList = new ArrayList<>();
            appInfoData.setData(infoList);

            JSONObject data = JsonKit.getJsonObject(jsonObject, "data");
            if (data != null) {
                // The entry is added to the list before its fields are set, so an exception
                // partway through leaves a partly filled entry in the result.
                AppInfo appInfo = new AppInfo();
                infoList.add(appInfo);

                appInfo.setAppName(JsonKit.getJsonString(data, "appName"));
                appInfo.setPkgName(JsonKit.getJsonString(data, "packageName"));
                appInfo.setVersionCode(JsonKit.getJsonString(data, ""));
                appInfo.setVersionName(JsonKit.getJsonString(data, ""));
                appInfo.setIconAddr(JsonKit.getJsonString(data, "iconUrl"));
                appInfo.setDesc(JsonKit.getJsonString(data, ""));
                appInfo.setApkSize(JsonKit.getJsonLong(data, "fileSize"));
                appInfo.setForced(JsonKit.getJsonString(data, "forced"));
                appInfo.setPkgChannel(JsonKit.getJsonString(data, "pkgChannel"));
                appInfo.setSubChannel(JsonKit.getJsonString(data, "subChannel"));

                // These two flags are fixed for market results rather than read from the reply.
                appInfo.setWarnForIcon(false);
                appInfo.setInAppMarket(true);

                // A "diffApk" object sets download type 1, and only its fileSize is copied into
                // the patch info.
                JSONObject patchInfoObj = JsonKit.getJsonObject(data, "diffApk");
                if (patchInfoObj != null) {
                    AppPatchInfo patchInfo = new AppPatchInfo();
                    appInfo.setPatchInfo(patchInfo);
                    appInfo.setDownloadType(1);

                    patchInfo.setPatchSize(JsonKit.getJsonLong(patchInfoObj, "fileSize"));
                }
            }
        } catch (Throwable th) {
            Logger.error(TAG, "parse App Info error " + th);
        }
        return appInfoData;
    }

    /**
     * Builds the request body. The installed version code string is parsed to a long once and sent
     * both as oldVercode and as thirdApkVer. If any step throws, the fields already put are still
     * returned, possibly as "{}".
     */
    private static String buildRequestParams(Context context, String packageName) {
        JSONObject object = new JSONObject();
        try {
            String versionCode = AppUtils2.getVersionCode(AppUtils2.getPackageInfo2(context, packageName));
            long longVersionCode = AppUtils2.parseLong(versionCode);
            object.put("packageName", packageName);
            object.put("oldVercode", longVersionCode);

            // The SHA-256 of the installed package lets the server identify the exact installed
            // build, not just its version code.
            String installedAppSha256 = AppUtils2.getInstalledAppSha256(context, packageName);
            object.put("oldIdentifier", installedAppSha256);

            JSONObject info = new JSONObject();
            info.put("", AppUtils2.parseLong(AppUtils2.getVersionCode(AppUtils2.getPackageInfo2(context, "com.hihonor.appmarket"))));
            info.put("apkVerName", AppUtils2.getVersionName(AppUtils2.getPackageInfo2(context,
                "com.hihonor.appmarket")));
            info.put("country", DeviceUtils.getUpdateDeviceId(context));
            info.put("htype", DeviceUtils.getModel());
            info.put("language", LanguageUtil.getLanguage());
            info.put("languageTag", DeviceUtils.getLanguageTag());
            info.put("magicVersion", DeviceUtils.getLanguageCode());
            info.put("magicSysVersion", SystemPropertiesUtils.getMagicVersion());
            info.put("", DeviceUtils.getReleaseVersion());
            info.put("pName", "com.hihonor.appmarket");
            info.put("thirdApkVer", longVersionCode);
            info.put("thirdApkVerName", AppUtils2.getVersionName(AppUtils2.getPackageInfo2(context, packageName)));
            info.put("thirdPkgName", packageName);
            // The timestamp is taken when the body is built, in milliseconds since the epoch.
            info.put("timestamp", System.currentTimeMillis());
            object.put("terminalInfo", info);

        } catch (Throwable th) {
            Logger.warn(TAG, "create params error");
        }
        return object.toString();
    }

    public static AppInfoData requestAppInfo(Context context, String packageName) {
        Logger.info(TAG, "request app info " + packageName);

        AppInfoData result;
        String errorMessage;

        try {
            String jsonParams = buildRequestParams(context, packageName);
            MediaType mediaType = MediaType.parse("application/json");
            OkHttpClient client = HttpClientProvider.getClient();
            String host = HostResolver.getAppMarketHost(context);

            RequestBody requestBody = RequestBody.create(jsonParams, mediaType);
            Request.Builder builder = new Request.Builder().url(host + HostResolver.APP_MARKET_BASE_QUERY_PATH)
                .post(requestBody);
            HeaderUtils.addCommonHeaders(context, builder);

            Request request = builder.build();
            // execute() blocks until the reply arrives. The HTTP status is only logged, so a body
            // returned with an error status is still parsed as data.
            Response response = client.newCall(request).execute();
            Logger.info(TAG, "code=" + response.code());

            ResponseBody body = response.body();
            if (body != null) {
                // string() reads the whole body into memory and can be called only once per
                // response.
                String exeResult = body.string();
                if (!TextUtils.isEmpty(exeResult)) {
                    // 解析响应数据
                    return parseAppInfo(exeResult);
                }
            } else {
                Logger.info(TAG, "response body is null");
            }
            // Reached when the body is null or an empty string, and both cases report the same
            // message.
            errorMessage = "response data is null";
            Logger.info(TAG, errorMessage);
            result = new AppInfoData();
            result.setCode("-1");
            result.setMessage(errorMessage);
            return result;
        } catch (Throwable th) {
            Logger.error(TAG, "execute error " + th);
            result = new AppInfoData();
            result.setCode("-1");
            result.setMessage(th.toString());
            return result;
        }
    }
}
