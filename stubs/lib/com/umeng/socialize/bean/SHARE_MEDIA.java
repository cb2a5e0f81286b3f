// Stand-in for Umeng share's platform enum com.umeng.socialize.bean.SHARE_MEDIA (the Umeng SDK is not served by
// Maven Central). Only the platforms the app shares to.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE;

    /** The share-board entry for this platform. */
    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(this);
    }
}
