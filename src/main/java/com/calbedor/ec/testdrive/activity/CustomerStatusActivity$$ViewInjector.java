/*
 * Binds the views of a CustomerStatusActivity to its fields, wires its order button, and can undo
 * that binding. inject looks up each view by id in the given source, casts it to the type the
 * target field declares and stores it there. reset clears the same twenty-two fields back to null.
 * ButterKnife runs inject when the activity calls ButterKnife.inject(this), so the fields are
 * usable only after that call, and the layout must contain every id listed here.
 */
package com.calbedor.ec.testdrive.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.base.view.MyMacroText;
import com.android.base.view.risenumber.RiseNumberTextView;
import com.calbedor.ec.testdrive.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CustomerStatusActivity$$ViewInjector<T extends CustomerStatusActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object searched, such as the activity itself. Lookups run one at a time in field
   * order. The first id that is missing, or that holds a view of the wrong type, ends the method
   * with an exception; fields before it stay set and fields after it are left untouched.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the error message. For example, a layout without txt_time
    // fails with a message naming field 'txt_time'.
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txt_time'");
    // castView infers its result from the field's declared type, here MyMacroText. A field's type
    // can change in the activity without any change here, as long as the view in the layout
    // matches it.
    target.txt_time = finder.castView(view, R.id.txt_time, "field 'txt_time'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txt_address'");
    target.txt_address = finder.castView(view, R.id.txt_address, "field 'txt_address'");
    view = finder.findRequiredView(source, R.id.txt_car, "field 'txt_car'");
    target.txt_car = finder.castView(view, R.id.txt_car, "field 'txt_car'");
    view = finder.findRequiredView(source, R.id.txt_long, "field 'txt_long'");
    target.txt_long = finder.castView(view, R.id.txt_long, "field 'txt_long'");
    view = finder.findRequiredView(source, R.id.edt_word, "field 'edt_word'");
    target.edt_word = finder.castView(view, R.id.edt_word, "field 'edt_word'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txt_price'");
    target.txt_price = finder.castView(view, R.id.txt_price, "field 'txt_price'");
    view = finder.findRequiredView(source, R.id.dicount_num, "field 'dicount_num'");
    target.dicount_num = finder.castView(view, R.id.dicount_num, "field 'dicount_num'");
    view = finder.findRequiredView(source, R.id.dicount_price, "field 'dicount_price'");
    target.dicount_price = finder.castView(view, R.id.dicount_price, "field 'dicount_price'");
    view = finder.findRequiredView(source, R.id.push_num, "field 'push_num'");
    target.push_num = finder.castView(view, R.id.push_num, "field 'push_num'");
    view = finder.findRequiredView(source, R.id.order_user_icon, "field 'order_user_icon'");
    target.order_user_icon = finder.castView(view, R.id.order_user_icon, "field 'order_user_icon'");
    view = finder.findRequiredView(source, R.id.order_username, "field 'order_username'");
    target.order_username = finder.castView(view, R.id.order_username, "field 'order_username'");
    view = finder.findRequiredView(source, R.id.order_car, "field 'order_car'");
    target.order_car = finder.castView(view, R.id.order_car, "field 'order_car'");
    view = finder.findRequiredView(source, R.id.order_num, "field 'order_num'");
    target.order_num = finder.castView(view, R.id.order_num, "field 'order_num'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'order_id'");
    target.order_id = finder.castView(view, R.id.order_id, "field 'order_id'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'order_status'");
    target.order_status = finder.castView(view, R.id.order_status, "field 'order_status'");
    view = finder.findRequiredView(source, R.id.layout_statusbar, "field 'layout_statusbar'");
    target.layout_statusbar = finder.castView(view, R.id.layout_statusbar, "field 'layout_statusbar'");
    view = finder.findRequiredView(source, R.id.layout_owner_info, "field 'layout_owner_info'");
    target.layout_owner_info = finder.castView(view, R.id.layout_owner_info, "field 'layout_owner_info'");
    view = finder.findRequiredView(source, R.id.layout_top_progress, "field 'layout_top_progress'");
    target.layout_top_progress = finder.castView(view, R.id.layout_top_progress, "field 'layout_top_progress'");
    view = finder.findRequiredView(source, R.id.layout_status, "field 'layout_status'");
    target.layout_status = finder.castView(view, R.id.layout_status, "field 'layout_status'");
    view = finder.findRequiredView(source, R.id.middle_tips, "field 'middle_tips'");
    target.middle_tips = finder.castView(view, R.id.middle_tips, "field 'middle_tips'");
    // btn_order is both a field and a click target, so its description names both uses. This
    // single lookup serves both the field and the listener.
    view = finder.findRequiredView(source, R.id.btn_order, "field 'btn_order' and method 'onClick'");
    target.btn_order = finder.castView(view, R.id.btn_order, "field 'btn_order'");
    // The debouncing listener drops further clicks until it re-enables itself on a later
    // main-thread pass. A quick double tap therefore does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Passes the clicked view on, so the activity's onClick can branch on its id.
          target.onClick(p0);
        }
      });
  }

  /**
   * Releases every view reference inject stored. After this the fields are null, and using them
   * throws NullPointerException.
   */
  @Override public void reset(T target) {
    target.txt_time = null;
    target.txt_address = null;
    target.txt_car = null;
    target.txt_long = null;
    target.edt_word = null;
    target.txt_price = null;
    target.dicount_num = null;
    target.dicount_price = null;
    target.push_num = null;
    target.order_user_icon = null;
    target.order_username = null;
    target.order_car = null;
    target.order_num = null;
    target.ratingbar = null;
    target.order_id = null;
    target.order_status = null;
    target.layout_statusbar = null;
    target.layout_owner_info = null;
    target.layout_top_progress = null;
    target.layout_status = null;
    target.middle_tips = null;
    target.btn_order = null;
  }
}
