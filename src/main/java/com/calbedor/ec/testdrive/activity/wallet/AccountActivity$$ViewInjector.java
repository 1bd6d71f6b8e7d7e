/*
 * Binds the account screen's views to an AccountActivity. inject looks up each id in the given
 * source, casts the view to the declared field type and stores it. It also routes clicks on the
 * two tab layouts to target.onClick through debouncing listeners, and reset nulls every field it
 * set. The fields are written directly, so they must not be private in AccountActivity.
 */
package com.calbedor.ec.testdrive.activity.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.base.view.MyMacroText;
import com.calbedor.ec.testdrive.R;

public class AccountActivity$$ViewInjector<T extends AccountActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, with the field named in its
    // message, so every one of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.txt_remain, "field 'txt_remain'");
    // castView casts to the field's declared type, so a view of the wrong type fails here at
    // binding rather than later at first use.
    target.txt_remain = finder.castView(view, R.id.txt_remain, "field 'txt_remain'");
    view = finder.findRequiredView(source, R.id.mListView1, "field 'mListView1'");
    target.mListView1 = finder.castView(view, R.id.mListView1, "field 'mListView1'");
    view = finder.findRequiredView(source, R.id.mListView2, "field 'mListView2'");
    target.mListView2 = finder.castView(view, R.id.mListView2, "field 'mListView2'");
    view = finder.findRequiredView(source, R.id.txt_in, "field 'txt_in'");
    target.txt_in = finder.castView(view, R.id.txt_in, "field 'txt_in'");
    view = finder.findRequiredView(source, R.id.txt_out, "field 'txt_out'");
    target.txt_out = finder.castView(view, R.id.txt_out, "field 'txt_out'");
    view = finder.findRequiredView(source, R.id.layout_in, "field 'layout_in'");
    target.layout_in = finder.castView(view, R.id.layout_in, "field 'layout_in'");
    view = finder.findRequiredView(source, R.id.layout_out, "field 'layout_out'");
    target.layout_out = finder.castView(view, R.id.layout_out, "field 'layout_out'");
    view = finder.findRequiredView(source, R.id.layout_left, "field 'layout_left' and method 'onClick'");
    target.layout_left = finder.castView(view, R.id.layout_left, "field 'layout_left'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Same binding as layout_left: a field plus a click routed to onClick, which tells the two
    // tabs apart by view id.
    view = finder.findRequiredView(source, R.id.layout_right, "field 'layout_right' and method 'onClick'");
    target.layout_right = finder.castView(view, R.id.layout_right, "field 'layout_right'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cursor_left, "field 'cursor_left'");
    target.cursor_left = finder.castView(view, R.id.cursor_left, "field 'cursor_left'");
    view = finder.findRequiredView(source, R.id.cursor_right, "field 'cursor_right'");
    target.cursor_right = finder.castView(view, R.id.cursor_right, "field 'cursor_right'");
  }

  /**
   * Called on unbinding; it nulls all eleven fields that inject set, so the activity no longer
   * holds the views.
   */
  @Override public void reset(T target) {
    target.txt_remain = null;
    target.mListView1 = null;
    target.mListView2 = null;
    target.txt_in = null;
    target.txt_out = null;
    target.layout_in = null;
    target.layout_out = null;
    target.layout_left = null;
    target.layout_right = null;
    target.cursor_left = null;
    target.cursor_right = null;
  }
}
