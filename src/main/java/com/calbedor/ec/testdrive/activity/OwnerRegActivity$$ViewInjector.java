/*
 * Binds the registration screen's views to an OwnerRegActivity target and routes clicks on several
 * of them to its single onClick method. inject looks each view up by id in the source, casts it to
 * the field's declared type and stores it, then attaches a click listener where the activity asked
 * for one. reset later clears the stored references. The description strings passed to each lookup
 * only word the error raised when a required view is missing or has the wrong type.
 */
package com.calbedor.ec.testdrive.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calbedor.ec.testdrive.R;

public class OwnerRegActivity$$ViewInjector<T extends com.calbedor.ec.testdrive.activity.OwnerRegActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup here is required: if an id is absent from source, the finder throws. The layout
   * must therefore contain each id listed, and the first failure stops the remaining views from
   * binding.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_car, "field 'layout_car' and method 'onClick'");
    target.layout_car = finder.castView(view, R.id.layout_car, "field 'layout_car'");
    // The debouncing listener drops repeated taps that land before it re-arms, so a fast double
    // tap on the car row opens the picker once. Every listener forwards to the same onClick, which
    // tells the views apart by id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_date, "field 'layout_date' and method 'onClick'");
    target.layout_date = finder.castView(view, R.id.layout_date, "field 'layout_date'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_activeadd, "field 'layout_activeadd' and method 'onClick'");
    target.layout_activeadd = finder.castView(view, R.id.layout_activeadd, "field 'layout_activeadd'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_freetime, "field 'layout_freetime' and method 'onClick'");
    target.layout_freetime = finder.castView(view, R.id.layout_freetime, "field 'layout_freetime'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // edt_num gets a field but no listener, because only its text is read later.
    view = finder.findRequiredView(source, R.id.edt_num, "field 'edt_num'");
    target.edt_num = finder.castView(view, R.id.edt_num, "field 'edt_num'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_car, "field 'txt_car'");
    target.txt_car = finder.castView(view, R.id.txt_car, "field 'txt_car'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txt_date'");
    target.txt_date = finder.castView(view, R.id.txt_date, "field 'txt_date'");
    view = finder.findRequiredView(source, R.id.spinner_label, "field 'spn_label'");
    target.spn_label = finder.castView(view, R.id.spinner_label, "field 'spn_label'");
    view = finder.findRequiredView(source, R.id.txt_activeadd, "field 'txt_activeadd'");
    target.txt_activeadd = finder.castView(view, R.id.txt_activeadd, "field 'txt_activeadd'");
    view = finder.findRequiredView(source, R.id.txt_freetime, "field 'txt_freetime'");
    target.txt_freetime = finder.castView(view, R.id.txt_freetime, "field 'txt_freetime'");
    // layout_sign gets a click listener but no field, so nothing is stored or reset for it.
    view = finder.findRequiredView(source, R.id.layout_sign, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; click listeners already attached to the views stay on
   * them.
   */
  @Override public void reset(T target) {
    target.layout_car = null;
    target.layout_date = null;
    target.layout_activeadd = null;
    target.layout_freetime = null;
    target.edt_num = null;
    target.btn_submit = null;
    target.txt_car = null;
    target.txt_date = null;
    target.spn_label = null;
    target.txt_activeadd = null;
    target.txt_freetime = null;
  }
}
