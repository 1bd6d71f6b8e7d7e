/*
 * Connects every view field of OrderInfoOwnerActivity to its view in the layout, and later clears
 * those fields. inject finds each view by id in source and casts it to the field's type before
 * storing it on the target. For the phone row and the order button, it also attaches a click
 * listener that forwards to the activity's single onClick handler. reset sets every field that
 * inject filled back to null, so the activity no longer holds references to its views.
 */
package com.calbedor.ec.testdrive.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.base.view.MyMacroText;
import com.calbedor.ec.testdrive.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * T is bound to OrderInfoOwnerActivity, so inject can write directly to that activity's
 * package-visible fields.
 */
public class OrderInfoOwnerActivity$$ViewInjector<T extends com.calbedor.ec.testdrive.activity.OrderInfoOwnerActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id fails at once with an error that names the
   * field. Views are looked up, cast and assigned one by one in the order shown.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup, so each setOnClickListener call applies to the
    // view found just before it.
    View view;
    // The string passed with each lookup is used only to describe the field in the error message.
    // castView raises an error if the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txt_time'");
    target.txt_time = finder.castView(view, R.id.txt_time, "field 'txt_time'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txt_address'");
    target.txt_address = finder.castView(view, R.id.txt_address, "field 'txt_address'");
    view = finder.findRequiredView(source, R.id.txt_long, "field 'txt_long'");
    target.txt_long = finder.castView(view, R.id.txt_long, "field 'txt_long'");
    view = finder.findRequiredView(source, R.id.order_user_price, "field 'order_user_price'");
    target.order_user_price = finder.castView(view, R.id.order_user_price, "field 'order_user_price'");
    // This description names both the field and onClick because the view is stored and also given
    // a click listener.
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layout_phone' and method 'onClick'");
    target.layout_phone = finder.castView(view, R.id.layout_phone, "field 'layout_phone'");
    // The debouncing listener drops rapid repeat taps on the phone row, which limits how many call
    // dialogs one burst of taps can open.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // The clicked view is passed on so that onClick can switch on its id to tell the phone
          // row, the order button and the dialog buttons apart.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_user_icon, "field 'order_user_icon'");
    target.order_user_icon = finder.castView(view, R.id.order_user_icon, "field 'order_user_icon'");
    view = finder.findRequiredView(source, R.id.order_user_name, "field 'order_user_name'");
    target.order_user_name = finder.castView(view, R.id.order_user_name, "field 'order_user_name'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'order_time'");
    target.order_time = finder.castView(view, R.id.order_time, "field 'order_time'");
    view = finder.findRequiredView(source, R.id.order_opentime, "field 'order_opentime'");
    target.order_opentime = finder.castView(view, R.id.order_opentime, "field 'order_opentime'");
    view = finder.findRequiredView(source, R.id.order_address_text, "field 'order_address_text'");
    target.order_address_text = finder.castView(view, R.id.order_address_text, "field 'order_address_text'");
    view = finder.findRequiredView(source, R.id.order_address_text_dis, "field 'order_address_text_dis'");
    target.order_address_text_dis = finder.castView(view, R.id.order_address_text_dis, "field 'order_address_text_dis'");
    view = finder.findRequiredView(source, R.id.drawer_des, "field 'drawer_des'");
    target.drawer_des = finder.castView(view, R.id.drawer_des, "field 'drawer_des'");
    view = finder.findRequiredView(source, R.id.btn_order, "field 'btn_order' and method 'onClick'");
    target.btn_order = finder.castView(view, R.id.btn_order, "field 'btn_order'");
    // The order button gets the same debouncing. This limits duplicate start or end status
    // requests when it is tapped quickly.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_id, "field 'order_id'");
    target.order_id = finder.castView(view, R.id.order_id, "field 'order_id'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'order_status'");
    target.order_status = finder.castView(view, R.id.order_status, "field 'order_status'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txt_price'");
    target.txt_price = finder.castView(view, R.id.txt_price, "field 'txt_price'");
    view = finder.findRequiredView(source, R.id.txt_price_des, "field 'txt_price_des'");
    target.txt_price_des = finder.castView(view, R.id.txt_price_des, "field 'txt_price_des'");
    view = finder.findRequiredView(source, R.id.layout_pay, "field 'layout_pay'");
    target.layout_pay = finder.castView(view, R.id.layout_pay, "field 'layout_pay'");
    view = finder.findRequiredView(source, R.id.layout_list, "field 'layout_list'");
    target.layout_list = finder.castView(view, R.id.layout_list, "field 'layout_list'");
  }
  /**
   * Only the field references are cleared here. The click listeners attached in inject stay on the
   * views.
   */
  @Override public void reset(T target) {
    target.txt_time = null;
    target.txt_address = null;
    target.txt_long = null;
    target.order_user_price = null;
    target.layout_phone = null;
    target.order_user_icon = null;
    target.order_user_name = null;
    target.order_time = null;
    target.order_opentime = null;
    target.order_address_text = null;
    target.order_address_text_dis = null;
    target.drawer_des = null;
    target.btn_order = null;
    target.order_id = null;
    target.order_status = null;
    target.txt_price = null;
    target.txt_price_des = null;
    target.layout_pay = null;
    target.layout_list = null;
  }
}
