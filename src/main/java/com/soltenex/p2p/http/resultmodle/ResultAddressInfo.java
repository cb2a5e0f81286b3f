/*
 * Name, phone and address of one delivery address.
 */
package com.soltenex.p2p.http.resultmodle;

/**
 * 收货地址
 */
public class ResultAddressInfo {
    /**
     * These fields are public and also have getters and setters, so direct writes and setter calls
     * change the same values.
     */
    public String name;
    public String phone;
    public String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
