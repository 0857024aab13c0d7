/*
 * Plain mutable holder for an enterprise booking form, with no JSON or parcel support. Every field
 * starts non-null: the strings empty, peopleNum 0 and the address a fresh empty AddressInfo.
 */
package com.minezo.yonghu.model;

/**
 * An enterprise booking request: company name, number of people, contact phone, email and the
 * place to serve.
 */
public class CompanyInfo {

    private String name = "";
    private int peopleNum = 0;
    private String phone = "";
    private String email = "";
    /**
     * setAddress can replace this with null, after which getAddress returns null.
     */
    private AddressInfo address = new AddressInfo();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public AddressInfo getAddress() {
        return address;
    }

    public void setAddress(AddressInfo address) {
        this.address = address;
    }
}
