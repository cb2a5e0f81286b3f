/*
 * Generic reply envelope that Gson fills from the JSON body, with the status block in rest and the
 * typed payload in data.
 */
package com.soltenex.p2p.http;

/**
 * 接口统一返回结构：{"rest":{"resultCode":"0000","resultMsg":"..."},"data":{...}}
 *
 * @param <T> data 的类型
 */
public class HttpResult<T> {

    /**
     * Null when the reply has no rest object, so callers check it before reading the code.
     */
    private RestBean rest;
    private T data;

    public RestBean getRest() {
        return rest;
    }

    public void setRest(RestBean rest) {
        this.rest = rest;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * 返回码与提示信息，"0000" 为成功
     */
    public static class RestBean {
        /**
         * Kept as a string, so "0000" keeps its leading zeros.
         */
        private String resultCode;
        private String resultMsg;

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }
    }
}
