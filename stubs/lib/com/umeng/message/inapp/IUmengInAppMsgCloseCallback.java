// Stand-in for Umeng push's in-app message close callback com.umeng.message.inapp.IUmengInAppMsgCloseCallback
// (the Umeng SDK is not served by Maven Central). The method name is the SDK's own spelling.
package com.umeng.message.inapp;

public interface IUmengInAppMsgCloseCallback {
    void onColse();
}
