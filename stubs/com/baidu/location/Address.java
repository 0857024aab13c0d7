// Stand-in for Baidu location SDK's Address (structured address of a fix).
package com.baidu.location;

public class Address {
    public String country;
    public String province;
    public String city;
    public String district;
    public String street;
    public String address;

    @Override
    public String toString() {
        return address;
    }
}
