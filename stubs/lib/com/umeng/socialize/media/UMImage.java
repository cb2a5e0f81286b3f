// Stand-in for Umeng share's image media com.umeng.socialize.media.UMImage (the Umeng SDK is not served by Maven
// Central). A plain holder of the drawable resource it is made from.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
