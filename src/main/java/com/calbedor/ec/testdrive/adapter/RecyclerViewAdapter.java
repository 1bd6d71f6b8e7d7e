/*
 * Shows orders in order_item rows and, depending on a mode, makes the tappable layout_btn either
 * grab the order or phone the customer. In mode 0 a tap calls grab, which posts the current user
 * id, the order id, status "2" and the auth token to Constants.UPDATE_ORDER. In any other mode a
 * tap builds a confirmation dialog with the order's mobile number, and its OK button dials through
 * Utils.call. Each row also shows the customer name, expected drive minutes, start time, address
 * with a formatted distance, price, remark or a placeholder, and avatar. The mode is stored in a
 * static field shared by every instance.
 */
package com.calbedor.ec.testdrive.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.network.ResponseModel;
import com.android.base.util.DialogUtil;
import com.android.base.util.Utils;
import com.android.base.view.MyMacroText;
import com.android.base.view.recycleview.PullLoadMoreRecyclerView;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.activity.OrderGoingActivity;
import com.calbedor.ec.testdrive.data.Preferences;
import com.calbedor.ec.testdrive.model.OrderOwner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;

import java.util.List;

//订单列表适配器
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    /**
     * Static, so the mode passed to the most recently constructed adapter governs every instance,
     * at bind time and at tap time.
     */
    private static int mode;
    /**
     * This and call_ok are replaced each time initDialog builds a new dialog.
     */
    private TextView call_cancel;
    private TextView call_ok;
    private List<OrderOwner> dataList;
    private Context mContext;
    /**
     * Holds the last dialog built by initDialog; dismissDialog acts only on this one.
     */
    private Dialog telDialog;

    /**
     * Returns the list instance the adapter binds from, not a copy.
     */
    public List<OrderOwner> getDataList() {
        return dataList;
    }
    private Preferences preferences;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;

    public RecyclerViewAdapter(Context context, PullLoadMoreRecyclerView mPullLoadMoreRecyclerView, List<OrderOwner> list,int mode){
        this.dataList = list;
        this.mContext = context;
        this.mPullLoadMoreRecyclerView = mPullLoadMoreRecyclerView;
        // Writes the shared static mode, which also affects any adapter already showing rows.
        RecyclerViewAdapter.mode = mode;
        preferences = Preferences.getInstance(mContext);
    }

    /**
     * Marks the order at that adapter position as status "2" for the current user. A response whose
     * status is 0 opens OrderGoingActivity with FLAG_ACTIVITY_CLEAR_TASK set. Any other response
     * status, or a failure, stays on this list and leaves it unchanged.
     */
    public void grab(final int position) {

        final String url = Constants.UPDATE_ORDER;
        RequestParams params = new RequestParams();
        // Constants.user must be non-null here, since its user id is read directly.
        params.put("CarUserId", Constants.user.getUserId());
        // position must still be a valid index in dataList when grab runs.
        params.put("orderId", dataList.get(position).getOrderId());
        params.put("status","2");
        params.put("auth", preferences.getAutoLogin());

        HttpClientEntity.post(mContext, params, url, new HttpResultHandler() {
            @Override
            public void onResultSuccess(ResponseModel entity, String message, int statusCode) {
                super.onResultSuccess(entity, message, statusCode);

                if(entity.status == 0){
                    Intent it = new Intent(mContext,OrderGoingActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(it);
                }

            }

            @Override
            public void onResultFail(String message, int statusCode) {
                super.onResultFail(message, statusCode);
            }
        });

    }
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_item,parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        // A mode other than 0 or 1 leaves these three layouts as inflated or as a previous bind
        // left them.
        if(mode == 0){
            holder.layout_start_drive.setVisibility(View.GONE);
            holder.layout_phone.setVisibility(View.GONE);
            holder.layout_grab.setVisibility(View.VISIBLE);
        }else if(mode  == 1){
            holder.layout_start_drive.setVisibility(View.GONE);
            holder.layout_phone.setVisibility(View.VISIBLE);
            holder.layout_grab.setVisibility(View.GONE);
        }
        holder.layout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is read at tap time, so a mode changed after binding decides the
                // action; for example, mode 1 opens the phone dialog.
                if(mode == 0)
                    grab(position);
                else {
                    // A new dialog is built on every tap and replaces telDialog.
                    initDialog(dataList.get(position).getMobile());
                    telDialog.show();
                }
            }
        });
        holder.order_user_name.setText(dataList.get(position).getName());
        // Example: an expected drive time of 30 shows as "30分钟".
        holder.order_time.setText(dataList.get(position).getExpectDriveTime() + "分钟");

        holder.order_opentime.setText(dataList.get(position).getExpectStartTime());
        String add = mContext.getResources().getString(R.string.order_address_act);     //订单显示
        // The "##" placeholder in the resource string is replaced by the distance formatted by
        // Utils.getFloatFormat, then rendered with Html.fromHtml. Joining it to the address with +
        // turns the result into plain text.
        holder.order_address_text.setText(dataList.get(position).getAddress() +  Html.fromHtml(add.replace("##",Utils.getFloatFormat(dataList.get(position).getLenth()))));  //##替换为距离
        // The price is shown with a "￥" prefix.
        holder.order_user_price.setText("￥"+dataList.get(position).getPrice());  //订单价格
        // TextUtils.isEmpty is true for both null and "", and either shows the "暂无留言" placeholder.
        if(TextUtils.isEmpty(dataList.get(position).getRemark())){
            holder.drawer_des.setText("暂无留言");
        } else
            holder.drawer_des.setText(dataList.get(position).getRemark());
        // Uri.parse throws on null, so each order needs a non-null avatar string.
        holder.order_user_icon.setImageURI(Uri.parse(dataList.get(position).getHeadPortrait()));  // 头像

    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }
    /**
     * Caches the row's views once per inflated row; layout_btn is the tappable area, and the other
     * three layouts only change visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView order_user_icon;
        private MyMacroText order_user_name;
        private MyMacroText order_time;
        private MyMacroText order_opentime;
        private MyMacroText order_address_text;
        private MyMacroText order_user_price;
        private MyMacroText drawer_des;
        private RelativeLayout layout_start_drive;
        private RelativeLayout layout_phone;
        private RelativeLayout layout_grab;
        private RelativeLayout layout_btn;
        public ViewHolder(View itemView) {
            super(itemView);
            order_user_icon = (SimpleDraweeView)itemView.findViewById(R.id.order_user_icon);
            order_user_name = (MyMacroText)itemView.findViewById(R.id.order_user_name);
            order_time = (MyMacroText)itemView.findViewById(R.id.order_time);
            order_opentime = (MyMacroText)itemView.findViewById(R.id.order_opentime);
            order_address_text = (MyMacroText)itemView.findViewById(R.id.order_address_text);
            order_user_price = (MyMacroText)itemView.findViewById(R.id.order_user_price);
            drawer_des = (MyMacroText)itemView.findViewById(R.id.drawer_des);
            layout_start_drive = (RelativeLayout)itemView.findViewById(R.id.layout_start_drive);
            layout_phone = (RelativeLayout)itemView.findViewById(R.id.layout_phone);
            layout_grab = (RelativeLayout)itemView.findViewById(R.id.layout_grab);
            layout_btn = (RelativeLayout)itemView.findViewById(R.id.layout_btn);
        }
    }
    /**
     * Measures with UNSPECIFIED on both axes and returns the view's natural height in pixels.
     */
    public int getViewHeight(View v){
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        return v.getMeasuredHeight();
    }

    /**
     * 拨号确定弹出框
     */
    public void initDialog(final String number) {
        // Each call builds a new dialog from dialog_tel, and the views below are looked up inside
        // it.
        telDialog = DialogUtil.createDialog(mContext, R.layout.dialog_tel, R.style.CustomDialog);
        call_ok = (TextView) telDialog.findViewById(R.id.call_ok);
        call_cancel = (TextView) telDialog.findViewById(R.id.call_cancel);
        TextView txt_phone = (TextView) telDialog.findViewById(R.id.txt_phone);
        txt_phone.setText(number);

        // OK dials the number passed to this call, then dismisses the dialog.
        call_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.call(mContext, number);
                dismissDialog();
            }
        });
        call_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        // mContext must be an Activity here, even though the constructor accepts any Context, or
        // this cast throws.
        DialogUtil.setDialogParams((Activity) mContext, telDialog, R.dimen.dialog_width_margin);
        telDialog.show();
    }

    // 取消Dialog
    public void dismissDialog() {
        // The guard makes calls with no dialog, or with one already dismissed, do nothing.
        if (telDialog != null && telDialog.isShowing()) {
            telDialog.dismiss();
        }
    }

}
