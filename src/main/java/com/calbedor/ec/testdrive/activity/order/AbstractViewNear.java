/*
 * Base class for the views of the nearby-orders screen. It keeps the owning activity as both
 * Context and activity, runs ButterKnife injection on it, and leaves building the view to
 * makeNewView.
 */
package com.calbedor.ec.testdrive.activity.order;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.calbedor.ec.testdrive.activity.OrderNearActivity;

public abstract class AbstractViewNear {
    protected Context context;
    protected OrderNearActivity activity;

    public AbstractViewNear(OrderNearActivity orderActivity) {
        this.context = orderActivity;
        this.activity = orderActivity;
        ButterKnife.inject(orderActivity);
    }

    public abstract View makeNewView();
}
