/*
 * Binds the ViewFlipper, the RadioGroup and its two RadioButtons by id; each is required, and
 * reset clears all four fields.
 */
package com.calbedor.ec.testdrive.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calbedor.ec.testdrive.R;

public class OrderGoingActivity$$ViewInjector<T extends com.calbedor.ec.testdrive.activity.OrderGoingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vf, "field 'vf'");
    target.vf = finder.castView(view, R.id.vf, "field 'vf'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.rb01, "field 'rb01'");
    target.rb01 = finder.castView(view, R.id.rb01, "field 'rb01'");
    view = finder.findRequiredView(source, R.id.rb02, "field 'rb02'");
    target.rb02 = finder.castView(view, R.id.rb02, "field 'rb02'");
  }

  @Override public void reset(T target) {
    target.vf = null;
    target.rg = null;
    target.rb01 = null;
    target.rb02 = null;
  }
}
