/*
 * Shows a list of OrderOwner records as myorder_item rows with start time, address, car name,
 * order id and a status text from Constants.getStatusDes. Tapping a row picks a path from the
 * Preferences current-owner flag and the order's status. Owners, and non-owners whose order status
 * is not 0, trigger a GET to Constants.GET_ORDER through HttpClientEntity.getByDialog. The
 * "result" object in the reply is parsed with Gson and opened in a detail activity. Non-owners
 * with status 0 go straight to CustomerStatusActivity with the cached record. Each launched
 * activity gets a Bundle under the "data" extra that holds the order under key "data".
 */
package com.calbedor.ec.testdrive.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.view.recycleview.PullLoadMoreRecyclerView;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.activity.CustomerStatusActivity;
import com.calbedor.ec.testdrive.activity.OrderInfoActivity;
import com.calbedor.ec.testdrive.activity.OrderInfoOwnerActivity;
import com.calbedor.ec.testdrive.data.Preferences;
import com.calbedor.ec.testdrive.model.OrderOwner;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    private ListView listView;
    /**
     * Stored as passed, not copied, so getItemCount and binding always read the caller's current
     * list contents.
     */
    private List<OrderOwner> dataList;
    private Activity mContext;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    /**
     * Only the four-argument constructor sets this; the three-argument one leaves it false.
     */
    private boolean needToResult = false;
    /**
     * Supplies both the owner flag that picks the tap path and the auth token sent with each order
     * request.
     */
    private Preferences preferences;

    public OrderAdapter(Activity context, PullLoadMoreRecyclerView mPullLoadMoreRecyclerView, List<OrderOwner> list) {
        this.dataList = list;
        this.mContext = context;
        this.mPullLoadMoreRecyclerView = mPullLoadMoreRecyclerView;

        preferences = Preferences.getInstance(context);
    }

    public OrderAdapter(Activity context, PullLoadMoreRecyclerView mPullLoadMoreRecyclerView, List<OrderOwner> list, boolean needToResult) {
        this.dataList = list;
        this.mContext = context;
        this.mPullLoadMoreRecyclerView = mPullLoadMoreRecyclerView;
        this.needToResult = needToResult;

        preferences = Preferences.getInstance(context);
    }

    /**
     * Returns the same list instance the adapter binds from, so edits through it change what the
     * rows show.
     */
    public List<OrderOwner> getDataList() {
        return dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.myorder_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final OrderOwner orderOwner = dataList.get(position);
        holder.order_time.setText(orderOwner.getExpectStartTime());
        holder.order_address.setText(orderOwner.getAddress());
        holder.order_car.setText(orderOwner.getCarName());
        // The listener is set again on every bind because holders are recycled between positions.
        holder.layout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read again at tap time, using the position captured when this row
                // was bound.
                final OrderOwner data = dataList.get(position);
                // Only the status-0 branch below puts anything into this bundle.
                Bundle bundle = new Bundle();
                // When the owner flag is true, the owner detail screen is fetched whatever the
                // order's status is.
                if (preferences.getCurrentOwner()) {
                    getNewOrderOwner(data.getOrderId());
                } else {
                    // Example: status 0 opens CustomerStatusActivity with "type" 1 and the cached
                    // record, with no network call; any other status, such as 2, first fetches the
                    // order from the server.
                    if (data.getStatus() == 0) {
                        Intent intent = new Intent(mContext, CustomerStatusActivity.class);
                        bundle.putInt("type", 1);
                        bundle.putSerializable("data", data);
                        intent.putExtra("data", bundle);
                        mContext.startActivity(intent);
                    } else {
                        getNewOrder(data.getOrderId());
                    }
                }
            }
        });
        holder.order_id.setText("订单号：" + orderOwner.getOrderId());
        // The displayed text depends on both the order status and the pay status.
        holder.order_status.setText(Constants.getStatusDes(orderOwner.getStatus(), orderOwner.getPayStatus()));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Measures with UNSPECIFIED on both axes so the view takes its natural size, then returns that
     * measured height in pixels.
     */
    public int getViewHeight(View v) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        return v.getMeasuredHeight();
    }

    /**
     * Fetches a fresh copy of one order with its id and the stored auth token, then opens
     * OrderInfoActivity with it. It differs from getNewOrderOwner only in the target activity, so
     * keep the two in step.
     */
    public void getNewOrder(String orderId) {
        final String url = Constants.GET_ORDER;
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("auth", preferences.getAutoLogin());
        HttpClientEntity.getByDialog(mContext, params, url, new HttpResultHandler() {
            @Override
            public void onResultJson(String json) {
                super.onResultJson(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getJSONObject throws JSONException when "result" is missing or is not an
                    // object; the catch only prints it, so no screen opens.
                    JSONObject result = jsonObject.getJSONObject("result");
                    Gson gson = new Gson();
                    // Gson maps the result's fields onto OrderOwner by name; unknown fields are
                    // ignored.
                    OrderOwner entity = gson.fromJson(result.toString(), OrderOwner.class);
                    Intent it = new Intent(mContext, OrderInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", entity);
                    it.putExtra("data", bundle);
                    mContext.startActivity(it);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Failure only runs the base handler; nothing is opened and the list is left
            // unchanged.
            @Override
            public void onResultFail(String message, int statusCode) {
                super.onResultFail(message, statusCode);
            }
        });
    }

    /**
     * Same request as getNewOrder, but the parsed order opens OrderInfoOwnerActivity.
     */
    public void getNewOrderOwner(String orderId) {
        final String url = Constants.GET_ORDER;
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("auth", preferences.getAutoLogin());
        HttpClientEntity.getByDialog(mContext, params, url, new HttpResultHandler() {
            @Override
            public void onResultJson(String json) {
                super.onResultJson(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject result = jsonObject.getJSONObject("result");
                    Gson gson = new Gson();
                    OrderOwner entity = gson.fromJson(result.toString(), OrderOwner.class);
                    Intent it = new Intent(mContext, OrderInfoOwnerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", entity);
                    it.putExtra("data", bundle);
                    mContext.startActivity(it);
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
     * Looks up the row's views once per inflated row so each bind only sets text and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView order_id;
        TextView order_status;
        TextView order_time;
        TextView order_address;
        TextView order_car;
        LinearLayout layout_root;

        public ViewHolder(final View itemView) {
            super(itemView);
            order_id = (TextView) itemView.findViewById(R.id.order_id);
            order_status = (TextView) itemView.findViewById(R.id.order_status);
            order_time = (TextView) itemView.findViewById(R.id.order_time);
            order_address = (TextView) itemView.findViewById(R.id.order_address);
            order_car = (TextView) itemView.findViewById(R.id.order_car);
            layout_root = (LinearLayout) itemView.findViewById(R.id.layout_root);
        }
    }
}
