/*
 * Collects a car owner's vehicle details and posts them to the server before moving on to document
 * upload. The car is chosen in PinnedCarActivity and comes back through onActivityResult as
 * parallel id and name arrays. The purchase date comes from a date picker through onDateSet, which
 * keeps calendar on the last chosen day, and the plate prefix comes from a spinner filled in
 * initView. submit validates the four inputs and joins them with the ids array into request
 * parameters; on a zero status it opens UploadDocActivity and closes this screen. initView must
 * run before any click, because calendar, dateFormat and the spinner adapter are only set there.
 */
package com.calbedor.ec.testdrive.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.network.ResponseModel;
import com.android.base.util.Utils;
import com.android.base.view.MyMacroText;
import com.android.datetimepicker.date.DatePickerDialog;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.loopj.android.http.RequestParams;
import com.rey.material.widget.Spinner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OwnerRegActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    @InjectView(R.id.layout_car)
    RelativeLayout layout_car;
    @InjectView(R.id.layout_date)
    RelativeLayout layout_date;
    @InjectView(R.id.layout_activeadd)
    RelativeLayout layout_activeadd;
    @InjectView(R.id.layout_freetime)
    RelativeLayout layout_freetime;
    @InjectView(R.id.edt_num)
    EditText edt_num;
    @InjectView(R.id.btn_submit)
    Button btn_submit;
    @InjectView(R.id.txt_car)
    MyMacroText txt_car;
    @InjectView(R.id.txt_date)
    MyMacroText txt_date;
    @InjectView(R.id.spinner_label)
    Spinner spn_label;
    @InjectView(R.id.txt_activeadd)
    MyMacroText txt_activeadd;
    @InjectView(R.id.txt_freetime)
    MyMacroText txt_freetime;

    /**
     * Request code passed to startActivityForResult when the car picker is opened.
     */
    private int CAR_BRAND = 99;
    private Context context;
    /**
     * Filled by the car picker result. submit reads indexes 0, 1 and 2 as brand, series and spec
     * ids, so the array must hold at least three entries before the form is sent.
     */
    private String[] ids;
    private String[] names;
    private Calendar calendar;
    private DateFormat dateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ownerreg);
        super.onCreate(savedInstanceState);
        // Injection must follow setContentView and come before initView, because initView uses
        // spn_label.
        ButterKnife.inject(this);
        setTitle(getResources().getString(R.string.ownerreg_title));
        context = OwnerRegActivity.this;
        initView();

    }

    public void initView() {
        // One-character prefixes offered in the spinner; submit joins the chosen one in front of
        // the typed number.
        String[] spn_items = new String[]{"京", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁",
                "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉",
                "闽", "贵", "粤", "川", "青", "藏", "琼", "宁", "渝", "津", "沪"};
        // Starts at the current day, so the first date picker opens on today; later openings start
        // from the last date set.
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(OwnerRegActivity.this, R.layout.row_spn, spn_items);
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        spn_label.setAdapter(adapter);
    }


    @Override
    @OnClick({R.id.layout_car, R.id.layout_date, R.id.layout_activeadd, R.id.layout_freetime, R.id.btn_submit, R.id.layout_sign})
    public void onClick(View view) {
        // Clicks on layout_activeadd, layout_freetime and layout_sign reach here but have no case
        // below, so only the base class handling runs for them.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout_car:
                Intent intent = new Intent(context, PinnedCarActivity.class);
                startActivityForResult(intent, CAR_BRAND);
                break;
            case R.id.layout_date:
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(OwnerRegActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(getFragmentManager(), "datePicker");
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The car picker's answer is recognised by its result code equalling CAR_BRAND. names[0]
        // and names[1] are joined with no separator for display.
        if (resultCode == CAR_BRAND && data != null) {
            ids = (String[]) data.getBundleExtra("result").getSerializable("id");
            names = (String[]) data.getBundleExtra("result").getSerializable("name");
            txt_car.setText(names[0] + names[1]);
        }
    }

    public void submit() {
        final String num = edt_num.getText().toString().trim();
        String car = txt_car.getText().toString().trim();
        String date = txt_date.getText().toString().trim();
        // Checks run in the order car, number, date, prefix and stop at the first empty one. Each
        // failure shows the same toast, so the message does not say which field is missing.
        String sign = spn_label.getSelectedItem().toString();
        if (TextUtils.isEmpty(car)) {
            Utils.showToastShort(context, getString(R.string.ownerreg_error_tip));
        } else if (TextUtils.isEmpty(num)) {
            Utils.showToastShort(context, getString(R.string.ownerreg_error_tip));
        } else if (TextUtils.isEmpty(date)) {
            Utils.showToastShort(context, getString(R.string.ownerreg_error_tip));
        } else if (TextUtils.isEmpty(sign)) {
            Utils.showToastShort(context, getString(R.string.ownerreg_error_tip));
        } else {
            String url = Constants.UPDATE_OWNDERCAR;
            RequestParams requestParams = new RequestParams();
            requestParams.put("userid", Constants.user.getUserId());
            requestParams.put("BrandId", ids[0]);
            requestParams.put("SeriesId", ids[1]);
            requestParams.put("SpecId", ids[2]);
            // With a prefix of 京 and a typed A12345, the plate sent is 京A12345. num was already
            // trimmed, so surrounding spaces never reach the server.
            requestParams.put("PlateNumber", sign + num);
            requestParams.put("BuyTime", date);
            HttpClientEntity.post(context, requestParams, url, new HttpResultHandler() {
                @Override
                public void onResultSuccess(ResponseModel res, String msg, int status) {
                    super.onResultSuccess(res, msg, status);
                    // A nonzero status leaves the user on the form with the data still filled in.
                    if (status == 0) {
                        Intent intent = new Intent(context, UploadDocActivity.class);
                        startActivity(intent);
                        OwnerRegActivity.this.finish();
                    }
                }

                @Override
                public void onResultFail(String msg, int errorType) {
                    super.onResultFail(msg, errorType);
                }
            });
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // clear() wipes the time fields left over from Calendar.getInstance(), so the calendar
        // holds midnight of the chosen day. monthOfYear is zero-based as in Calendar, so a month
        // of 0 prints as 01 through the yyyy-MM-dd pattern.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        txt_date.setText(dateFormat.format(calendar.getTime()));
    }
}
