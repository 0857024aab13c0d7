/*
 * Finds the current process name through a chain of fallbacks. It tries Application.getProcessName
 * on Android 9 and later, then the running-process entry whose pid matches, then the first line of
 * /proc/<pid>/cmdline, and finally the package name.
 */
package com.minezo.yonghu.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

/**
 * 当前进程名
 */
public class YsProgressUtils {

    public static String getCurrentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // 取不到时读 /proc/<pid>/cmdline
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            String name = reader.readLine();
            if (name != null) {
                // trim() strips every character up to U+0020, so NUL bytes at the ends of the
                // cmdline text are removed too.
                return name.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The main process is named after the package by default, so this is the answer when every
        // lookup fails.
        return context.getPackageName();
    }
}
