/*
 * Callbacks for one file download: request start, progress, saved file or error, each tagged with
 * what.
 */
package com.minezo.yonghu.interfaces;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

public interface DownloadFileCallBack {
    void onError(Call call, Exception e, int what);
    void onResponse(File file, int what);
    void onBefore(Request request, int what);
    void inProgress(float progress, long total, int what);
}
