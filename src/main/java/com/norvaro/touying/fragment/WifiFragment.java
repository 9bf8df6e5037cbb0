/*
 * Shows the Wi-Fi networks found by a scan and connects to the one the user taps. init() builds
 * the list view and its adapter over wifiListString. initWifiInfo() then enables Wi-Fi, starts a
 * scan, waits in the background and fills that list through scanResultToString, which puts the
 * connected network first. Tapping an unconnected entry runs ConnectWifiThread, which posts
 * message 0 when a saved configuration exists and 3 when a password is needed. RefreshSsidThread
 * then polls until an IP appears and posts 4, and the handler stores the SSID and IP in Constant,
 * rescans and switches to the device tab.
 */
package com.norvaro.touying.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.norvaro.touying.activity.DeviceActivity2;
import com.norvaro.touying.adapter.WifiListAdapter;
import com.norvaro.touying.constant.Constant;
import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.wifi.util.UserWifiManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WifiFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Set in onCreateView, so it refers to the fragment whose view was created last.
	 */
	public static WifiFragment instance = null;

	private View mMainView;
	// 本地Wifi列表
	private ListView wifiSearchListView;
	/**
	 * Static so notifyWifiList() can notify it. It always refers to the adapter created by the
	 * latest init().
	 */
	private static WifiListAdapter wifiListAdapter;
	// 搜索到的WIFI列表
	private List<String> wifiListString;
	private List<ScanResult> wifiResultList;
	private UserWifiManager localWifiUtils;
	private AlertDialog.Builder alertDialog;
	/**
	 * wifiItemSSID is the tapped entry's SSID without the connected suffix; ConnectWifiThread, the
	 * password dialog title and handler case 4 all read it.
	 */
	private String wifiPassword, wifiItemSSID;

	// ProgressDialog 滚动条
	public ProgressDialog progressDialog;
	// 获取Wifi设备IP地址
	private int wifiIp;
	boolean added;
	private String strWifi;
	// 获取已连接WIFI信息
	private WifiInfo wifiInfo;
	// 加载动画
	private Fragment detailsAssertFragment;
	// 用于添加动画效果的FrameLayout
	private FrameLayout frameLayout;
	private boolean showAssert = false;

	/**
	 * The handler binds to the looper of the thread that constructs the fragment, so messages
	 * posted from RefreshSsidThread and the dialogs run there and may touch views and toasts.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Message codes: 0 means a network was joined, so poll for an IP. 3 means no
			// saved config, so ask for a password. 4 means an IP was obtained.
			switch (msg.what) {
			case 0:
				Toast.makeText(getActivity().getApplicationContext(), "正在获取ip...", 2000)
						.show();
				new RefreshSsidThread().start();
				break;
			case 1:
				Toast.makeText(getActivity().getApplicationContext(), "连接失败！", Toast.LENGTH_SHORT)
						.show();
				break;
			case 3:
				initAlerDialog();
				break;
			case 4:
				Toast.makeText(getActivity().getApplicationContext(), "连接成功！", Toast.LENGTH_SHORT)
						.show();
				// The progress dialog was opened in onItemClick, so this case relies on a tap
				// having started the connection.
				progressDialog.dismiss();

				// Records the joined SSID and the IP that RefreshSsidThread found before the list
				// is rebuilt and the other tabs are refreshed.
				Constant.WIFINAME = wifiItemSSID;
				Constant.WIFIIP = wifiIp;
				// 重新扫描wifi，刷新列表
				initWifiInfo();
				// 刷新DLNARender
				RenderFragment.refreshData();
				// 刷新DLNADevice
				DeviceFragment.refreshData();

				IndicatorFragmentActivity.switchTab(MainFragmentActivity.FRAGMENT_TWO);// 前往设备列表界面

				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.fragment_wifi, container, false);
		instance = this;
		// init() must come first because it creates localWifiUtils, wifiListString and the adapter
		// that initWifiInfo and scanResultToString use.
		init();
		initWifiInfo();
		return mMainView;
	}

	private void initWifiInfo() {

		/********** 打开Wifi ********************/
		localWifiUtils.WifiOpen();
		/********** 扫描Wifi ********************/
		localWifiUtils.WifiStartScan();
		// The wait runs off the main thread; the list is rebuilt on it afterwards.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				/********** 等待Wifi状态就绪 ********************/
				while (localWifiUtils.WifiCheckState() != WifiManager.WIFI_STATE_ENABLED) {
					// No timeout: the loop exits only once WifiCheckState() returns WIFI_STATE_ENABLED.
					Log.i("WifiState", String.valueOf(localWifiUtils.WifiCheckState()));
				}

				try {
					// After Wi-Fi reports enabled, a fixed 3-second pause gives the scan started
					// above time to produce results before onPostExecute reads them.
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// The screen may have gone during the wait.
				if (getActivity() == null)
					return;
				// Clearing first keeps repeated calls, such as the rescan after a successful
				// connect, from duplicating entries.
				wifiListString.clear(); // 清空数据
				Toast.makeText(getActivity(), "正在扫描网络环境", 4000).show();
				// A fresh list is built on each scan; the password dialog later passes it to
				// AddWifiConfig.
				wifiResultList = new ArrayList<ScanResult>();
				wifiResultList.addAll(localWifiUtils.getScanResults());
				localWifiUtils.getConfiguration();
				if (wifiListString != null) {
					Log.i("WIFIButtonListener", "dataChange");
					scanResultToString(wifiResultList, wifiListString);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	/**
	 * Appends one display string per scan result to listStr. A result matches the connected
	 * network if its SSID equals getSSID() either bare or wrapped in quotes: for SSID Home and
	 * getSSID() returning "Home" in quotes, strWifi matches, Constant gets the name and IP, and
	 * "Home--(已连接)" is inserted at index 0.
	 */
	public void scanResultToString(List<ScanResult> listScan,
			List<String> listStr) {
		for (int i = 0; i < listScan.size(); i++) {
			ScanResult strScan = listScan.get(i);
			String str = strScan.SSID;
			Log.v("wifi", str);
			// 获取当前连接的wifi信息
			wifiInfo = localWifiUtils.getConnectedInfo();
			strWifi = "\"" + str + "\"";
			if (wifiInfo != null) {
				Log.v("wifiStr", strWifi);
				Log.v("wifiSSID", "SSID:" + wifiInfo.getSSID());
			}
			if (wifiInfo != null && (str.equals(wifiInfo.getSSID())
					|| strWifi.equals(wifiInfo.getSSID()))) {
				Constant.WIFINAME = str;
				str = str + "--(已连接)";
				// Highlights row 0, the position the connected entry is inserted at just below.
				wifiListAdapter.setSelectItem(0);
				Constant.WIFIIP = localWifiUtils.getConnectedIPAddr();
			}

			// A "--(已连接)" suffix marks the connected network, and that entry is inserted at
			// index 0. An SSID that only contains "--" is not.
			String[] wifiName = str.split("--\\(已连接\\)", -1);
			if (wifiName.length > 1) {
				listStr.add(0, str);
			} else {
				added = listStr.add(str);
			}

			// added is only updated by the append branch. After a front insert it keeps the value
			// from the previous iteration.
			if (added) {
				wifiListAdapter.notifyDataSetChanged();
			} else {
				Log.i("scanResultToSting", "fail");
			}
			Log.i("scanResultToString", listStr.get(i));
		}

	}

	/**
	 * 显示密码输入框
	 */
	private void initAlerDialog() {
		// Builds a password dialog that cannot be dismissed by back or outside taps, titled with
		// wifiItemSSID. With non-empty text, OK adds a configuration from the scan list and
		// password, connects, and posts message 0 when ConnectWifi returns true. With empty text
		// it only shows a toast.
		alertDialog = new AlertDialog.Builder(getActivity());
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());// 获得布局填充器
		View wifiPassworDialog = layoutInflater.inflate(
				R.layout.wifipsd_dialog, null);
		// 获取密码输入框
		final EditText editText = (EditText) wifiPassworDialog
				.findViewById(R.id.dialog_edit);
		alertDialog
				.setTitle(wifiItemSSID)
				.setView(wifiPassworDialog)
				.setCancelable(false)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 获取密码
								if (editText.getText().toString().equals("")) {
									Toast.makeText(
											getActivity()
													.getApplicationContext(),
											"请输入密码", 2000).show();

								} else {
									wifiPassword = editText.getText()
											.toString();

									if (wifiPassword != null) {
										// 参数1-2：WiFi的信息；参数3：WiFi密码
										int netId = localWifiUtils
												.AddWifiConfig(wifiResultList,
														wifiItemSSID,
														wifiPassword);
										// -1 from AddWifiConfig means no configuration was added,
										// so no connection is attempted.
										if (netId != -1) {
											localWifiUtils.getConfiguration();
											if (localWifiUtils.ConnectWifi(netId,
													getActivity()
															.getApplicationContext())) {
												handler.sendEmptyMessage(0);
											}
										} else {
											Toast.makeText(
													getActivity()
															.getApplicationContext(),
													"网络连接错误", Toast.LENGTH_SHORT).show();
										}
									}
								}

							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface p1, int p2) {
								// Cancelling also closes the progress dialog opened by the tap,
								// since no connection will follow.
								progressDialog.dismiss();
							}
						}).create();
		alertDialog.show();
	}

	/**
	 * 控件初始化
	 */
	private void init() {
		wifiListString = new ArrayList<String>();
		localWifiUtils = new UserWifiManager(getActivity());

		wifiSearchListView = (ListView) mMainView
				.findViewById(R.id.main_list);

		// 监听列表项被点击
		wifiSearchListView.setOnItemClickListener(this);

		frameLayout = (FrameLayout) mMainView.findViewById(R.id.wifi_frame);

		// The adapter is given wifiListString itself, so changes to that list appear once the
		// adapter is notified.
		wifiListAdapter = new WifiListAdapter(getActivity(), wifiListString);

		wifiSearchListView.setAdapter(wifiListAdapter);
	}

	/**
	 * Needs init() to have run at least once; before that wifiListAdapter is null.
	 */
	public static void notifyWifiList() {
		wifiListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		/**
		 * 友盟统计
		 */
		// SDK在统计Fragment时，需要关闭Activity自带的页面统计，
		// 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
		// 不能混合使用
		MobclickAgent.onPageStart("MainScreen"); // 统计页面
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("MainScreen"); // 保证 onPageEnd 在 onPause
												// 之前调用,因为 onPause 中会保存信息。"MainScreen"为页面名称

		super.onPause();
	}

	/**
	 * Opens a cancelable progress dialog. A connected entry closes it at once and jumps to the
	 * devices. Any other entry starts ConnectWifiThread, and handler case 4 closes the dialog
	 * later.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 连接进度框
		progressDialog = ProgressDialog.show(getActivity(), null,
				"连接中，请稍等...", true, true);

		// 获取已搜索到的wifi名称
		wifiListAdapter.setSelectItem(position);
		wifiListAdapter.notifyDataSetInvalidated();

		// Entries may carry the "--(已连接)" suffix. Splitting on it leaves the SSID at index 0,
		// and a length above 1 means connected.
		String[] wifiName = wifiListString.get(position).split("--\\(已连接\\)", -1);

		// Example: "Home--(已连接)" splits into "Home" and an empty string, length 2, so it counts as
		// connected; "Home" alone gives length 1.
		if (wifiName.length > 1) {// 已连接
			// 如已连接。取消progressDialog直接切换服务器
			progressDialog.dismiss();

			// 如果已经选择设备，返回设备列表
			if (DeviceActivity2.Instance != null) {
				Intent intent = new Intent(getActivity(), DeviceActivity2.class);
				startActivity(intent);
			} else {// 响应点击item
				IndicatorFragmentActivity.switchTab(MainFragmentActivity.FRAGMENT_TWO);
			}

		} else {// 未连接
			// For an unconnected entry the split leaves the whole text at index 0, which is the
			// bare SSID.
			wifiItemSSID = wifiName[0];
			// 开启子线程连接Wifi
			new ConnectWifiThread().execute(wifiItemSSID);
		}

	}

	/**
	 * Removes detailsAssertFragment in a new transaction and marks the overlay hidden.
	 */
	private void hideTheAssert() {
		getFragmentManager().beginTransaction().remove(detailsAssertFragment)
				.commit();
		showAssert = false;
	}

	/**
	 * 连接Wifi线程
	 */
	class ConnectWifiThread extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			// The SSID is wrapped in quotes to match the quoted form Android keeps in saved
			// WifiConfiguration entries; -1 means none is saved.
			int wifiItemId = localWifiUtils.IsConfiguration("\""
					+ wifiItemSSID + "\"");
			if (wifiItemId != -1) {

				// The task reports true whenever a saved configuration exists, whatever
				// ConnectWifi returns, so the handler then starts polling for an IP.
				localWifiUtils.ConnectWifi(wifiItemId,
						getActivity().getApplicationContext());
				return true;
			} else {
				return false;
			}
		}

		// 已有配置则获取ip，否则弹出密码输入框
		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				handler.sendEmptyMessage(0);
			} else {
				handler.sendEmptyMessage(3);

			}
			super.onPostExecute(result);
		}
	}

	/**
	 * A non-static inner fragment, so it can read frameLayout and call hideTheAssert on the
	 * enclosing instance; the annotation silences the lint check against that.
	 */
	@SuppressLint("ValidFragment")
	public class MyJobDetailsAssertFragment extends Fragment {
		public void MyJobDetailsAssertFragment() {

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			View view = inflater.inflate(R.layout.fragmet_first, null);

			// Sizes the overlay to the FrameLayout's current width and height so it covers that
			// area; a tap on it removes it.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					frameLayout.getWidth(), frameLayout.getHeight());
			view.setLayoutParams(params);

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					hideTheAssert();

				}
			});

			showAssert = true;

			return view;
		}
	}

	/**
	 * Polls without pause until both an SSID and a non-zero IP are reported. Each non-zero IP is
	 * written to wifiIp and Constant.WIFIIP as soon as it is seen. Message 4 is posted once, after
	 * the loop ends.
	 */
	class RefreshSsidThread extends Thread {
		@Override
		public void run() {
			boolean flag = true;
			while (flag) {
				localWifiUtils.getConnectedInfo();
				wifiIp = localWifiUtils.getConnectedIPAddr();
				if (wifiIp != 0) {
					Constant.WIFIIP = wifiIp;
				}
				if (localWifiUtils.getConnectedSSID() != null
						&& localWifiUtils.getConnectedIPAddr() != 0) {
					flag = false;
				}
			}
			handler.sendEmptyMessage(4);
			super.run();
		}
	}

}
