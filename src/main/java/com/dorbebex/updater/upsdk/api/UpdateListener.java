package com.dorbebex.updater.upsdk.api;

/**
 * Follows an update started through updateAndMonitorProgress: first the start result, then each
 * download and install status reported by the updater.
 */
public interface UpdateListener {
    /**
     * The start result; the download and install callbacks below follow it.
     */
    void onCall(AppResponseInfo responseInfo);

    /**
     * The connection to the updater's service has closed, so status updates stop reaching this
     * listener.
     */
    void onServiceShutdown();

    void onDownloadStart(AppStatusInfo appStatusInfo);

    void onDownloadProgress(AppStatusInfo appStatusInfo);

    void onDownloadSuccess(AppStatusInfo appStatusInfo);

    void onDownloadFail(AppStatusInfo appStatusInfo);

    void onDownloadPause(AppStatusInfo appStatusInfo);

    void onDownloadInstallCancel(AppStatusInfo appStatusInfo);

    void onDownloadWaiting(AppStatusInfo appStatusInfo);

    void onInstallStart(AppStatusInfo appStatusInfo);

    void onInstallSuccess(AppStatusInfo appStatusInfo);

    void onInstallFail(AppStatusInfo appStatusInfo);
}
