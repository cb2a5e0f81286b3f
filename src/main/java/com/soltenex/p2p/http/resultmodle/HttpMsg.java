/*
 * Holds an error code and its description as two Strings with plain accessors and no defaults, so
 * both read null until set.
 */
package com.soltenex.p2p.http.resultmodle;

/**
 * HTTP 请求出错时错误响应体中的错误码与描述
 */
public class HttpMsg {
    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
