package com.calbedor.ec.testdrive.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.calbedor.ec.testdrive.R;

/**
 * 启动页。动画在构造时创建，因为 GuiderActivity 在 onAttachFragment（早于 onCreate）里设置它的监听器。
 */
public class SplashFragment extends Fragment {

    public static final String TAG = "SplashFragment";

    public View ivSplash;

    public Animation mIvSplashAnim = new AlphaAnimation(0.3f, 1f);

    public SplashFragment() {
        mIvSplashAnim.setDuration(1500);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        ivSplash = view.findViewById(R.id.iv_splash);
        ivSplash.startAnimation(mIvSplashAnim);
        return view;
    }
}
