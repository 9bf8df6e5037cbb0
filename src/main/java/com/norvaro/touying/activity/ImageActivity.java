/*
 * Displays one image downloaded from the URL in the "imgList" intent extra. onCreate starts MyAsy,
 * which reads the whole response on a background thread and decodes it; onPostExecute then sends
 * the handler 0 to show the bitmap or 1 to show a load-failure toast. The screen finishes as soon
 * as it is paused or back is pressed, and Instance is cleared in onDestroy.
 */
package com.norvaro.touying.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.norvaro.touying.dlnaplayertest.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageActivity extends Activity {

	public static ImageActivity Instance;
	private ImageView imageView;

	
	/**
	 * what 0 shows the bitmap field set by MyAsy; any other value shows the failure toast.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				imageView.setImageBitmap(bitmap);
			} else {
				Toast.makeText(ImageActivity.this, "图片加载出现问题", 2000).show();
			}
		}
	};
	private Intent intent;
	private Bitmap bitmap;
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_image);
		Instance = this;
		imageView = (ImageView) findViewById(R.id.img);
		intent = getIntent();
		if(intent != null) {
			url = intent.getExtras().getString("imgList");
		}
		if (url != null) {
			new MyAsy().execute(url);
		}

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Finishing on pause means leaving the screen always closes it.
	 */
	@Override
	protected void onPause() {
		finish();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Instance = null;
		super.onDestroy();
	}
	
	class MyAsy extends AsyncTask<String, Integer, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			try {
				URL urlList = new URL(params[0]);
				HttpURLConnection conn = (HttpURLConnection) urlList
						.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Reads the body 1024 bytes at a time until read returns -1, then decodes the
				// collected bytes; decodeByteArray gives null for data that is not an image.
				byte buffer[] = new byte[1024];
				int len = 0;

				while (true) {
					len = is.read(buffer);
					if (len == -1) {
						break;
					}
					baos.write(buffer, 0, len);
				}
				baos.close();
				is.close();
				conn.disconnect();
				bitmap = BitmapFactory.decodeByteArray(
						baos.toByteArray(), 0, baos.toByteArray().length);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// On an exception the bitmap field is returned as it stands, null if never set,
				// which leads to the failure message.
				return bitmap;
			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				handler.sendEmptyMessage(0);
			} else {
				handler.sendEmptyMessage(1);
			}
			super.onPostExecute(result);
		}
	}
}
