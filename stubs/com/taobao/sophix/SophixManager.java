// Stand-in for Sophix's SophixManager.
package com.taobao.sophix;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 * Stand-in for Sophix's SophixManager: keeps its settings; there is never a patch, so initialize
 * loads nothing and each queryAndLoadNewPatch reports code 6 ("no new patch") on the main looper.
 */
public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();
    private Application context;
    private String appVersion;
    private boolean debug, initialized;
    private int queries;
    private PatchLoadStatusListener listener;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) { this.context = context; return this; }
    public SophixManager setAppVersion(String appVersion) { this.appVersion = appVersion; return this; }
    /**
     * The flag is only stored and nothing here reads it, while the real manager switches to its
     * debug mode.
     */
    public SophixManager setEnableDebug(boolean debug) { this.debug = debug; return this; }
    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) { this.listener = listener; return this; }

    public void initialize() {
        if (context == null) throw new IllegalStateException("SophixManager: setContext must come before initialize");
        initialized = true;
    }

    public synchronized void queryAndLoadNewPatch() {
        if (!initialized) return;
        queries++;
        final PatchLoadStatusListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The mode and the patch version are always 0 here, while the real manager reports
                // its actual load mode and patch version.
                l.onLoad(0, 6, "no new patch", 0);
            }
        });
    }

    public synchronized String getPatchStateInfo() {
        return "appVersion=" + appVersion + ", initialized=" + initialized + ", queries=" + queries + ", patch=none";
    }
}
