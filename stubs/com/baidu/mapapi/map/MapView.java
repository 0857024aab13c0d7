// Stand-in for Baidu map SDK's MapView: a plain FrameLayout holding a BaiduMap and its lifecycle state.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map;
    private final BaiduMapOptions options;
    private String state = "created";

    public MapView(Context context) {
        this(context, (BaiduMapOptions) null);
    }

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        this.options = options != null ? options : new BaiduMapOptions();
        this.map = new BaiduMap(this.options);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.options = new BaiduMapOptions();
        this.map = new BaiduMap(options);
    }

    public BaiduMap getMap() { return map; }
    public BaiduMapOptions getOptions() { return options; }
    /** "created", "resumed", "paused" or "destroyed". */
    public String getLifecycleState() { return state; }

    /**
     * These only record a state name; the real MapView resumes, pauses or frees its map rendering.
     */
    public void onResume() { state = "resumed"; }
    public void onPause() { state = "paused"; }
    public void onDestroy() { state = "destroyed"; }
}
