/*
 * Asks the updater backend for details on one package. It builds a JSON body with device info and
 * a single-entry paramList, POSTs it with the updater headers to the host chosen by HostResolver,
 * and maps each element of the reply's "data" array to an AppInfo, including optional patch info.
 * The download type is then derived by AppInfoUtils. Transport errors and empty bodies return code
 * "-1" with a message, while parse errors return whatever was parsed before the failure.
 */
package com.dorbebex.updater.upsdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.model.AppInfo;
import com.dorbebex.updater.upsdk.model.AppInfoData;
import com.dorbebex.updater.upsdk.model.AppPatchInfo;
import com.dorbebex.updater.upsdk.net.HeaderUtils;
import com.dorbebex.updater.upsdk.net.HttpClientProvider;
import com.dorbebex.updater.upsdk.util.AppInfoUtils;
import com.dorbebex.updater.upsdk.util.AppUtils2;
import com.dorbebex.updater.upsdk.util.DeviceUtils;
import com.dorbebex.updater.upsdk.util.JsonKit;
import com.dorbebex.updater.upsdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询应用详情接口
 */
public class UpdaterAppDetailRequest {

    private static final String TAG = "UpdaterAppDetailRequest";

    /**
     * The helper calls before the try are not guarded here; if one throws, the exception reaches
     * requestAppInfo's catch. hasAppMarket is always sent as false, and versionCode is sent as a
     * string, unlike the market request's long.
     */
    private static String buildRequestParams(Context context, String packageName) {
        String country = DeviceUtils.getCountryCode(context);
        long current = System.currentTimeMillis();
        String language = DeviceUtils.getLanguageTag();
        String model = DeviceUtils.getModel();
        String versionCode = AppUtils2.getVersionCode(AppUtils2.getPackageInfo2(context, packageName));
        String sysVersion = DeviceUtils.getLanguageCode();
        String vendor = DeviceUtils.getSystemVersion();

        JSONObject object = new JSONObject();
        try {
            object.put("country", country);
            object.put("current", current);
            object.put("hasAppMarket", false);
            object.put("language", language);
            object.put("model", model);

            JSONArray paramArray = new JSONArray();
            JSONObject param = new JSONObject();
            param.put("packageName", packageName);
            param.put("versionCode", versionCode);
            paramArray.put(param);

            object.put("paramList", paramArray);
            object.put("sysVersion", sysVersion);
            object.put("vendor", vendor);
        } catch (Throwable th) {
            Logger.warn(TAG, "create params error");
        }
        return object.toString();
    }

    private static AppInfoData parseResponse(Context context, String result) {
        AppInfoData appInfoData = new AppInfoData();
        try {
            JSONObject jsonObject = new JSONObject(result);
            appInfoData.setCode(JsonKit.getJsonString(jsonObject, "code"));
            appInfoData.setMessage(JsonKit.getJsonString(jsonObject, "message"));

            JSONArray jsonArray = JsonKit.getJsonArray(jsonObject, "data");
            // setData is called only when the array is non-empty, unlike AppMarketDetailRequest,
            // which always attaches a list.
            if (jsonArray != null && jsonArray.length() > 0) {
                List<AppInfo> infoList = new ArrayList<>();
                appInfoData.setData(infoList);

                for (int i = 0; i < jsonArray.length(); ++i) {
                    AppInfo appInfo = new AppInfo();
                    infoList.add(appInfo);
                    // Reuses jsonObject for the current element, since the top-level object is no
                    // longer needed after code, message and data are read.
                    jsonObject = jsonArray.getJSONObject(i);
                    appInfo.setAppName(JsonKit.getJsonString(jsonObject, "appName"));
                    appInfo.setPkgName(JsonKit.getJsonString(jsonObject, "pkgName"));
                    appInfo.setVersionCode(JsonKit.getJsonString(jsonObject, "versionCode"));
                    appInfo.setVersionName(JsonKit.getJsonString(jsonObject, "versionName"));
                    appInfo.setApkSize(JsonKit.getJsonLong(jsonObject, "apkSize"));
                    appInfo.setApkName(JsonKit.getJsonString(jsonObject, "apkName"));
                    appInfo.setIconName(JsonKit.getJsonString(jsonObject, "iconName"));
                    appInfo.setIconAddr(JsonKit.getJsonString(jsonObject, "iconAddr"));
                    appInfo.setApkAddr(JsonKit.getJsonString(jsonObject, "apkAddr"));
                    appInfo.setForced(JsonKit.getJsonString(jsonObject, "forced"));
                    appInfo.setSignature(JsonKit.getJsonString(jsonObject, "signature"));
                    appInfo.setNeedUpdate(JsonKit.getJsonString(jsonObject, "needUpdate"));
                    appInfo.setDesc(JsonKit.getJsonString(jsonObject, "desc"));
                    appInfo.setUpdateTime(JsonKit.getJsonLong(jsonObject, "updateTime"));
                    appInfo.setWarnForIcon(JsonKit.getJsonBoolean(jsonObject, "warnForIcon"));
                    appInfo.setInAppMarket(JsonKit.getJsonBoolean(jsonObject, "inAppMarket"));

                    JSONObject patchInfoObj = JsonKit.getJsonObject(jsonObject, "patchInfo");
                    if (patchInfoObj != null) {
                        AppPatchInfo patchInfo = new AppPatchInfo();
                        appInfo.setPatchInfo(patchInfo);

                        patchInfo.setPatchPath(JsonKit.getJsonString(patchInfoObj, "patchPath"));
                        patchInfo.setPatchSize(JsonKit.getJsonLong(patchInfoObj, "patchSize"));
                        // The patch hash is read from the patch object's "signature" field.
                        patchInfo.setPatchHash(JsonKit.getJsonString(patchInfoObj, "signature"));
                        patchInfo.setSourceVersionCode(JsonKit.getJsonString(patchInfoObj, "sourceVersionCode"));
                        patchInfo.setTargetVersionCode(JsonKit.getJsonString(patchInfoObj, "targetVersionCode"));
                        patchInfo.setSourceSignature(JsonKit.getJsonString(patchInfoObj, "sourceSignature"));
                        patchInfo.setTargetSignature(JsonKit.getJsonString(patchInfoObj, "targetSignature"));
                    }

                    // Runs once the entry's other fields, including any patch info, are filled,
                    // and appType is set after it. If a later element fails to parse, the entries
                    // already added stay in the result.
                    AppInfoUtils.updateDownloadType(context, appInfo);
                    appInfo.setAppType(JsonKit.getJsonString(jsonObject, "appType"));
                }
            }
        } catch (Throwable th) {
            Logger.error(TAG, "parse App Info error " + th);
        }

        return appInfoData;
    }

    /**
     * Same flow and failure handling as AppMarketDetailRequest.requestAppInfo, but with the
     * updater host, path, headers and parser.
     */
    public static AppInfoData requestAppInfo(Context context, String packageName) {
        Logger.info(TAG, "request app info " + packageName);
        AppInfoData result;
        String errorMessage;
        try {
            // 请求数据体
            String jsonParams = buildRequestParams(context, packageName);
            MediaType mediaType = MediaType.parse("application/json");
            OkHttpClient client = HttpClientProvider.getClient();
            String host = HostResolver.getUpdaterHost(context);

            RequestBody requestBody = RequestBody.create(jsonParams, mediaType);
            Request.Builder builder = new Request.Builder().url(host + HostResolver.UPDATER_APP_DETAIL_LIST_PATH)
                .post(requestBody);
            // These are the updater header set, which differs from the common headers the market
            // query sends.
            HeaderUtils.addUpdaterHeaders(context, builder);

            Request request = builder.build();
            // Blocks until the reply arrives; the status code is logged but not checked before
            // parsing.
            Response response = client.newCall(request).execute();

            Logger.info(TAG, "code=" + response.code());
            ResponseBody body = response.body();
            if (body != null) {
                // 响应结果字符串
                String exeResult = body.string();
                // An empty body skips parsing and falls through to the "-1" result below.
                if (!TextUtils.isEmpty(exeResult)) {
                    // 解析响应数据
                    return parseResponse(context, exeResult);
                }
            } else {
                Logger.info(TAG, "response body is null");
            }
            errorMessage = "response data is null";
            Logger.info(TAG, errorMessage);
            result = new AppInfoData();
            result.setCode("-1");
            result.setMessage(errorMessage);
            return result;
        } catch (Throwable th) {
            // The message carries the exception's toString().
            Logger.error(TAG, "execute error " + th);
            result = new AppInfoData();
            result.setCode("-1");
            result.setMessage(th.toString());
            return result;
        }
    }
}
