package com.dorbebex.updater.upsdk.api2;

import android.os.RemoteException;

import com.dorbebex.updater.upsdk.callback.UpdateCallback;

/**
 * Callback implementation that ignores all calls
 */
public class EmptyUpdateCallback extends UpdateCallback.Stub {
    /**
     * Accepts and drops registrations, for callers that need a non-null Stub but ignore results.
     */
    @Override
    public void registerCallback(UpdateCallback callback) throws RemoteException {
        // do nothing for empty interface implement
    }

    /**
     * Results are discarded, so this class is not suitable where a status must be observed.
     */
    @Override
    public void notifyResult(int status, String data) throws RemoteException {
        // do nothing for empty interface implement
    }
}
