/*
 * Adds nothing to ListView beyond the two-argument constructor that XML inflation calls.
 */
package com.norvaro.touying.dlna.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The play list's ListView.
 */
public class DragListView extends ListView {

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
