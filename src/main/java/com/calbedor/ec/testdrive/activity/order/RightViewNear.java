/*
 * Shows the same paging list as RightViewGoing, but fed from GET_NEARLIST. Each request adds the
 * coordinates held in Constants.loc: Latitude from index 2 and Longitude from index 1. mCount is
 * the one-based page shared by the pull listener and getData; load-more raises it before fetching,
 * and refresh resets it to 1 after clearing the adapter rows. The first non-empty page creates the
 * adapter, later ones append to it, and an empty page disables load-more.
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

public class RightViewNear extends AbstractViewNear {
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private RecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * One-based page index; page n is requested as pageindex n with pagesize 10.
     */
    private int mCount = 1;
    private OrderOwnerList orderOwnerList;
    private Preferences preferences;
    private Context context;


    public RightViewNear(OrderNearActivity aty) {
        super(aty);
        this.context = aty;
        preferences = Preferences.getInstance(aty);
    }

    @Override
    public View makeNewView() {
        View contentView = View.inflate(context, R.layout.order_near_right, null);

        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) contentView.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setPullLoadMoreListener(new PullLoadMoreListener());
        // Loads page 1 while the view is built; the listener is attached first, so pull gestures
        // work once the view is shown.
        getData();
        return contentView;
    }

    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
        @Override
        public void onRefresh() {
            setRefresh();
        }

        @Override
        public void onLoadMore() {
            // Incremented before the request: after the initial page, the first load-more sends
            // pageindex 2.
            mCount++;
            getData();
        }
    }

    public void getData() {
        final String url = Constants.GET_NEARLIST;
        RequestParams params = new RequestParams();
        params.put("caruserid", Constants.user.getUserId());
        // The coordinates are read on every call, so a refresh after Constants.loc changes sends
        // the new values.
        params.put("Latitude", Constants.loc[2]);
        params.put("Longitude", Constants.loc[1]);
        params.put("pageindex", mCount);
        params.put("pagesize", 10);

        HttpClientEntity.getByDialog(context, params, url, new HttpResultHandler() {
            @Override
            public void onResultJson(String result) {
                super.onResultJson(result);
                // The refresh indicator is cleared as soon as a body arrives and before parsing,
                // so a parse failure still stops it.
                mPullLoadMoreRecyclerView.setRefreshing(false);
                try {
                    JSONObject response = new JSONObject(result);
                    JSONObject jsonRes = response.getJSONObject("result");
                    orderOwnerList = new Gson().fromJson(jsonRes.toString(), OrderOwnerList.class);
                    if (orderOwnerList.getList().size() > 0) {
                        if (mRecyclerViewAdapter == null) {
                            // Last argument 0 here, where RightViewGoing passes 1.
                            mRecyclerViewAdapter = new RecyclerViewAdapter(context, mPullLoadMoreRecyclerView, orderOwnerList.getList(), 0);
                            mPullLoadMoreRecyclerView.setAdapter(mRecyclerViewAdapter);
                        } else {
                            // Appends to the adapter's list; after a refresh has cleared it, page
                            // 1 lands here as the only rows.
                            mRecyclerViewAdapter.getDataList().addAll(orderOwnerList.getList());
                            mRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // An empty first page swaps in an adapter over the empty list, so the rows on
                        // screen disappear; an empty later page keeps them. Then load-more is disabled.
                        if (mRecyclerViewAdapter != null && mCount == 1) {
                            mRecyclerViewAdapter = new RecyclerViewAdapter(context, mPullLoadMoreRecyclerView, orderOwnerList.getList(), 0);
                            mPullLoadMoreRecyclerView.setAdapter(mRecyclerViewAdapter);
                        }
                        mPullLoadMoreRecyclerView.setHasMore(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try, so load-more completes even when the body is not the
                // expected JSON; the success and fail callbacks call it too.
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onResultSuccess(ResponseModel res, String result, int code) {
                super.onResultSuccess(res, result, code);
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onResultFail(String result, int code) {
                super.onResultFail(result, code);
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }
        });
    }

    private void setRefresh() {
        // Clearing is skipped when no page was ever shown, which avoids touching an adapter that
        // was never created.
        if (mRecyclerViewAdapter != null) {
            mRecyclerViewAdapter.getDataList().clear();
        }
        // Reset after clearing, so the refetch starts at page 1 and its rows are the only ones
        // shown.
        mCount = 1;
        getData();
    }
}
