/*
 * Shows CarSpec names in car_item rows, choosing which name field to display from a static flag.
 * It sets no click listeners of its own.
 */
package com.calbedor.ec.testdrive.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.activity.PinnedCarActivity;
import com.calbedor.ec.testdrive.model.CarSpec;

import java.util.List;

/**
 * Spec names of a series, in the car picker's drawer (carName for customers, name for owners);
 * CarListAdapter handles the taps.
 */
public class CarItemSpecAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<CarSpec> list;

	public CarItemSpecAdapter(Activity context,List<CarSpec> list){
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
		if(convertView == null){
			convertView = inflater.inflate(R.layout.car_item, null);
		}
		CarSpec spec = list.get(position);
		((TextView)convertView.findViewById(R.id.txt_name)).setText(PinnedCarActivity.isCustomer ? spec.getCarName() : spec.getName());
		return convertView;
	}
}
