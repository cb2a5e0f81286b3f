/*
 * Request body for saving a delivery address; Gson writes the three fields as JSON keys of the
 * same names.
 */
package com.soltenex.p2p.http.requestmodle;

/**
 * 保存收货地址
 */
public class RequestAddressSave {
    private String name;//收货人
    private String phone;//联系电话
    private String address;//收货地址

    public RequestAddressSave(String name, String phone, String address) {
        this.name = name;
        this.phone = phone;
        this.address = address;
    }
}
