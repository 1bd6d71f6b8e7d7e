/*
 * Pages through the user's orders in a pull-to-refresh list, ten per request. mCount is the page
 * index, starting at 1. Load-more raises it before fetching, and refresh empties the adapter and
 * resets it to 1. A failed or non-zero-status response lowers it again, so the same page is asked
 * for next time. Each page is parsed with Gson into OrderOwner items and appended to the adapter.
 * An empty page switches off load-more.
 */
package com.calbedor.ec.testdrive.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.network.ResponseModel;
import com.android.base.view.recycleview.PullLoadMoreRecyclerView;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.adapter.OrderAdapter;
import com.calbedor.ec.testdrive.model.OrderOwner;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderActivity extends BaseActivity {
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private OrderAdapter mRecyclerViewAdapter;
    /**
     * Example: pages 1 and 2 loaded, load-more sets 3; if that call fails it drops back to 2, and
     * the next load-more asks for page 3 again.
     */
    private int mCount = 1;
    private List<OrderOwner> list;
    /**
     * Optional status filter from the launching intent; sent only when non-empty.
     */
    private String status;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myorder);
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        initView();
        getList();
    }

    public void initView() {
        context = this;
        setTitle(getResources().getString(R.string.order_myorder_title));
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.orderpull);
        // Shows the refresh spinner for the first load started from onCreate;
        // setPullLoadMoreCompleted in the callbacks ends it.
        mPullLoadMoreRecyclerView.setRefreshing(true);
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setPullLoadMoreListener(new PullLoadMoreListener());

        status = getIntent().getStringExtra("status");
    }

    public void getList() {
        String url = Constants.GET_ORDER_LIST;
        RequestParams params = new RequestParams();
        params.put("caruserid", Constants.user.getUserId());
        // isowner is 1 or 0 depending on the role stored in preferences.
        if (preferences.getCurrentOwner()) {
            params.put("isowner", 1);
        } else {
            params.put("isowner", 0);
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        params.put("pageindex", mCount);
        params.put("pagesize", "10");

        HttpClientEntity.getByDialog(context, params, url, new HttpResultHandler() {
            @Override
            public void onResultJson(String resultJson) {
                super.onResultJson(resultJson);
                try {
                    JSONObject object = new JSONObject(resultJson);
                    JSONArray array = object.getJSONObject("result").getJSONArray("list");
                    // list holds only the page just parsed, so the adapter's own data list keeps
                    // the running total.
                    list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        OrderOwner owner = new Gson().fromJson(item.toString(), OrderOwner.class);
                        list.add(owner);
                    }
                    if (list.size() > 0) {
                        // The first non-empty page creates the adapter with this list. Later
                        // pages, including page 1 after a refresh, are appended to the adapter's
                        // data list and redrawn.
                        if (mRecyclerViewAdapter == null) {
                            mRecyclerViewAdapter = new OrderAdapter(MyOrderActivity.this, mPullLoadMoreRecyclerView, list);
                            mPullLoadMoreRecyclerView.setAdapter(mRecyclerViewAdapter);
                        } else {
                            mRecyclerViewAdapter.getDataList().addAll(list);
                            mRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Any empty page, including page 1, stops further load-more.
                        mPullLoadMoreRecyclerView.setHasMore(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultSuccess(ResponseModel responseModel, String message, int statusCode) {
                super.onResultSuccess(responseModel, message, statusCode);
                if (statusCode != 0) {
                    mCount--;
                }
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onResultFail(String message, int statusCode) {
                super.onResultFail(message, statusCode);
                mCount--;
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }
        });
    }

    /**
     * The old rows are cleared before page 1 is requested, so the refreshed page is not appended
     * after stale data.
     */
    private void setRefresh() {
        if (mRecyclerViewAdapter != null) {
            mRecyclerViewAdapter.getDataList().clear();
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
        mCount = 1;
        getList();
    }

    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {

        @Override
        public void onRefresh() {
            setRefresh();
        }

        @Override
        public void onLoadMore() {
            mCount++;
            getList();
        }

    }
}
