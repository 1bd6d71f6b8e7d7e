/*
 * Shows an order's id and price, lets the user pick a coupon, and pays through the Alipay SDK. The
 * order arrives as a serialized OrderOwner in the launching intent, and getPrice asks the server
 * whether coupons apply. A coupon chosen in DiscountActivity comes back through onActivityResult
 * and is kept in discount. pay fetches a payment string, sending that coupon's id if one was
 * chosen. The SDK call runs on a worker thread whose result is posted to mHandler, which finishes
 * the screen with result code 16 on success.
 */
package com.calbedor.ec.testdrive.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.network.ResponseModel;
import com.android.base.util.Utils;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.Discount;
import com.calbedor.ec.testdrive.model.OrderOwner;
import com.calbedor.ec.testdrive.pay.PayResult;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderActivity extends BaseActivity {
    private static final int SDK_PAY_FLAG = 1;
    @InjectView(R.id.txt_orderid)
    TextView txt_orderid;
    @InjectView(R.id.txt_discount)
    TextView txt_discount;
    @InjectView(R.id.txt_pay)
    TextView txt_pay;
    @InjectView(R.id.btn_order)
    Button btn_order;
    @InjectView(R.id.layout_dicount)
    RelativeLayout layout_dicount;

    /**
     * Request code for the coupon list; onActivityResult matches requestCode against it.
     */
    private int DIS_INTENT = 17;
    private Context context;
    /**
     * Null until a coupon is picked; pay sends couponid only when this is set.
     */
    private Discount discount;
    private OrderOwner orderOwner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_payorder);
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        initView();
    }

    public void initView() {
        this.context = PayOrderActivity.this;
        setTitle("订单支付");
        // The launching intent must carry a bundle extra named data that holds an OrderOwner under
        // the key data; without it this line throws.
        orderOwner = (OrderOwner) getIntent().getBundleExtra("data").getSerializable("data");
        // getPrice only starts an asynchronous request, so the order id and price below appear
        // before any coupon hint arrives.
        getPrice();
        txt_orderid.setText(orderOwner.getOrderId());
        txt_pay.setText(orderOwner.getPrice()+"元");
    }

    @Override
    @OnClick({R.id.btn_order, R.id.layout_dicount})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_order:
                pay();
                break;
            case R.id.layout_dicount:
                Intent intent = new Intent(PayOrderActivity.this, DiscountActivity.class);
                intent.putExtra("isFromPay", true);
                startActivityForResult(intent, DIS_INTENT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back without a pick leaves data null, which keeps any earlier coupon and the
        // shown price as they were.
        if (requestCode == DIS_INTENT) {
            if (data != null) {
                discount = (Discount) data.getBundleExtra("data").getSerializable("data");
                txt_discount.setText(discount.getAmount()+"元");
                // The amount to pay is price minus coupon amount, cast to int. For a price of 100
                // and a coupon of 30, the text becomes 70元, and any fraction in the difference is
                // dropped.
                txt_pay.setText((int)((orderOwner.getPrice()-(discount.getAmount())))+"元");
                txt_discount.setTextColor(getResources().getColor(R.color.red));
            }
        }
    }


    public void getPrice() {
        String url = Constants.GET_ORDER_PRICE;
        RequestParams requestParams = new RequestParams();
        requestParams.put("times", orderOwner.getExpectDriveTime());
        requestParams.put("carspecid", orderOwner.getCarId());
        requestParams.put("userid", Constants.user.getUserId());
        HttpClientEntity.get(context, requestParams, url, new HttpResultHandler() {
            @Override
            public void onResultJson(String res) {
                super.onResultJson(res);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    JSONObject result = jsonObject.getJSONObject("result");
                    // The hint appears only when couPonCount is a non-empty string. A missing
                    // result or field throws JSONException, which is only logged, and the text
                    // stays unchanged.
                    if (!TextUtils.isEmpty(result.getString("couPonCount"))) {
                        txt_discount.setTextColor(getResources().getColor(R.color.red));
                        txt_discount.setText("有优惠券可用,最高优惠" + result.getString("maxPrice")+"元");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onResultFail(String msg, int errorType) {
                super.onResultFail(msg, errorType);
            }
        });
    }

    public void pay() {
        String url = Constants.GET_PAY_INFO;
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", orderOwner.getOrderId());
        if (discount != null) {
            requestParams.put("couponid", discount.getCouponId());
        }
        HttpClientEntity.get(context, requestParams, url, new HttpResultHandler() {
            @Override
            public void onResultSuccess(ResponseModel res, String msg, int status) {
                super.onResultSuccess(res, msg, status);
                if (status == 0) {
                    // The server's result string is handed unchanged to the SDK as the order info.
                    final String info = (String) res.getMap().get("result");
                    Utils.showLog(info);
                    // PayTask.pay runs on a new thread rather than the UI thread. Its raw result
                    // string comes back as a message tagged SDK_PAY_FLAG, so the UI is only
                    // touched from mHandler.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayOrderActivity.this);
                            String result = alipay.pay(info);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void onResultFail(String msg, int errorType) {
                super.onResultFail(msg, errorType);
            }
        });
    }

    /**
     * 处理支付结果
     */
    private Handler mHandler = new Handler() {
        // mHandler is created during construction on the main thread with no Looper argument, so
        // this method runs on the UI thread and may show toasts and finish the activity.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();//9000支付成功，8000支付结果确认中
                    // Only 9000 closes the screen, handing the caller result code 16 with an int
                    // extra data of 9000. 8000 and any other status keep the user on this screen.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Utils.showToastShort(PayOrderActivity.this, "支付成功");
                        Intent intent = new Intent();
                        intent.putExtra("data", 9000);
                        setResult(16, intent);
                        PayOrderActivity.this.finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Utils.showToastShort(PayOrderActivity.this, "支付结果确认中");
                    } else {
                        Utils.showToastShort(PayOrderActivity.this, "支付失败");
                    }
                    break;
                }
                default:
                    break;

            }
        }
    };
}
