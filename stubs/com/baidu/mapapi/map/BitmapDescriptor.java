// Stand-in for Baidu map SDK's BitmapDescriptor: keeps the resource id or view it came from.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
    public final int resourceId;
    public final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    /**
     * Frees nothing, unlike the SDK, which releases the bitmap.
     */
    public void recycle() {
    }
}
