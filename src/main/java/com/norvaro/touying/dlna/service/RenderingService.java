package com.norvaro.touying.dlna.service;

import org.jupnp.android.AndroidUpnpServiceImpl;

/**
 * Runs the UPnP stack for the screens that bind it. Its binder is both the AndroidUpnpService and
 * the way back to this service.
 */
public class RenderingService extends AndroidUpnpServiceImpl {

	public class LocalBinder extends AndroidUpnpServiceImpl.Binder {
		public RenderingService getService() {
			return RenderingService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		binder = new LocalBinder();
		upnpService.startup();
	}
}
