/*
 * Shows one test-drive order to the customer and lets them act on it according to its status. The
 * order arrives as a serialized OrderOwner in the launching intent. formTheHead fills the owner
 * panel, asks the server for the current price, and switches the status views and the main button
 * text; it runs again whenever updateOrder fetches a fresh copy. updateOrder is triggered by a
 * push broadcast caught by MessageReceiver and by a successful payment result. Clicks on the main
 * button, the phone row, the phone dialog's buttons and the top-bar right view all go through
 * onClick, leading to rebooking, payment, the store page, a call, cancelling or commenting, and a
 * Timer counts down the remaining drive time for status 3.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.network.ResponseModel;
import com.android.base.push.ExampleUtil;
import com.android.base.util.DialogUtil;
import com.android.base.util.Utils;
import com.android.base.view.MyMacroText;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.OrderOwner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户订单详情
 */
public class OrderInfoActivity extends BaseActivity {
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_TITLE = "title";
    /**
     * Broadcast action that MessageReceiver listens for. KEY_EXTRAS names the extra whose presence
     * triggers a refresh.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.testdrive.push.MESSAGE_RECEIVED_ACTION";
    @InjectView(R.id.txt_time)
    MyMacroText txt_time;
    @InjectView(R.id.txt_address)
    MyMacroText txt_address;
    @InjectView(R.id.txt_car)
    MyMacroText txt_car;
    @InjectView(R.id.txt_long)
    MyMacroText txt_long;
    @InjectView(R.id.edt_word)
    EditText edt_word;
    @InjectView(R.id.order_user_icon)
    SimpleDraweeView order_user_icon;
    @InjectView(R.id.order_username)
    MyMacroText order_username;
    @InjectView(R.id.order_car)
    MyMacroText order_car;
    @InjectView(R.id.order_num)
    MyMacroText order_num;
    @InjectView(R.id.ratingbar)
    RatingBar ratingbar;
    @InjectView(R.id.btn_order)
    Button btn_order;
    @InjectView(R.id.layout_phone)
    RelativeLayout layout_phone;
    @InjectView(R.id.layout_owner_info)
    LinearLayout layout_owner_info;
    @InjectView(R.id.layout_owner_info_line)
    LinearLayout layout_owner_info_line;
    @InjectView(R.id.layout_status_top)
    LinearLayout layout_status_top;
    @InjectView(R.id.layout_status_0)
    LinearLayout layout_status_0;
    @InjectView(R.id.layout_status_3_time)
    LinearLayout layout_status_3_time;
    @InjectView(R.id.layout_status_1)
    LinearLayout layout_status_1;
    @InjectView(R.id.txt_status_3)
    MyMacroText txt_status_3;
    @InjectView(R.id.order_id)
    MyMacroText order_id;
    @InjectView(R.id.order_status)
    MyMacroText order_status;
    @InjectView(R.id.dicount_num)
    MyMacroText dicount_num;
    @InjectView(R.id.dicount_price)
    MyMacroText dicount_price;
    @InjectView(R.id.txt_price)
    MyMacroText txt_price;
    /**
     * Each dialog is rebuilt every time it is shown. These fields keep the latest instance so the
     * matching dismiss method can close it.
     */
    private Dialog cancelDialog;
    private Dialog telDialogCal;
    private Dialog commentDialog;
    /**
     * call_ok and call_cancel belong to the phone dialog and use this activity as their listener,
     * which is why onClick has cases for their ids.
     */
    public TextView call_ok;
    public TextView call_cancel;
    /**
     * The current order. updateOrder replaces it wholesale, and every handler reads it at click
     * time, so each action uses the latest copy.
     */
    private OrderOwner orderOwner;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_orderinfo);
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Order matters here. Views must be injected before formTheHead touches them, and orderOwner
     * must be read before anything uses it. context must be assigned before formTheHead, because
     * getPrice passes context to the HTTP call. The intent must carry a bundle under "data" that
     * holds the OrderOwner under "data"; PayOrderActivity is launched with the same shape.
     */
    public void initView() {
        ButterKnife.inject(this);
        setTitle(getResources().getString(R.string.order_info_title));
        setRightView(getResources().getString(R.string.customer_status_right), -1);
        orderOwner = (OrderOwner) getIntent().getBundleExtra("data").getSerializable("data");
        // The receiver registered here is unregistered in onDestroy.
        registerMessageReceiver();
        context = this;
        formTheHead();
    }

    /**
     * Called at start and after each updateOrder. Each status branch only sets the views it names,
     * so a visibility set on an earlier pass stays unless the new status sets it again. Status 0,
     * or any value not listed, changes no visibility.
     */
    public void formTheHead() {
        ownerInfo();
        getPrice();
        switch (orderOwner.getStatus()) {
            // Status 2: the button offers another order, and onClick sends it to
            // CustomerOrderActivity.
            case 2:
                btn_order.setVisibility(View.VISIBLE);
                btn_order.setText("再来一单");
                break;
            case 3:
                btn_order.setVisibility(View.GONE);
                layout_status_3_time.setVisibility(View.VISIBLE);
                layout_owner_info_line.setVisibility(View.GONE);
                // Remaining minutes are the expected drive time minus the minutes since the start
                // time. Example: expected 30, started 12 minutes ago, gives 18. The label then
                // shows 17, and setTimer counts down from there.
                int timeDrive = orderOwner.getExpectDriveTime() - Utils.getTimeMinBetween(orderOwner.getStartTime());
                // Zero or an overrun shows a bare "0" and starts no timer.
                if (timeDrive <= 0)
                    txt_status_3.setText("0");
                else {
                    txt_status_3.setText("试驾剩余时间" + (timeDrive - 1) + "分钟");
                    // setTimer cancels any earlier timer, so running formTheHead again does not
                    // stack countdowns.
                    setTimer(txt_status_3, timeDrive);
                }
                break;
            // Status 4: pay status 2 hides the status-0 block and points the button at the store;
            // any other pay status offers payment. The top-bar right view is hidden, then shown
            // again as the comment entry only when the order is paid and not yet commented, which
            // matches the check in onClick.
            case 4:
                btn_order.setVisibility(View.VISIBLE);
                topBar_right_layout.setVisibility(View.GONE);//支付成功或者没支付成功
                if (orderOwner.getPayStatus() == 2) {//支付成功
                    layout_status_0.setVisibility(View.GONE);
                    btn_order.setText("去车商城看看您试驾的车");
                } else
                    btn_order.setText("支付订单");
                if (orderOwner.getPayStatus() == 2 && orderOwner.getIsCommented() == 0) {
                    setRightView("评论车主", -1);
                    topBar_right_layout.setVisibility(View.VISIBLE);
                }
                break;
            // Status 1: the owner block and its divider are hidden, the status-1 block is shown,
            // and the button offers rebooking.
            case 1:
                layout_status_1.setVisibility(View.VISIBLE);
                btn_order.setVisibility(View.VISIBLE);
                layout_status_0.setVisibility(View.GONE);
                layout_owner_info.setVisibility(View.GONE);
                layout_owner_info_line.setVisibility(View.GONE);
                topBar_right_layout.setVisibility(View.GONE);
                btn_order.setText("重新预定");
                break;
        }
        order_id.setText("订单号：" + orderOwner.getOrderId());
        order_status.setText(Constants.getStatusDes(orderOwner.getStatus(), orderOwner.getPayStatus()));
        txt_time.setText(orderOwner.getExpectStartTime());
        txt_address.setText(orderOwner.getAddress());
        txt_long.setText(orderOwner.getExpectDriveTime() + "分钟");
        if (TextUtils.isEmpty(orderOwner.getRemark()))
            edt_word.setText("暂无留言");
        else
            edt_word.setText(orderOwner.getRemark());
        txt_car.setText(orderOwner.getCarName());
        // This is the local price. The server price from getPrice replaces it once that response
        // is handled.
        txt_price.setText(Utils.formatNum((float) orderOwner.getPrice()));
    }

    /**
     * Reads the car owner from orderOwner.getCoinfo(). The avatar is set only when its URL is
     * non-empty, so an empty one leaves the view's current image. The rating passes through
     * Utils.formatRang as a string and is parsed back to a float for the RatingBar.
     */
    public void ownerInfo() {
        if (!TextUtils.isEmpty(orderOwner.getCoinfo().getHeadPortrait()))
            order_user_icon.setImageURI(Uri.parse(orderOwner.getCoinfo().getHeadPortrait()));
        order_username.setText(orderOwner.getCoinfo().getName());
        order_car.setText(orderOwner.getCoinfo().getPlateNumber());
        order_num.setText(Utils.formatNum(orderOwner.getCoinfo().getOrderCount()) + "单");
        ratingbar.setRating(Float.parseFloat(Utils.formatRang(orderOwner.getCoinfo().getAvgRang())));
    }

    /**
     * Asks the server for this car spec's price for the expected drive minutes. It fills price,
     * discount price and coupon count from the "result" object. A malformed JSON body is only
     * logged, which leaves the earlier text in place; request failures go to the base handler.
     */
    public void getPrice() {
        String url = Constants.GET_ORDER_PRICE;
        RequestParams params = new RequestParams();
        params.put("times", orderOwner.getExpectDriveTime());
        params.put("carspecid", orderOwner.getCarId());
        params.put("userid", Constants.user.getUserId());
        HttpClientEntity.get(context, params, url, new HttpResultHandler() {
            @Override
            public void onResultJson(String resultJson) {
                super.onResultJson(resultJson);
                try {
                    JSONObject jsonObject = new JSONObject(resultJson);
                    JSONObject json = jsonObject.getJSONObject("result");
                    txt_price.setText(Utils.formatNum(Float.parseFloat(json.getString("price"))));
                    dicount_price.setText(Utils.formatNum(Float.parseFloat(json.getString("maxPrice"))));
                    dicount_num.setText(Utils.formatNum(Integer.parseInt(json.getString("couPonCount"))));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultFail(String errMsg, int errTag) {
                super.onResultFail(errMsg, errTag);
            }
        });
    }

    /**
     * ButterKnife binds this method to btn_order and layout_phone, and the other ids arrive
     * through listeners that name this activity. super.onClick runs first for every view.
     */
    @OnClick({R.id.btn_order, R.id.layout_phone})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_order:
                // Statuses 0, 1 and 2 all open CustomerOrderActivity for a new booking. Status 3
                // and any other value do nothing.
                switch (orderOwner.getStatus()) {
                    case 0:
                        startActivity(new Intent(this, CustomerOrderActivity.class));
                        break;
                    case 1:
                    case 2:
                        startActivity(new Intent(this, CustomerOrderActivity.class));
                        break;
                    case 4:
                        // Pay statuses 0 and 1 both open PayOrderActivity for a result, carrying
                        // the order in the bundle shape initView reads; onActivityResult checks
                        // the outcome. Pay status 2 opens the store page in WebviewActivity.
                        switch (orderOwner.getPayStatus()) {
                            case 0:
                                Intent intent = new Intent(this, PayOrderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", orderOwner);
                                intent.putExtra("data", bundle);
                                startActivityForResult(intent, PAY_INTENT);
                                break;
                            case 1:
                                Intent intent_f = new Intent(this, PayOrderActivity.class);
                                Bundle bundle_f = new Bundle();
                                bundle_f.putSerializable("data", orderOwner);
                                intent_f.putExtra("data", bundle_f);
                                startActivityForResult(intent_f, PAY_INTENT);
                                break;
                            case 2:
                                Intent intent_cart = new Intent(this, WebviewActivity.class);
                                intent_cart.putExtra("url", "http://m.store.example/");
                                intent_cart.putExtra("name", "车商城");
                                startActivity(intent_cart);
                                break;
                        }
                        break;
                }
                break;
            case R.id.layout_phone:
                initDialogTel();
                break;
            // Dials the owner's mobile, the same number the dialog displays, then closes the
            // dialog.
            case R.id.call_ok:
                Utils.call(context, orderOwner.getCoinfo().getCoMobile());
                dismissDialogTel();
                break;
            case R.id.call_cancel:
                dismissDialogTel();
                break;
            // This is the same condition that made formTheHead show the right view as the comment
            // entry. If it holds, the comment dialog opens; otherwise the cancel-reason dialog
            // opens.
            case R.id.topBar_right_layout:
                if (orderOwner.getStatus() == 4 && orderOwner.getPayStatus() == 2 && orderOwner.getIsCommented() == 0) {
                    showDialogComment();
                } else
                    showDialog();
                break;
        }
    }

    //注册接收广播推送
    private MessageReceiver mMessageReceiver;

    /**
     * Priority 1000 places this receiver early among ordered-broadcast receivers for the push
     * action.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Fetches the order again by id with the stored auth token and replaces orderOwner with the
     * Gson-parsed "result". It then runs formTheHead again, which also refetches the price and
     * restarts the countdown. A JSON error leaves the old order on screen.
     */
    public void updateOrder() {
        String url = Constants.GET_ORDER;
        RequestParams params = new RequestParams();
        params.put("orderId", orderOwner.getOrderId());
        params.put("auth", preferences.getAutoLogin());
        HttpClientEntity.get(context, params, url, new HttpResultHandler() {
            @Override
            public void onResultJson(String resultJson) {
                super.onResultJson(resultJson);
                try {
                    JSONObject jsonObject = new JSONObject(resultJson);
                    JSONObject json = jsonObject.getJSONObject("result");
                    orderOwner = new Gson().fromJson(json.toString(), OrderOwner.class);
                    formTheHead();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultFail(String errMsg, int errTag) {
                super.onResultFail(errMsg, errTag);
            }
        });
    }

    /**
     * Posts status "1" with the chosen reason. The screen closes only when ack is 0; otherwise it
     * stays open.
     */
    public void cancelOrder(String des) {
        String url = Constants.UPDATE_ORDER;
        RequestParams params = new RequestParams();
        params.put("orderId", orderOwner.getOrderId());
        params.put("status", "1");
        params.put("CancelCause", des);
        params.put("auth", preferences.getAutoLogin());
        HttpClientEntity.post(context, params, url, new HttpResultHandler() {
            @Override
            public void onResultSuccess(ResponseModel responseModel, String result, int ack) {
                super.onResultSuccess(responseModel, result, ack);
                if (ack == 0)
                    finish();
            }

            @Override
            public void onResultFail(String errMsg, int errTag) {
                super.onResultFail(errMsg, errTag);
            }
        });
    }

    /**
     * Builds a new cancel-reason dialog each time. Each of the three reason rows dismisses the
     * dialog and cancels the order with its own label text as the reason. The fourth row only
     * dismisses.
     */
    public void showDialog() {
        cancelDialog = DialogUtil.createDialog(context, R.layout.dialog_order_cancel, R.style.CustomDialog);
        TextView txt_cancel_1 = (TextView) cancelDialog.findViewById(R.id.txt_cancel_1);
        TextView txt_cancel_2 = (TextView) cancelDialog.findViewById(R.id.txt_cancel_2);
        TextView txt_cancel_3 = (TextView) cancelDialog.findViewById(R.id.txt_cancel_3);
        TextView txt_cancel = (TextView) cancelDialog.findViewById(R.id.txt_cancel);
        txt_cancel_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                cancelOrder(txt_cancel_1.getText().toString());
            }
        });
        txt_cancel_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                cancelOrder(txt_cancel_2.getText().toString());
            }
        });
        txt_cancel_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                cancelOrder(txt_cancel_3.getText().toString());
            }
        });
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        DialogUtil.setDialogParams((Activity) context, cancelDialog, R.dimen.dialog_width_margin);
        cancelDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        // Sets a global flag marking this order screen as visible while resumed; onPause clears
        // it.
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
        // Pairs with registerMessageReceiver. setTimeReset stops any running countdown so its task
        // no longer posts to this activity.
        unregisterReceiver(mMessageReceiver);
        setTimeReset();
        super.onDestroy();
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the push action counts, and only when KEY_EXTRAS is non-empty and parses as a
            // JSON object. The object's content is never read; it only gates a full updateOrder.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String extras = intent.getStringExtra(KEY_EXTRAS);
                if (ExampleUtil.isEmpty(extras)) {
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
     * Shows the owner's mobile number and makes this activity the listener for both buttons, so
     * taps come back to onClick as call_ok or call_cancel.
     */
    public void initDialogTel() {//设置联系电话对话框
        telDialogCal = DialogUtil.createDialog(context, R.layout.dialog_tel, R.style.CustomDialog);
        call_ok = (TextView) telDialogCal.findViewById(R.id.call_ok);
        call_cancel = (TextView) telDialogCal.findViewById(R.id.call_cancel);
        TextView txt_phone = (TextView) telDialogCal.findViewById(R.id.txt_phone);
        txt_phone.setText(orderOwner.getCoinfo().getCoMobile());
        call_ok.setOnClickListener(this);
        call_cancel.setOnClickListener(this);
        DialogUtil.setDialogParams((Activity) context, telDialogCal, R.dimen.dialog_width_margin);
        telDialogCal.show();
    }

    public void dismissDialogTel() {
        if (telDialogCal != null && telDialogCal.isShowing())
            telDialogCal.dismiss();
    }


    /**
     * Request code for PayOrderActivity; onActivityResult matches on it.
     */
    private int PAY_INTENT = 16;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned "data" extra equal to 9000 refreshes the order and opens the comment
        // dialog. A null intent or any other value does nothing.
        if (requestCode == PAY_INTENT) {
            if (data != null)
                if (data.getIntExtra("data", 0) == 9000) {
                    updateOrder();
                    showDialogComment();
                }
        }
    }

    /**
     * The local ratingbar is the dialog's own bar and shadows the field with the same name. The
     * rating is truncated to an int, so 3.5 stars is sent as "3", and the text is trimmed.
     */
    public void showDialogComment() {
        commentDialog = DialogUtil.createDialog(context, R.layout.dialog_comment, R.style.CustomDialog);
        Button btn_submit = (Button) commentDialog.findViewById(R.id.btn_submit);
        RatingBar ratingbar = (RatingBar) commentDialog.findViewById(R.id.ratingbar);
        EditText edt_content = (EditText) commentDialog.findViewById(R.id.edt_content);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addComment((int) ratingbar.getRating() + "", edt_content.getText().toString().trim());
            }
        });
        DialogUtil.setDialogParams((Activity) context, commentDialog, R.dimen.dialog_width_margin);
        commentDialog.show();
    }

    public void dismissDialogComment() {
        if (commentDialog != null && commentDialog.isShowing())
            commentDialog.dismiss();
    }

    /**
     * Posts the rating and text for this order. On ack 0 it shows a toast and closes the comment
     * dialog; otherwise the dialog stays open for another try.
     */
    public void addComment(String rank, String des) {
        String url = Constants.ADD_COMMENT;
        RequestParams params = new RequestParams();
        params.put("userId", orderOwner.getUserId());
        params.put("CarUserId", orderOwner.getCarUserId());
        params.put("OrderId", orderOwner.getOrderId());
        params.put("Rank", rank);
        params.put("Content", des);
        HttpClientEntity.post(context, params, url, new HttpResultHandler() {
            @Override
            public void onResultSuccess(ResponseModel responseModel, String result, int ack) {
                super.onResultSuccess(responseModel, result, ack);
                if (ack == 0) {
                    Utils.showToastShort(context, "评论成功");
                    dismissDialogComment();
                }
            }

            @Override
            public void onResultFail(String errMsg, int errTag) {
                super.onResultFail(errMsg, errTag);
            }
        });

    }

    /**
     * Countdown state: timeDrive is the label being updated, minutesLeft is the whole minutes
     * shown, and secondsLeft counts the ticks until the next minute step.
     */
    private TextView timeDrive;
    private Timer timer;
    private int secondsPerMinute = 60;
    private int minutesLeft;
    private int secondsLeft = secondsPerMinute;

    /**
     * Starts from minutes - 1, matching the label formTheHead already set. The task first fires
     * after 10 ms, then every 1000 ms on the timer thread, and hands each tick to the UI thread,
     * so the counters and label change only there. Example: minutes 18 gives 17; after 60 ticks
     * the label shows 16, and when minutesLeft reaches 0 the timer is reset. secondsLeft is not
     * reset here, so it continues from any earlier countdown.
     */
    public void setTimer(TextView timeDrive, int minutes) {
        this.timeDrive = timeDrive;
        minutesLeft = minutes - 1;
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        secondsLeft--;
                        if (secondsLeft == 0) {
                            minutesLeft--;
                            timeDrive.setText("试驾剩余时间" + minutesLeft + "分钟");
                            secondsLeft = secondsPerMinute;
                        }
                        if (minutesLeft <= 0)
                            setTimeReset();
                    }
                });
            }
        }, 10, 1000);
    }

    /**
     * Does nothing unless a timer exists, which also means timeDrive was set by setTimer.
     * Otherwise it cancels and purges the timer, restores secondsLeft to 60 and shows zero
     * minutes.
     */
    public void setTimeReset() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            secondsLeft = secondsPerMinute;
            timeDrive.setText("试驾剩余时间0分钟");
        }
    }

}
