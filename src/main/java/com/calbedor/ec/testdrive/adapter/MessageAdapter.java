/*
 * Binds a list of Message entries to message_item rows, showing title, creation time and content.
 * Recycled rows reuse a ViewHolder kept in the view tag, so the three TextViews are looked up only
 * when a row view is first inflated.
 */
package com.calbedor.ec.testdrive.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.Message;

import java.util.List;

/**
 * Messages: title, time and content.
 */
public class MessageAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<Message> list;

	public MessageAdapter(Activity context,List<Message> list){
		// The list is held by reference, so after changing it callers must call
		// notifyDataSetChanged.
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
			convertView = inflater.inflate(R.layout.message_item, null);
			holder.title = (TextView)convertView.findViewById(R.id.txt_title);
			holder.time = (TextView)convertView.findViewById(R.id.txt_time);
			holder.content = (TextView)convertView.findViewById(R.id.txt_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		Message message = list.get(position);
		holder.title.setText(message.getTitle());
		holder.time.setText(message.getCreateTime());
		holder.content.setText(message.getContent());
		return convertView;
	}

	class ViewHolder{
		TextView title;
		TextView time;
		TextView content;
	}
}
