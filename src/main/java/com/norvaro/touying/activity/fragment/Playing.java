/*
 * Shows the playback screen for the current entry of ApplicationHelp.C_URLS, sending commands to
 * PlayerService and drawing the state that service broadcasts back. onCreateView builds the views
 * with playback controls disabled. onResume registers the MUSIC_CURRENT receiver and calls
 * showImage, which sorts the entry into media or picture, switches controls on or off, and starts
 * notification and display services. The receiver then refreshes times, the volume bar, the
 * circular progress and the play/pause button. Each user command goes out as a startService intent
 * with an integer "action" extra, and onPause must undo the registration made in onResume.
 */
package com.norvaro.touying.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvaro.touying.FileBrowse.BaseFragment;
import com.norvaro.touying.activity.DeviceActivity2;
import com.norvaro.touying.circle.CircleProgress;
import com.norvaro.touying.constant.Constant;
import com.norvaro.touying.dlna.service.NotificationService;
import com.norvaro.touying.dlna.service.PlayerService;
import com.norvaro.touying.dlna.service.ShowVideoService;
import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.wifi.util.ApplicationHelp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TimeZone;

/**
 * Two listener roles are handled here: button clicks go to ControlMedia, and volume-bar drags go
 * to onProgressChanged.
 */
public class Playing extends BaseFragment implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	private LayoutInflater mInflater;
	private CircleProgress mCircleProgressBar1;
	private IntentFilter intentFilter;
	private BroadcastReceiver mPlayReceiver = new PlayerBroatCast();
	private ImageView iv_pause;
	private ImageView iv_play;
	private ImageView iv_pre;
	private ImageView iv_next;

	private TextView tv_current;
	private TextView tv_total;
	private TextView tv_dilive_line;
	private SeekBar sbPlay;
	/**
	 * Static, so the last created instance's picture view is what other code reaching
	 * Playing.ivMediaPic sees.
	 */
	public static ImageView ivMediaPic;
	private TextView tvSongName;
	private String mName;
	private MenuItem selectSingleLoop;
	private MenuItem selectLoop;
	/**
	 * Static and not set in this class; showImage passes it to ImageLoader for picture entries.
	 */
	public static DisplayImageOptions options;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("Playing onCreateView");
		// Makes the hardware volume keys adjust the music stream while this screen's activity is
		// in front.
		getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mInflater = inflater;
		View rootView = inflater
				.inflate(R.layout.activity_playing, container, false);
		mCircleProgressBar1 = (CircleProgress) rootView
				.findViewById(R.id.roundBar3);
		mCircleProgressBar1
				.setmListener(new CircleProgress.OnSeekChangeListener() {

					@Override
					public void onProgressChange(CircleProgress view,
							int newProgress, boolean userOp) {
						System.out.println("newProgress---->" + newProgress);
						// Only touch-driven changes are forwarded; progress set from the broadcast
						// in onReceive also fires this listener but with userOp false, so it does
						// not echo a seek back to the service.
						if (userOp) {
							System.out.println("----into------");
							Intent serviceIntent = new Intent(getActivity(),
									PlayerService.class);
							serviceIntent.putExtra("action", Constant.SEEK_TO);
							// newProgress is in the same units as the max set from the broadcast
							// "duration", so the service receives a position, not a percentage.
							serviceIntent.putExtra("progress", newProgress);
							getActivity().startService(serviceIntent);
						}
					}
				});

		iv_play = (ImageView) rootView.findViewById(R.id.iv_play);
		iv_play.setOnClickListener(this);
		// Playback controls start disabled and are switched on only when showImage finds a media
		// entry.
		iv_play.setEnabled(false);
		iv_pause=(ImageView) rootView.findViewById(R.id.iv_pause);
		iv_pause.setOnClickListener(this);
		iv_pre = (ImageView) rootView.findViewById(R.id.iv_pre);

		iv_next = (ImageView) rootView.findViewById(R.id.iv_next);
		iv_pre.setOnClickListener(this);
		iv_next.setOnClickListener(this);
		tv_current = (TextView) rootView.findViewById(R.id.tv_current);
		tv_total = (TextView) rootView.findViewById(R.id.tv_total);
		tv_dilive_line = (TextView) rootView.findViewById(R.id.tv_dilive_line);

		sbPlay = (SeekBar) rootView.findViewById(R.id.sbPlay);
		sbPlay.setOnSeekBarChangeListener(this);
		// The volume bar runs 0 to 100; onReceive writes the broadcast "volume" straight into it,
		// so the service must report on that scale.
		sbPlay.setMax(100);
		sbPlay.setEnabled(false);
		mCircleProgressBar1.setEnabled(false);
		ivMediaPic = (ImageView) rootView.findViewById(R.id.ivMediaPic);
		tvSongName = (TextView) rootView.findViewById(R.id.tvSongName);
		return rootView;
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen");
		System.out.println("Playing onresume");

		if (intentFilter == null) {
			intentFilter = new IntentFilter();
			intentFilter.addAction(PlayerService.MUSIC_CURRENT);
		}
		// Registered on every resume and removed in onPause; the pair must stay balanced or
		// unregisterReceiver throws for a receiver that is not registered.
		getActivity().registerReceiver(mPlayReceiver, intentFilter);
		showImage();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
		System.out.println("Playing onpause");
		getActivity().unregisterReceiver(mPlayReceiver);
	}

	class PlayerBroatCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast carrying "onResume"=true only asks for the current entry to be redrawn;
			// any other broadcast is a status update.
			boolean isPic = intent.getBooleanExtra("onResume", false);
			if (isPic) {
				showImage();
			} else {
				long currentTime = intent.getLongExtra("currentTime", 0);
				tv_current.setText (getStrTime(currentTime));
				long duration = intent.getLongExtra("duration", 0);
				tv_total.setText (getStrTime(duration));
				int currentVolume = intent.getIntExtra("volume", 0);
				sbPlay.setProgress(currentVolume);

				// Duration and position are cast from long to int, so the ring's range matches
				// what onProgressChange later sends as SEEK_TO.
				mCircleProgressBar1.setmMaxProgress((int) duration);
				mCircleProgressBar1.setSubProgress((int) currentTime);
				boolean isplaying = intent.getBooleanExtra("isPlaying", false);
				PlayingOrPAUSE(isplaying);
			}
		}

	}

	@Override
    public void onDestroy() {
		super.onDestroy();
		System.out.println("Playing onDestroy");
        // Closing this screen stops both the player and the video display service started from
        // showImage.
        Intent serviceIntent = new Intent(getActivity(), PlayerService.class);
        getActivity().stopService(serviceIntent);
        Intent serviceIntent1 = new Intent(getActivity(), ShowVideoService.class);
        getActivity().stopService(serviceIntent1);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		selectSingleLoop = menu.findItem(R.id.item_media_singer);
		selectSingleLoop.setVisible(true);
		selectLoop = menu.findItem(R.id.item_meida_loop);
		selectLoop.setVisible(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The single-loop item sets Constant.isSingleLoop to true, and the loop item sets it to false.
		case R.id.item_media_singer:
			Constant.isSingleLoop = true;
			Log.v("Tag", "Constant.isSingleLoop:" + Constant.isSingleLoop);
			break;

		case R.id.item_meida_loop:
			Constant.isSingleLoop = false;
			Log.v("Tag", "Constant.isSingleLoop:" + Constant.isSingleLoop);
			break;
		}
		return super.onOptionsItemSelected(item);
	}


	public void showImage() {
		// With an empty list nothing is updated and the views keep their previous state.
		if (ApplicationHelp.C_URLS.size() > 0) {
			Map<String, String> map = ApplicationHelp.getPerNextUrl(0);
			String values = map.get("url");
			mName = map.get("name");
			// Only a look at the next item: the current index stays.
			int index = ApplicationHelp.C_URLS_index;
			Map<String, String> mapNext = ApplicationHelp.getPerNextUrl(1);
			ApplicationHelp.C_URLS_index = index;
			// The shared list adapter in DeviceActivity2 is given the current and following names
			// so its list marks them.
			DeviceActivity2.choiceListAdapter.setName(mName);
			DeviceActivity2.choiceListAdapter.setNextName(mapNext
					.get("name"));
			DeviceActivity2.choiceListAdapter.notifyDataSetChanged();
			System.out.println("Playingvalues:" + values);
			if (!TextUtils.isEmpty(values)) {
				String urlsubtype = values.split("/")[3];
				String subvalues = urlsubtype.split("-")[0];
				System.out.println("subvalues:" + subvalues);
				// A media entry is chosen by file ending (.mp3, .mp4, .wtv, .wmv, .3gp) or by a
				// "video"/"audio" path segment; it enables seeking and shows the time labels.
				if (values.endsWith(".mp3") || values.endsWith(".mp4") || subvalues.equals("video") || subvalues.equals("audio")
						|| (values != null && (values.endsWith(".wtv")) || values.endsWith(".wmv")) || (values != null && values.endsWith(".3gp"))) {							
					tvSongName.setText(map.get("name"));
					// Without an imageUrl only a placeholder drawable is shown and no services are
					// started.
					if (TextUtils.isEmpty(map.get("imageUrl"))) {
						ivMediaPic.setImageResource(R.drawable.ic_error);
					} else {
						Intent serviceIntent1 = new Intent(getActivity(),
								ShowVideoService.class);
						getActivity().startService(serviceIntent1);
						Intent intent = new Intent(getActivity(),
								NotificationService.class);
						intent.putExtra("mName", mName);
						intent.putExtra("mUrl", map.get("imageUrl"));
						if (FileBrowse.mSinger != null) {
							intent.putExtra("mSinger", FileBrowse.mSinger);
						} else {
							// Fallback performer text used when FileBrowse.mSinger is null.
							intent.putExtra("mSinger", "未知表演者");
						}
						getActivity().startService(intent);
					}
					iv_play.setEnabled(true);
					sbPlay.setEnabled(true);
					mCircleProgressBar1.setEnabled(true);
					tv_current.setVisibility(View.VISIBLE);
					tv_dilive_line.setVisibility(View.VISIBLE);
					tv_total.setVisibility(View.VISIBLE);
				} else if ((values != null && (values.endsWith(".png"))|| (values.endsWith(".jpg"))) || subvalues.equals("image")) {
					tvSongName.setText(map.get("name"));
					iv_play.setEnabled(false);
					sbPlay.setEnabled(false);
					mCircleProgressBar1.setEnabled(false);
					tv_current.setVisibility(View.GONE);
					tv_dilive_line.setVisibility(View.GONE);
					tv_total.setVisibility(View.GONE);
					// The loading and progress listeners do nothing, so failures leave ivMediaPic
					// with whatever ImageLoader shows for the given options.
					ImageLoader.getInstance().displayImage(values, ivMediaPic, options,
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri, View view) {
								}
								
								@Override
								public void onLoadingFailed(String imageUri, View view,
										FailReason failReason) {
								}

								@Override
								public void onLoadingComplete(String imageUri, View view,
										Bitmap loadedImage) {
								}
							}, new ImageLoadingProgressListener() {
								@Override
								public void onProgressUpdate(String imageUri, View view,
										int current, int total) {
								}
							});
						
					 Intent intent = new Intent(getActivity(),
							NotificationService.class);
					intent.putExtra("mName", mName);
					// For pictures the notification gets the picture URL itself, whereas media
					// entries pass imageUrl.
					intent.putExtra("mUrl", map.get("url"));
					if (FileBrowse.mSinger != null) {
						intent.putExtra("mSinger", FileBrowse.mSinger);
					} else {
						intent.putExtra("mSinger", "未知表演者");
					}
					getActivity().startService(intent);
				}
			}
		}
	}
	
	/**
	 * Shows exactly one of the two buttons: pause while playing, play otherwise.
	 */
	void PlayingOrPAUSE(boolean isplaying) {
		if (isplaying) {
			iv_play.setVisibility(View.GONE);
			iv_pause.setVisibility(View.VISIBLE);
		}else{
			iv_play.setVisibility(View.VISIBLE);
			iv_pause.setVisibility(View.GONE);
		}
	}

	/**
	 * Formats the value as mm:ss in GMT, with java.sql.Time reading it as milliseconds: 125000
	 * gives "02:05". Hours are not shown, so 3725000 also gives "02:05"; negative input returns
	 * "00:00".
	 */
	public static String getStrTime(long cc_time) {
		String re_StrTime = "00:00";
		if (cc_time >= 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
			re_StrTime = sdf.format(new Time(cc_time));
			return re_StrTime;

		}
		return re_StrTime;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_play:
			// Both the play and the pause button send PAUSE_MSG; which one is visible follows the
			// isPlaying flag from the next broadcast.
			ControlMedia(Constant.PAUSE_MSG);
			break;
		case R.id.iv_pause:
			ControlMedia(Constant.PAUSE_MSG);
			break;

		case R.id.iv_pre:
			ControlMedia(Constant.PRE_TO);
			break;

		case R.id.iv_next:
			ControlMedia(Constant.NEXT_TO);
			break;
		
		}
	}

	/**
	 * Every playback command goes to PlayerService as a start intent whose "action" extra holds
	 * the given Constant code.
	 */
	private void ControlMedia(int id) {
		Intent serviceIntent = new Intent(getActivity(), PlayerService.class);

		serviceIntent.putExtra("action", id);
		getActivity().startService(serviceIntent);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,		
			boolean fromUser) {
		// Only user drags send SET_VOLUME; setProgress from onReceive arrives with fromUser false
		// and is ignored.
		if (fromUser) {
			System.out.println("----into------");
			Intent serviceIntent = new Intent(getActivity(),
					PlayerService.class);
			serviceIntent.putExtra("action", Constant.SET_VOLUME);
			serviceIntent.putExtra("volume", progress);
			getActivity().startService(serviceIntent);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
