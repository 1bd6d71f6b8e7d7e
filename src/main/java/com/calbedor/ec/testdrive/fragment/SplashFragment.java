/*
 * Fragment showing the splash image. It loads the splash animation while attaching and starts it
 * on the image once the view exists. The public fields let the host reach both the image and the
 * animation.
 */
package com.calbedor.ec.testdrive.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calbedor.ec.testdrive.R;

/**
 * 启动页。动画在 onAttach 里加载，因为 GuiderActivity 在 onAttachFragment（紧随 onAttach，早于 onCreate）里设置它的监听器。
 */
public class SplashFragment extends Fragment {

    public static final String TAG = "SplashFragment";

    /**
     * This is null until onCreateView runs.
     */
    public View ivSplash;

    public Animation mIvSplashAnim;

    @Override
    public void onAttach(Context context) {
        mIvSplashAnim = AnimationUtils.loadAnimation(context, R.anim.splash);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        ivSplash = view.findViewById(R.id.iv_splash);
        // The animation started here is the same object the host got during attach, so a listener
        // added there sees this run end.
        ivSplash.startAnimation(mIvSplashAnim);
        return view;
    }
}
