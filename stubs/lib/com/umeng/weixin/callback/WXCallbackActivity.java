// Stand-in for Umeng share's WeChat callback activity com.umeng.weixin.callback.WXCallbackActivity (the Umeng SDK
// is not served by Maven Central). WeChat is never reached here, so there is no reply to hand on: the activity
// finishes as soon as it is started, as a callback activity with nothing to handle does.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        finish();
    }
}
