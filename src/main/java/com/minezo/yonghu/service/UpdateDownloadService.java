/*
 * Starts a background APK download when the service is started with a non-empty "url" extra. It
 * first deletes any earlier ysjk.apk in the public Downloads folder, then hands a request for that
 * same file to the system DownloadManager, whose notification stays visible after completion. The
 * service keeps no download state and returns START_NOT_STICKY, so the system does not recreate it
 * after it is killed. It registers with EventBus in onCreate and unregisters in onDestroy, where
 * it also cancels the app's notifications. Binding is not supported.
 */
package com.minezo.yonghu.service;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.SDCardUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.io.File;

import org.simple.eventbus.EventBus;

//this service for download loading in  background
public class UpdateDownloadService extends Service {
    public static final String DOWNLOADPOSITION = "updatedownloadposition";
    public static final int DOWNLOADFLAG = 10001;
    public NotificationManager manager;
    NotificationCompat.Builder builder;
    String path;
    public UpdateDownloadService() {
        path= SDCardUtils.getAvPath(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        manager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra and an empty string are both ignored, so no download is enqueued and no
        // log is written.
        if (intent.hasExtra("url")&&!TextUtils.isEmpty(intent.getStringExtra("url"))){
            String aurl = intent.getStringExtra("url");
            downloadApk(aurl);
            LogUtils.e( "download ", "onStartCommand url "+ aurl );
        }
        return START_NOT_STICKY;
    }

    private void downLoadApk(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadManager downloadManager = (DownloadManager) getSystemService(
                Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);
        request.setTitle("宜生健康");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDescription("升级更新");
        request.setAllowedOverRoaming(false);
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ysjk.apk");
        downloadManager.enqueue(request);
        ToastUtils.show(this,"正在为您下载最新版本");
    }

    private void downloadApk(String url) {
        // Removing the old copy first means the fixed name ysjk.apk in Downloads refers to the
        // newly downloaded file.
        clearApk("ysjk.apk");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("宜生健康");
        request.setDescription("升级更新");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ysjk.apk");
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The returned download id is not kept; the system downloader carries the transfer on
        // independently of this service's lifetime.
        manager.enqueue(request);

    }

    /**
     * 清除已下载apk
     *
     */
    public static File clearApk(String fileName) {
        // The File is returned whether or not a file existed, so callers can use it to locate the
        // download.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        if (file.exists()) {
            file.delete(); //删除
        }
        return file;
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        if (manager!=null){
            // cancelAll clears every notification this app has shown through NotificationManager,
            // not only ones tied to this service.
            manager.cancelAll();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through startService.
        return null;
    }



}
