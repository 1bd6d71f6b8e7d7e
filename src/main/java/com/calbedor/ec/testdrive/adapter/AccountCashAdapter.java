/*
 * Binds a list of CashRecord entries into account_layout_item rows, one row per record, showing
 * the account number, the application time and a price with a ￥ sign. Each new row's three
 * TextViews are found once and kept in a ViewHolder in the view's tag, so a recycled row skips the
 * findViewById lookups.
 */
package com.calbedor.ec.testdrive.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.CashRecord;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AccountCashAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<CashRecord> list;
	private Activity context;
	/**
	 * Parsing and formatting share one pattern, so the stored application time is shown only to
	 * the minute; DateFormat.parse(String) ignores trailing text such as seconds.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	public AccountCashAdapter(Activity context,List<CashRecord> list){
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
		// Returns the position itself, not the CashRecord, so callers that need the record must
		// index the list they passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.account_layout_item, null);
			holder.name = (TextView)convertView.findViewById(R.id.txt_name);
			holder.date = (TextView)convertView.findViewById(R.id.txt_date);
			holder.des = (TextView)convertView.findViewById(R.id.txt_des);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Only non-null records are bound; a null entry skips all three setText calls.
		if(list.get(position)!=null){
			holder.name.setText(list.get(position).getAccountNumber());
			Date date_time;
			// If the time text does not match the pattern, the ParseException is printed and the
			// date text is not set, while the name and price are still bound.
			try {
				date_time = dateFormat.parse(list.get(position).getApplicationTime());
				holder.date.setText(dateFormat.format(date_time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			holder.des.setText("￥"+ list.get(position).getPrice());
		}

		return convertView;
	}

	class ViewHolder{
		TextView name;
		TextView date;
		TextView des;
	}
}
