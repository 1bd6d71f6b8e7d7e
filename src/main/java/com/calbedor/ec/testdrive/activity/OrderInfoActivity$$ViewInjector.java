/*
 * Binds OrderInfoActivity's view fields to the views in its layout and clears them again. inject
 * looks up each id in source through the ButterKnife finder, which fails with the given
 * description if a view is absent. It then casts the view to the field's declared type and stores
 * it on the target, and gives the order button and the phone row click listeners that forward to
 * target.onClick. reset nulls the same fields so the target stops holding the views. inject needs
 * the target's content view to be in place already, because every lookup is required.
 */
package com.calbedor.ec.testdrive.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.base.view.MyMacroText;
import com.calbedor.ec.testdrive.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The type parameter lets one injector bind OrderInfoActivity or any subclass of it, since it only
 * touches fields declared on OrderInfoActivity.
 */
public class OrderInfoActivity$$ViewInjector<T extends OrderInfoActivity> implements ButterKnife.Injector<T> {
    /**
     * source is the object searched for views. Every field follows the same two steps:
     * findRequiredView, then castView, with the field name used in the error text if the view is
     * missing or has the wrong type.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_time, "field 'txt_time'");
        target.txt_time = finder.castView(view, R.id.txt_time, "field 'txt_time'");
        view = finder.findRequiredView(source, R.id.txt_address, "field 'txt_address'");
        target.txt_address = finder.castView(view, R.id.txt_address, "field 'txt_address'");
        view = finder.findRequiredView(source, R.id.txt_car, "field 'txt_car'");
        target.txt_car = finder.castView(view, R.id.txt_car, "field 'txt_car'");
        view = finder.findRequiredView(source, R.id.txt_long, "field 'txt_long'");
        target.txt_long = finder.castView(view, R.id.txt_long, "field 'txt_long'");
        view = finder.findRequiredView(source, R.id.edt_word, "field 'edt_word'");
        target.edt_word = finder.castView(view, R.id.edt_word, "field 'edt_word'");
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
        // The description names both the field and onClick, so a missing btn_order reports that
        // both bindings depend on it.
        view = finder.findRequiredView(source, R.id.btn_order, "field 'btn_order' and method 'onClick'");
        target.btn_order = finder.castView(view, R.id.btn_order, "field 'btn_order'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a fast double tap reaches onClick once. The clicked view is passed through
        // so onClick can switch on its id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);;
                    }
                });
        // The phone row gets the same debounced forwarding; onClick's layout_phone case opens the
        // phone dialog.
        view = finder.findRequiredView(source, R.id.layout_phone, "field 'layout_phone' and method 'onClick'");
        target.layout_phone = finder.castView(view, R.id.layout_phone, "field 'layout_phone'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);;
                    }
                });
        // The fields from here on are plain view bindings with no listener.
        view = finder.findRequiredView(source, R.id.layout_owner_info, "field 'layout_owner_info'");
        target.layout_owner_info = finder.castView(view, R.id.layout_owner_info, "field 'layout_owner_info'");
        view = finder.findRequiredView(source, R.id.layout_owner_info_line, "field 'layout_owner_info_line'");
        target.layout_owner_info_line = finder.castView(view, R.id.layout_owner_info_line, "field 'layout_owner_info_line'");
        view = finder.findRequiredView(source, R.id.layout_status_top, "field 'layout_status_top'");
        target.layout_status_top = finder.castView(view, R.id.layout_status_top, "field 'layout_status_top'");
        view = finder.findRequiredView(source, R.id.layout_status_0, "field 'layout_status_0'");
        target.layout_status_0 = finder.castView(view, R.id.layout_status_0, "field 'layout_status_0'");
        view = finder.findRequiredView(source, R.id.layout_status_3_time, "field 'layout_status_3_time'");
        target.layout_status_3_time = finder.castView(view, R.id.layout_status_3_time, "field 'layout_status_3_time'");
        view = finder.findRequiredView(source, R.id.layout_status_1, "field 'layout_status_1'");
        target.layout_status_1 = finder.castView(view, R.id.layout_status_1, "field 'layout_status_1'");
        view = finder.findRequiredView(source, R.id.txt_status_3, "field 'txt_status_3'");
        target.txt_status_3 = finder.castView(view, R.id.txt_status_3, "field 'txt_status_3'");
        view = finder.findRequiredView(source, R.id.order_id, "field 'order_id'");
        target.order_id = finder.castView(view, R.id.order_id, "field 'order_id'");
        view = finder.findRequiredView(source, R.id.order_status, "field 'order_status'");
        target.order_status = finder.castView(view, R.id.order_status, "field 'order_status'");
        view = finder.findRequiredView(source, R.id.dicount_num, "field 'dicount_num'");
        target.dicount_num = finder.castView(view, R.id.dicount_num, "field 'dicount_num'");
        view = finder.findRequiredView(source, R.id.dicount_price, "field 'dicount_price'");
        target.dicount_price = finder.castView(view, R.id.dicount_price, "field 'dicount_price'");
        view = finder.findRequiredView(source, R.id.txt_price, "field 'txt_price'");
        target.txt_price = finder.castView(view, R.id.txt_price, "field 'txt_price'");
    }

    /**
     * Nulls each of the 24 fields that inject sets. The click listeners on btn_order and
     * layout_phone stay attached to the views themselves.
     */
    @Override public void reset(T target) {
        target.txt_time = null;
        target.txt_address = null;
        target.txt_car = null;
        target.txt_long = null;
        target.edt_word = null;
        target.order_user_icon = null;
        target.order_username = null;
        target.order_car = null;
        target.order_num = null;
        target.ratingbar = null;
        target.btn_order = null;
        target.layout_phone = null;
        target.layout_owner_info = null;
        target.layout_owner_info_line = null;
        target.layout_status_top = null;
        target.layout_status_0 = null;
        target.layout_status_3_time = null;
        target.layout_status_1 = null;
        target.txt_status_3 = null;
        target.order_id = null;
        target.order_status = null;
        target.dicount_num = null;
        target.dicount_price = null;
        target.txt_price = null;
    }
}
