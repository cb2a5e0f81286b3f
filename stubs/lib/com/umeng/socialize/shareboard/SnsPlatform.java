// Stand-in for Umeng share's share-board entry com.umeng.socialize.shareboard.SnsPlatform (the Umeng SDK is not
// served by Maven Central).
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {

    public SHARE_MEDIA mPlatform;

    public SnsPlatform(SHARE_MEDIA platform) {
        this.mPlatform = platform;
    }
}
