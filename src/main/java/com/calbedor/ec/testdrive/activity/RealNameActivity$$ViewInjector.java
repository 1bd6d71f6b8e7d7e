/*
 * Generated ButterKnife binder for RealNameActivity. inject looks up eight views by id in the
 * source through the finder, casts each one to the type of the matching target field and stores
 * it, and wires the enter button to the target's onClick. reset clears the same eight fields.
 * inject has to run after the layout is set, because every lookup is required.
 */
package com.calbedor.ec.testdrive.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calbedor.ec.testdrive.R;

public class RealNameActivity$$ViewInjector<T extends RealNameActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, and the quoted text names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.edt_realname, "field 'edt_realname'");
    target.edt_realname = finder.castView(view, R.id.edt_realname, "field 'edt_realname'");
    view = finder.findRequiredView(source, R.id.edt_cardid, "field 'edt_cardid'");
    target.edt_cardid = finder.castView(view, R.id.edt_cardid, "field 'edt_cardid'");
    view = finder.findRequiredView(source, R.id.btn_enter, "field 'btn_enter' and method 'onClick'");
    target.btn_enter = finder.castView(view, R.id.btn_enter, "field 'btn_enter'");
    // The listener goes on the found view, not on the cast field. Its debouncing base drops a
    // click that arrives while an earlier one is still being handled, so a double tap runs onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.txt_realname_tips, "field 'txt_realname_tips'");
    target.txt_realname_tips = finder.castView(view, R.id.txt_realname_tips, "field 'txt_realname_tips'");
    view = finder.findRequiredView(source, R.id.txt_realname_name, "field 'txt_realname_name'");
    target.txt_realname_name = finder.castView(view, R.id.txt_realname_name, "field 'txt_realname_name'");
    view = finder.findRequiredView(source, R.id.txt_realname_cardid, "field 'txt_realname_cardid'");
    target.txt_realname_cardid = finder.castView(view, R.id.txt_realname_cardid, "field 'txt_realname_cardid'");
    view = finder.findRequiredView(source, R.id.status_0, "field 'status_0'");
    target.status_0 = finder.castView(view, R.id.status_0, "field 'status_0'");
    view = finder.findRequiredView(source, R.id.status_12, "field 'status_12'");
    target.status_12 = finder.castView(view, R.id.status_12, "field 'status_12'");
  }

  /**
   * Nulls every field that inject set, so the target no longer holds these views. It does not
   * remove the click listener from the button.
   */
  @Override public void reset(T target) {
    target.edt_realname = null;
    target.edt_cardid = null;
    target.btn_enter = null;
    target.txt_realname_tips = null;
    target.txt_realname_name = null;
    target.txt_realname_cardid = null;
    target.status_0 = null;
    target.status_12 = null;
  }
}
