/*
 * Shows the stored play history as a list, loaded from SqliteManager into mList, and starts
 * PlayerService for a tapped row. onCreateView builds the list and loads it. onResume and each
 * delete post message 0 to the handler, which reloads mList and also rebuilds the shared
 * ApplicationHelp.C_URLS queue and C_URLS_index. A tap rebuilds that queue, stores the row's URL
 * in Constant.C_URL and sends the service a play or image action, while a long press asks before
 * deleting one row. The menu toggles the adapter's selection flag and can delete the listed rows.
 */
package com.norvaro.touying.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.norvaro.touying.FileBrowse.BaseFragment;
import com.norvaro.touying.activity.DeviceActivity2;
import com.norvaro.touying.adapter.PlayListAdapter;
import com.norvaro.touying.constant.Constant;
import com.norvaro.touying.dlna.service.PlayerService;
import com.norvaro.touying.dlna.util.DragListView;
import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.sqlhelp.SqliteManager;
import com.norvaro.touying.wifi.util.ApplicationHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BFragment extends BaseFragment implements AdapterView.OnItemLongClickListener,
		AdapterView.OnItemClickListener {

	public static String TAG = "BFragment";

	private View mMainView;

	DragListView mPlayList;

	/**
	 * Rows from SqliteManager.query, each a map read here by its "url" key; the adapter holds this
	 * same list, so it is cleared and refilled in place rather than replaced.
	 */
	private List<Map<String, String>> mList = new ArrayList<Map<String, String>>();
	private PlayListAdapter mAdapter;

	private Context context;
	private SqliteManager sqliteManager;

	/**
	 * Set by onPrepareOptionsMenu; onOptionsItemSelected uses them, so the menu must have been
	 * prepared before an item is chosen.
	 */
	private MenuItem mItemAll, mItemDelete;

	private AlertDialog.Builder alertDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.activity_play_list, null);
		// init must come first, because initItem needs sqliteManager and mAdapter.
		init();
		initItem();
		return mMainView;
	}

	@Override
	public void onAttach(Activity activity) {
		// Stored before onCreateView runs, since init passes it to the adapter.
		context = activity.getApplicationContext();
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		Log.v(TAG, "resume");
		MobclickAgent.onPageStart("MainScreen"); // 统计页面
		// Reloads the list and the shared queue each time the page returns to the front, picking
		// up rows such as those FileBrowse.playItem inserts.
		handler.sendEmptyMessage(0);
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("BFragment--->onResume");
	}

	@Override
	public void onPause() {
		Log.v(TAG, "pause");
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");

	}

	private void init() {
		mPlayList = (DragListView) mMainView.findViewById(R.id.play_list);
		sqliteManager = SqliteManager.getInstance(getActivity());

		mAdapter = new PlayListAdapter(context, mList);
		mPlayList.setAdapter(mAdapter);
		mPlayList.setOnItemLongClickListener(this);
		mPlayList.setOnItemClickListener(this);
	}

	/**
	 * Refills mList in place and notifies the adapter; since it touches the list view, it runs on
	 * the main thread.
	 */
	private void initItem() {
		mList.clear();
		sqliteManager.query(mList);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Message 0 reloads the list and also refills ApplicationHelp.C_URLS, so the shared playback
	 * queue matches the rows shown, and points C_URLS_index at Constant.C_URL's row (0 when
	 * absent). Because the handler is created on the main thread, the delete thread can trigger the
	 * reload there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 0) {
				initItem();
				ApplicationHelp.C_URLS.clear();
				sqliteManager.query(ApplicationHelp.C_URLS);
				ApplicationHelp.C_URLS_index = 0;
				for (int i = 0; i < ApplicationHelp.C_URLS.size(); i++) {
					if (ApplicationHelp.C_URLS.get(i).get("url").equals(Constant.C_URL)) {
						ApplicationHelp.C_URLS_index = i;
					}
				}
			}
		}
	};

	/**
	 * Built anew on each long press; position is captured so that the OK button deletes the row
	 * that was pressed. Cancel only closes the dialog.
	 */
	private void initDialog(final int position) {
		alertDialog = new AlertDialog.Builder(getActivity());
		alertDialog
				.setTitle("删除信息")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@SuppressLint("NewApi")
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The database delete runs off the main thread. mList is read here,
								// and it and the adapter are touched again only through the handler.
								final String url = mList.get(position).get("url");
								new Thread() {
									public void run() {
										sqliteManager.delete(url);
										handler.sendEmptyMessage(0);
									}
								}.start();
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		alertDialog.show();// 显示出该对话框

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		initDialog(position);

		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String values = mList.get(position).get("url");
		String urlsubtype = values.split("/")[3];
		String subvalues = urlsubtype.split("-")[0];
		
		ApplicationHelp.C_URLS.clear();
		ApplicationHelp.C_URLS_index = 0;
		sqliteManager.query(ApplicationHelp.C_URLS);
		// The last row whose URL matches becomes the queue position; with no match it stays 0.
		for (int i = 0; i < ApplicationHelp.C_URLS.size(); i++) {
			String url = ApplicationHelp.C_URLS.get(i).get("url");
			if (url.equals(values)) {
				ApplicationHelp.C_URLS_index = i;
				Log.v(TAG, "i:" + i);
			}
		}
		// Audio and video go to the service as PLAY_MSG and images as CUR_TO; a URL matching
		// neither only rebuilds the queue and starts nothing.
		if (values.endsWith(".mp3") || values.endsWith(".mp4")
				|| subvalues.equals("video") || subvalues.equals("audio")
				|| values.endsWith(".wtv") || values.endsWith(".wmv")) {

			Constant.C_URL = values;
			startToService(Constant.PLAY_MSG);

		} else if (values.endsWith(".png") || values.endsWith(".jpg")
				|| subvalues.equals("image")) {

			Constant.C_URL = values;
			startToService(Constant.CUR_TO);
		}
	}

	private void startToService(int action) {
		Intent intent_Play = new Intent(getActivity(), PlayerService.class);
		intent_Play.putExtra("action", action);
		getActivity().startService(intent_Play);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.item_list_all:
			// The flag switches the adapter's selection mode; notifyDataSetInvalidated redraws
			// every row, and the delete item is enabled only while the mode is on.
			if (mAdapter.getFlag()) {
				mAdapter.setFlag(false);
				mAdapter.notifyDataSetInvalidated();
				mItemAll.setTitle("全选");
				mItemDelete.setEnabled(false);
			} else {
				mAdapter.setFlag(true);
				mAdapter.notifyDataSetInvalidated();
				mItemAll.setTitle("取消");
				mItemDelete.setEnabled(true);
			}
			break;
		case R.id.item_list_delete:
			// Deletes every row in mList from the database, whatever the flag, and posts message 0
			// for each row so the handler reloads the list and the queue.
			for (int i = 0; i < mList.size(); i++) {
				sqliteManager.delete(mList.get(i).get("url"));
				handler.sendEmptyMessage(0);
			}
			mAdapter.setFlag(false);
			mItemAll.setTitle("全选");
			mItemDelete.setEnabled(false);

			// Clears the name set through setNextName on DeviceActivity2's static
			// choiceListAdapter and redraws it.
			DeviceActivity2.choiceListAdapter.setNextName("");
			DeviceActivity2.choiceListAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Caches the two items for onOptionsItemSelected and shows them each time this fragment
		// prepares the menu.
		mItemAll = menu.findItem(R.id.item_list_all);
		mItemDelete = menu.findItem(R.id.item_list_delete);
		mItemAll.setVisible(true);
		mItemDelete.setVisible(true);
	}
}
