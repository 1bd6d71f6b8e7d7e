/*
 * Collects a new active location. The address comes from ActiveAddActivity, started for result
 * with request code 89, and the start and end times come from a time picker, formatted as HH:mm
 * into the two labels. isLeft records which label opened the picker so onTimeSet writes back to
 * that one. btn_finish posts the chosen address's city, name, coordinates and city id, both time
 * strings and the saved auth to the add endpoint; on success it returns result code 88 with a
 * bundle holding "00" and closes.
 */
package com.calbedor.ec.testdrive.activity.activelocation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.util.Utils;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.activity.BaseActivity;
import com.calbedor.ec.testdrive.model.ActiveAddress;
import com.calbedor.ec.testdrive.model.ActiveItem;
import com.loopj.android.http.RequestParams;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ActiveEdtActivity extends BaseActivity implements TimePickerDialog.OnTimeSetListener{

    private static final String TIME_PATTERN = "HH:mm";

    @InjectView(R.id.edt_address)       TextView edt_address;
    @InjectView(R.id.txt_time_left)     TextView txt_time_left;
    @InjectView(R.id.txt_time_right)    TextView txt_time_right;
    @InjectView(R.id.btn_finish)        Button btn_finish;

    private Context context;
    /**
     * True when the start-time label opened the picker; set in onClick before the dialog shows and
     * read in onTimeSet.
     */
    private boolean isLeft = true;
    private DateFormat timeFormat;
    /**
     * Shared by both pickers, so each dialog opens at the last time picked for either label, or at
     * the current time before any pick.
     */
    private Calendar calendar;
    private ActiveAddress activeAddress;
    private ActiveItem activeItem;
    /**
     * Request code for the address search; onActivityResult reads only results carrying this code.
     */
    private int EDT_INTENT = 89;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_actives_edt);
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        initView();
    }

    @Override
    @OnClick({R.id.edt_address,R.id.txt_time_left,R.id.txt_time_right,R.id.btn_finish})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.edt_address:
                Intent intent = new Intent(context, ActiveAddActivity.class);
                startActivityForResult(intent,EDT_INTENT);
                break;
            case R.id.txt_time_left:
                isLeft = true;
                // The final true selects a 24-hour dial, matching the HH:mm pattern used to show
                // the result.
                TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE), true).show(getFragmentManager(), "timePicker");
                break;
            case R.id.txt_time_right:
                isLeft = false;
                TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE), true).show(getFragmentManager(), "timePicker");
                break;
            case R.id.btn_finish:
                addActive();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search brings null data and keeps the current address; a reply must hold a
        // Bundle under "data" containing an ActiveAddress also under "data".
        if(requestCode == EDT_INTENT && data != null){
            Bundle bundle = data.getBundleExtra("data");
            activeAddress = (ActiveAddress) bundle.getSerializable("data");
            edt_address.setText(activeAddress.getName());
        }
    }

    public void addActive(){
        // Only the address is checked; a time label never set is sent as its current text after
        // trimming.
        if(activeAddress == null){
            Utils.showToastShort(context, getString(R.string.ownerreg_error_tip));
        }else{
            String url = Constants.ADD_ACTIVE;
            RequestParams params = new RequestParams();
            params.put("auth", preferences.getAutoLogin());
            params.put("SimpleAddress",activeAddress.getCity());
            params.put("Address",activeAddress.getName());
            params.put("Longitude",activeAddress.getLocation().getLng());
            params.put("Latitude",activeAddress.getLocation().getLat());
            params.put("CityId",activeAddress.getCityid());
            params.put("StartTime",txt_time_left.getText().toString().trim());
            params.put("EndTime",txt_time_right.getText().toString().trim());
            HttpClientEntity.post(context,params,url,new HttpResultHandler(){

                @Override
                public void onResultJson(String responseString) {
                    super.onResultJson(responseString);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // ActivesActivity reloads when its request returns with any non-null data, so
                    // neither "00" nor result code 88 is read there.
                    bundle.putSerializable("data","00");
                    intent.putExtra("data",bundle);
                    setResult(88,intent);
                    finish();
                }

                @Override
                public void onResultFail(String result, int tag) {
                    super.onResultFail(result, tag);
                }
            });
        }

    }

    public void initView(){
        context = this;
        setTitle(getResources().getString(R.string.active_title));
        calendar = Calendar.getInstance();
        timeFormat = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {
        // Only hour and minute come from the picker; zeroing seconds and milliseconds keeps whole
        // minutes, for example 9 and 5 format as "09:05".
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if(isLeft){
            txt_time_left.setText(timeFormat.format(calendar.getTime()));
        }else{
            txt_time_right.setText(timeFormat.format(calendar.getTime()));
        }
    }
}
