package com.dorbebex.updater.upsdk.api;

/**
 * Receives the result of an update request.
 */
public interface Callback {
    /**
     * Gets the outcome of the request this callback was passed with.
     */
    void onCall(AppResponseInfo responseInfo);
}
