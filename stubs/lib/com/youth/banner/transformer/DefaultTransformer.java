// Stand-in for the youth banner library's com.youth.banner.transformer.DefaultTransformer (not served by Maven
// Central): the plain slide, each page shown unchanged while the pager moves it.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(0f);
        page.setTranslationY(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setRotation(0f);
        page.setAlpha(1f);
    }
}
