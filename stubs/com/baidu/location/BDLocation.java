// Stand-in for Baidu location SDK's BDLocation (one location fix).
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private double latitude = 4.9E-324;
    private double longitude = 4.9E-324;
    private int locType = TypeCriteriaException;
    private Address address = new Address();

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public Address getAddress() { return address; }
    public void setAddr(Address address) { this.address = address; }
    public String getAddrStr() { return address == null ? null : address.address; }
    public String getCity() { return address == null ? null : address.city; }
    public String getProvince() { return address == null ? null : address.province; }
    public String getDistrict() { return address == null ? null : address.district; }
    public String getStreet() { return address == null ? null : address.street; }

    @Override
    public String toString() {
        return "BDLocation{locType=" + locType + ", lat=" + latitude + ", lng=" + longitude + ", addr=" + getAddrStr() + "}";
    }
}
