/*
 * Lists DeviceItems in ArrayAdapter's own storage, which is the caller's list. Code that changes
 * that list directly and calls notifyDataSetChanged is reflected here.
 */
package com.norvaro.touying.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.entity.DeviceItem;

import java.util.List;

/**
 * One row per device, showing its saved or friendly name; checked rows are gray.
 */
public class RenderListAdapter extends ArrayAdapter<DeviceItem> {

	private LayoutInflater inflater;

	public RenderListAdapter(Context context, List<DeviceItem> list) {
		super(context, R.layout.activity_render_adapter, list);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_render_adapter, parent, false);
		}
		// The row text is DeviceItem.toString, the same string DeviceFragment records as the
		// chosen device name.
		DeviceItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.adapter_t1)).setText(item.toString());
		// The background is reset on each bind so a recycled row doesn't keep the gray of a
		// checked device.
		convertView.setBackgroundResource(item.getIsCheck() ? R.color.gray2 : R.color.white);
		return convertView;
	}
}
