/*
 * Shows a fixed page from the fragment_subvention layout and has no logic of its own.
 */
package com.norvaro.touying.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvaro.touying.dlnaplayertest.R;

/**
 * 关于我们
 */
public class SubventionFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_subvention, container, false);
	}
}
