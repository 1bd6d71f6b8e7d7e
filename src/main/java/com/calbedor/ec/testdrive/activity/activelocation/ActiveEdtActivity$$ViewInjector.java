/*
 * Binds ActiveEdtActivity's address view, two time labels and finish button, and routes a click on
 * any of the four to the target's onClick, which tells them apart by view id. Each listener is a
 * DebouncingOnClickListener, so a second click arriving right after one already handled is
 * ignored, and a rapid double tap on btn_finish is handled once.
 */
package com.calbedor.ec.testdrive.activity.activelocation;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calbedor.ec.testdrive.R;

public class ActiveEdtActivity$$ViewInjector<T extends com.calbedor.ec.testdrive.activity.activelocation.ActiveEdtActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing id reports both bindings
    // that depend on that view.
    view = finder.findRequiredView(source, R.id.edt_address, "field 'edt_address' and method 'onClick'");
    target.edt_address = finder.castView(view, R.id.edt_address, "field 'edt_address'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_time_left, "field 'txt_time_left' and method 'onClick'");
    target.txt_time_left = finder.castView(view, R.id.txt_time_left, "field 'txt_time_left'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_time_right, "field 'txt_time_right' and method 'onClick'");
    target.txt_time_right = finder.castView(view, R.id.txt_time_right, "field 'txt_time_right'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btn_finish' and method 'onClick'");
    target.btn_finish = finder.castView(view, R.id.btn_finish, "field 'btn_finish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners attached in inject stay on the
   * views.
   */
  @Override public void reset(T target) {
    target.edt_address = null;
    target.txt_time_left = null;
    target.txt_time_right = null;
    target.btn_finish = null;
  }
}
