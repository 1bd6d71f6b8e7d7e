/*
 * Lists discount coupons with their amount, name and expiry, greyed out and stamped when used or
 * expired. When built with isCheck true it acts as a picker: tapping a usable coupon returns it to
 * the calling activity with result code 17 and finishes it, while tapping a used or expired one
 * only shows a toast.
 */
package com.calbedor.ec.testdrive.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.base.util.Utils;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.Discount;

import java.util.List;

public class DiscountAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<Discount> list;
	private Activity context;
	/**
	 * When false, rows still get a click listener, but the listener does nothing.
	 */
	private boolean isCheck;
	
	public DiscountAdapter(Activity context,List<Discount> list,boolean isCheck){
		this.context = context;
		this.list = list;
		this.isCheck = isCheck;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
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
			convertView = inflater.inflate(R.layout.discount_layout_item, null);
			holder.price = (TextView)convertView.findViewById(R.id.txt_price);
			holder.name = (TextView)convertView.findViewById(R.id.txt_name);
			holder.time = (TextView)convertView.findViewById(R.id.txt_time);
			holder.icon = (LinearLayout)convertView.findViewById(R.id.layout_icon);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		final Discount discount = list.get(position);
		// Concatenation turns the amount into a String, so the CharSequence overload of setText is
		// used.
		holder.price.setText(""+ discount.getAmount());
		holder.name.setText(discount.getName());
		holder.time.setText("有效至" + discount.getExpireTime());
		// Used (1) and expired (2) coupons are greyed with their stamp; other rows get the item's own look back.
		if(discount.getStatus() == 1){//已使用
			holder.price.setTextColor(context.getResources().getColor(R.color.color_tips));
			holder.name.setTextColor(context.getResources().getColor(R.color.color_tips));
			holder.time.setTextColor(context.getResources().getColor(R.color.color_tips));
			holder.icon.setBackgroundResource(R.drawable.used);
		}else if(discount.getStatus() == 2){//过期
			holder.price.setTextColor(context.getResources().getColor(R.color.color_tips));
			holder.name.setTextColor(context.getResources().getColor(R.color.color_tips));
			holder.time.setTextColor(context.getResources().getColor(R.color.color_tips));
			holder.icon.setBackgroundResource(R.drawable.overdue);
		}else{
			holder.price.setTextColor(context.getResources().getColor(R.color.color_red));
			holder.name.setTextColor(context.getResources().getColor(R.color.color_text));
			holder.time.setTextColor(context.getResources().getColor(R.color.color_text_gray));
			// Resource 0 clears the background, so a recycled row that showed a used or expired
			// stamp loses it.
			holder.icon.setBackgroundResource(0);
		}
		
		// The coupon and position are captured when the row is bound, so the click acts on the
		// coupon shown at that time.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isCheck){
					// These are the same two status values that grey the row out above.
					if(discount.getStatus() == 1 || discount.getStatus() == 2){
						Utils.showToastShort(context, "您不能使用此优惠券");
					}else{
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						// The coupon goes into a Bundle under "data", which is itself attached to
						// the Intent as the "data" extra.
						bundle.putSerializable("data", list.get(position));
						intent.putExtra("data", bundle);
						context.setResult(17, intent);
						context.finish();
					}
				}
			}
		});

		return convertView;
	}

	class ViewHolder{
		TextView price;
		TextView name;
		TextView time;
		LinearLayout icon;
	}
}
