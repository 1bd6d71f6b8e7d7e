/*
 * ButterKnife injector for BasicInfoActivity. inject looks up each view by its layout id, casts it
 * into the matching field and, for five of the views, installs a click listener that forwards to
 * the activity's single onClick method, which then switches on the view id. reset clears the same
 * seven fields again. The activity starts all of this from its own onCreate through
 * ButterKnife.inject, once the layout has been set.
 */
package com.calbedor.ec.testdrive.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calbedor.ec.testdrive.R;

public class BasicInfoActivity$$ViewInjector<T extends BasicInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, and the quoted text
    // names the field in that error. castView then casts the view to the declared type of the
    // field.
    view = finder.findRequiredView(source, R.id.edt_nick, "field 'edt_nick'");
    target.edt_nick = finder.castView(view, R.id.edt_nick, "field 'edt_nick'");
    view = finder.findRequiredView(source, R.id.rb_man, "field 'rb_man' and method 'onClick'");
    target.rb_man = finder.castView(view, R.id.rb_man, "field 'rb_man'");
    // Each clickable view gets its own DebouncingOnClickListener, so rapid repeat clicks are
    // collapsed before they reach target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_wm, "field 'rb_wm' and method 'onClick'");
    target.rb_wm = finder.castView(view, R.id.rb_wm, "field 'rb_wm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // edt_area gets no listener. Taps on the area row are handled by layout_area below.
    view = finder.findRequiredView(source, R.id.edt_area, "field 'edt_area'");
    target.edt_area = finder.castView(view, R.id.edt_area, "field 'edt_area'");
    view = finder.findRequiredView(source, R.id.layout_area, "field 'layout_area' and method 'onClick'");
    target.layout_area = finder.castView(view, R.id.layout_area, "field 'layout_area'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_header, "field 'img_header' and method 'onClick'");
    target.img_header = finder.castView(view, R.id.img_header, "field 'img_header'");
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
   * Only the field references are nulled; the listeners set in inject stay attached to the views.
   */
  @Override public void reset(T target) {
    target.edt_nick = null;
    target.rb_man = null;
    target.rb_wm = null;
    target.edt_area = null;
    target.layout_area = null;
    target.btn_submit = null;
    target.img_header = null;
  }
}
