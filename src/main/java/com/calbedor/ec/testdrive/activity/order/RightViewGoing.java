/*
 * Shows a pull-to-refresh list of orders for the current user. Each request fetches one page of
 * ten from GET_TREATLIST, and each non-empty page is appended to a single adapter. The page
 * counter mCount is shared by the pull listener and getData: load-more raises it before fetching,
 * and refresh resets it to 1 after clearing the adapter's rows. The adapter is created on the
 * first non-empty page, and an empty page turns load-more off.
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
import com.calbedor.ec.testdrive.activity.OrderGoingActivity;
import com.calbedor.ec.testdrive.adapter.RecyclerViewAdapter;
import com.calbedor.ec.testdrive.data.Preferences;
import com.calbedor.ec.testdrive.model.OrderOwnerList;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RightViewGoing extends AbstractViewGoing {
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private RecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * One-based page index sent as pageindex; only onLoadMore raises it and only setRefresh resets
     * it.
     */
    private int mCount = 1;
    /**
     * Holds only the newest parsed page, not the accumulated rows; each response overwrites it.
     */
    private OrderOwnerList orderOwnerList;
    private Preferences preferences;
    private Context context;


    public RightViewGoing(OrderGoingActivity aty) {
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
        // Page 1 is requested while the view is built, after the recycler and listener are set, so
        // the callback finds them ready.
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
            // Raised before the request: after the initial page, the first load-more sends
            // pageindex 2 and the next one sends 3.
            mCount++;
            getData();
        }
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
                try {
                    // The body must hold a "result" object; otherwise JSONException is caught
                    // below and the shown rows stay unchanged.
                    JSONObject response = new JSONObject(result);
                    JSONObject jsonRes = response.getJSONObject("result");
                    orderOwnerList = new Gson().fromJson(jsonRes.toString(), OrderOwnerList.class);
                    if (orderOwnerList.getList().size() > 0) {
                        if (mRecyclerViewAdapter == null) {
                            // The first non-empty page creates the adapter over that page's list,
                            // with a last argument of 1 where RightViewNear passes 0.
                            mRecyclerViewAdapter = new RecyclerViewAdapter(context, mPullLoadMoreRecyclerView, orderOwnerList.getList(), 1);
                            mPullLoadMoreRecyclerView.setAdapter(mRecyclerViewAdapter);
                        } else {
                            // Appends to the adapter's own list, so after a refresh has cleared
                            // it, page 1 refills it here.
                            mRecyclerViewAdapter.getDataList().addAll(orderOwnerList.getList());
                            mRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // An empty first page replaces an existing adapter with one over the empty
                        // list, clearing the rows already shown; an empty later page keeps them; with
                        // no adapter yet, nothing is attached.
                        if (mRecyclerViewAdapter != null && mCount == 1) {
                            mRecyclerViewAdapter = new RecyclerViewAdapter(context, mPullLoadMoreRecyclerView, orderOwnerList.getList(), 1);
                            mPullLoadMoreRecyclerView.setAdapter(mRecyclerViewAdapter);
                        }
                        // An empty page, first or later, turns off load-more on the recycler.
                        mPullLoadMoreRecyclerView.setHasMore(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultSuccess(ResponseModel res, String result, int code) {
                super.onResultSuccess(res, result, code);
                // Ends the pull or load-more spinner; the fail callback below does the same.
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
        // The adapter list is cleared whenever an adapter exists; this guards against a null
        // adapter before the first successful load.
        if (mRecyclerViewAdapter != null) {
            mRecyclerViewAdapter.getDataList().clear();
        }
        // Back to page 1, so the refetch fills the just-cleared list from the start.
        mCount = 1;
        getData();
    }
}
