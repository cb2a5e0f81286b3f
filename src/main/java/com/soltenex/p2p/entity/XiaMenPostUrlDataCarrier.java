/*
 * Bundles what a WebView needs to POST to a page: target url, post body, business type, callback
 * url, title and session id, plus three invest fields used only when the business type is
 * "invest". Setters return this so values can be chained, and withDefaults fills empty strings
 * before use. The object crosses a Parcel as a length-prefixed byte array followed by strings, and
 * the layout depends on bizType, so writeToParcel and readFromParcel must stay in step.
 */
package com.soltenex.p2p.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltenex.p2p.utils.LogUtils;
import com.soltenex.p2p.utils.StringUtils;

/**
 * 类描述：厦门存管页面跳转数据支持
 */
public class XiaMenPostUrlDataCarrier implements Parcelable {

    //requestUrl 请求厦门存管页面的URL
    private String url;
    //Post厦门存管页面的请求数据
    private byte[] postData;
    //业务类型
    private String bizType;
    //异步回调URL
    private String callbackUrl;
    //页面title
    private String title;
    //债权转让编码
    private String investCode;
    //债权转让名称
    private String investName;
    //出借人摘要
    private String investNote;
    //sessionId
    private String sessionId;

    public static final Creator<XiaMenPostUrlDataCarrier> CREATOR = new Creator<XiaMenPostUrlDataCarrier>() {

        public XiaMenPostUrlDataCarrier readFromParcel(
                Parcel in) {
            XiaMenPostUrlDataCarrier xiaMenPostUrlDataCarrier = new XiaMenPostUrlDataCarrier();
            xiaMenPostUrlDataCarrier.setUrl(in.readString());
            // The length written before the bytes lets the reader size the array, and
            // readByteArray expects that array to be the same length as what was written.
            byte[] postData = new byte[in.readInt()];
            in.readByteArray(postData);
            // After a round trip a null postData comes back as an empty array, because the writer
            // stored length 0.
            xiaMenPostUrlDataCarrier.setPostData(postData);
            xiaMenPostUrlDataCarrier.setBizType(in.readString());
            xiaMenPostUrlDataCarrier.setCallbackUrl(in.readString());
            xiaMenPostUrlDataCarrier.setTitle(in.readString());
            xiaMenPostUrlDataCarrier.setSessionId(in.readString());
            // The invest fields are read only when the bizType just read is "invest", matching the
            // writer; any other value, null included, leaves them null.
            if ("invest".equals(xiaMenPostUrlDataCarrier.getBizType())) {
                xiaMenPostUrlDataCarrier.setInvestCode(in.readString());
                xiaMenPostUrlDataCarrier.setInvestName(in.readString());
                xiaMenPostUrlDataCarrier.setInvestNote(in.readString());
            }
            return xiaMenPostUrlDataCarrier;
        }

        public XiaMenPostUrlDataCarrier[] createArray(int size) {
            return new XiaMenPostUrlDataCarrier[size];
        }

        @Override
        public XiaMenPostUrlDataCarrier createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public XiaMenPostUrlDataCarrier[] newArray(int size) {
            return createArray(size);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        if (null != postData) {
            dest.writeInt(postData.length);
            dest.writeByteArray(postData);
        } else {
            // 读取时需要长度，无数据时写入空数组
            dest.writeInt(0);
            dest.writeByteArray(new byte[0]);
        }
        dest.writeString(bizType);
        dest.writeString(callbackUrl);
        dest.writeString(title);
        dest.writeString(sessionId);
        // bizType is written before this check so the reader can apply the same test before
        // reading the three invest strings.
        if ("invest".equals(bizType)) {
            dest.writeString(investCode);
            dest.writeString(investName);
            dest.writeString(investNote);
        }
    }

    //region
    public String getUrl() {
        return url;
    }

    public XiaMenPostUrlDataCarrier setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public XiaMenPostUrlDataCarrier setTitle(String title) {
        this.title = title;
        return this;
    }

    public byte[] getPostData() {
        // Returns a copy, so callers cannot change the stored body.
        return postData == null ? null : postData.clone();
    }

    public XiaMenPostUrlDataCarrier setPostData(byte[] postData) {
        // Stores a copy, so the caller's array can be reused afterwards.
        this.postData = postData.clone();
        return this;
    }

    public String getBizType() {
        return bizType;
    }

    public XiaMenPostUrlDataCarrier setBizType(String bizType) {
        this.bizType = bizType;
        return this;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public XiaMenPostUrlDataCarrier setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public XiaMenPostUrlDataCarrier setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    /**
     * 若未设置业务类型和回调地址保证不出现异常
     */
    public XiaMenPostUrlDataCarrier withDefaults() {
        // A missing url or post body is only logged and left as it is. bizType, title, sessionId
        // and callbackUrl become empty strings when StringUtils.isEmpty reports them empty, and
        // the invest fields are not touched.
        if (StringUtils.isEmpty(url))
            LogUtils.error("XiaMenPostUrlDataCarrier", "请求页面网址Url获取失败");
        if (null == postData || postData.length == 0)
            LogUtils.error("XiaMenPostUrlDataCarrier", "页面请求postData为空");
        if (StringUtils.isEmpty(bizType))
            bizType = "";
        if (StringUtils.isEmpty(title))
            title = "";
        if (StringUtils.isEmpty(sessionId))
            sessionId = "";
        if (StringUtils.isEmpty(callbackUrl))
            callbackUrl = "";

        return this;
    }

    public String getInvestCode() {
        return investCode;
    }

    public XiaMenPostUrlDataCarrier setInvestCode(String investCode) {
        this.investCode = investCode;
        return this;
    }

    public String getInvestName() {
        return investName;
    }

    public XiaMenPostUrlDataCarrier setInvestName(String investName) {
        this.investName = investName;
        return this;
    }

    public String getInvestNote() {
        return investNote;
    }

    public XiaMenPostUrlDataCarrier setInvestNote(String investNote) {
        this.investNote = investNote;
        return this;
    }

    //endregion

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes no file descriptors.
        return 0;
    }

}
