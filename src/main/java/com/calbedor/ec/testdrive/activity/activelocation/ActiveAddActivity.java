/*
 * Lets the user search addresses by typing. Each edit of edt_address sends the trimmed text, plus
 * the city from the location service, to the address endpoint and shows the parsed results in
 * mListView. The location client starts in initView and reports every 5000 ms until a non-empty
 * city arrives, which sets city and stops it; until then requests go out with city unset. Replies
 * for text that has since changed are dropped, so only the newest query's results are shown.
 */
package com.calbedor.ec.testdrive.activity.activelocation;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.activity.BaseActivity;
import com.calbedor.ec.testdrive.adapter.ActiveAddAdapter;
import com.calbedor.ec.testdrive.model.ActiveAddress;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveAddActivity extends BaseActivity {

    @InjectView(R.id.mListView)         ListView mListView;
    @InjectView(R.id.edt_address)       EditText edt_address;

    private ActiveAddAdapter activeAdapter;
    private LocationClient mLocationClient;
    private MyLocationListenner myListener;
    /**
     * City name with the part from its first 市 onward removed; written by the location listener
     * and read by getList as the region parameter.
     */
    private String city;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_actives_add);
        super.onCreate(savedInstanceState);
        // Injection must follow setContentView because it finds views in the inflated layout, and
        // initView then uses edt_address.
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates if no city was ever received, since the listener stops the client
        // only once a city arrives.
        mLocationClient.stop();
        super.onDestroy();
    }

    public void initView(){
        context = this;
        setTitle(getResources().getString(R.string.active_title));

        //初始化定位服务
        mLocationClient = new LocationClient(this); //声明LocationClient类
        myListener = new MyLocationListenner();
        mLocationClient.registerLocationListener( myListener );    //注册监听函数
        setLocationOption();
        mLocationClient.start();

        edt_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change, deletions included, so each keystroke issues a request;
                // stale replies are filtered in getList.
                getList();
            }
        });
    }

    public void getList(){
        String url = Constants.GET_ADDRESS;
        RequestParams params = new RequestParams();
        final String address = edt_address.getText().toString().trim();
        params.put("address",address);
        params.put("region",city);

        HttpClientEntity.get(context, params, url, new HttpResultHandler() {

            @Override
            public void onResultJson(String json) {
                super.onResultJson(json);
                // For example, the user types "ab" then "abc": the reply for "ab" arrives while
                // the field reads "abc", so it is ignored.
                if(!address.equals(edt_address.getText().toString().trim())){
                    return; //回复的是已改过的旧文字
                }
                try {
                    JSONObject object = new JSONObject(json);
                    // A missing or non-array "result" throws JSONException, which is only printed,
                    // leaving the previous list on screen.
                    JSONArray array = object.getJSONArray("result");
                    List<ActiveAddress> addressList = new ArrayList<ActiveAddress>();
                    for(int i = 0;i < array.length(); i++){
                        JSONObject obj = array.getJSONObject(i);
                        // This address is the parsed item and shadows the captured query string,
                        // which is used only by the check before the loop.
                        ActiveAddress address = new Gson().fromJson(obj.toString(),ActiveAddress.class);
                        addressList.add(address);
                    }
                    // A new adapter replaces the old list instead of appending, so an empty result
                    // array clears the list.
                    activeAdapter = new ActiveAddAdapter(ActiveAddActivity.this,addressList);
                    mListView.setAdapter(activeAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultFail(String result, int tag) {
                super.onResultFail(result, tag);

            }
        });

    }

    /**
     * 设置相关参数
     */
    private void setLocationOption(){
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);              //打开gps
        option.setAddrType("all");             //返回的定位结果包含地址信息
        option.setCoorType("gcj02");         //返回的定位结果是国际测绘局标准，默认bd09ll
        option.setScanSpan(5000);            //设置发起定位请求的间隔时间为5000ms
        mLocationClient.setLocOption(option);
    }

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if(location != null && !TextUtils.isEmpty(location.getCity())){
                // split cuts at each 市 and keeps the text before the first one, for example "北京市"
                // gives "北京".
                if(location.getCity().contains("市")){
                    String[] strs = location.getCity().split("市");
                    city = strs[0];
                }else{
                    city = location.getCity();
                }
                // Stopping after the first usable city ends the 5000 ms polling; a null location
                // or empty city keeps it running.
                mLocationClient.stop();
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

}
