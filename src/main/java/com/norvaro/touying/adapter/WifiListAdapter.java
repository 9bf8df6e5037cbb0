/*
 * Shows SSID strings and highlights one position chosen by the caller. The highlight is kept as an
 * index, not an SSID, so the caller must call setSelectItem again if the list is reordered or
 * shrinks.
 */
package com.norvaro.touying.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvaro.touying.dlnaplayertest.R;

import java.util.List;

/**
 * One row per SSID; the selected row is gray, the others white.
 */
public class WifiListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> list;
	/**
	 * -1 matches no position, so nothing is highlighted at first. A new selection shows only after
	 * notifyDataSetChanged.
	 */
	private int selectItem = -1;

	public WifiListAdapter(Context context, List<String> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wifinfo_adapter, parent, false);
		}
		((TextView) convertView.findViewById(R.id.text)).setText(list.get(position));
		convertView.setBackgroundResource(position == selectItem ? R.color.gray2 : R.color.white);
		return convertView;
	}
}
