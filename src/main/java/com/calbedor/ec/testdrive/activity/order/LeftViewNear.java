/*
 * Shows a paged list of nearby orders with pull-to-refresh and load-more. getData requests page
 * mCount of ten items and appends the results to one adapter, which is created on the first
 * non-empty page. Refresh clears the list and goes back to page 1, and load-more advances the page
 * before fetching.
 */
package com.calbedor.ec.testdrive.activity.order;

import android.content.Context;
import android.view.View;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.network.ResponseModel;
import com.android.base.view.recycleview.PullLoadMoreRecyclerView;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.activity.OrderNearActivity;
import com.calbedor.ec.testdrive.adapter.RecyclerViewAdapter;
import com.calbedor.ec.testdrive.data.Preferences;
import com.calbedor.ec.testdrive.model.OrderOwnerList;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LeftViewNear extends AbstractViewNear {
    private Context context;
    private Preferences preferences;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private RecyclerViewAdapter mRecyclerViewAdapter;
    private OrderOwnerList orderOwnerList;
    /**
     * Page number for the next request, starting at 1. Load-more raises it by one and refresh sets
     * it back to 1.
     */
    private int mCount = 1;


    public LeftViewNear(OrderNearActivity orderActivity) {
        super(orderActivity);
        this.context = orderActivity;
        preferences = Preferences.getInstance(orderActivity);
    }

    @Override
    public View makeNewView() {
        View view = View.inflate(context, R.layout.order_near_left, null);
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) view.findViewById(R.id.pullLoadMoreRecyclerView);
        // Sets up a vertical list, wires the pull and load-more gestures, then fetches the first
        // page.
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setPullLoadMoreListener(new PullLoadMoreListener());
        getData();
        return view;
    }


    public void getData() {
        String url = Constants.GET_TREATLIST;
        RequestParams params = new RequestParams();
        params.put("caruserid", Constants.user.getUserId());
        params.put("pageindex", mCount);
        params.put("pagesize", 10);
        HttpClientEntity.getByDialog(context, params, url, new HttpResultHandler() {
            @Override
            public void onResultJson(String result) {
                super.onResultJson(result);
                // Stops the pull spinner as soon as a response arrives, before parsing.
                mPullLoadMoreRecyclerView.setRefreshing(false);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject = jsonObject.getJSONObject("result");
                    Gson gson = new Gson();
                    orderOwnerList = gson.fromJson(jsonObject.toString(), OrderOwnerList.class);
                    // A non-empty page creates the adapter on first use and otherwise appends to
                    // the adapter's list. An empty page marks the list as having no more pages.
                    if (orderOwnerList.getList().size() > 0) {
                        if (mRecyclerViewAdapter == null) {
                            mRecyclerViewAdapter = new RecyclerViewAdapter(context, mPullLoadMoreRecyclerView, orderOwnerList.getList(), 0);
                            mPullLoadMoreRecyclerView.setAdapter(mRecyclerViewAdapter);
                        } else {
                            mRecyclerViewAdapter.getDataList().addAll(orderOwnerList.getList());
                            mRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mPullLoadMoreRecyclerView.setHasMore(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Each callback ends the loading state, so the list can take the next pull or
                // load-more.
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onResultSuccess(ResponseModel result, String msg, int status) {
                super.onResultSuccess(result, msg, status);
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onResultFail(String msg, int status) {
                super.onResultFail(msg, status);
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }
        });
    }


    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
        @Override
        public void onRefresh() {
            setRefresh();
        }

        @Override
        public void onLoadMore() {
            // The page number is raised before the request, so this fetches the page after the
            // last one shown.
            mCount++;
            getData();
        }
    }

    /**
     * Clearing the adapter's list first makes the reloaded page 1 replace the rows on screen
     * rather than follow them.
     */
    private void setRefresh() {
        if (mRecyclerViewAdapter != null) {
            mRecyclerViewAdapter.getDataList().clear();
        }
        mCount = 1;
        getData();
    }
}
