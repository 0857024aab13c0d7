// Stand-in for Umeng analytics' MobclickAgent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng analytics' MobclickAgent (the served common 9.5.6 classes fail JVM
 * verification): keeps the events, page sessions and signed-in user it is given.
 */
public class MobclickAgent {
    public static final List<String> events = new ArrayList<>();
    public static int resumed, paused;
    public static String profileId;

    public static synchronized void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static synchronized void onEvent(Context context, String eventId, String label) {
        events.add(eventId + ":" + label);
    }

    public static synchronized void onResume(Context context) {
        resumed++;
    }

    public static synchronized void onPause(Context context) {
        paused++;
    }

    public static void onProfileSignIn(String id) {
        profileId = id;
    }

    public static void onProfileSignOff() {
        profileId = null;
    }
}
