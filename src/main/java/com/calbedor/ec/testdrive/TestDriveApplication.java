/*
 * Initialises Fresco and JPush once per process in onCreate, and keeps a list of live activities.
 * Screens add themselves to the list and remove themselves from it, so that removeAllActivity can
 * finish every screen still recorded.
 */
package com.calbedor.ec.testdrive;

import android.app.Activity;
import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化图片库和推送，并记录打开的界面（BaseActivity 创建时加入，销毁时移除）
 */
public class TestDriveApplication extends Application {

    private final List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco has to be initialised before any Drawee view is inflated, which is why this runs
        // in Application.onCreate ahead of every screen.
        Fresco.initialize(this);
        JPushInterface.init(this);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有记录的界面。BasicInfoActivity 从子线程调用，而 onDestroy 在主线程移除，所以遍历副本。
     */
    public void removeAllActivity() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        // The list is cleared right after the finish calls. Each screen's later onDestroy then
        // calls removeActivity for an element that is already gone, and ArrayList.remove just
        // returns false.
        activities.clear();
    }
}
