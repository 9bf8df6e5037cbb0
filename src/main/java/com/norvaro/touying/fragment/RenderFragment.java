/*
 * Lists the DLNA media renderers found on the network and lets the user pick the ones to cast to.
 * onCreateView binds RenderingService; once it connects, its binder is used as the
 * AndroidUpnpService, remote devices are cleared, the registry listener is added and a search is
 * sent. The listener wraps each MediaRenderer in a DeviceItem and changes renderList on the UI
 * thread. The handler then refreshes the adapter and, three seconds later, shows the
 * search-finished state. A tap toggles a row in the shared ApplicationHelp.C_DEVICES and
 * Constant.RENDERNAME lists, and a long press opens a dialog that saves a name per UDN.
 */
package com.norvaro.touying.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvaro.touying.activity.DeviceActivity2;
import com.norvaro.touying.adapter.RenderListAdapter;
import com.norvaro.touying.constant.Constant;
import com.norvaro.touying.dlna.service.RenderingService;
import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.entity.DeviceItem;
import com.norvaro.touying.sqlhelp.SqliteManager;
import com.norvaro.touying.wifi.util.ApplicationHelp;
import com.umeng.analytics.MobclickAgent;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;

public class RenderFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	public static String TAG = "RenderFragment";

	private Boolean isRun = true;

	/**
	 * Set in onAttach; it is static so that the static refreshData can reach resources.
	 */
	private static Context context;

	private View mMainView;

	/**
	 * dialog
	 */
	private View mDialog;
	private AlertDialog.Builder alertDialog;
	/**
	 * 布局控件
	 */
	/** 搜索中图标 */
	private static TextView tIcon;

	private Button button;
	/** 显示文字图 */
	private TextView tMess;
	/** 显示文字图 */
	private TextView tMess2;
	/** 显示文字图 */
	private static TextView tTitle;

	/**
	 * These views are static so that refreshData can reach them without an instance; they refer to
	 * the views of the most recently created layout.
	 */
	private static View view;
	private static SmoothProgressBar smoothProgressBar;

	/**
	 * 渲染设备list视图 是否选中接口
	 */
	private ListView renderListView;
	private RenderListAdapter renderListAdapter;

	private EditText editText;

	/**
	 * Backs renderListAdapter and is changed only on the UI thread: by row taps, and by the
	 * listener through runOnUiThread.
	 */
	private List<DeviceItem> renderList;

	/**
	 * Null until the service connects; onItemClick copies it into Constant.C_UPNP_SERVICE.
	 */
	public static AndroidUpnpService upnpService;

	private static DeviceListRegistryListener deviceListRegistryListener;

	private SqliteManager sqliteManager;
	private RenderingService mRenderingService;

	private ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// The same binder is cast both to RenderingService.LocalBinder and to
			// AndroidUpnpService, so it must implement both.
			mRenderingService = ((RenderingService.LocalBinder) service).getService();
			upnpService = (AndroidUpnpService) service;
			// Clearing known remote devices first lets renderers found earlier go through
			// remoteDeviceAdded again and reach the new, empty list.
			upnpService.getRegistry().removeAllRemoteDevices();

			// The listener is added before the search, so replies to the search are not missed.
			upnpService.getRegistry().addListener(deviceListRegistryListener);
			upnpService.getControlPoint().search();
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			mRenderingService = null;
		}
	};

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent once for each added or updated renderer, and each one schedules its own timer.
			// The success state therefore first appears three seconds after the first renderer is
			// found.
			case 0:
				// 搜索到DMR 更新列表
				renderListAdapter.notifyDataSetChanged();
				timer();

				break;

			// Comes from the timer thread by way of the handler, so these views are changed on the
			// main thread.
			case 1:
				// 提示搜索成功
				smoothProgressBar.setVisibility(View.GONE);
				view.setVisibility(View.VISIBLE);
				tTitle.setVisibility(View.VISIBLE);
				tIcon.setText(context.getResources().getString(R.string.render_title_success));

				break;
			}
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v(TAG, "CreateView");
		mMainView = inflater.inflate(R.layout.fragment_render, container, false);

		init();
		// init must run first, because onServiceConnected uses the listener that init creates.
		// Binding is asynchronous, so upnpService stays null until the connection arrives.
		getActivity().bindService(new Intent(context, RenderingService.class), mServiceConnection,
				Context.BIND_AUTO_CREATE);

		return mMainView;
	}

	@Override
	public void onResume() {
		// 友盟

		MobclickAgent.onPageStart("MainScreen");
		super.onResume();
	}

	// 用于统计页面跳转
	@Override
	public void onPause() {
		// 友盟
		MobclickAgent.onPageEnd("MainScreen");
		super.onPause();
	}

	private void init() {
		renderList = new ArrayList<DeviceItem>();
		sqliteManager = SqliteManager.getInstance(context);
		alertDialog = new AlertDialog.Builder(getActivity());
		deviceListRegistryListener = new DeviceListRegistryListener();
		renderListView = (ListView) mMainView.findViewById(R.id.list_render);
		renderListAdapter = new RenderListAdapter(getActivity(), renderList);
		renderListView.setAdapter(renderListAdapter);
		renderListView.setOnItemClickListener(this);

		renderListView.setOnItemLongClickListener(this);
		smoothProgressBar = (SmoothProgressBar) mMainView.findViewById(R.id.smooth);
		view = mMainView.findViewById(R.id.view);
		tIcon = (TextView) mMainView.findViewById(R.id.txt_icon);

		tTitle = (TextView) mMainView.findViewById(R.id.txt_refresh);
		tTitle.setOnClickListener(this);
		button = (Button) mMainView.findViewById(R.id.btn_render);
		button.setOnClickListener(this);

	}

	/**
	 * Reuses the one shared builder, setting its title, view and buttons again for the row at
	 * position each time.
	 */
	private void initDialog(final int position) {
		mDialog = LayoutInflater.from(context).inflate(R.layout.dialog_project, null);
		editText = (EditText) mDialog.findViewById(R.id.dialog_edit_project);
		alertDialog.setTitle(renderList.get(position).getName()).setView(mDialog)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@SuppressLint("NewApi")
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (editText.getText().equals("") || editText.getText().toString().isEmpty()) {
							Toast.makeText(context, "请输入名字。。。", 2000).show();
						} else {
							String udn = renderList.get(position).getUdn().toString();
							String name = editText.getText().toString();
							// The code takes a true result from queryUdn as "no row yet", so it
							// inserts; otherwise it updates. The refresh redraws the rows, and
							// DeviceItem.toString then picks up the saved name.
							if (sqliteManager.queryUdn(udn))
								sqliteManager.insertUdn(udn, name);
							else
								sqliteManager.update(udn, name);
							renderListAdapter.notifyDataSetChanged();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).create();

		alertDialog.show();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The application context outlives the activity, so keeping it in a static field does not
		// hold the activity.
		context = activity.getApplicationContext();
	}

	/**
	 * Restarts discovery from outside the fragment. It shows the searching state, empties the
	 * shared selection lists, clears remote devices and searches again. It needs onCreateView to
	 * have run and the service to be connected, since the static views and upnpService are set
	 * there.
	 */
	public static void refreshData() {
		// 提示即将搜索

		tIcon.setText(context.getResources().getString(R.string.render_title));
		tTitle.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		smoothProgressBar.setVisibility(View.VISIBLE);
		ApplicationHelp.C_DEVICES.clear();
		Constant.RENDERNAME.clear();
		upnpService.getRegistry().removeAllRemoteDevices();
		upnpService.getControlPoint().search();
	}

	private Timer timer;

	private void timer() {
		// Each call makes a new Timer that sends message 1 once, three seconds later, from a
		// background thread.
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 3000);
	}

	@Override
	public void onDestroy() {
		// The listener is removed before unbinding so that no callback reaches the fragment after
		// it is gone. Before the service connects there is none to remove.
		if (upnpService != null)
			upnpService.getRegistry().removeListener(deviceListRegistryListener);
		getActivity().unbindService(mServiceConnection);
		isRun = false;
		super.onDestroy();
	}

	private Boolean getIsCheck() {
		for (int i = 0; i < renderList.size(); i++) {
			if (renderList.get(i).getIsCheck())
				return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same steps as refreshData, and it also resets the list background; the search runs only
		// once the service is connected.
		case R.id.txt_refresh:
			tIcon.setText(context.getResources().getString(R.string.render_title));
			tTitle.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			renderListView.setBackgroundResource(R.color.white);
			smoothProgressBar.setVisibility(View.VISIBLE);
			if (upnpService != null) {
				Toast.makeText(context, R.string.searching_lan, Toast.LENGTH_SHORT).show();
				ApplicationHelp.C_DEVICES.clear();
				Constant.RENDERNAME.clear();
				upnpService.getRegistry().removeAllRemoteDevices();
				upnpService.getControlPoint().search();
			}
			break;
		case R.id.btn_render:
			// With at least one row selected, opens DeviceActivity2 when an instance already
			// exists, otherwise switches to the third tab.
			if (getIsCheck())
				if (DeviceActivity2.Instance != null) {
					Intent intent = new Intent(getActivity(), DeviceActivity2.class);
					startActivity(intent);
				} else {
					IndicatorFragmentActivity.switchTab(MainFragmentActivity.FRAGMENT_THREE);
				}
			else {
				Toast.makeText(getActivity(), "请选择至少一个设备", 2000).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Device c_Device = renderList.get(position).getDevice();
		// Toggles the row: the device and its shown name are added to or removed from the shared
		// lists, and the background shows the state.
		if (renderList.get(position).getIsCheck()) {
			view.setBackgroundResource(R.color.white);
			renderList.get(position).setIsCheck(false);

			ApplicationHelp.C_DEVICES.remove(c_Device);
			// Removal matches only if toString still returns the string that was added when the
			// row was selected.
			Constant.RENDERNAME.remove(renderListAdapter.getItem(position).toString());
		} else {
			renderList.get(position).setIsCheck(true);
			Log.v(TAG, view + "");
			ApplicationHelp.C_DEVICES.add(c_Device);
			view.setBackgroundResource(R.color.gray2);
			Constant.RENDERNAME.add(renderListAdapter.getItem(position).toString());
		}

		Constant.C_UPNP_SERVICE = upnpService;

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		initDialog(arg2);
		return true;
	}

	class DeviceListRegistryListener extends DefaultRegistryListener {

		@Override
		public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
		}

		@Override
		public void remoteDeviceDiscoveryFailed(Registry registry, final RemoteDevice device, final Exception ex) {
		}

		@Override
		public void remoteDeviceAdded(Registry registry, final RemoteDevice device) {
			// Only devices of type schemas-upnp-org MediaRenderer become rows; other types are
			// ignored here.
			if (device.getType().getNamespace().equals("schemas-upnp-org")
					&& device.getType().getType().equals("MediaRenderer")) {
				DeviceItem display = new DeviceItem(device, device.getDetails().getFriendlyName(),
						device.getDisplayString(), "(REMOTE) " + device.getType().getDisplayString());
				renderAdded(display);
			}
		}

		/**
		 * Removal is not filtered by type. Because equality is by UDN, this wrapper removes the
		 * matching row if there is one.
		 */
		@Override
		public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
			DeviceItem display = new DeviceItem(device, device.getDisplayString());
			deviceRemoved(display);
		}

		@Override
		public void localDeviceAdded(Registry registry, LocalDevice device) {
			DeviceItem display = new DeviceItem(device, device.getDetails().getFriendlyName(),
					device.getDisplayString(), "(REMOTE) " + device.getType().getDisplayString());
			Log.v("DeviceDisplay", display + "");
		}

		@Override
		public void localDeviceRemoved(Registry registry, LocalDevice device) {
			DeviceItem display = new DeviceItem(device, device.getDisplayString());
			deviceRemoved(display);
		}

		/**
		 * Registry callbacks arrive off the UI thread, so the change is posted to it; nothing
		 * happens when the fragment has no activity.
		 */
		public void renderAdded(final DeviceItem di) {
			// Refresh that item when it's found
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {

						// getPosition matches by UDN, so a rediscovered renderer replaces its old
						// entry in place. For example, an entry at index 2 is removed and the new
						// wrapper is inserted at 2, which keeps the order. The new wrapper starts
						// unselected.
						int position = renderListAdapter.getPosition(di);
						if (position >= 0) {
							// Device already in the list, re-set new value at
							// same position
							renderList.remove(di);
							renderList.add(position, di);
						} else {
							renderList.add(di);

						}
						handler.sendEmptyMessage(0);
					}

				});
			}
		}

		/**
		 * Posted to the UI thread like renderAdded; a UDN that is not in the list leaves it
		 * unchanged.
		 */
		public void deviceRemoved(final DeviceItem di) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					renderList.remove(di);
					renderListAdapter.notifyDataSetChanged();
				}
			});
		}
	}
}
