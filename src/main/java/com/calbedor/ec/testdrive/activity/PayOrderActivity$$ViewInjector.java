/*
 * Binds the order payment screen's views to a PayOrderActivity target. Each required view is found
 * by id and cast into its field, and clicks on the order button and the discount row are forwarded
 * to the activity's onClick. The three text views are bound without listeners. reset drops all
 * five references but leaves the listeners attached to the views.
 */
package com.calbedor.ec.testdrive.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calbedor.ec.testdrive.R;

public class PayOrderActivity$$ViewInjector<T extends com.calbedor.ec.testdrive.activity.PayOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_orderid, "field 'txt_orderid'");
    target.txt_orderid = finder.castView(view, R.id.txt_orderid, "field 'txt_orderid'");
    view = finder.findRequiredView(source, R.id.txt_discount, "field 'txt_discount'");
    target.txt_discount = finder.castView(view, R.id.txt_discount, "field 'txt_discount'");
    view = finder.findRequiredView(source, R.id.txt_pay, "field 'txt_pay'");
    target.txt_pay = finder.castView(view, R.id.txt_pay, "field 'txt_pay'");
    // The debouncing listener ignores taps that arrive before it re-arms, so a quick double tap on
    // the order button does not start two payment requests.
    view = finder.findRequiredView(source, R.id.btn_order, "field 'btn_order' and method 'onClick'");
    target.btn_order = finder.castView(view, R.id.btn_order, "field 'btn_order'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_dicount, "field 'layout_dicount' and method 'onClick'");
    target.layout_dicount = finder.castView(view, R.id.layout_dicount, "field 'layout_dicount'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.txt_orderid = null;
    target.txt_discount = null;
    target.txt_pay = null;
    target.btn_order = null;
    target.layout_dicount = null;
  }
}
