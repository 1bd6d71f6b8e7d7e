/*
 * Static data for a pager: a set of page-transition classes and the list of guide-image resources.
 */
package com.android.base.view.adbanner;

import android.support.v4.view.ViewPager;

import com.calbedor.ec.testdrive.R;
import com.flyco.banner.transform.DepthTransformer;
import com.flyco.banner.transform.FadeSlideTransformer;
import com.flyco.banner.transform.FlowTransformer;
import com.flyco.banner.transform.RotateDownTransformer;
import com.flyco.banner.transform.RotateUpTransformer;
import com.flyco.banner.transform.ZoomOutSlideTransformer;

import java.util.ArrayList;

public class DataProvider {

    /**
     * Six transformer classes are stored as types rather than instances, so a caller must create
     * the instance itself.
     */
    public static Class<? extends ViewPager.PageTransformer>[] transformers = new Class[]{
            DepthTransformer.class,
            FadeSlideTransformer.class,
            FlowTransformer.class,
            RotateDownTransformer.class,
            RotateUpTransformer.class,
            ZoomOutSlideTransformer.class
    };

    /**
     * Builds a new list on each call, holding three guide image resource ids in display order.
     */
    public static  ArrayList<Integer> getUserGuides(){
        ArrayList<Integer> list = new ArrayList<Integer>();
        list.add(R.mipmap.guider_1);
        list.add(R.mipmap.guider_2);
        list.add(R.mipmap.guider_3);
        return list;
    }
}
