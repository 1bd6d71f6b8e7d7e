// Stand-in for FlycoBanner (a library no registry here serves; own code): pages turn about the vertical axis as they slide.
package com.flyco.banner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

public class FlowTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setRotationY(-30f * position);
    }
}
