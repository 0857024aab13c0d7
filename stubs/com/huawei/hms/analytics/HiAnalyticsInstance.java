// Stand-in for Huawei HMS analytics' HiAnalyticsInstance (keeps the events it is given).
package com.huawei.hms.analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class HiAnalyticsInstance {
    public final List<String> events = new ArrayList<>();

    /**
     * Only the event id is kept and params is dropped, while the real SDK reports the event with
     * its parameters to Analytics Kit.
     */
    public void onEvent(String eventId, Bundle params) {
        events.add(eventId);
    }
}
