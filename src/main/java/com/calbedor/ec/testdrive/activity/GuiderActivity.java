/*
 * Decides where the app starts. On a first run it hands off to FirstGuideActivity. Otherwise it
 * adds a SplashFragment, and when the splash animation ends it opens login if no auth token is
 * stored. If a token is stored, it calls login to fetch the user with that token, then opens the
 * main screen or login depending on the reply. JPush is told about each resume and pause.
 */
package com.calbedor.ec.testdrive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import cn.jpush.android.api.JPushInterface;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.network.ResponseModel;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.animation.AnimationEndListener;
import com.calbedor.ec.testdrive.data.Preferences;
import com.calbedor.ec.testdrive.fragment.SplashFragment;
import com.calbedor.ec.testdrive.model.User;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引导页
 */
public class GuiderActivity extends FragmentActivity {

    /**
     * Set in splash and read when the fragment attaches and when its animation ends, so both
     * callbacks depend on splash having run first.
     */
    private SplashFragment mSplashFragment;

    private Preferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guider);
        preferences = Preferences.getInstance(this);
        FragmentManager fm = getSupportFragmentManager();
        // On the first-run path no fragment is added, so the animation listener below is never
        // attached.
        if (preferences.getFirstRunning()) {
            Intent intent = new Intent(this,FirstGuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            splash(fm);
        }
    }
    void splash(FragmentManager fm){
        mSplashFragment = new SplashFragment();
        // The tag check keeps a second splash fragment from being added when one is already in the
        // container.
        if (fm.findFragmentByTag(SplashFragment.TAG) == null) {
            fm.beginTransaction().add(R.id.container, mSplashFragment, SplashFragment.TAG)
                    .commit();
        }
    }

    /**
     * Picks the next screen from the stored token alone, without asking the server: an empty token
     * leads to login, any other token to the main screen with a fade transition.
     */
    public void intentToMainActivity() {
        if (TextUtils.isEmpty(preferences.getAutoLogin())) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
    }


    /**
     * 登陆
     */
    public void login() {
        String url = Constants.GET_USERINFO;
        RequestParams params = new RequestParams();
        // The stored auth token and the device string identify the session to the user-info
        // endpoint.
        params.put("auth", preferences.getAutoLogin());
        params.put("device", Constants.getDevice(this));

        HttpClientEntity.get(this, params, url, new HttpResultHandler() {

            @Override
            public void onResultJson(String json) {
                super.onResultJson(json);
                User user = null;
                try {
                    // The user is read from the "result" member; if that member is missing or is
                    // not an object, the code throws and user stays null.
                    String data = new JSONObject(json).getJSONObject("result")
                            .toString();
                    user = new Gson().fromJson(data, User.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A parsed user refreshes the stored token and the shared Constants.user before
                // navigating, so later screens read the new values.
                if (user != null) {
                    preferences.setAutoLogin(user.getAuth());
                    Constants.user = user;
                }
                // Only a user with a non-empty name reaches the main screen; a null user or a
                // blank name goes to login.
                if (user != null && !TextUtils.isEmpty(user.getName())) {
                    Intent intent = new Intent(GuiderActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.abc_fade_in,
                            R.anim.abc_fade_out);
                } else {
                    Intent intent = new Intent(GuiderActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onResultSuccess(ResponseModel responseModel,
                                        String result, int state) {
                super.onResultSuccess(responseModel, result, state);
                // The specific state 2120000 sends the user to login; no other state is handled in
                // this method.
                if (state == 2120000) {
                    Intent intent = new Intent(GuiderActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onResultFail(String result, int state) {
                super.onResultFail(result, state);
                Intent intent = new Intent(GuiderActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof SplashFragment) {
            if (mSplashFragment != null) {
                // Hooks the end of the splash image animation to animListener, which drives all
                // navigation after the splash.
                mSplashFragment.mIvSplashAnim.setAnimationListener(animListener);
            }
        }
    }

    private final Animation.AnimationListener animListener = new AnimationEndListener() {

        @Override
        public void onAnimationEnd(Animation animation) {
            // Once the animation completes, the splash image is hidden and the stored token picks
            // the path: no token goes straight to login, and a token triggers a server check
            // through login.
            mSplashFragment.ivSplash.setVisibility(View.GONE);
            if (TextUtils.isEmpty(preferences.getAutoLogin())) {
                Intent intent = new Intent(GuiderActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            } else {
                login();
            }

        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

}
