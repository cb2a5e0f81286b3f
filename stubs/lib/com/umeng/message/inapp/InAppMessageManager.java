// Stand-in for Umeng push's com.umeng.message.inapp.InAppMessageManager (the Umeng SDK is not served by Maven
// Central). A plain stand-in: there is no message server, so no card is ever configured and none is shown;
// it records the labels that were asked for.
package com.umeng.message.inapp;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InAppMessageManager {

    private static InAppMessageManager instance;

    /** Labels of every showCardMessage call, in order, readable by tests. */
    public static final List<String> REQUESTED_LABELS = Collections.synchronizedList(new ArrayList<String>());

    private InAppMessageManager() {
    }

    public static synchronized InAppMessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new InAppMessageManager();
        }
        return instance;
    }

    /**
     * Asks for the card configured under label. With no card there is nothing to show and nothing to
     * close, so the callback is not called.
     */
    public void showCardMessage(Activity activity, String label, IUmengInAppMsgCloseCallback callback) {
        REQUESTED_LABELS.add(label);
    }
}
