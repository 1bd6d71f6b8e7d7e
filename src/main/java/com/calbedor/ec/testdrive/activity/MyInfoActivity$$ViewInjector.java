/*
 * Binds the eight views of the activity's info screen to its fields through ButterKnife's Finder,
 * and sends clicks on the four row layouts to the activity's onClick. inject looks up each id in
 * source and casts it to the field's type. A required lookup fails with the quoted description
 * when the id is missing from the layout. reset clears the same eight fields, so the activity
 * keeps no view references after unbinding.
 */
package com.calbedor.ec.testdrive.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calbedor.ec.testdrive.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyInfoActivity$$ViewInjector<T extends com.calbedor.ec.testdrive.activity.MyInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only shows up in the error raised when R.id.layout_header is absent,
    // naming both the field and the click method that depend on it.
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layout_header' and method 'onClick'");
    target.layout_header = finder.castView(view, R.id.layout_header, "field 'layout_header'");
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched, so
    // a quick double tap on a row reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_name, "field 'layout_name' and method 'onClick'");
    target.layout_name = finder.castView(view, R.id.layout_name, "field 'layout_name'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layout_phone' and method 'onClick'");
    target.layout_phone = finder.castView(view, R.id.layout_phone, "field 'layout_phone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_realname, "field 'layout_realname' and method 'onClick'");
    target.layout_realname = finder.castView(view, R.id.layout_realname, "field 'layout_realname'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The image and the three text views are bound as fields only and get no click listener,
    // because only the row layouts are listed in the activity's @OnClick.
    view = finder.findRequiredView(source, R.id.img_header, "field 'img_header'");
    target.img_header = finder.castView(view, R.id.img_header, "field 'img_header'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txt_name'");
    target.txt_name = finder.castView(view, R.id.txt_name, "field 'txt_name'");
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'txt_phone'");
    target.txt_phone = finder.castView(view, R.id.txt_phone, "field 'txt_phone'");
    view = finder.findRequiredView(source, R.id.txt_realname, "field 'txt_realname'");
    target.txt_realname = finder.castView(view, R.id.txt_realname, "field 'txt_realname'");
  }

  /**
   * Clears exactly the fields set in inject; keep the two lists in step when a binding is added or
   * removed.
   */
  @Override public void reset(T target) {
    target.layout_header = null;
    target.layout_name = null;
    target.layout_phone = null;
    target.layout_realname = null;
    target.img_header = null;
    target.txt_name = null;
    target.txt_phone = null;
    target.txt_realname = null;
  }
}
