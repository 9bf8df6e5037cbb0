package com.norvaro.touying.dlna.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started and stopped by the Playing screen while a video item is shown.
 */
public class ShowVideoService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
