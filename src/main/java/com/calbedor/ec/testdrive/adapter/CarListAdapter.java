/*
 * Shows car brands grouped by initial letter under a pinned section header and drives a two-panel
 * drawer for picking a car. Tapping a brand fetches its series into listView in panel "first".
 * Tapping a series fetches its specs into listView2 in panel "second". Tapping a spec returns the
 * collected names and ids to the calling activity with result code 99 and finishes it.
 * PinnedCarActivity.isCustomer chooses the customer or non-customer endpoints and which spec
 * fields are returned. The class is also a scroll listener so the pinned header is refreshed as
 * the list moves.
 */
package com.calbedor.ec.testdrive.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.network.ResponseModel;
import com.android.base.view.pinnedlistview.MySectionIndexer;
import com.android.base.view.pinnedlistview.PinnedHeaderListView;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.activity.PinnedCarActivity;
import com.calbedor.ec.testdrive.model.CarBrand;
import com.calbedor.ec.testdrive.model.CarSeries;
import com.calbedor.ec.testdrive.model.CarSpec;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 显示汽车品牌
 */
public class CarListAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter,AbsListView.OnScrollListener {
	private LayoutInflater mInflater;
	private MySectionIndexer mIndexer;
	private List<CarBrand> mList;
	private Activity context;

	private ListView listView;
	private DrawerLayout drawerLayout;
	private ListView listView2;
	private TextView drawer_back;
	private LinearLayout first;
	private LinearLayout second;
	/**
	 * -1 means no remembered position; getPinnedHeaderState resets it to -1 on every call that
	 * gets past its early returns.
	 */
	private int mLocationPosition = -1;
	private boolean isSecond = false;
	/**
	 * Slot 0 holds the chosen series name and slot 1 the chosen spec or car name.
	 */
	private String[] names = new String[2];
	/**
	 * Filled as the user taps: slot 0 brand id, slot 1 series id, slot 2 spec or car id; a later
	 * tap overwrites its own slot and leaves the earlier slots in place.
	 */
	private String[] ids = new String[3];

	public CarListAdapter(List<CarBrand> mList, MySectionIndexer mIndexer,Activity mContext,DrawerLayout drawerLayout, ListView listView,ListView listView2,LinearLayout first,LinearLayout second,TextView drawer_back) {
		this.mList = mList;
		this.mIndexer = mIndexer;
		this.context = mContext;
		this.drawerLayout= drawerLayout;
		this.listView = listView;
		this.listView2 = listView2;
		this.drawer_back = drawer_back;
		this.first  = first;
		this.second = second;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null brand list reads as empty rather than throwing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		ViewHolder holder;
		if (convertView == null) {
			v = mInflater.inflate(R.layout.select_car_item, null);
			holder = new ViewHolder();
			holder.group_title = (TextView) v.findViewById(R.id.group_title);
			holder.city_name = (TextView) v.findViewById(R.id.city_name);
			holder.img = (SimpleDraweeView)v.findViewById(R.id.img_logo);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}

		final CarBrand brand = mList.get(position);
		// A row shows its group title only when it is the first position of its section: if
		// section "B" starts at position 5, row 5 shows "B" and rows 6 onward in that section hide
		// it.
		int section = mIndexer.getSectionForPosition(position);
		if (mIndexer.getPositionForSection(section) == position) {
			holder.group_title.setVisibility(View.VISIBLE);
			holder.group_title.setText(brand.getInitial());
		} else {
			holder.group_title.setVisibility(View.GONE);
		}

		holder.city_name.setText(brand.getName());
		// The logo URL is built by appending the brand id and ".png", so it depends only on the
		// brand id.
		holder.img.setImageURI(Uri.parse("http://images.example/app/image/brands/"+brand.getBrandId()+".png"));


		// The listener is set again on every bind, so a recycled row always acts on the brand it
		// now shows.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				getCarSeries(brand.getBrandId());
				ids[0] = brand.getBrandId();
			}
		});
		return v;
	}

	/**
	 * Customers and other users call different series endpoints.
	 */
	public void getCarSeries(String brandId){
		String url;
		if(PinnedCarActivity.isCustomer){
			url = Constants.GET_CAR_SERIES_USER;
		}else{
			url = Constants.GET_CAR_SERIES;
		}
		RequestParams params = new RequestParams();
		params.put("brandid",brandId);
		HttpClientEntity.get(context, params, url, new HttpResultHandler() {

			@Override
			public void onResultSuccess(ResponseModel response, String message,
					int statusCode) {
				super.onResultSuccess(response, message, statusCode);
				if(statusCode == 0){
					try {
						final List<CarSeries> list = new ArrayList<CarSeries>();
						// The "result" entry of the response map is read as a JSON array string,
						// and each element is turned into a CarSeries by Gson; if the JSON is
						// malformed, the exception is printed and the drawer is not opened.
						JSONArray jsonArray = new JSONArray((String)response.getMap().get("result"));
						for(int i = 0;i < jsonArray.length();i++){
							CarSeries carSeries = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), CarSeries.class);
							list.add(carSeries);
						}
						// Each brand tap replaces listView's adapter and item listener with ones
						// built from the fresh series list.
						CarItemAdapter seriesAdapter = new CarItemAdapter(context, list);
						listView.setAdapter(seriesAdapter);
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
								getCarSpec(list.get(position).getSeriesId());
								ids[1] = list.get(position).getSeriesId();
								names[0] = list.get(position).getName();
							}
						});

						// Switches the drawer to the series panel before opening it from the end
						// edge.
						first.setVisibility(View.VISIBLE);
						second.setVisibility(View.GONE);
						drawerLayout.openDrawer(Gravity.END);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onResultFail(String message, int statusCode) {
				super.onResultFail(message, statusCode);
			}
		});
	}


	public void getCarSpec(String seriesId){
		String url;
		if(PinnedCarActivity.isCustomer){
			 url = Constants.GET_CAR_SPEC_USER;
		}else{
			 url = Constants.GET_CAR_SPEC;
		}
		RequestParams params = new RequestParams();
		params.put("seriesId",seriesId);
		HttpClientEntity.get(context, params, url, new HttpResultHandler() {

			@Override
			public void onResultSuccess(ResponseModel response, String message,
										int statusCode) {
				super.onResultSuccess(response, message, statusCode);
				if(statusCode == 0){
					try {
						final List<CarSpec> list = new ArrayList<CarSpec>();
						JSONArray jsonArray = new JSONArray((String)response.getMap().get("result"));
						for(int i = 0;i < jsonArray.length();i++){
							CarSpec carSpec = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), CarSpec.class);
							list.add(carSpec);
						}
						CarItemSpecAdapter specAdapter = new CarItemSpecAdapter(context, list);
						listView2.setAdapter(specAdapter);
						listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Customers get the car id and car name, other users get the spec
								// id and spec name, and both go into the same slots.
								if(PinnedCarActivity.isCustomer){
									ids[2] = list.get(position).getCarId();
									names[1]  = list.get(position).getCarName();
								}else{
									ids[2] = list.get(position).getSpecId();
									names[1]  = list.get(position).getName();
								}
								// Both arrays go into a Bundle under "name" and "id", which is
								// attached as the "result" extra before the activity finishes with
								// result code 99.
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putSerializable("name",names);
								bundle.putSerializable("id",ids);
								intent.putExtra("result", bundle);
								context.setResult(99, intent);
								context.finish();
							}
						});
						first.setVisibility(View.GONE);
						second.setVisibility(View.VISIBLE);
						isSecond = true;
						// The back control only swaps back to the series panel and leaves the
						// drawer open; it gets this listener only after a spec list has loaded.
						drawer_back.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								first.setVisibility(View.VISIBLE);
								second.setVisibility(View.GONE);
							}
						});
						drawerLayout.openDrawer(Gravity.END);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onResultFail(String message, int statusCode) {
				super.onResultFail(message, statusCode);
			}
		});
	}

	public static class ViewHolder {
		public TextView group_title;
		public TextView city_name;
		public SimpleDraweeView img;
	}

	@Override
	public int getPinnedHeaderState(int position) {

		// A negative position, or one equal to mLocationPosition, yields state 0.
		if (position < 0) {
			return 0;
		}
		if (mLocationPosition != -1 && mLocationPosition == position) {
			return 0;
		}

		mLocationPosition = -1;


		// If the next section starts at position 8, position 7 yields 2 and any other position
		// yields 1; a next-section value of -1 always yields 1.
		int section = mIndexer.getSectionForPosition(position);
		int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
		if (nextSectionPosition != -1
				&& position == nextSectionPosition - 1) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		TextView header_title = (TextView)header.findViewById(R.id.group_title);
		// The header text is the initial of the brand at the given position.
		header_title.setText(mList.get(position).getInitial());
	}

	/*
     * 重写Scroll的两个方法，这样使其在滚动的过程中悬浮头部一直存在
     */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// 滚动时刷新悬浮头部
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}


}
