// Stand-in for the youth banner library's click listener com.youth.banner.listener.OnBannerListener (not served
// by Maven Central).
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the index of the clicked image in the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
