/*
 * Turns a list of string maps into play list rows. Each map is read by its "name" and "isimage"
 * keys. The flag covers the whole list rather than single rows, so a change takes setFlag followed
 * by notifyDataSetChanged.
 */
package com.norvaro.touying.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.touying.dlnaplayertest.R;

import java.util.List;
import java.util.Map;

/**
 * Play list rows: the name, an image or music icon by "isimage", and a mark on every row while
 * the flag is set.
 */
public class PlayListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Map<String, String>> list;
	/**
	 * False by default, so the marks stay hidden until setFlag(true).
	 */
	private boolean flag = false;

	public PlayListAdapter(Context context, List<Map<String, String>> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public boolean getFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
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
			convertView = inflater.inflate(R.layout.playlist_adapter, parent, false);
		}
		// A missing "isimage" key, or any value other than exactly "true", gets the music icon.
		Map<String, String> map = list.get(position);
		((TextView) convertView.findViewById(R.id.textView1)).setText(map.get("name"));
		((ImageView) convertView.findViewById(R.id.list_adapter_img)).setImageResource(
				"true".equals(map.get("isimage")) ? R.drawable.ic_empty : R.drawable.list_music_icon);
		// This is set on every bind, because a recycled row may still carry the visibility from an
		// earlier bind.
		convertView.findViewById(R.id.play_adapter_down).setVisibility(flag ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
