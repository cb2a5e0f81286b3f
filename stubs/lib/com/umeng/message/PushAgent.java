// Stand-in for Umeng push's com.umeng.message.PushAgent (the Umeng SDK is not served by Maven Central).
// A plain stand-in: no push service is reached; it counts the app-start reports it is given.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    /** How many times onAppStart was reported, readable by tests. */
    public static volatile int appStartCount;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        appStartCount++;
    }
}
