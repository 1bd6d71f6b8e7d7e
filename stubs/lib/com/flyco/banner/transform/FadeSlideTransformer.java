// Stand-in for FlycoBanner (a library no registry here serves; own code): pages fade as they slide out.
package com.flyco.banner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

public class FadeSlideTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0, 1 - Math.abs(position)));
    }
}
