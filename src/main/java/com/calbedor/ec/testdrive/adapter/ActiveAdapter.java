/*
 * Lists active regions as rows showing address, a start-end time range and an on/off switch.
 * Toggling the switch posts a status change, and a long press opens a confirm dialog whose delete
 * button posts a delete request. Status requests are held back by the isInit flag until getView
 * has bound the last position once. A delete removes the row from the list passed to the
 * constructor, then refreshes the view, and only does so when the server returns result code 0.
 */
package com.calbedor.ec.testdrive.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.network.ResponseModel;
import com.android.base.util.DialogUtil;
import com.android.base.view.SwitchButton;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.ActiveItem;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class ActiveAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<ActiveItem> list;
	private Activity context;
	/**
	 * Starts true, so statusChange sends nothing; getView clears it when it binds the final
	 * position, and nothing in this class sets it back to true.
	 */
	private boolean isInit = true;
	/**
	 * Holds only the dialog from the most recent long press.
	 */
	private Dialog deleteDialog;
	
	public ActiveAdapter(Activity context,List<ActiveItem> list){
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the ActiveItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.active_layout_item, null);
			holder.name = (TextView)convertView.findViewById(R.id.txt_address);
			holder.time = (TextView)convertView.findViewById(R.id.txt_time);
			holder.switchButton = (SwitchButton)convertView.findViewById(R.id.switchButton);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// The item and position are captured as finals by the listeners below, so each callback
		// acts on the item this row was bound to in this call.
		final ActiveItem item = list.get(position);
		holder.name.setText(item.getAddress());
		holder.time.setText(item.getStartTime() + "-" + item.getEndTime());
		// Status 0 means the switch is on; any other value shows it off. A recycled row's switch
		// still holds the listener of the item it showed before, so that is cleared first.
		holder.switchButton.setOnCheckedChangeListener(null);
		if(item.getStatus() == 0){
			holder.switchButton.setChecked(true);
		}else{
			holder.switchButton.setChecked(false);
		}
		
		// Returning false leaves the long click unconsumed, so other long-click handling on the
		// row can still run after the dialog is shown.
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				initDialog(item.getActiveRegionId(),position);
				return false;
			}
		});
		
		// The listener is attached after setChecked, so binding a recycled row fires no listener.
		holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked){
						statusChange(item.getActiveRegionId(),0);
					}else{
						statusChange(item.getActiveRegionId(),1);
					}
				}
			});
		
		// 首次绑定完所有条目后才允许开关触发状态更新请求
		if(position +1 == list.size()){
			isInit = false;
		}

		return convertView;
	}

	/**
	 * status is sent as the server status: 0 when switched on, 1 when off, matching the check in
	 * getView. Success and failure only run the base handlers, so the switch is not rolled back on
	 * failure.
	 */
	public void statusChange(int id,final int status){
		// While isInit is still true, a toggle changes only the switch on screen and no request is
		// sent.
		if(!isInit){
			String url = Constants.CHANGE_ACTIVE_STATUS;
			RequestParams params = new RequestParams();
			// The auth token is read from the shared Constants.user at call time.
			params.put("auth",Constants.user.getAuth());
			params.put("ActiveRegionId", id);
			params.put("status", status);
			
			HttpClientEntity.post(context, params, url, new HttpResultHandler(){
				@Override
				public void onResultSuccess(ResponseModel response, String message, int statusCode) {
					super.onResultSuccess(response, message, statusCode);
				}

				@Override
				public void onResultFail(String message, int statusCode) {
					super.onResultFail(message, statusCode);
				}
			});
		}
	}
	
	/**
	 * Each long press builds a new dialog and overwrites deleteDialog, so dismissDialog only reaches
	 * the latest one.
	 */
	public void initDialog(final int id,final int position) {
		deleteDialog = DialogUtil.createDialog(context, R.layout.dialog_delete,
				R.style.CustomDialog);
		TextView call_delete = (TextView) deleteDialog
				.findViewById(R.id.call_delete);
		TextView txt_cancel = (TextView) deleteDialog
				.findViewById(R.id.txt_cancel);
		call_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the request starts and is not reopened if the delete
				// fails.
				dismissDialog();
				delete(id,position);
			}
		});
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		DialogUtil.setDialogParams(context, deleteDialog, R.dimen.dialog_width_margin);
		deleteDialog.show();
	}

	public void dismissDialog() {
		// Checking isShowing makes a second call, or a call after the dialog is already gone, do
		// nothing.
		if (deleteDialog != null && deleteDialog.isShowing())
			deleteDialog.dismiss();
	}

	/**
	 * Removes by the position captured when the row was long-pressed, so that index must still
	 * refer to the same item when the success response arrives.
	 */
	public void delete(int id,final int position){
		String url = Constants.DELETE_ACTIVE;
		RequestParams params = new RequestParams();
		params.put("auth",Constants.user.getAuth());
		params.put("ActiveRegionId", id);
		
		HttpClientEntity.post(context, params, url, new HttpResultHandler(){
			@Override
			public void onResultSuccess(ResponseModel response, String message, int statusCode) {
				super.onResultSuccess(response, message, statusCode);
				// Result code 0 counts as success; any other code leaves the list and the view
				// unchanged.
				if (statusCode == 0) {
					list.remove(position);
					notifyDataSetChanged();
				}
			}

			@Override
			public void onResultFail(String message, int statusCode) {
				super.onResultFail(message, statusCode);
			}
		});
	}
	
	class ViewHolder{
		TextView name;
		TextView time;
		SwitchButton switchButton;
	}
}
