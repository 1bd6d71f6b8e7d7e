/*
 * Shows one test-drive order, lets the user advance its status, and lets them call the order's
 * mobile number. onCreate sets the layout, injects the views, reads an OrderOwner from the intent,
 * registers a push receiver and renders the order with formTheHead. The order button posts status
 * 3 or 4 to the update endpoint. On success it fetches the order again and opens
 * OrderGoingActivity with it. A matching push broadcast instead fetches the order and re-renders
 * it here. The field orderOwner is the shared state: every render reads it and each successful
 * fetch replaces it.
 */
package com.calbedor.ec.testdrive.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.network.ResponseModel;
import com.android.base.util.DialogUtil;
import com.android.base.util.Utils;
import com.android.base.view.MyMacroText;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.OrderOwner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoOwnerActivity extends BaseActivity {

    @InjectView(R.id.txt_time)
    MyMacroText txt_time;
    @InjectView(R.id.txt_address)
    MyMacroText txt_address;
    @InjectView(R.id.txt_long)
    MyMacroText txt_long;
    @InjectView(R.id.order_user_price)
    MyMacroText order_user_price;
    @InjectView(R.id.layout_phone)
    RelativeLayout layout_phone;

    //上部信息
    @InjectView(R.id.order_user_icon)
    SimpleDraweeView order_user_icon;
    @InjectView(R.id.order_user_name)
    MyMacroText order_user_name;
    @InjectView(R.id.order_time)
    MyMacroText order_time;
    @InjectView(R.id.order_opentime)
    MyMacroText order_opentime;
    @InjectView(R.id.order_address_text)
    MyMacroText order_address_text;
    @InjectView(R.id.order_address_text_dis)
    MyMacroText order_address_text_dis;
    @InjectView(R.id.drawer_des)
    MyMacroText drawer_des;
    @InjectView(R.id.btn_order)
    Button btn_order;
    @InjectView(R.id.order_id)
    MyMacroText order_id;
    @InjectView(R.id.order_status)
    MyMacroText order_status;

    @InjectView(R.id.txt_price)
    MyMacroText txt_price;
    @InjectView(R.id.txt_price_des)
    MyMacroText txt_price_des;
    @InjectView(R.id.layout_pay)
    LinearLayout layout_pay;
    @InjectView(R.id.layout_list)
    LinearLayout layout_list;

    /**
     * The order currently on screen. It starts as the copy from the intent, and updateOrder or
     * getNewOrder replace it with the server's version.
     */
    private OrderOwner orderOwner;
    /**
     * Holds this activity. It is passed to the network, dialog and call helpers, and initDialogTel
     * casts it back to Activity.
     */
    private Context context;
    //拨打电话的对话框
    private Dialog telDialog;
    /**
     * call_ok and call_cancel are looked up again each time initDialogTel builds a dialog, so they
     * always belong to the latest dialog.
     */
    public TextView call_ok;
    public TextView call_cancel;

    //广播
    private MessageReceiver mMessageReceiver;
    /**
     * The receiver ignores every action except this one, so any sender must use exactly this
     * string.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.testdrive.push.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_orderinfo_owner);
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Order matters here: injection must run before any view is touched, and orderOwner must be
     * set before formTheHead reads it. The intent must carry a Bundle extra "data" that holds a
     * serialized OrderOwner, also under "data". If it is absent, getBundleExtra returns null and
     * the next line throws.
     */
    public void initView() {
        ButterKnife.inject(this);
        setTitle(getResources().getString(R.string.order_info_title));
        context = this;
        Bundle bundle = getIntent().getBundleExtra("data");
        orderOwner = (OrderOwner) bundle.getSerializable("data");

        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerMessageReceiver();

        formTheHead();
    }

    /**
     * Renders the order from orderOwner, both on create and after each pushed refresh. Status 2
     * shows the button as start, status 3 shows it as end. Status 4 hides the button and the list
     * and shows the pay block. Any other status hides the button.
     */
    public void formTheHead() {

        ownerInfo();

        int sta = orderOwner.getStatus();
        if (sta == 2) {//待开始
            btn_order.setVisibility(View.VISIBLE);
            btn_order.setText("开始试驾");
        } else if (sta == 3) {//进行中
            btn_order.setVisibility(View.VISIBLE);
            btn_order.setText("结束试驾");
        } else if (sta == 4) {//已完成
            btn_order.setVisibility(View.GONE);
            layout_list.setVisibility(View.GONE);
            layout_pay.setVisibility(View.VISIBLE);
            // The price is cast to float before Utils.formatNum formats it, and the yuan unit is
            // appended.
            txt_price.setText(Utils.formatNum((float) orderOwner.getPrice()) + "元");

            //付款状态
            switch (orderOwner.getPayStatus()) {
                case 0:
                    txt_price_des.setText("待付款");
                    break;
                case 1:
                    txt_price_des.setText("待付款");
                    break;
                case 2:
                    txt_price_des.setText("已付款");
                    break;
            }
        } else {//其他
            btn_order.setVisibility(View.GONE);
        }

        // These fields are filled for every status. The drive time gets the minutes unit, so a
        // value of 30 shows as "30分钟".
        txt_time.setText(orderOwner.getExpectStartTime());
        txt_address.setText(orderOwner.getAddress());
        txt_long.setText(orderOwner.getExpectDriveTime() + "分钟");

        order_user_price.setText("￥" + Utils.formatNum((float) orderOwner.getPrice()));
    }

    /**
     * Fills the header block. The icon is set only when the portrait URL is non-empty, so an empty
     * value keeps whatever image the view already shows. An empty remark is replaced by a "no
     * message" placeholder.
     */
    public void ownerInfo() {
        if (!TextUtils.isEmpty(orderOwner.getHeadPortrait())) {
            order_user_icon.setImageURI(Uri.parse(orderOwner.getHeadPortrait()));
        }
        order_id.setText("订单号：" + orderOwner.getOrderId());
        // The status label depends on both the order status and the pay status, and is looked up
        // through Constants.getStatusDes.
        order_status.setText(Constants.getStatusDes(orderOwner.getStatus(), orderOwner.getPayStatus()));
        order_user_name.setText(orderOwner.getName());
        order_time.setText(orderOwner.getExpectDriveTime() + "分钟");
        order_opentime.setText(orderOwner.getExpectStartTime());
        order_address_text.setText(orderOwner.getAddress());
        if (TextUtils.isEmpty(orderOwner.getRemark())) {
            drawer_des.setText("暂无留言");
        } else {
            drawer_des.setText(orderOwner.getRemark());
        }
    }

    /**
     * One handler serves four views. The injector routes the order button and the phone row here,
     * and initDialogTel routes the dialog's call and cancel buttons here. super.onClick runs first
     * so the base activity can handle its own views.
     */
    @Override
    @OnClick({R.id.btn_order, R.id.layout_phone})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_order://开始试驾 2->3、结束试驾 3->4
                // The requested status is always one step ahead: 2 sends "3" and 3 sends "4".
                // Other statuses send nothing. The local orderOwner is not changed here and only
                // updates when the order is fetched again.
                int sta = orderOwner.getStatus();
                if (sta == 2) {//待开始
                    updateOrderStart("3");
                } else if (sta == 3) {//进行中
                    updateOrderStart("4");
                }
                break;
            case R.id.layout_phone:
                initDialogTel();
                break;
            case R.id.call_ok:
                // Dials the order's mobile number through Utils.call, then closes the dialog.
                Utils.call(context, orderOwner.getMobile());
                dismissDialogTel();
                break;
            case R.id.call_cancel:
                dismissDialogTel();
                break;
        }
    }

    /**
     * The receiver is registered at runtime on this activity, so it only hears broadcasts while
     * the activity exists. Priority 1000 places it early when a broadcast is delivered in order.
     */
    public void registerMessageReceiver() {


        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extras string must be present and must parse as a JSON object. Its content is
            // not used: the parse only decides whether to refresh, and bad JSON is printed and
            // ignored.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String extras = intent.getStringExtra(KEY_EXTRAS);
                if (extras == null) {
                    return;
                }
                try {
                    new JSONObject(extras);
                    updateOrder();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches the order with GET_ORDER, sending the order id and the auth value from preferences.
     * It reads the "result" object, turns it into an OrderOwner with Gson, replaces orderOwner and
     * re-renders. A response without "result" throws a JSONException, which is caught, so the
     * screen stays unchanged. Failures go only to the base handler.
     */
    public void updateOrder() {

        String url = Constants.GET_ORDER;
        RequestParams params = new RequestParams();
        params.put("orderId", orderOwner.getOrderId());
        params.put("auth", preferences.getAutoLogin());

        HttpClientEntity.get(context, params, url, new HttpResultHandler() {
            @Override
            public void onResultJson(String json) {
                super.onResultJson(json);
                try {
                    JSONObject job = new JSONObject(json);
                    JSONObject res = job.getJSONObject("result");
                    orderOwner = new Gson().fromJson(res.toString(), OrderOwner.class);
                    formTheHead();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onResultFail(String message, int status) {
                super.onResultFail(message, status);
            }

        });
    }

    /**
     * Posts the new status for this order. Only a success callback with statusCode 0 goes on to
     * getNewOrder. Any other code, or a failure, leaves the screen as it is.
     */
    public void updateOrderStart(String status) {

        String url = Constants.UPDATE_ORDER;
        RequestParams params = new RequestParams();
        params.put("orderId", orderOwner.getOrderId());//订单号
        params.put("status", status);//3:开始试驾 4:结束试驾
        params.put("auth", preferences.getAutoLogin());

        HttpClientEntity.post(context, params, url, new HttpResultHandler() {
            @Override
            public void onResultSuccess(ResponseModel responseModel, String message, int statusCode) {
                super.onResultSuccess(responseModel, message, statusCode);
                if (statusCode == 0) {
                    getNewOrder();
                }
            }


            @Override
            public void onResultFail(String message, int status) {
                super.onResultFail(message, status);
            }

        });
    }

    @Override
    protected void onResume() {
        // Set to true on resume and to false on pause, so the flag in Constants follows whether
        // this screen is in front.
        Constants.setIsOrderForeground(true);
        super.onResume();
    }

    @Override
    protected void onPause() {
        Constants.setIsOrderForeground(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initView.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Builds a new dialog each time it is called and replaces telDialog with it. The dialog shows
     * the order's mobile number, and its two buttons use this activity as their listener, so their
     * ids reach onClick.
     */
    public void initDialogTel() {
        telDialog = DialogUtil.createDialog(context, R.layout.dialog_tel, R.style.CustomDialog);

        call_ok = (TextView) telDialog.findViewById(R.id.call_ok);
        call_cancel = (TextView) telDialog.findViewById(R.id.call_cancel);
        TextView txt_phone = (TextView) telDialog.findViewById(R.id.txt_phone);
        txt_phone.setText(orderOwner.getMobile());
        //对拨打和取消按钮进行监听
        call_ok.setOnClickListener(this);
        call_cancel.setOnClickListener(this);
        DialogUtil.setDialogParams((Activity) context, telDialog, R.dimen.dialog_width_margin);
        telDialog.show();
    }

    /**
     * Does nothing when no dialog has been built yet or when the dialog is already hidden.
     */
    public void dismissDialogTel() {
        if (telDialog != null && telDialog.isShowing()) {
            telDialog.dismiss();
        }
    }

    /**
     * Fetches the order the same way updateOrder does, but instead of re-rendering, it opens
     * OrderGoingActivity. The new order is passed in a Bundle under "data"/"data", the same shape
     * initView reads. finish is not called, so this screen stays underneath.
     */
    public void getNewOrder() {

        String url = Constants.GET_ORDER;
        RequestParams params = new RequestParams();
        params.put("orderId", orderOwner.getOrderId());
        params.put("auth", preferences.getAutoLogin());

        HttpClientEntity.get(context, params, url, new HttpResultHandler() {
            @Override
            public void onResultJson(String json) {
                super.onResultJson(json);
                try {
                    JSONObject job = new JSONObject(json);
                    JSONObject res = job.getJSONObject("result");
                    orderOwner = new Gson().fromJson(res.toString(), OrderOwner.class);

                    Intent intent = new Intent(OrderInfoOwnerActivity.this, OrderGoingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", orderOwner);
                    intent.putExtra("data", bundle);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onResultFail(String message, int status) {
                super.onResultFail(message, status);
            }

        });
    }

}
