/*
 * Adapter for a PinnedHeaderListView of cities grouped by first letter; each adapter row is one
 * CityArray holding that letter's cities. MySectionIndexer maps rows to sections. getView uses it
 * to show a group title only on a section's first row, and getPinnedHeaderState and
 * configurePinnedHeader use it to drive the floating header. onScroll asks the list to redraw that
 * header.
 */
package com.calbedor.ec.testdrive.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.base.view.pinnedlistview.MySectionIndexer;
import com.android.base.view.pinnedlistview.PinnedHeaderListView;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.CityArray;

import java.util.List;

/**
 * One row per letter: the letter as a group title, then its cities. Tapping a city returns its
 * name and id as "city" and "id" and closes the picker. The drawer and its list are not used.
 */
public class CityListAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter,AbsListView.OnScrollListener {
	private LayoutInflater mInflater;
	private MySectionIndexer mIndexer;
	private List<CityArray> mList;
	private Activity context;

	public CityListAdapter(List<CityArray> mList, MySectionIndexer mIndexer, Activity mContext, DrawerLayout drawerLayout, ListView listView) {
		this.mList = mList;
		this.mIndexer = mIndexer;
		this.context = mContext;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.city_item, null);
			holder = new ViewHolder();
			holder.group_title = (TextView) convertView.findViewById(R.id.group_title);
			holder.citys = (LinearLayout) convertView.findViewById(R.id.layout_citys);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CityArray cityArray = mList.get(position);
		// Only the first row of a section shows its letter.
		if (mIndexer.getPositionForSection(mIndexer.getSectionForPosition(position)) == position) {
			holder.group_title.setVisibility(View.VISIBLE);
			holder.group_title.setText(cityArray.getFirstCharacter());
		} else {
			holder.group_title.setVisibility(View.GONE);
		}

		// A recycled row may still hold another letter's cities. Without this clear, the names
		// would pile up on top of each other.
		holder.citys.removeAllViews();
		for (final CityArray.City city : cityArray.getCity()) {
			// Inflating with the parent but not attaching gives the TextView its layout params;
			// addView below attaches it explicitly.
			TextView name = (TextView) mInflater.inflate(android.R.layout.simple_list_item_1, holder.citys, false);
			name.setText(city.getCityName());
			name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("city", city.getCityName());
					intent.putExtra("id", city.getCityId());
					context.setResult(Activity.RESULT_OK, intent);
					context.finish();
				}
			});
			holder.citys.addView(name);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView group_title;
		LinearLayout citys;
	}

	/**
	 * 0 for no header, 2 for the last row of a section (the next header pushes it up), 1 otherwise.
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		if (position < 0) {
			return 0;
		}
		// Example, with sections starting at 0, 3 and 5: position 2 is in section 0 and the next
		// section starts at 3, so 2 == 3 − 1 and the state is 2. Position 1 gives 1. A -1 result
		// is treated as no next section, so that case also gives 1.
		int nextSectionPosition = mIndexer.getPositionForSection(mIndexer.getSectionForPosition(position) + 1);
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
			return 2;
		}
		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		((TextView) header.findViewById(R.id.group_title)).setText(mList.get(position).getFirstCharacter());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 滚动时刷新悬浮头部
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}
}
