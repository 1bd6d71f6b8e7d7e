/*
 * Collects a test-drive booking and turns it into an order. The user picks a time through a date
 * picker followed by a time picker, an address and a car through child activities started for a
 * result, and a duration through a dialog. Each pick is stored in shared state: calendar,
 * activeAddress, ids/names and durationOrder. After a pick, getPrice fetches the price again once
 * a car and a duration are both set. submit checks that the four displayed choices are filled in,
 * posts the order and replaces this screen with the order status screen.
 */
package com.calbedor.ec.testdrive.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.util.DialogUtil;
import com.android.base.util.Utils;
import com.android.base.view.MyMacroText;
import com.android.base.view.risenumber.RiseNumberTextView;
import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.activity.activelocation.ActiveAddActivity;
import com.calbedor.ec.testdrive.model.ActiveAddress;
import com.calbedor.ec.testdrive.model.OrderOwner;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约服务
 */
public class CustomerOrderActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * These view fields are null until ButterKnife.inject in onCreate fills them, so no method
     * that touches them may run before that.
     */
    @InjectView(R.id.layout_time)
    RelativeLayout layout_time;
    @InjectView(R.id.layout_address)
    RelativeLayout layout_address;
    @InjectView(R.id.layout_car)
    RelativeLayout layout_car;
    @InjectView(R.id.layout_long)
    RelativeLayout layout_long;
    @InjectView(R.id.txt_time)
    MyMacroText txt_time;
    @InjectView(R.id.txt_address)
    MyMacroText txt_address;
    @InjectView(R.id.txt_car) MyMacroText txt_car;
    @InjectView(R.id.txt_long)
    MyMacroText txt_long;
    @InjectView(R.id.edt_word) EditText edt_word;
    @InjectView(R.id.txt_price) TextView txt_price;
    @InjectView(R.id.btn_order) Button btn_order;
    @InjectView(R.id.dicount_num)
    MyMacroText dicount_num;
    @InjectView(R.id.dicount_price)
    RiseNumberTextView dicount_price;

    /**
     * Request code for the car picker; it must differ from ADDRESS_INTENT so
     * onActivityResult can tell the two results apart.
     */
    private int CAR_BRAND = 0x4f;
    /**
     * Request code for the address picker; onActivityResult compares it with CAR_BRAND to decide
     * which extras to read.
     */
    private int ADDRESS_INTENT = 0x4e;
    private Context context;
    private Dialog durationDialog;

    /**
     * Minutes chosen in the duration dialog. It stays 0 until setDuration runs and is sent as
     * "times" for the price and "expectDriveTime" for the order.
     */
    private int durationOrder;

    /**
     * Car picker results: ids[2] is sent as the car id and names[1] is shown. A null ids means no
     * car has been picked yet.
     */
    private String[] ids;
    private String[] names;
    /**
     * Holds the chosen date and time; each picker opens on its current value, which is the current
     * time at first and the last pick afterwards.
     */
    private Calendar calendar;

    private DateFormat dateFormat;
    private ActiveAddress activeAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer_order);
        super.onCreate(savedInstanceState);
        // Injection must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.inject(this);

        this.setTitle(getResources().getString(R.string.customer_order_title));
        context = this;
        // initView must run before any picker callback, since onDateSet and onTimeSet use calendar
        // and dateFormat.
        initView();


        // The first price request goes out with times 0 and without carspecid because no choices
        // exist yet.
        getPrice();
    }

    public void initView() {
        calendar = Calendar.getInstance();
        // This pattern also produces the expectStartTime string that submit sends, with minute
        // precision and a 24-hour clock.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    @OnClick({R.id.layout_time, R.id.layout_address, R.id.layout_car, R.id.layout_long, R.id.btn_order})
    public void onClick(View view) {
        // The three duration ids and txt_cancel are reached only through the listeners that
        // showDialog attaches, not through @OnClick.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout_time:
                // Calendar.MONTH is zero-based, and onDateSet stores the picker's month back the
                // same way, so the value stays consistent in both directions.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.show(getFragmentManager(), "datePicker");
                break;
            case R.id.layout_address:
                Intent intent = new Intent(context, ActiveAddActivity.class);
                startActivityForResult(intent, ADDRESS_INTENT);
                break;
            case R.id.layout_car:
                Intent intentCar = new Intent(context, PinnedCarActivity.class);
                intentCar.putExtra("status", true);
                startActivityForResult(intentCar, CAR_BRAND);
                break;
            case R.id.layout_long:
                showDialog();
                break;
            case R.id.btn_order:
                submit();
                break;
            case R.id.txt_cancel:

                dismissDialog();
                break;
            case R.id.txt_duration_30:

                setDuration(30);
                break;
            case R.id.txt_duration_45:
                setDuration(45);
                break;
            case R.id.txt_duration_60:

                setDuration(60);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode is not checked. Any returned Intent is read, and a null Intent leaves all
        // state unchanged.
        if (data != null) {
            if (requestCode == CAR_BRAND) {
                ids = (String[]) data.getBundleExtra("result").getSerializable("id");
                names = (String[]) data.getBundleExtra("result").getSerializable("name");
                // The car row shows names[1], while ids keeps the matching ids used for pricing
                // and ordering.
                txt_car.setText(names[1]);
                // The price is refreshed only when a duration is already shown and ids is set.
                if (!TextUtils.isEmpty(txt_long.getText().toString()) && ids != null)
                    getPrice();
            } else if (requestCode == ADDRESS_INTENT) {
                // The address object is kept for submit, which reads the city id, the name and the
                // coordinates from it.
                activeAddress = (ActiveAddress) data.getBundleExtra("data").getSerializable("data");
                txt_address.setText(activeAddress.getName());
                if (ids != null && !TextUtils.isEmpty(txt_long.getText().toString()))
                    getPrice();
            }
        }
    }

    /**
     * Requests the order price asynchronously with the current duration, car spec and user id. On
     * a JSON reply it fills the plain price, animates dicount_price to maxPrice and shows the
     * coupon count. A reply that does not parse as JSON is only logged, and the views keep their
     * previous values.
     */
    public void getPrice() {
        String url = Constants.GET_ORDER_PRICE;
        final RequestParams params = new RequestParams();
        params.put("times", durationOrder);
        // Without a chosen car the carspecid parameter is left out entirely.
        if (ids != null)
            params.put("carspecid", ids[2]);
        params.put("userid", Constants.user.getUserId());

        HttpClientEntity.get(context, params, url, new HttpResultHandler() {
            @Override
            public void onResultJson(String json) {
                super.onResultJson(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject object = jsonObject.getJSONObject("result");
                    txt_price.setText(Utils.formatNum(Float.parseFloat(object.getString("price"))));
                    // The formatted maxPrice is parsed as an int for the rising-number animation,
                    // and start() plays the count-up.
                    dicount_price.withNumber(Integer.parseInt(Utils.formatNum(Float.parseFloat(object.getString("maxPrice"))))).start();

                    dicount_num.setText(Utils.formatNum(Integer.parseInt(object.getString("couPonCount"))));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultFail(String message, int statusCode) {
                super.onResultFail(message, statusCode);
            }
        });
    }

    /**
     * Checks time, address, car and duration in that order and shows the same toast for the first
     * empty one. In this class txt_address and txt_car are set only where activeAddress and ids
     * are assigned, which is what the request below relies on when it dereferences them.
     */
    public void submit() {
        String time = txt_time.getText().toString().trim();
        String address = txt_address.getText().toString().trim();
        String car = txt_car.getText().toString().trim();
        String duration = txt_long.getText().toString().trim();

        if (TextUtils.isEmpty(time)) {
            Utils.showToastShort(context, getString(R.string.ownerreg_error_tip));
        } else if (TextUtils.isEmpty(address)) {
            Utils.showToastShort(context, getString(R.string.ownerreg_error_tip));
        } else if (TextUtils.isEmpty(car)) {
            Utils.showToastShort(context, getString(R.string.ownerreg_error_tip));
        } else if (TextUtils.isEmpty(duration)) {
            Utils.showToastShort(context, getString(R.string.ownerreg_error_tip));
        } else {
            String url = Constants.ADD_ORDER;
            final RequestParams params = new RequestParams();
            params.put("userid", Constants.user.getUserId());
            params.put("mobile", Constants.user.getMobile());
            params.put("cityId", activeAddress.getCityid());
            params.put("address", activeAddress.getName());
            params.put("longitude", activeAddress.getLocation().getLng());
            params.put("latitude", activeAddress.getLocation().getLat());
            // time is the text produced by dateFormat in onTimeSet.
            params.put("expectStartTime", time);
            params.put("expectDriveTime", durationOrder);
            // Uses the same ids[2] that getPrice sends as carspecid.
            params.put("carId", ids[2]);
            params.put("remark", edt_word.getText().toString().trim());
            params.put("auth", preferences.getAutoLogin());

            HttpClientEntity.postByDialog(context, params, url, new HttpResultHandler() {
                @Override
                public void onResultJson(String json) {
                    super.onResultJson(json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Gson maps the "result" object onto OrderOwner, which is passed on to the
                        // status screen.
                        OrderOwner orderOwner = new Gson().fromJson(jsonObject.getJSONObject("result").toString(), OrderOwner.class);

                        Intent intent = new Intent(context, CustomerStatusActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", orderOwner);
                        // The shown car name is passed along as a String, because the order result
                        // is deserialized into OrderOwner only.
                        bundle.putSerializable("car", txt_car.getText().toString());

                        intent.putExtra("data", bundle);
                        startActivity(intent);
                        // finish removes the form from the back stack, so leaving the status
                        // screen does not return to an already submitted form.
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onResultFail(String message, int statusCode) {
                    super.onResultFail(message, statusCode);
                }
            });
        }

    }

    /**
     * Example: setDuration(45) closes the dialog, stores 45, shows "45分钟" and refreshes the price
     * if a car has been picked.
     */
    public void setDuration(int duration) {
        dismissDialog();
        durationOrder = duration;
        txt_long.setText(duration + "分钟");
        if (ids != null && !TextUtils.isEmpty(txt_long.getText().toString()))
            getPrice();
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        // A date pick immediately opens the time picker in 24-hour mode, so a time is shown only
        // after both steps are done.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show(getFragmentManager(), "timePicker");
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are cleared so the stored instant matches the minute-precision
        // text.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        txt_time.setText(dateFormat.format(calendar.getTime()));
        if (ids != null && !TextUtils.isEmpty(txt_long.getText().toString()))
            getPrice();
    }

    /**
     * Each call builds a new dialog and replaces durationDialog, so only the most recent dialog can be
     * closed through dismissDialog.
     */
    public void showDialog() {
        TextView txt_cancel, txt_duration_30, txt_duration_45, txt_duration_60;
        durationDialog = DialogUtil.createDialog(context, R.layout.dialog_order_duration,
                R.style.CustomDialog);
        txt_duration_30 = (TextView) durationDialog.findViewById(R.id.txt_duration_30);
        txt_duration_45 = (TextView) durationDialog.findViewById(R.id.txt_duration_45);
        txt_duration_60 = (TextView) durationDialog.findViewById(R.id.txt_duration_60);
        txt_cancel = (TextView) durationDialog.findViewById(R.id.txt_cancel);
        // Each option routes to this activity's onClick, which handles the duration ids and
        // cancel. These listeners are not debounced.
        txt_duration_30.setOnClickListener(this);
        txt_duration_45.setOnClickListener(this);
        txt_duration_60.setOnClickListener(this);
        txt_cancel.setOnClickListener(this);
        // Sizes the dialog window against the activity with the given width margin before it is
        // shown.
        DialogUtil.setDialogParams(((Activity) context), durationDialog,
                R.dimen.dialog_width_margin);
        durationDialog.show();
    }

    @Override
    public void dismissDialog() {
        // The guard makes the call a no-op when no dialog was created yet or it is already closed,
        // which happens when the cancel option and setDuration both reach this method.
        if (durationDialog != null && durationDialog.isShowing()) {
            durationDialog.dismiss();
        }
    }
}
