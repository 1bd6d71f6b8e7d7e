/*
 * Binds the two cash-out option rows of an AccountCashActivity. Each row is found by id, where
 * findRequiredView throws if the id is absent, then cast, stored in its field and given a
 * debouncing click listener that calls onClick.
 */
package com.calbedor.ec.testdrive.activity.wallet;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calbedor.ec.testdrive.R;

public class AccountCashActivity$$ViewInjector<T extends AccountCashActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_1, "field 'layout_1' and method 'onClick'");
    target.layout_1 = finder.castView(view, R.id.layout_1, "field 'layout_1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_3, "field 'layout_3' and method 'onClick'");
    target.layout_3 = finder.castView(view, R.id.layout_3, "field 'layout_3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Drops both view references on unbinding; the click listeners set in inject are left on the
   * views.
   */
  @Override public void reset(T target) {
    target.layout_1 = null;
    target.layout_3 = null;
  }
}
