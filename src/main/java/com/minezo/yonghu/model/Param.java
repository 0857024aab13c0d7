package com.minezo.yonghu.model;

import java.io.Serializable;

/**
 * The position block of a request caller, serialized as {"lat": "...", "lng": "..."}.
 */
public class Param implements Serializable {

    private String lat;
    private String lng;

    public Param(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
