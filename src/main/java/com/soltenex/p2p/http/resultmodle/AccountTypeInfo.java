/*
 * Holds one account flag, isNew, as a public field that also has a getter and setter.
 */
package com.soltenex.p2p.http.resultmodle;

public class AccountTypeInfo {

    public String isNew;  // 'Y' 新手， ‘N’ 老手

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }
}
