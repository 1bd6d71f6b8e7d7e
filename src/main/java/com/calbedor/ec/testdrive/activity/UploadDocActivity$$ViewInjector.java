/*
 * Binds the views of an UploadDocActivity to its annotated fields and forwards clicks from four of
 * them to the activity's single onClick. inject looks up each view by resource id in the given
 * source and casts it to the field's type. It must run after the layout holding those ids exists.
 * reset later clears the same ten fields.
 */
package com.calbedor.ec.testdrive.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calbedor.ec.testdrive.R;

public class UploadDocActivity$$ViewInjector<T extends com.calbedor.ec.testdrive.activity.UploadDocActivity> implements ButterKnife.Injector<T>{
  /**
   * findRequiredView fails when the id is absent from source, and the text argument names the
   * field or method in that failure message. castView then checks the view against the declared
   * field type, so a layout widget of the wrong class also fails here rather than later.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_idcard, "field 'edt_idcard'");
    target.edt_idcard = finder.castView(view, R.id.edt_idcard, "field 'edt_idcard'");
    view = finder.findRequiredView(source, R.id.edt_realname, "field 'edt_realname'");
    target.edt_realname = finder.castView(view, R.id.edt_realname, "field 'edt_realname'");
    view = finder.findRequiredView(source, R.id.layout_drive, "field 'layout_drive' and method 'onClick'");
    target.layout_drive = finder.castView(view, R.id.layout_drive, "field 'layout_drive'");
    // The debouncing wrapper forwards a tap to target.onClick and filters out rapid repeat taps.
    // One tap then cannot, for example, start two uploads or open two picker dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_move, "field 'layout_move' and method 'onClick'");
    target.layout_move = finder.castView(view, R.id.layout_move, "field 'layout_move'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_drive_item, "field 'layout_drive_item'");
    target.layout_drive_item = finder.castView(view, R.id.layout_drive_item, "field 'layout_drive_item'");
    view = finder.findRequiredView(source, R.id.layout_move_item, "field 'layout_move_item'");
    target.layout_move_item = finder.castView(view, R.id.layout_move_item, "field 'layout_move_item'");
    // Both buttons share the same onClick as the two layouts, so the activity tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.btn_jump, "field 'btn_jump' and method 'onClick'");
    target.btn_jump = finder.castView(view, R.id.btn_jump, "field 'btn_jump'");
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
    // The two preview images are stored but get no listener; the activity only sets their
    // drawables.
    view = finder.findRequiredView(source, R.id.img_drive, "field 'img_drive'");
    target.img_drive = finder.castView(view, R.id.img_drive, "field 'img_drive'");
    view = finder.findRequiredView(source, R.id.img_move, "field 'img_move'");
    target.img_move = finder.castView(view, R.id.img_move, "field 'img_move'");
  }

  /**
   * reset nulls every field inject set, so the target no longer holds the views. Listeners already
   * attached to the views are left in place.
   */
  @Override public void reset(T target) {
    target.edt_idcard = null;
    target.edt_realname = null;
    target.layout_drive = null;
    target.layout_move = null;
    target.layout_drive_item = null;
    target.layout_move_item = null;
    target.btn_jump = null;
    target.btn_finish = null;
    target.img_drive = null;
    target.img_move = null;
  }
}
