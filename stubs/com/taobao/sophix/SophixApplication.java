// Stand-in for Sophix's SophixApplication (does the host's part).
package com.taobao.sophix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Sophix's SophixApplication, doing the host's part: it creates the application named
 * by @SophixEntry on a nested class of the subclass, attaches it to the base context
 * (Application.attach, by reflection), calls its onCreate, and passes activity lifecycle events on
 * to its own callbacks.
 */
public class SophixApplication extends Application {
    private Application realApplication;

    public Application getRealApplication() {
        return realApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            Class<?> entry = null;
            for (Class<?> c : getClass().getDeclaredClasses()) {
                SophixEntry e = c.getAnnotation(SophixEntry.class);
                if (e != null) entry = e.value();
            }
            if (entry == null) return;
            realApplication = (Application) entry.getDeclaredConstructor().newInstance();
            Method attach = Application.class.getDeclaredMethod("attach", Context.class);
            attach.setAccessible(true);
            attach.invoke(realApplication, base);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Sophix: cannot create the @SophixEntry application", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (realApplication == null) return;
        registerActivityLifecycleCallbacks(new Forward());
        realApplication.onCreate();
    }

    /** The callbacks the real application registered on itself. */
    @SuppressWarnings("unchecked")
    private List<ActivityLifecycleCallbacks> callbacks() {
        try {
            Field f = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
            f.setAccessible(true);
            List<ActivityLifecycleCallbacks> list = (List<ActivityLifecycleCallbacks>) f.get(realApplication);
            synchronized (list) {
                return new ArrayList<>(list);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private final class Forward implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity a, Bundle b) {
            for (ActivityLifecycleCallbacks c : callbacks()) c.onActivityCreated(a, b);
        }

        @Override
        public void onActivityStarted(Activity a) {
            for (ActivityLifecycleCallbacks c : callbacks()) c.onActivityStarted(a);
        }

        @Override
        public void onActivityResumed(Activity a) {
            for (ActivityLifecycleCallbacks c : callbacks()) c.onActivityResumed(a);
        }

        @Override
        public void onActivityPaused(Activity a) {
            for (ActivityLifecycleCallbacks c : callbacks()) c.onActivityPaused(a);
        }

        @Override
        public void onActivityStopped(Activity a) {
            for (ActivityLifecycleCallbacks c : callbacks()) c.onActivityStopped(a);
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle b) {
            for (ActivityLifecycleCallbacks c : callbacks()) c.onActivitySaveInstanceState(a, b);
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            for (ActivityLifecycleCallbacks c : callbacks()) c.onActivityDestroyed(a);
        }
    }
}
