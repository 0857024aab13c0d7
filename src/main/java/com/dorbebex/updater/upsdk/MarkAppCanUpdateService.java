package com.dorbebex.updater.upsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Marker component: the updater reads only its enabled state, which UpdateApiImpl switches through
 * the package manager. It is never bound or started.
 */
public class MarkAppCanUpdateService extends Service {
    /**
     * Returns null because nothing binds this component; the updater only reads whether it is
     * enabled.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
