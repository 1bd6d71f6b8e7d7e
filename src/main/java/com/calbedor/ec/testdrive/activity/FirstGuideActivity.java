/*
 * Shows the first-run guide as a scrolling banner of the pages supplied by DataProvider. When the
 * user taps the banner's jump control, it records that the first run is over, opens the login
 * screen and closes itself.
 */
package com.calbedor.ec.testdrive.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.base.view.adbanner.DataProvider;
import com.android.base.view.adbanner.SimpleGuideBanner;
import com.android.base.view.adbanner.ViewFindUtils;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.data.Preferences;
import com.flyco.banner.anim.select.ZoomInEnter;

public class FirstGuideActivity extends Activity {
    private Context context = this;
    private View decorView;
    private Class<? extends ViewPager.PageTransformer> transformerClass;
    Preferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_guide);
        //获取decorView
        decorView = getWindow().getDecorView();
        // Kept in a field because the jump callback writes to it long after onCreate has returned.
        preferences=Preferences.getInstance(this);
        initGuideBanner();
    }

    private void initGuideBanner() {
        SimpleGuideBanner sgb = ViewFindUtils.find(decorView, R.id.sgb);
        sgb.setIndicatorWidth(6)
                .setIndicatorHeight(6)
                .setIndicatorGap(12)
                .setIndicatorCornerRadius(3.5f)
                .setSelectAnimClass(ZoomInEnter.class)
                .setTransformerClass(transformerClass)
                .barPadding(0, 10, 0, 10)
                .setSource(DataProvider.getUserGuides())
                .startScroll();
        sgb.setOnJumpClickL(new SimpleGuideBanner.OnJumpClickL() {
            @Override
            public void onJumpClick() {
                // Storing false here is the value GuiderActivity's getFirstRunning check reads on
                // later launches, so it goes to the splash instead of back to this guide.
                preferences.setFirstRunning(false);
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                // finish removes the guide from the back stack, so pressing Back on the login
                // screen does not return here.
                finish();
            }
        });
    }
}
