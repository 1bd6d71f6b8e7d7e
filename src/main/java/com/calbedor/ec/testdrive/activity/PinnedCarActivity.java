/*
 * Shows car brands in a list with pinned letter headers and an A–Z side index, loaded from one of
 * two server URLs. onCreate reads the customer flag, starts the request, sets up a side drawer
 * kept locked closed, and wires the index. The response fills brandList and counts, then posts a
 * handler message. The first message builds MySectionIndexer and CarListAdapter from that data and
 * hands the drawer views to the adapter; later messages only refresh it. Tapping a letter asks the
 * indexer for that section's first row and scrolls there.
 */
package com.calbedor.ec.testdrive.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.view.pinnedlistview.BladeView;
import com.android.base.view.pinnedlistview.MySectionIndexer;
import com.android.base.view.pinnedlistview.PinnedHeaderListView;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.adapter.CarListAdapter;
import com.calbedor.ec.testdrive.model.CarBrand;
import com.calbedor.ec.testdrive.model.CarBrandList;
import com.calbedor.ec.testdrive.model.CityArray;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PinnedCarActivity extends BaseActivity {

    @InjectView(R.id.mListView)
    PinnedHeaderListView mListView;
    @InjectView(R.id.mLetterListView)
    BladeView mLetterListView;

    private MySectionIndexer mIndexer;
    private CarListAdapter mAdapter;
    /**
     * Brand rows in response order. getCarBrand only appends to this list and never clears it.
     */
    private List<CarBrand> brandList = new ArrayList<CarBrand>();
    /**
     * Rows per letter, indexed by the letter's position in A–Z. It stays null until a response has
     * been parsed.
     */
    private int[] counts;
    /**
     * Static, so the value read by the most recent onCreate is shared by every instance and
     * decides which brand URL is used.
     */
    public static boolean isCustomer = false;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ListView mDrawerList_second;
    private LinearLayout layout_first;
    private LinearLayout layout_second;
    private TextView drawer_back;
    private TextView drawer_close;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pinned_car);
        super.onCreate(savedInstanceState);
        // A missing "status" extra counts as false, which selects GET_CAR_BRAND over
        // GET_CAR_BRAND_USER.
        isCustomer = getIntent().getBooleanExtra("status",false);
        ButterKnife.inject(this);
        // The adapter is only built from a handler message, which the main looper handles after
        // onCreate returns. So the drawer views that DrawerInit finds are set by then, even though
        // the request starts first.
        getCarBrand();
        DrawerInit();
        findView();

    }
    /**
     * Locks the drawer closed so a swipe can't open it. The listener below unlocks it only while
     * it is open.
     */
    public void DrawerInit() {

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setBackgroundColor(getResources().getColor(
                R.color.transparent));
        // A transparent scrim keeps the content behind the open drawer from being dimmed.
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.transparent));
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mDrawerList = (ListView) findViewById(R.id.navdrawer);
        mDrawerList_second = (ListView) findViewById(R.id.navdrawer_second);
        drawer_back = (TextView) findViewById(R.id.drawer_back);
        drawer_close = (TextView) findViewById(R.id.drawer_close);
        layout_first = (LinearLayout)findViewById(R.id.layout_first);
        layout_second = (LinearLayout)findViewById(R.id.layout_second);

        drawer_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(Gravity.END);
            }
        });

        // Unlocking while the drawer is open lets the user swipe it shut. Closing relocks it, so
        // it can't be swiped back open.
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

    /**
     * Fetches brands grouped by letter, flattens them into brandList in response order and records
     * each letter's group size in counts.
     */
    public void getCarBrand(){
        String url  = "";
        if(isCustomer){
            url = Constants.GET_CAR_BRAND_USER;
        }
        else{
            url = Constants.GET_CAR_BRAND;
        }
        RequestParams rp = new RequestParams();
        HttpClientEntity.get(this, rp, url, new HttpResultHandler(){
            @Override
            public void onResultJson(String result) {
                super.onResultJson(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONArray list = obj.getJSONArray("result");
                    // One slot per entry of Constants.sections. The A–Z position of each letter is
                    // used directly as the slot index.
                    counts = new int[Constants.sections.length];
                    for(int i = 0;i < list.length();i++){
                        JSONObject brand = list.getJSONObject(i);
                        CarBrandList carBrandList = new Gson().fromJson(brand.toString(), CarBrandList.class);
                        // Example: groups A with 3 brands and C with 2 give counts[0] = 3 and
                        // counts[2] = 2, with brandList rows 0–2 for A and 3–4 for C. The count is
                        // assigned, not added, so if a letter comes twice, only its last group's
                        // size is kept, while brandList keeps the rows of both groups.
                        int n = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(carBrandList.getLetter());
                        counts[n] = carBrandList.getList().size();
                        for(int j = 0;j < carBrandList.getList().size();j++){
                            brandList.add(carBrandList.getList().get(j));
                        }
                    }
                    // Builds the list through the handler, after counts and brandList are both
                    // filled.
                    handler.sendEmptyMessage(QUERY_BRAND_FINISH);
                } catch (JSONException e) {
                    // On a parse error no message is sent, so the list is not built. Any brands
                    // added before the error stay in brandList.
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultFail(String result, int statusCode) {
                super.onResultFail(result, statusCode);
            }
        });
    }

    /**
     * Message code posted once the brand data is ready.
     */
    protected final int QUERY_BRAND_FINISH = 1;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case QUERY_BRAND_FINISH:
                    // The first message creates the indexer and adapter and makes the adapter the
                    // scroll listener, so the adapter can follow scrolling for the pinned header.
                    // Later messages only notify the adapter that its data changed.
                    if (mAdapter == null) {
                        mIndexer = new MySectionIndexer(Constants.sections, counts);
                        mAdapter = new CarListAdapter(brandList, mIndexer, PinnedCarActivity.this, mDrawerLayout, mDrawerList,mDrawerList_second,layout_first,layout_second,drawer_back);
                        mListView.setAdapter(mAdapter);
                        mListView.setOnScrollListener(mAdapter);
                        // Inflated against mListView only for layout parameters; passing false
                        // keeps it out of the list's children, so the list draws it as the pinned
                        // header.
                        mListView.setPinnedHeaderView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_group_item, mListView, false));
                    } else if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };


    /**
     * Orders CityArray values by their first-character strings, using String.compareTo.
     */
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
                // While brandList is empty, mIndexer may still be null, so taps on the index are
                // ignored.
                if(brandList.size() > 0){
                    if (s != null) {
                        // The letter's A–Z position is the section index, for example "C" gives 2.
                        // A result of -1 from the indexer is treated as having no row, and the
                        // list stays where it is.
                        int n = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(s);
                        int position = mIndexer.getPositionForSection(n);
                        if (position == -1) {
                            return;
                        }
                        mListView.setSelection(position);
                    }
                }
            }
        });
    }
}
