/*
 * Carries what is needed to open the custodian bank page: its address, the POST form body to send
 * there, and a trusteeship flag, all set and read through plain accessors.
 */
package com.soltenex.p2p.http.resultmodle;

/**
 * 存管银行页面地址与表单数据
 */
public class ResultXiaMenData {
    private String reqUrl;//存管页面地址
    private String requestBody;//POST表单数据
    private boolean trusteeShipFlag;

    public String getReqUrl() {
        return reqUrl;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public boolean isTrusteeShipFlag() {
        return trusteeShipFlag;
    }

    public void setTrusteeShipFlag(boolean trusteeShipFlag) {
        this.trusteeShipFlag = trusteeShipFlag;
    }
}
