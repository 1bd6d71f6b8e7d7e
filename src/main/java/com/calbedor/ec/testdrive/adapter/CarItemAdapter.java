/*
 * Shows CarSeries names in car_item rows. It sets no click listeners of its own, so taps are left
 * to whatever listens on the ListView.
 */
package com.calbedor.ec.testdrive.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.CarSeries;

import java.util.List;

/**
 * Series names of a brand, in the car picker's drawer; CarListAdapter handles the taps.
 */
public class CarItemAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<CarSeries> list;

	public CarItemAdapter(Activity context,List<CarSeries> list){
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
		// There is no ViewHolder here; the name view is looked up again with findViewById on every
		// bind, recycled or not.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.car_item, null);
		}
		((TextView)convertView.findViewById(R.id.txt_name)).setText(list.get(position).getName());
		return convertView;
	}
}
