/*
 * Lets the user pick a city from a lettered list with an A–Z side index, or take the city where
 * the device is located. A worker thread parses the bundled city JSON into all, sorts it, copies
 * it into cityList, counts cities per letter and posts to handler. The first message starts the
 * location client and builds the indexer and adapter. The location listener matches the located
 * city against all, then fills the label, city and id. Tapping the location row returns city and
 * id to the caller and finishes the screen.
 */
package com.calbedor.ec.testdrive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.base.util.Utils;
import com.android.base.view.pinnedlistview.BladeView;
import com.android.base.view.pinnedlistview.MySectionIndexer;
import com.android.base.view.pinnedlistview.PinnedHeaderListView;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.adapter.CityListAdapter;
import com.calbedor.ec.testdrive.model.CityArray;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PinnedLocationActivity extends BaseActivity {

    @InjectView(R.id.mListView)
    PinnedHeaderListView mListView;
    @InjectView(R.id.mLetterListView)
    BladeView mLetterListView;
    @InjectView(R.id.city_location)
    TextView city_location;
    @InjectView(R.id.layout_location)
    LinearLayout layout_location;
    @InjectView(R.id.image_location)
    ImageView image_location;
    protected static final String TAG = null;

	private MySectionIndexer mIndexer;
    private CityListAdapter mAdapter;
    /**
     * all holds every parsed city group in sorted order and is what the location search scans;
     * cityList is the copy handed to the adapter.
     */
    private List<CityArray> all = new ArrayList<CityArray>();
    private List<CityArray> cityList = new ArrayList<CityArray>();
    /**
     * Cities per letter, indexed by A–Z position and filled by the worker thread.
     */
    private int[] counts;
    /**
     * Set by the location listener and returned by the location row. city gets the located name on
     * any result that has a city, but id is only set when a matching known city is found.
     */
    private String city;
    private String id;

    private LocationClient mLocationClient;
    private MyLocationListenner myListener;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pinned);
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        // Loading starts first, but the adapter is built from a handler message that the main
        // looper handles after onCreate returns. So DrawerInit's views are ready by then.
        requestData();
        DrawerInit();
        findView();
    }

    @Override
    protected void onDestroy() {
        // A lookup still repeating when the screen is left is stopped with it.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }
    /**
     * The drawer starts locked closed. mDrawerList is passed on to CityListAdapter.
     */
    public void DrawerInit() {

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setBackgroundColor(getResources().getColor(
                R.color.transparent));
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.transparent));
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mDrawerList = (ListView) findViewById(R.id.navdrawer);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Unlocks the drawer while it is open so it can be swiped shut, and relocks it on close.
        mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });
    }

    public void requestData(){

        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                try {
                    // Runs on the worker thread. The city data comes from the string resource
                    // citys as a JSON array, and each element becomes one CityArray.
                    JSONArray jsonArray = new JSONArray(getResources().getString(R.string.citys));

                    for(int i = 0;i < jsonArray.length();i++){
                        JSONObject citys = jsonArray.getJSONObject(i);
                        CityArray data = new Gson().fromJson(citys.toString(), CityArray.class);
                        all.add(data);
                    }
                } catch (JSONException e) {
                    // After a parse error, the groups read so far are still sorted, counted and
                    // shown, because the code after the try block still runs.
                    e.printStackTrace();
                }

                if(all!=null){
                    // Sorting puts each letter's cities in one contiguous run, which is the layout
                    // that counts and MySectionIndexer describe. Collections.sort is stable, so
                    // groups that share a letter keep their file order.
                    Collections.sort(all, new MyComparator());
                    cityList.addAll(all);
                    counts = new int[Constants.sections.length];
                    for(CityArray cityArray : all){
                        String s = cityArray.getFirstCharacter();
                        // Example: first characters A, A, B give counts[0] = 2 and counts[1] = 1,
                        // with all other slots 0.
                        int n = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(s);
                        counts[n]++ ;
                    }
                    handler.sendEmptyMessage(QUERY_CITY_FINISH);
                }
            }
        };
        new Thread(runnable).start();
    }

    protected static final int QUERY_CITY_FINISH = 1;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case QUERY_CITY_FINISH:
                    if (mAdapter == null) {
                        // The location client is only created here, on the first message. Until
                        // then the image tap and onDestroy find it null.
                        mLocationClient = new LocationClient(PinnedLocationActivity.this);
                        myListener = new MyLocationListenner();
                        mLocationClient.registerLocationListener(myListener);
                        setLocationOption();
                        mLocationClient.start();
                        mIndexer = new MySectionIndexer(Constants.sections,counts);
                        mAdapter = new CityListAdapter(cityList, mIndexer, PinnedLocationActivity.this, mDrawerLayout, mDrawerList);
                        mListView.setAdapter(mAdapter);
                        mListView.setOnScrollListener(mAdapter);
                        mListView.setPinnedHeaderView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_group_item, mListView, false));

                    } else if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    public void getName(String cityString){
    }

    public class MyComparator implements Comparator<CityArray> {

        @Override
        public int compare(CityArray lhs, CityArray rhs) {
            return lhs.getFirstCharacter().compareTo(rhs.getFirstCharacter());
        }

    }

    private void findView() {
        mLetterListView.setOnItemClickListener(new BladeView.OnItemClickListener() {
            @Override
            public void onItemClick(String s) {
                // mIndexer is null until the data has loaded.
                if (s != null && mIndexer != null) {
                    int n = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(s);
                    int position = mIndexer.getPositionForSection(n);
                    if (position == -1) {
                        return;
                    }
                    mListView.setSelection(position);
                }
            }
        });
        // Runs another lookup; mLocationClient is null until the data has loaded, and the first
        // lookup starts by itself then.
        image_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLocationClient == null) {
                    return;
                }
                mLocationClient.start();
                // Shows the placeholder text again while the new lookup runs.
                city_location.setText("正在定位...");
            }
        });
        layout_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Result code 0. city and id are null if no location result has come in. If the
                // located city matched nothing, id is null or holds an earlier match.
                intent.putExtra("city", city);
                intent.putExtra("id", id);
                setResult(0,intent);
                finish();
            }
        });
        city_location.setText("正在定位...");
    }


    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix without a city (a failed one) is not taken; the repeat scan tries again.
            if(location != null && !TextUtils.isEmpty(location.getCity())){
                // Keeps only the part before the first "市", for example "Abc市" becomes "Abc". A
                // name without it is used unchanged.
                if(location.getCity().contains("市")){
                    city = location.getCity().split("市")[0];
                }
                else{
                    city = location.getCity();
                }

                // stop at the first known city whose name contains the located one
                search:
                for(int i = 0;i < all.size();i++){
                    for(int j = 0;j < all.get(i).getCity().size();j++){
                        Utils.showLog(all.get(i).getCity().get(j).getCityName());
                        String cityName = all.get(i).getCity().get(j).getCityName();
                        if(cityName!=null && cityName.contains(city)){
                            city = cityName;
                            id = all.get(i).getCity().get(j).getCityId();
                            city_location.setText(city);
                            break search;
                        }
                    }
                }
                // Stops after any result that has a city, matched or not, which ends the repeated
                // scans.
                mLocationClient.stop();
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

    }

    /**
     * A scan span of 5000 ms makes the client repeat a lookup every 5 seconds while it runs.
     * Address type "all" asks for address fields such as the city that the listener reads, and
     * coordinates come in the gcj02 system.
     */
    private void setLocationOption(){
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("gcj02");
        option.setScanSpan(5000);
        mLocationClient.setLocOption(option);
    }

}
