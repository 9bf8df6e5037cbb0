/*
 * Binds to RenderingService. Once connected, it registers a registry listener, clears the remote
 * devices and starts a fresh search. Each MediaServer reported is wrapped in a DeviceItem and
 * added to the static list behind the adapter on the UI thread, and removals take the same path.
 * onDestroy removes the listener and unbinds.
 */
package com.norvaro.touying.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvaro.touying.activity.GifActivity;
import com.norvaro.touying.adapter.RenderListAdapter;
import com.norvaro.touying.constant.Constant;
import com.norvaro.touying.dlna.service.RenderingService;
import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.entity.DeviceItem;

import java.util.ArrayList;
import java.util.List;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;

/**
 * Lists the MediaServer devices found on the LAN. Picking one records it and opens GifActivity.
 */
public class DeviceFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * A fresh list is assigned in onCreateView just before the adapter is built on it, so from
	 * then on this field and the adapter share one list.
	 */
	public static List<DeviceItem> deviceItems = new ArrayList<DeviceItem>();
	/**
	 * Null until onServiceConnected and again after a disconnect. refreshData must only be called
	 * while it is set.
	 */
	public static AndroidUpnpService upnpService;

	private View mMainView;
	private RenderListAdapter deviceListAdapter;
	private DeviceListRegistryListener deviceListRegistryListener = new DeviceListRegistryListener();

	private ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			upnpService = (AndroidUpnpService) service;
			// The listener is added before the search starts, so devices that answer the search
			// are reported to it.
			upnpService.getRegistry().addListener(deviceListRegistryListener);
			refreshData();
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			upnpService = null;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.fragment_device, container, false);
		deviceItems = new ArrayList<DeviceItem>();
		deviceListAdapter = new RenderListAdapter(getActivity(), deviceItems);
		ListView listView = (ListView) mMainView.findViewById(R.id.list_player);
		listView.setAdapter(deviceListAdapter);
		listView.setOnItemClickListener(this);
		getActivity().bindService(new Intent(getActivity(), RenderingService.class), mServiceConnection,
				Context.BIND_AUTO_CREATE);
		return mMainView;
	}

	/**
	 * 重新搜索
	 */
	public static void refreshData() {
		// Dropping the known remote devices first means devices found by the new search come
		// through remoteDeviceAdded again.
		upnpService.getRegistry().removeAllRemoteDevices();
		upnpService.getControlPoint().search();
	}

	@Override
	public void onDestroy() {
		// The listener is removed only if the service ever connected. Unbinding happens in both
		// cases.
		if (upnpService != null)
			upnpService.getRegistry().removeListener(deviceListRegistryListener);
		getActivity().unbindService(mServiceConnection);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Constant.DEVICE_INDEX = position;
		Constant.DEVICENAME = deviceListAdapter.getItem(position).toString();
		startActivity(new Intent(getActivity(), GifActivity.class));
	}

	class DeviceListRegistryListener extends DefaultRegistryListener {

		@Override
		public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
			// Only MediaServer devices of the schemas-upnp-org namespace are listed. Removals
			// below are not filtered by type; remove does nothing for a device that was never
			// added.
			if (device.getType().getNamespace().equals("schemas-upnp-org")
					&& device.getType().getType().equals("MediaServer")) {
				final DeviceItem di = new DeviceItem(device, device.getDetails().getFriendlyName());
				update(new Runnable() {
					@Override
					public void run() {
						// contains here and remove below compare through DeviceItem.equals,
						// because each callback builds a new DeviceItem rather than reusing the
						// one in the list.
						if (!deviceItems.contains(di)) {
							deviceItems.add(di);
						}
						deviceListAdapter.notifyDataSetChanged();
					}
				});
			}
		}

		@Override
		public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
			final DeviceItem di = new DeviceItem(device);
			update(new Runnable() {
				@Override
				public void run() {
					deviceItems.remove(di);
					deviceListAdapter.notifyDataSetChanged();
				}
			});
		}

		private void update(Runnable runnable) {
			// Callbacks may come off the UI thread, so the list and adapter are changed only
			// through runOnUiThread. Updates that arrive after the fragment is detached are
			// dropped.
			if (getActivity() != null) {
				getActivity().runOnUiThread(runnable);
			}
		}
	}
}
