/*
 * Lists ActiveAddress results by name and city inside a picker Activity. Tapping a row ends that
 * Activity with the tapped address as its result.
 */
package com.calbedor.ec.testdrive.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.ActiveAddress;

import java.util.List;

/**
 * Found addresses; tapping one returns it as Bundle "data" holding the address under "data", and
 * closes the picker.
 */
public class ActiveAddAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<ActiveAddress> list;
	/**
	 * This must be the picker Activity itself, because setResult and finish below act on it.
	 */
	private Activity context;

	public ActiveAddAdapter(Activity context,List<ActiveAddress> list){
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
			convertView = inflater.inflate(R.layout.active_add_item, null);
			holder.name = (TextView)convertView.findViewById(R.id.txt_name);
			holder.city = (TextView)convertView.findViewById(R.id.txt_city);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		// The listener is attached again on every bind, so a recycled view always returns the
		// address for its current position rather than the one it was first built for.
		final ActiveAddress address = list.get(position);
		holder.name.setText(address.getName());
		holder.city.setText(address.getCity());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The address goes into a nested Bundle. Callers must unwrap it twice, with
				// getBundleExtra and then getSerializable. This works only because ActiveAddress
				// and its Location are both Serializable.
				bundle.putSerializable("data", address);
				intent.putExtra("data", bundle);
				context.setResult(Activity.RESULT_OK, intent);
				context.finish();
			}
		});
		return convertView;
	}

	class ViewHolder{
		TextView name;
		TextView city;
	}
}
