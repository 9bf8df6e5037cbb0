/*
 * Gives fragments built on BaseFragment a shared list or grid view field.
 */
package com.norvaro.touying.FileBrowse;

import android.widget.AbsListView;

public abstract class AbsListViewBaseFragment extends BaseFragment {

	protected AbsListView absListView;
}
