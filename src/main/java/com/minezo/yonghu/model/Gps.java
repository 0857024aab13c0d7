/*
 * Holds a latitude and longitude pair as doubles and carries it through a Parcel, writing latitude
 * first and reading the two values back in the same order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

// 传入的坐标系
public class Gps implements Parcelable {

    /**
     * 当前store使用 位置信息 纬度
     */
    private double wgLat;
    /**
     * 当前store使用 位置信息 经度
     */
    private double wgLon;

    /**
     * Stores both values through the setters, which assign them as given with no range check.
     */
    public Gps(double wgLat, double wgLon) {
        setWgLat(wgLat);
        setWgLon(wgLon);
    }


    public double getWgLat() {
        return wgLat;
    }

    public void setWgLat(double wgLat) {
        this.wgLat = wgLat;
    }

    public double getWgLon() {
        return wgLon;
    }

    public void setWgLon(double wgLon) {
        this.wgLon = wgLon;
    }

    @Override
    public String toString() {
        return "Gps{" +
                "wgLat=" + wgLat +
                ", wgLon=" + wgLon +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes latitude first. The Parcel constructor must read in the same order, or the two values
     * swap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.wgLat);
        dest.writeDouble(this.wgLon);
    }

    protected Gps(Parcel in) {
        this.wgLat = in.readDouble();
        this.wgLon = in.readDouble();
    }

    public static final Creator<Gps> CREATOR = new Creator<Gps>() {
        @Override
        public Gps createFromParcel(Parcel in) {
            return new Gps(in);
        }

        @Override
        public Gps[] newArray(int size) {
            return new Gps[size];
        }
    };
}
