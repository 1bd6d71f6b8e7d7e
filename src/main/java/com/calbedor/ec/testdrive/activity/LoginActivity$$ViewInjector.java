/*
 * Binds the login screen's views onto a LoginActivity. inject finds each required view in the
 * source by id and casts it into the matching field. For the agreement row, the code button and
 * the login button, it also installs a debouncing click listener that forwards to the target's
 * onClick. reset sets all seven fields to null, so the target must not use them afterward.
 */
package com.calbedor.ec.testdrive.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calbedor.ec.testdrive.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent, so every id bound here must exist in the
    // inflated login layout.
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
    target.edt_phone = finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edt_code'");
    target.edt_code = finder.castView(view, R.id.edt_code, "field 'edt_code'");
    view = finder.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'onClick'");
    target.agreement = finder.castView(view, R.id.agreement, "field 'agreement'");
    // All three listeners call the same onClick, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txt_time' and method 'onClick'");
    target.txt_time = finder.castView(view, R.id.txt_time, "field 'txt_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    // The toolbar layout is bound without a listener; LoginActivity hides it in onCreate.
    view = finder.findRequiredView(source, R.id.layout_toolbar, "field 'layout_toolbar'");
    target.layout_toolbar = finder.castView(view, R.id.layout_toolbar, "field 'layout_toolbar'");
  }

  @Override public void reset(T target) {
    target.edt_phone = null;
    target.edt_code = null;
    target.agreement = null;
    target.txt_time = null;
    target.btn_login = null;
    target.icon = null;
    target.layout_toolbar = null;
  }
}
