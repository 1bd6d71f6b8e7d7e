package com.calbedor.ec.testdrive.activity.order;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.calbedor.ec.testdrive.activity.OrderNearActivity;

public abstract class AbstractViewNear {
    protected Context context;
    protected OrderNearActivity activity;

    public AbstractViewNear(OrderNearActivity OrderActivity) {
        this.context = OrderActivity;
        this.activity = OrderActivity;
        ButterKnife.inject(OrderActivity);
    }

    public abstract View makeNewView();
}
