/*
 * Shows the user's current test-drive order and moves it through its states. makeNewView inflates
 * the layout, initData binds the widgets, and getData fetches the order and parses it with Gson
 * into orderOwner. dataBuild turns orderOwner's status and payStatus into the visible panel and
 * text. The start and end buttons call updateStatus, which asks the server to change the status
 * and rebuilds on success. A push broadcast receiver, registered at construction, writes pushed
 * status values into the same orderOwner and rebuilds too. Every path that re-renders reads and
 * writes this one shared orderOwner.
 */
package com.calbedor.ec.testdrive.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.network.ResponseModel;
import com.android.base.util.DialogUtil;
import com.android.base.util.Utils;
import com.android.base.view.MyMacroText;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.activity.OrderGoingActivity;
import com.calbedor.ec.testdrive.activity.WebviewActivity;
import com.calbedor.ec.testdrive.data.Preferences;
import com.calbedor.ec.testdrive.model.OrderOwner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LeftViewGoing extends AbstractViewGoing implements View.OnClickListener {
    /**
     * This shadows the inherited context field; both are set to the same activity.
     */
    private Context context;
    private RelativeLayout layout_start_drive, layout_phone, layout_grab, layout_btn;//开始试驾,一字排列
    private LinearLayout layout_start, layout_in, layout_cs, layout_paying, layout_end, layout_myorder;//开始试驾点过后的布局
    private MyMacroText txt_connect, order_id, order_status, order_user_name, order_user_price,//订单号,姓名,价格
            drawer_des, order_opentime, order_in_time, order_end_money, order_paying_money, order_address_text, order_time;//订单说明,开始时间,试驾时间,结束金额,支付中金额,试驾地点
    private Button btn_start, btn_in_end;
    private SimpleDraweeView order_user_icon;
    private LinearLayout root;
    private SwipeRefreshLayout swipeRefreshLayout;
    private OrderOwner orderOwner;
    public TextView call_ok;
    public TextView call_cancel;
    private Dialog telDialog;
    private Preferences preferences;

    public LeftViewGoing(OrderGoingActivity orderActivity) {
        super(orderActivity);
        this.context = orderActivity;
        preferences = Preferences.getInstance(orderActivity);
        // The receiver is registered before any view exists, but it ignores pushes until getData
        // has loaded orderOwner.
        registerMessageReceiver();
    }

    @Override
    public View makeNewView() {
        View view = View.inflate(context, R.layout.order_going_left, null);
        // initData must run before getData because the response handler writes into the bound
        // widgets and the refresh layout.
        initData(view);
        getData();
        return view;
    }

    /**
     * Looks up each widget in the inflated layout and makes this class the click listener. A
     * pull-to-refresh just repeats getData.
     */
    public void initData(View view) {
        root = (LinearLayout) view.findViewById(R.id.root);
        order_id = (MyMacroText) view.findViewById(R.id.order_id);
        order_status = (MyMacroText) view.findViewById(R.id.order_status);//订单状态信息
        order_user_name = (MyMacroText) view.findViewById(R.id.order_user_name);
        order_time = (MyMacroText) view.findViewById(R.id.order_time);
        drawer_des = (MyMacroText) view.findViewById(R.id.drawer_des);
        order_opentime = (MyMacroText) view.findViewById(R.id.order_opentime);
        order_user_price = (MyMacroText) view.findViewById(R.id.order_user_price);
        order_address_text = (MyMacroText) view.findViewById(R.id.order_address_text);
        order_user_icon = (SimpleDraweeView) view.findViewById(R.id.order_user_icon);

        layout_start_drive = (RelativeLayout) view.findViewById(R.id.layout_start_drive);//开始试驾
        layout_phone = (RelativeLayout) view.findViewById(R.id.layout_phone);//拨打电话
        layout_grab = (RelativeLayout) view.findViewById(R.id.layout_grab);//抢试驾
        layout_btn = (RelativeLayout) view.findViewById(R.id.layout_btn);//点击弹出拨号提示
        txt_connect = (MyMacroText) view.findViewById(R.id.txt_connect);
        txt_connect.setOnClickListener(this);
        layout_btn.setOnClickListener(this);

        layout_start = (LinearLayout) view.findViewById(R.id.layout_start);
        btn_start = (Button) view.findViewById(R.id.btn_start);
        btn_start.setOnClickListener(this);
        layout_in = (LinearLayout) view.findViewById(R.id.layout_in);
        order_in_time = (MyMacroText) view.findViewById(R.id.order_in_time);
        btn_in_end = (Button) view.findViewById(R.id.btn_in_end);
        btn_in_end.setOnClickListener(this);

        layout_paying = (LinearLayout) view.findViewById(R.id.layout_paying);
        order_paying_money = (MyMacroText) view.findViewById(R.id.order_paying_money);
        layout_cs = (LinearLayout) view.findViewById(R.id.layout_cs);

        layout_end = (LinearLayout) view.findViewById(R.id.layout_end);
        order_end_money = (MyMacroText) view.findViewById(R.id.order_end_money);

        layout_myorder = (LinearLayout) view.findViewById(R.id.layout_myorder);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_red, R.color.color_red, R.color.color_red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    /**
     * Renders the given order into the bound widgets. Fields common to all states are filled
     * first, then status picks the panel. It is called after each fetch, each accepted status
     * update and each push.
     */
    public void dataBuild(OrderOwner orderOwner) {
        // An order without an id is not rendered at all, so the views keep whatever they showed
        // before.
        if (!TextUtils.isEmpty(orderOwner.getOrderId())) {
            int status = orderOwner.getStatus();
            order_user_icon.setImageURI(Uri.parse(orderOwner.getCoinfo().getHeadPortrait()));
            order_id.setText("订单号:" + orderOwner.getOrderId());
            order_user_name.setText(orderOwner.getName());
            order_user_price.setText("￥" + orderOwner.getPrice());
            order_time.setText(orderOwner.getExpectDriveTime() + "分钟");
            drawer_des.setText(orderOwner.getRemark());
            // An empty remark is replaced by a placeholder text meaning there is no message yet.
            if (TextUtils.isEmpty(orderOwner.getRemark())) {
                drawer_des.setText("暂无留言");
            } else {
                drawer_des.setText(orderOwner.getRemark());
            }
            order_address_text.setText(orderOwner.getAddress());
            order_opentime.setText(orderOwner.getExpectStartTime());
            order_paying_money.setText("" + orderOwner.getPrice());
            // The root and the call row are made visible for every status; only status 1 hides the
            // call row again below.
            root.setVisibility(View.VISIBLE);
            layout_btn.setVisibility(View.VISIBLE);
            // Status picks which of the start, driving, paying and finished panels is shown: 0
            // awaiting acceptance, 1 cancelled, 2 awaiting the drive, 3 driving, and 4 finished,
            // where payStatus decides the panel. Any other value changes only the shared fields
            // above.
            switch (status) {
                case 0:
                    layout_start.setVisibility(View.GONE);
                    layout_end.setVisibility(View.GONE);
                    layout_in.setVisibility(View.GONE);
                    layout_paying.setVisibility(View.GONE);
                    order_status.setText("状态: 等待接单");
                    break;
                case 1:
                    layout_start.setVisibility(View.GONE);
                    layout_end.setVisibility(View.GONE);
                    layout_in.setVisibility(View.GONE);
                    layout_paying.setVisibility(View.GONE);
                    layout_btn.setVisibility(View.GONE);
                    order_status.setText("状态: 订单取消");
                    break;
                case 2:
                    layout_start.setVisibility(View.VISIBLE);
                    layout_end.setVisibility(View.GONE);
                    layout_in.setVisibility(View.GONE);
                    layout_paying.setVisibility(View.GONE);
                    order_status.setText("状态: 等待试驾");
                    break;

                case 3:
                    layout_start.setVisibility(View.GONE);
                    layout_end.setVisibility(View.GONE);
                    layout_in.setVisibility(View.VISIBLE);
                    layout_paying.setVisibility(View.GONE);
                    order_status.setText("状态: 试驾中");
                    // 剩余试驾分钟数,用完时显示0
                    int timeDrive = orderOwner.getExpectDriveTime() - Utils.getTimeMinBetween(orderOwner.getStartTime());
                    if (timeDrive <= 0) {
                        order_in_time.setText("0");
                    } else {
                        order_in_time.setText("" + (timeDrive - 1));
                        setTimer(order_in_time, timeDrive);
                    }
                    break;
                case 4:
                    // payStatus 0 (awaiting payment) and 1 (payment failed) both show the paying
                    // panel, and 2 (paid) shows the finished panel. Any other payStatus leaves the
                    // panels and the status text as they were.
                    if (orderOwner.getPayStatus() == 0) {
                        order_status.setText("状态: 待付款");
                        layout_start.setVisibility(View.GONE);
                        layout_end.setVisibility(View.GONE);
                        layout_in.setVisibility(View.GONE);
                        layout_paying.setVisibility(View.VISIBLE);
                    } else if (orderOwner.getPayStatus() == 1) {
                        order_status.setText("状态: 支付失败");
                        layout_start.setVisibility(View.GONE);
                        layout_end.setVisibility(View.GONE);
                        layout_in.setVisibility(View.GONE);
                        layout_paying.setVisibility(View.VISIBLE);
                    } else if (orderOwner.getPayStatus() == 2) {
                        order_status.setText("状态: 支付成功");
                        layout_start.setVisibility(View.GONE);
                        layout_end.setVisibility(View.VISIBLE);
                        layout_in.setVisibility(View.GONE);
                        layout_paying.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the call row, both dialog buttons, the start and end buttons and the
        // customer-service link; each was given this listener in initData or initDialog.
        switch (v.getId()) {
            case R.id.layout_btn:
                initDialog();
                break;
            // call_ok and call_cancel exist only in the dialog that initDialog builds; the number
            // dialled is the order's mobile.
            case R.id.call_ok:
                Utils.call(context, orderOwner.getMobile());
                dismissDialog();
                break;
            case R.id.call_cancel:
                dismissDialog();
                break;
            case R.id.btn_in_end:
                // Ending the drive requests status 4 and starting it requests status 3. The screen
                // changes only after the server accepts.
                updateStatus(4);
                break;
            case R.id.btn_start:
                updateStatus(3);
                break;
            case R.id.txt_connect://联系客服
                // Opens the customer-service page in the in-app WebviewActivity, passing the page
                // address and title as extras.
                Intent intent = new Intent(context, WebviewActivity.class);
                intent.putExtra("url", "http://api-host.example/html/custom.htm");
                intent.putExtra("name", "联系客服");
                context.startActivity(intent);
                break;
        }
    }


    /**
     * 更新订单状态
     */
    public void updateStatus(final int status) {
        // Relies on orderOwner having been loaded by getData for the order id. The auth value
        // comes from the stored preferences.
        String url = Constants.UPDATE_ORDER;
        RequestParams params = new RequestParams();
        params.put("CarUserId", Constants.user.getUserId());
        params.put("orderId", orderOwner.getOrderId());
        params.put("status", status);
        params.put("auth", preferences.getAutoLogin());
        HttpClientEntity.post(context, params, url, new HttpResultHandler() {
            @Override
            public void onResultSuccess(ResponseModel result, String msg, int statusCode) {
                super.onResultSuccess(result, msg, statusCode);
                // Only a response status of 0 counts as accepted. The local status is then updated
                // and the screen rebuilt, which for status 3 also starts the countdown.
                if (result.status == 0) {
                    orderOwner.setStatus(status);
                    dataBuild(orderOwner);
                }
            }

            @Override
            public void onResultFail(String msg, int status) {
                // On failure the local status and the screen stay unchanged.
                super.onResultFail(msg, status);
            }
        });
    }

    /**
     * Fetches the user's current order by user id, with a progress dialog, and renders it. It is
     * called on first build and on each pull-to-refresh.
     */
    public void getData() {
        String url = Constants.GET_GOING_ORDER;
        RequestParams params = new RequestParams();
        params.put("caruserid", Constants.user.getUserId());
        HttpClientEntity.getByDialog(context, params, url, new HttpResultHandler() {
            @Override
            public void onResultJson(String result) {
                super.onResultJson(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The order sits under the response's result object. A missing or non-object
                    // result throws JSONException, which is only logged.
                    String res = jsonObject.getJSONObject("result").toString();
                    Gson gson = new Gson();
                    orderOwner = gson.fromJson(res, OrderOwner.class);
                    // A null parse hides the whole panel. An object without an order id still
                    // reaches dataBuild, which renders nothing for it.
                    if (orderOwner != null) {
                        dataBuild(orderOwner);
                    } else {
                        root.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The refresh spinner is stopped whether or not parsing succeeded.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResultFail(String msg, int status) {
                super.onResultFail(msg, status);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    // 提示拨打电话
    public void initDialog() {
        // A new dialog is built on every tap, and call_ok and call_cancel are pointed at it. The
        // number shown comes from orderOwner, so the order must already be loaded.
        telDialog = DialogUtil.createDialog(context, R.layout.dialog_tel, R.style.CustomDialog);
        call_ok = (TextView) telDialog.findViewById(R.id.call_ok);
        call_cancel = (TextView) telDialog.findViewById(R.id.call_cancel);
        TextView txt_phone = (TextView) telDialog.findViewById(R.id.txt_phone);
        txt_phone.setText(orderOwner.getMobile());
        call_ok.setOnClickListener(this);
        call_cancel.setOnClickListener(this);
        DialogUtil.setDialogParams((Activity) context, telDialog, R.dimen.dialog_width_margin);
        telDialog.show();
    }

    public void dismissDialog() {
        // Does nothing when no dialog has been built or when it is already hidden.
        if (telDialog != null && telDialog.isShowing()) {
            telDialog.dismiss();
        }
    }

    /**
     * The field is static, so each new instance's registration replaces the reference stored here.
     */
    public static MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.testdrive.push.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The high priority asks for this broadcast to be delivered before lower-priority
        // receivers get it.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        context.registerReceiver(mMessageReceiver, filter);
    }

    //订单状态推送监听
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String extras = intent.getStringExtra(KEY_EXTRAS);
                // Pushes with no extras, or that arrive before an order is loaded, are dropped.
                if (extras == null || orderOwner == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(extras);
                    // status is required. If it is missing, getInt throws before anything is
                    // applied, so the push changes nothing.
                    int statusMsg = jsonObject.getInt("status");
                    // 支付状态：0待支付,1支付失败,2支付完成
                    if (extras.contains("payStatus")) {
                        int payStatusMsg = jsonObject.getInt("payStatus");
                        orderOwner.setPayStatus(payStatusMsg);
                    }
                    // The order is rebuilt from the pushed values just as after updateStatus; for
                    // example, status 4 with payStatus 2 shows the finished panel.
                    orderOwner.setStatus(statusMsg);
                    dataBuild(orderOwner);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
