/*
 * Runs as an unbound background service that casts media URLs to every selected UPnP renderer,
 * while a muted local player follows along to supply position and duration. Commands arrive as
 * start intents whose "action" extra picks play, pause toggle, seek, previous/current/next item or
 * volume, and a MUSIC_VOLUME broadcast changes volume by a delta. To play, a worker thread first
 * checks the URL with a download, the main thread prepares the local player, and the prepared
 * callback chains Stop, SetAVTransportURI and Play across the devices. Each step posts its result
 * to a main-thread Handler, and only the last device in the list decides the outcome. While
 * playing, a one-second loop broadcasts MUSIC_CURRENT progress, and a Timer keeps the local player
 * in step with the renderer's transport state.
 */
package com.norvaro.touying.dlna.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.norvaro.touying.constant.Constant;
import com.norvaro.touying.dlna.util.Controller;
import com.norvaro.touying.wifi.util.ApplicationHelp;
import com.norvaro.touying.wifi.util.HttpHelper;

import io.vov.vitamio.MediaPlayer;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.types.UDAServiceId;
import org.jupnp.support.avtransport.callback.Pause;
import org.jupnp.support.avtransport.callback.Play;
import org.jupnp.support.avtransport.callback.Seek;
import org.jupnp.support.avtransport.callback.SetAVTransportURI;
import org.jupnp.support.avtransport.callback.Stop;
import org.jupnp.support.renderingcontrol.callback.GetVolume;
import org.jupnp.support.renderingcontrol.callback.SetVolume;

//本地多媒体播放
public class PlayerService extends Service implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener {

	/**
	 * Action of the progress broadcasts sent by serviceHandler, MediaStop, MediaPlay and the image
	 * branch of readFile; listeners read the currentTime, duration, isPlaying, volume or onResume
	 * extras.
	 */
	public static final String MUSIC_CURRENT = "com.rsiaf.action.MUSIC_CURRENT";
	public static final String MUSIC_DURATION = "com.rsiaf.action.MUSIC_DURATION";
	/**
	 * This service listens for this action itself, and its "volume" extra is added to
	 * currentVolume as a delta, not used as an absolute level.
	 */
	public static final String MUSIC_VOLUME = "com.rsiaf.action.MUSIC_VOLUME";

	private Controller controller; // 控制器
	private MediaPlayer mediaPlayer; // 本地播放器
	/**
	 * Milliseconds as the local player reports them; a SEEK_TO command overwrites currentTime with
	 * the requested position.
	 */
	private long currentTime; // 当前播放时间
	private long duration; // 影片总时长
	/**
	 * Last volume read from or sent to the renderers; the receiver keeps its own changes within
	 * 0..100, and it rides along in every progress broadcast.
	 */
	private int currentVolume; // 当前音量
	private int action; // 播放操作
	private boolean isDestory; // 是否退出

	private IntentFilter intentFilter;
	/**
	 * Created with the instance but registered only in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new MyBroatCast();
	
	//定时器（每秒更新）
	private Timer mTimer;
	/**
	 * timer() creates the task and the Timer once each, and onDestroy cancels both.
	 */
	private TimerTask mTimerTask;
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound, so callers drive it only through start
		// intents.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("---->>onCreate");
		controller = Controller.getInstance();
		//----------------------------媒体播放器
		if(mediaPlayer == null){
			mediaPlayer = new MediaPlayer(ApplicationHelp.mcontext);
			// Completion goes to onCompletion, which moves through the playlist.
			mediaPlayer.setOnCompletionListener(this);
			System.out.println("---->>PlayerService");
		}
		//----------------------------广播接收者
		if(intentFilter == null){
			System.out.println("---->>intentFilter");
			intentFilter = new IntentFilter();
			intentFilter.addAction(MUSIC_VOLUME);
		}
		// Registration here is paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, intentFilter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		System.out.println("---->>onStartCommand");
		if (intent != null) {
			action = intent.getIntExtra("action", 0);
			// 播放
			if (action == Constant.PLAY_MSG) {
				PlayMedia();
			// 暂停
			} else if (action == Constant.PAUSE_MSG) {
				System.out.println("---->>action == Constant.PAUSE_MSG");
				// Toggle: because the local player follows the renderers, its state decides
				// whether the devices get Pause or Play.
				if(mediaPlayer.isPlaying()){
					MediaPause();
				}else{
					MediaPlay();
				}
			// 拖动进度条
			} else if (action == Constant.SEEK_TO) {
				// The progress is in milliseconds; for example 3723000 becomes the Seek target
				// "01:02:03", and the local player seeks only after the renderers answer.
				currentTime = intent.getIntExtra("progress", 0);
				MediaSeekTo(currentTime,getStrTime(currentTime));
			} else if (action == Constant.PRE_TO) {
				readFile(-1);
			} else if (action == Constant.NEXT_TO) {
				readFile(1);
			} else if (action == Constant.CUR_TO) {
				readFile(0);
			} else if (action == Constant.SET_VOLUME) {
				currentVolume = intent.getIntExtra("volume", 0);
				setMediaVolume(currentVolume);
			}
		} else {
			// super receives a non-null intent.
			intent = new Intent();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/** 拖动播放进度条 */
	private void MediaSeekTo(final long pos, String target) {
		// Built on the main thread that runs onStartCommand, so the local seek runs there even
		// though UPnP callbacks arrive on other threads.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					System.out.println("跳转失败");
					break;
				case 1:
					System.out.println("跳转成功");
					mediaPlayer.seekTo((int) pos);
					break;
				}
			}
		};
		// Seek goes to each device's AVTransport service; only the callback of the last index
		// posts, so the result acted on is that device's answer alone.
		for (int i = 0; i < ApplicationHelp.C_DEVICES.size(); i++) {
			final int order = i;
			ActionCallback actionSeekTo = new Seek(ApplicationHelp.C_DEVICES.get(i)
					.findService(new UDAServiceId("AVTransport")), target) {
				@Override
				public void success(ActionInvocation invocation) {
					super.success(invocation);
					if (order == ApplicationHelp.C_DEVICES.size() - 1) {
						handler.sendEmptyMessage(1);
					}
				}
				@Override
				public void failure(ActionInvocation arg0, UpnpResponse arg1,
						String arg2) {
					if (order == ApplicationHelp.C_DEVICES.size() - 1) {
						handler.sendEmptyMessage(0);
					}
				}
			};
			Constant.C_UPNP_SERVICE.getControlPoint().execute(actionSeekTo);
		}
	}
	
	
	
	/**---下载播放-----------------*/
	private void PlayMedia() {
		System.out.println("--->>PlayMedia");
		System.out.println("LocSession.C_URL:"+Constant.C_URL);
		// With an empty C_URL nothing is started.
		if(!TextUtils.isEmpty(Constant.C_URL)){
			final Handler handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 0:
						Toast.makeText(getApplicationContext(), "当前地址不可用,自动跳到下一首", Toast.LENGTH_SHORT).show();
						// An unreachable address skips to the next playlist item.
						readFile(1);
						break;
					case 1:
						try {
							mediaPlayer.reset();
							mediaPlayer.setDataSource(Constant.C_URL);
							// prepare runs synchronously on the main thread; any exception from
							// reset, setDataSource or prepare is caught below.
							mediaPlayer.prepare();
							mediaPlayer.setOnPreparedListener(PlayerService.this);
						} catch (Exception e) {
							e.printStackTrace();
							// A file the local player can't open is skipped like an unreachable one.
							sendEmptyMessage(0);
						}
						break;
					}
				}
			};
			// The worker thread fetches the URL through HttpHelper to test it; an exception or an
			// empty result posts 0, anything else posts 1 so the main thread loads the player.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					String result = null;
					try{
						result = HttpHelper.downloadUpdateFile(Constant.C_URL);
					}catch(Exception e){
						e.printStackTrace();
					}
					System.out.println("service--->result"+result);
					if (TextUtils.isEmpty(result)) {
						handler.sendEmptyMessage(0);
					}else{
						handler.sendEmptyMessage(1);
					}
				}
			}).start();
		}
	}

	/**--定时回传当前播放时间------------------*/
	private Handler serviceHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1 && mediaPlayer!=null){
				currentTime = mediaPlayer.getCurrentPosition();
				duration = mediaPlayer.getDuration();
				Intent intent = new Intent();
				intent.setAction(MUSIC_CURRENT);
				intent.putExtra("currentTime", currentTime);
				intent.putExtra("duration", duration);
				intent.putExtra("isPlaying", mediaPlayer.isPlaying());
				intent.putExtra("volume", currentVolume);
				sendBroadcast(intent);
				serviceHandler.sendEmptyMessageDelayed(1, 1000);
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("Playservice---->>onDestroy");
		unregisterReceiver(receiver);
		if(mTimerTask != null){
			mTimerTask.cancel();
		}
		if(mTimer != null){
			mTimer.cancel();
		}
		// This must be set before MediaStop. Its handler releases and nulls the player only when
		// the flag is set, and it does so once the last device answers Stop, or at once with no
		// devices.
		isDestory = true;  
		MediaStop();
		// The playlist and its index are emptied, so a later start begins with no items.
		ApplicationHelp.C_URLS.clear();
		ApplicationHelp.C_URLS_index = 0;
	}

	
	@Override
	public void onPrepared(MediaPlayer mp) {
		System.out.println("---->>onPrepared");
		// Muted, the local player is not heard but still advances and supplies progress; the
		// device chain Stop, SetAVTransportURI, Play starts next.
		mediaPlayer.setVolume(0, 0);  
		MediaStopFirst();
	}

	/**--播放完毕-----------------------*/
	@Override
	public void onCompletion(MediaPlayer mp) {
		// When isSingleLoop is set the current item repeats (0); otherwise playback moves to the next
		// item (1).
		if(Constant.isSingleLoop){
			readFile(0);
		}else{
			readFile(1);
		}
		
	}

	/**
	 * 换歌操作
	 * @param num  上一首：-1    当前：0    下一首：1
	 */
	private void readFile(int num){  
		System.out.println("service---readFile");
		// With an empty playlist the call does nothing.
		if(ApplicationHelp.C_URLS.size()>0){
			// num is -1, 0 or 1 as in the method's doc, and the "url" entry of the returned map is
			// used.
			String values = ApplicationHelp.getPerNextUrl(num).get("url");  
			System.out.println("values:" + values);
			if(!TextUtils.isEmpty(values)){
				String subvalues = values.split("/")[3].split("-")[0];
				System.out.println("subvalues:"+subvalues);
				// C_URL is set before either branch, since PlayMedia and the image handler both
				// read it.
				Constant.C_URL = values;
				// Audio and video, found by extension or by the "video"/"audio" prefix, take the
				// full local-player path; a URL matching neither branch updates C_URL but starts
				// nothing.
				if (values.endsWith(".mp3") || values.endsWith(".mp4") || subvalues.equals("video") || subvalues.equals("audio")
						||  values.endsWith(".wtv") || values.endsWith(".wmv") || values.endsWith(".3gp")) {// 视频/音频
					PlayMedia();
				} else if(values.endsWith(".png") || values.endsWith(".jpg") || subvalues.equals("image")){
					// Images skip the local player: everything is stopped, then after the same URL
					// check each device gets the URL through Controller.play and an onResume
					// broadcast follows.
					MediaStop();
					final Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							switch (msg.what) {
							case 0:
								Toast.makeText(getApplicationContext(),
										"当前地址不可用,自动跳到下一首", Toast.LENGTH_SHORT).show();
								// An unreachable image is skipped like unreachable media.
								readFile(1);
								break;
							case 1:
								for (int i = 0; i < ApplicationHelp.C_DEVICES.size(); i++) {
									controller.play(ApplicationHelp.C_DEVICES.get(i), Constant.C_URL);
								}
								Intent intent = new Intent();
								intent.setAction(MUSIC_CURRENT);
								intent.putExtra("onResume",true);
								sendBroadcast(intent);
								break;
							}
						}
					};
					new Thread(new Runnable() {

						@Override
						public void run() {
							String result = null;
							try {
								result = HttpHelper.downloadUpdateFile(Constant.C_URL);
							} catch (Exception e) {
								e.printStackTrace();
							}
							System.out.println("service--->result" + result);
							if (TextUtils.isEmpty(result)) {
								handler.sendEmptyMessage(0);
							} else {
								handler.sendEmptyMessage(1);
							}
						}
					}).start();
				}
			}
		}
	}
	
	
	/**  UPNP  */
	/**
	 * 停止所有投影设备<br/>
	 * 1、停止<br/>
	 * 2、传递uri<br/>
	 * 3、播放<br/>
	 */
	private void MediaStopFirst() {
		System.out.println("----->>MediaStopFirst");
		// With no device selected the chain ends here with a toast, and no SetAVTransportURI or
		// Play is sent.
		if (ApplicationHelp.C_DEVICES.size() <= 0) {
			Toast.makeText(this, "请先选择投影设备", Toast.LENGTH_SHORT).show();
		} else {
			final Handler mdeviceHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 0:
						System.out.println("停止失败");
						break;
					case 1:
						MediaSetURI();
						break;
					}
				}
			};
			// Only the last device's Stop answer moves on: success goes to MediaSetURI, failure
			// ends the chain with a log line.
			for (int i = 0; i < ApplicationHelp.C_DEVICES.size(); i++) {
				final int order = i;
				org.jupnp.model.meta.Service stopService = ApplicationHelp.C_DEVICES.get(i).findService(
						new UDAServiceId("AVTransport"));
				ActionCallback stopCallback = new Stop(stopService) {
					@Override
					public void success(ActionInvocation invocation) {
						super.success(invocation);
						if (order == ApplicationHelp.C_DEVICES.size() - 1) {
							mdeviceHandler.sendEmptyMessage(1);
						}
					}

					@Override
					public void failure(ActionInvocation paramActionInvocation,
							UpnpResponse paramUpnpResponse, String paramString) {
						if (order == ApplicationHelp.C_DEVICES.size() - 1) {
							mdeviceHandler.sendEmptyMessage(0);
						}
					}
				};
				Constant.C_UPNP_SERVICE.getControlPoint().execute(stopCallback);
			}
		}
	}

	/** 2、设置Uri */
	private void MediaSetURI() {
		// Progress fields start from zero for the new URI.
		currentTime = 0;
		duration = 0;
		System.out.println("----->>MediaSetURI");
		final Handler mdeviceHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					Toast.makeText(PlayerService.this, "传送Uri失败", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					MediaPlay();
					break;
				}
			}
		};
		// Each device is given C_URL; success from the last device leads to MediaPlay.
		for (int d = 0; d < ApplicationHelp.C_DEVICES.size(); d++) {
			final int order = d;
			org.jupnp.model.meta.Service avtService = ApplicationHelp.C_DEVICES.get(d).findService(
					new UDAServiceId("AVTransport"));
			ActionCallback setAVTransportURIAction = new SetAVTransportURI(
					avtService, Constant.C_URL) {
				public void success(ActionInvocation invocation) {
					super.success(invocation);
					System.out.println("gyb---seturi--->success");
					if (order == ApplicationHelp.C_DEVICES.size() - 1) {
						mdeviceHandler.sendEmptyMessage(1);
					}
				}

				public void failure(ActionInvocation arg0, UpnpResponse arg1,
						String arg2) {
					if (order == ApplicationHelp.C_DEVICES.size() - 1) {
						mdeviceHandler.sendEmptyMessage(0);
					}
				}
			};
			Constant.C_UPNP_SERVICE.getControlPoint().execute(
					setAVTransportURIAction);
		}
	}

	/** 3、Play */
	private void MediaPlay() {
		System.out.println("----->>MediaPlay");
		// timer() builds its task and Timer only once, so repeated plays add no extra polling.
		timer();    //状态轮询
		final Handler mdlnaHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					Toast.makeText(PlayerService.this, "播放失败", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					getMediaVolume();
					mediaPlayer.start();
					// Removing message 1 before reposting it keeps exactly one progress loop
					// running, even when MediaPlay succeeds several times.
					serviceHandler.removeMessages(1);
					Intent intent = new Intent();
			        intent.setAction(MUSIC_CURRENT);
			        intent.putExtra("onResume",true);
			        sendBroadcast(intent);
					serviceHandler.sendEmptyMessage(1);
					break;
		        }
		    }
		};
		for (int i = 0; i < ApplicationHelp.C_DEVICES.size(); i++) {
			final int order = i;
			org.jupnp.model.meta.Service playservice = ApplicationHelp.C_DEVICES.get(i).findService(
					new UDAServiceId("AVTransport"));
			// ---play
			ActionCallback playCallback = new Play(playservice) {
				@Override
				public void success(ActionInvocation invocation) {
					System.out.println("gyb---play--->success");
					if (order == ApplicationHelp.C_DEVICES.size() - 1) {
						mdlnaHandler.sendEmptyMessage(1);
					}
				}
				public void failure(ActionInvocation arg0, UpnpResponse arg1,
						String arg2) {
					if (order == ApplicationHelp.C_DEVICES.size() - 1) {
						mdlnaHandler.sendEmptyMessage(0);
					}
				}
			};
			Constant.C_UPNP_SERVICE.getControlPoint().execute(playCallback);
		}
	}

	/** Media-Stop-Upnp */
	private void MediaStop() {
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what == 0){
					Toast.makeText(PlayerService.this, "停止失败", Toast.LENGTH_SHORT).show();
				}else if(msg.what == 1 && mediaPlayer != null){
					// The local player stops, the progress loop ends and a zeroed broadcast resets
					// listeners.
					mediaPlayer.stop();
					
					serviceHandler.removeMessages(1);
					Intent intent = new Intent();
					intent.setAction(MUSIC_CURRENT);
					intent.putExtra("currentTime", 0);
					intent.putExtra("duration", 0);
					intent.putExtra("isPlaying", false);
					intent.putExtra("volume", 0);
					sendBroadcast(intent);
				}
				// Checked for every message, so during shutdown the player is also released when
				// the last Stop fails.
				if (isDestory && mediaPlayer != null){ 
					mediaPlayer.release();
					mediaPlayer = null; 
					isDestory = false;
				} 
			}
		};
		for (int i = 0; i < ApplicationHelp.C_DEVICES.size(); i++) {
			final int order = i;
			org.jupnp.model.meta.Service stopService = ApplicationHelp.C_DEVICES.get(i).findService(
					new UDAServiceId("AVTransport"));
			ActionCallback stopCallback = new Stop(stopService) {
				@Override
				public void failure(ActionInvocation paramActionInvocation,
						UpnpResponse paramUpnpResponse, String paramString) {
					if(order == ApplicationHelp.C_DEVICES.size()-1){
						handler.sendEmptyMessage(0);
					}
				}

				@Override
				public void success(ActionInvocation invocation) {
					super.success(invocation);
					if(order == ApplicationHelp.C_DEVICES.size()-1){
						handler.sendEmptyMessage(1);
					}
				}
			};
			Constant.C_UPNP_SERVICE.getControlPoint().execute(stopCallback);
		}
		// Message 2: no device to stop, so only a pending release is done.
		if (ApplicationHelp.C_DEVICES.size() <= 0) {
			handler.sendEmptyMessage(2);
		}
	}

	/** 4、Media暂停 */
	private void MediaPause() {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Any message other than 0 pauses the local player so it matches the renderers.
				if (msg.what == 0) {
					System.out.println("暂停失败");
				} else {
					mediaPlayer.pause();
				}
			}
		};
		for (int i = 0; i < ApplicationHelp.C_DEVICES.size(); i++) {
			final int order = i;
			org.jupnp.model.meta.Service pauseserv = ApplicationHelp.C_DEVICES.get(i).findService(
					new UDAServiceId("AVTransport"));
			ActionCallback pauseCallback = new Pause(pauseserv) {
				@Override
				public void success(ActionInvocation invocation) {
					super.success(invocation);
					if(order == ApplicationHelp.C_DEVICES.size()-1){
						handler.sendEmptyMessage(1);
					}
				}
				@Override
				public void failure(ActionInvocation arg0, UpnpResponse arg1,
						String arg2) {
					if(order == ApplicationHelp.C_DEVICES.size()-1){
						handler.sendEmptyMessage(0);
					}
				}
			};
			Constant.C_UPNP_SERVICE.getControlPoint().execute(pauseCallback);
		}
	}

	
	
	
	/**
	 * 格式化时间
	 * 
	 * @param cc_time
	 * @return
	 */
	public static String getStrTime(long cc_time) {
		// Negative input returns this default.
		String re_StrTime = "00:00:00";
		if(cc_time >= 0){
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			// Formatting in GMT+0 keeps a zone offset out of the hours, so the milliseconds read
			// as elapsed time: 3723000 gives "01:02:03".
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
			re_StrTime = sdf.format(new Time(cc_time));
		}
		return re_StrTime;
	}
	
	
	//----------------------------------------Volum
	/**
	 * 获得音量操作
	 */
	private void getMediaVolume() {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only a received volume updates currentVolume; each callback owns its Message,
				// and with several devices the last answer to arrive wins.
				if (msg.what != 0) {
					currentVolume = msg.arg1;
				}
				System.out.println("volume---->" + currentVolume);
			}
		};
		for (int i = 0; i < ApplicationHelp.C_DEVICES.size(); i++) {
			org.jupnp.model.meta.Service vs = ApplicationHelp.C_DEVICES.get(i).findService(
					new UDAServiceId("RenderingControl"));
			ActionCallback getVolumeAction = new GetVolume(vs) {
				Message msg = new Message();
				@Override
				public void received(ActionInvocation arg0, int arg1) {
					msg.what = 1;
					msg.arg1 = arg1;
					handler.sendMessage(msg);
				}
				@Override
				public void failure(ActionInvocation arg0, UpnpResponse arg1,
						String arg2) {
					msg.what = 0;
					handler.sendMessage(msg);
				}
			};
			Constant.C_UPNP_SERVICE.getControlPoint().execute(getVolumeAction);
		}
	}
	/**
	 * 设置音量操作
	 */
	private void setMediaVolume(final long newVolume) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
		};
		// newVolume goes to each device's RenderingControl; only the last device's result reaches
		// the handler, which takes no action on it.
		for (int i = 0; i < ApplicationHelp.C_DEVICES.size(); i++) {
			final int order = i;
			org.jupnp.model.meta.Service vservice = ApplicationHelp.C_DEVICES.get(i).findService(
					new UDAServiceId("RenderingControl"));
			ActionCallback setVolumeAction = new SetVolume(vservice, newVolume) {
				public void success(ActionInvocation invocation) {
					super.success(invocation);
					if(order == ApplicationHelp.C_DEVICES.size()-1){
						handler.sendEmptyMessage(1);
					}
				}
				public void failure(ActionInvocation arg0, UpnpResponse arg1,
						String arg2) {
					if(order == ApplicationHelp.C_DEVICES.size()-1){
						handler.sendEmptyMessage(0);
					}
				}
			};
			Constant.C_UPNP_SERVICE.getControlPoint().execute(setVolumeAction);
		}
	}
	
	/*
	 * 初始化定时器，根据时间轮询（1秒）
	 * 用于回传状态-控制播放暂停
	 */
	public void timer(){
		System.out.println("--->>timer");
		// Created once, so later calls reuse the existing task.
		if(mTimerTask == null){
			// The Timer thread only posts message 0. The handler runs on the main thread, where the
			// player is also prepared and released: each second it makes the local player follow
			// Constant.TRANSPORTSTATE (PLAYING starts it, and PAUSED_PLAYBACK or any other state
			// pauses it), then asks the first device for its state, if there is one.
			final Handler handlerTimer = new Handler(){
				public void handleMessage(Message msg) {
					if (msg.what == 0 && mediaPlayer != null) {
						if (Constant.TRANSPORTSTATE.equals("PAUSED_PLAYBACK")) { // 暂停
							mediaPlayer.pause();
						} else if (Constant.TRANSPORTSTATE.equals("PLAYING")) { // 播放
							mediaPlayer.start();
						} else {
							mediaPlayer.pause();
						}
						// 发送获取TransportState的action
						if (ApplicationHelp.C_DEVICES.size() > 0) {
							controller.getTransportState(ApplicationHelp.C_DEVICES.get(0));
						}
					}
				};
			};
			
			mTimerTask = new TimerTask() {
				// The flag lets cancel() stop a run already in progress from posting; this cancel
				// always returns false.
				private boolean isGoOn = true;
				@Override
				public void run() {
					if (isGoOn) {
						handlerTimer.sendEmptyMessage(0);
					}
				}
				@Override
				public boolean cancel() {
					super.cancel();
					isGoOn = false;
					return false;
				}
			};
		}
		
		if (mTimer == null) {
			mTimer = new Timer();
			// First run at once, then every 1000 ms on the Timer's own thread.
			mTimer.schedule(mTimerTask, 0, 1000);
		}
	}
	
	/**
	 * 广播接收（音量变化）
	 */
	class MyBroatCast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			int vol = intent.getIntExtra("volume", 0);
			// The extra is a delta: 95 + 5 gives 100 and is applied, while 95 + 10 gives 105 and
			// is ignored, as is any result below 0.
			int changeVolum = currentVolume+vol;
			if(changeVolum >= 0 && changeVolum <= 100){
				currentVolume = changeVolum;
				setMediaVolume(currentVolume);
			}
		}
	}

}
