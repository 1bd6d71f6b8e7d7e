/*
 * Home screen. It reads customer or owner mode from the stored preference and, on every resume,
 * fetches a text summary from the endpoint for that mode. A fixed set of buttons opens the feature
 * screens. Switching mode flips the preference, updates the owner-only entries and fetches the
 * summary again. On creation it starts a Baidu location request that stops after the first fix and
 * stores city, longitude and latitude as strings in the shared Constants.loc array. It also marks
 * itself as foreground only between onResume and onPause.
 */
package com.calbedor.ec.testdrive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.activity.activelocation.ActivesActivity;
import com.calbedor.ec.testdrive.activity.wallet.AccountActivity;
import com.calbedor.ec.testdrive.model.CustomerMain;
import com.calbedor.ec.testdrive.model.OrderOwner;
import com.calbedor.ec.testdrive.model.Owner;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：客户/车主切换、概要信息和各功能入口（车主入口只在车主模式显示）；启动时定位一次写入 Constants.loc
 */
public class MainActivity extends BaseActivity {

    private TextView txt_summary;
    private TextView main_switch;
    private View layout_owner;
    private LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        setTitle("首页");
        setNotShowLeft();
        txt_summary = (TextView) findViewById(R.id.txt_summary);
        main_switch = (TextView) findViewById(R.id.main_switch);
        layout_owner = findViewById(R.id.layout_owner);
        // Every id must exist in activity_main, or findViewById returns null and
        // setOnClickListener throws. All of these clicks reach onClick below.
        int[] ids = {R.id.main_switch, R.id.main_customer_order, R.id.main_my_order, R.id.main_message,
                R.id.main_my_info, R.id.main_setting, R.id.main_owner_reg, R.id.main_order_near,
                R.id.main_order_going, R.id.main_actives, R.id.main_account};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // showMode reads preferences, which is set only in super.onCreate, so it must run after
        // that call.
        showMode();

        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null callback is ignored and the client keeps running until a non-null
                // location arrives.
                if (location != null) {
                    // Index 0 holds the city, 1 the longitude and 2 the latitude, so Constants.loc
                    // must have at least three slots.
                    Constants.loc[0] = location.getCity();
                    Constants.loc[1] = String.valueOf(location.getLongitude());
                    Constants.loc[2] = String.valueOf(location.getLatitude());
                    // Stopping after the first usable fix makes this a one-shot lookup per
                    // creation of the screen.
                    locationClient.stop();
                }
            }

            public void onReceivePoi(BDLocation poiLocation) {
            }
        });
        locationClient.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constants.setIsMainForeground(true);
        // Fetching on every resume refreshes the summary after the user comes back from another
        // screen.
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.setIsMainForeground(false);
    }

    /** 按当前模式显示车主入口和切换按钮的文字 */
    private void showMode() {
        boolean owner = preferences.getCurrentOwner();
        layout_owner.setVisibility(owner ? View.VISIBLE : View.GONE);
        main_switch.setText(owner ? "切换到客户" : "切换到车主");
    }

    /**
     * 概要：客户显示最新订单的状态和车型，车主显示待处理、进行中订单数，总收入和评分
     */
    private void getData() {
        // The mode is captured when the request is sent. The reply is therefore parsed with the
        // matching model even if the user switches mode before it arrives.
        final boolean owner = preferences.getCurrentOwner();
        RequestParams params = new RequestParams();
        params.put("auth", preferences.getAutoLogin());
        // Constants.user must already be set, or this call throws.
        params.put("userid", Constants.user.getUserId());
        HttpClientEntity.get(this, params, owner ? Constants.OWNER_MAIN : Constants.CUSTOMER_MAIN,
                new HttpResultHandler() {
                    @Override
                    public void onResultJson(String json) {
                        super.onResultJson(json);
                        try {
                            // The body must contain a "result" object. Without one, a
                            // JSONException is caught and printed, and the summary keeps its
                            // previous text.
                            String result = new JSONObject(json).getJSONObject("result").toString();
                            if (owner) {
                                Owner data = new Gson().fromJson(result, Owner.class);
                                txt_summary.setText("待处理订单: " + data.getPending()
                                        + "\n进行中订单: " + data.getInOrder()
                                        + "\n总收入: " + data.getTotle() + "元"
                                        + "\n评分: " + data.getAvgRang());
                            } else {
                                CustomerMain data = new Gson().fromJson(result, CustomerMain.class);
                                // A null or empty order list shows the no-orders text; otherwise
                                // the first element is treated as the latest order.
                                if (data.getOrderList() == null || data.getOrderList().isEmpty()) {
                                    txt_summary.setText("暂无订单");
                                } else {
                                    OrderOwner order = data.getOrderList().get(0);
                                    txt_summary.setText("最新订单\n"
                                            + Constants.getStatusDes(order.getStatus(), order.getPayStatus())
                                            + "\n车型: " + order.getCarName());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The super call still handles the back button, hidden here, and the dialog's cancel
        // button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.main_switch:
                // The preference is flipped first, because both showMode and getData read it
                // again.
                preferences.setCurrentOwner(!preferences.getCurrentOwner());
                showMode();
                getData();
                break;
            case R.id.main_customer_order:
                startActivity(new Intent(this, CustomerOrderActivity.class));
                break;
            case R.id.main_my_order:
                startActivity(new Intent(this, MyOrderActivity.class));
                break;
            case R.id.main_message:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.main_my_info:
                startActivity(new Intent(this, MyInfoActivity.class));
                break;
            case R.id.main_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.main_owner_reg:
                startActivity(new Intent(this, OwnerRegActivity.class));
                break;
            case R.id.main_order_near:
                startActivity(new Intent(this, OrderNearActivity.class));
                break;
            case R.id.main_order_going:
                startActivity(new Intent(this, OrderGoingActivity.class));
                break;
            case R.id.main_actives:
                startActivity(new Intent(this, ActivesActivity.class));
                break;
            case R.id.main_account:
                startActivity(new Intent(this, AccountActivity.class));
                break;
        }
    }
}
