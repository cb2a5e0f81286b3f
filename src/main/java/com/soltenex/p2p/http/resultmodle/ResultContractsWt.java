/*
 * Display name and H5 page address of one agreement to be signed.
 */
package com.soltenex.p2p.http.resultmodle;

/**
 * 需签署的协议
 */
public class ResultContractsWt {
    /**
     * Public fields with matching accessors; setH5Url needs this. because its parameter shadows
     * the field of the same name.
     */
    public String displayName;
    public String H5Url;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getH5Url() {
        return H5Url;
    }

    public void setH5Url(String H5Url) {
        this.H5Url = H5Url;
    }
}
