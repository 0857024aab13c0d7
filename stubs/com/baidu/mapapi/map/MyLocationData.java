// Stand-in for Baidu map SDK's MyLocationData (the "my location" dot).
package com.baidu.mapapi.map;

public class MyLocationData {
    public final double latitude;
    public final double longitude;

    MyLocationData(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static class Builder {
        private double latitude, longitude;

        public Builder latitude(double lat) { latitude = lat; return this; }
        public Builder longitude(double lng) { longitude = lng; return this; }
        public MyLocationData build() { return new MyLocationData(latitude, longitude); }
    }
}
