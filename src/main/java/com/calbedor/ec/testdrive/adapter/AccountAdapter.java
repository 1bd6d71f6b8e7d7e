/*
 * Binds a list of ChargeRecord entries to account_item rows. Recycled rows are reused through a
 * ViewHolder stored in each view's tag, so the child views are looked up only once per row view.
 */
package com.calbedor.ec.testdrive.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.ChargeRecord;

import java.util.List;

/**
 * Wallet records: income or expense, the time and the signed amount.
 */
public class AccountAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<ChargeRecord> list;

	public AccountAdapter(Activity context,List<ChargeRecord> list){
		// The list is kept by reference, so callers that change it must call notifyDataSetChanged
		// to refresh the rows.
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.account_item, null);
			holder.des = (TextView)convertView.findViewById(R.id.txt_des);
			holder.time = (TextView)convertView.findViewById(R.id.txt_time);
			holder.amount = (TextView)convertView.findViewById(R.id.txt_amount);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		ChargeRecord record = list.get(position);
		// The type must not be null. Its "+" check picks the label, and the same string is
		// prefixed to the amount on the next line. For example, type "+" and amount "20.00" show
		// 收入 and "+20.00".
		holder.des.setText(record.getType().contains("+") ? "收入" : "支出");
		holder.time.setText(record.getTime());
		holder.amount.setText(record.getType() + record.getAmount());
		return convertView;
	}

	class ViewHolder{
		TextView des;
		TextView time;
		TextView amount;
	}
}
