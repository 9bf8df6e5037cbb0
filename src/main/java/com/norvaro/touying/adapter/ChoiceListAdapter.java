/*
 * Adapts ChoiceItems to drawer rows, each with a title and an optional second line. The second
 * lines of the first two rows come from setName and setNextName instead of the items, so the
 * caller sets them and then calls notifyDataSetChanged to update the drawer.
 */
package com.norvaro.touying.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.entity.ChoiceItem;

import java.util.List;

/**
 * Drawer rows. Row 0 (正在播放) also shows the playing item's name and row 1 (播放列表) the next
 * one's.
 */
public class ChoiceListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ChoiceItem> list;
	/**
	 * Both names start empty, so rows 0 and 1 hide their second line until a name is set.
	 */
	private String name = "";
	private String nextName = "";

	public ChoiceListAdapter(Context context, List<ChoiceItem> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNextName(String nextName) {
		this.nextName = nextName;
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
			// Rows are inflated once and then recycled, so every field below is set on each call
			// to replace what an earlier row left.
			convertView = inflater.inflate(R.layout.activity_choise_adapter, parent, false);
		}
		ChoiceItem item = list.get(position);
		// Position 0 shows name and ignores the item's own choice, position 1 shows nextName, and
		// position 2 onward show item.getChoice().
		String choice = position == 0 ? name : position == 1 ? nextName : item.getChoice();
		((TextView) convertView.findViewById(R.id.choise_t1)).setText(item.getTitle());
		TextView t2 = (TextView) convertView.findViewById(R.id.choise_t2);
		t2.setText(choice);
		// TextUtils.isEmpty is true for null and "", and either one collapses the line with GONE
		// so no blank gap is left.
		t2.setVisibility(TextUtils.isEmpty(choice) ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
