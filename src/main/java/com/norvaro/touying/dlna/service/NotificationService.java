/*
 * Posts a now-playing notification for a track, with its cover as the large icon. onStartCommand
 * copies the track name, singer and cover URL from the intent extras into fields. It then starts
 * an AsyncTask that downloads and down-samples the cover off the main thread. onPostExecute reads
 * those fields when it finishes, not when it starts, and builds the notification. The notification
 * carries previous, play and next buttons that send intents to PlayerService. onDestroy removes
 * the notification.
 */
package com.norvaro.touying.dlna.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.norvaro.touying.activity.DeviceActivity2;
import com.norvaro.touying.constant.Constant;
import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.wifi.util.ApplicationHelp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NotificationService extends Service {

    public NotificationCompat.Action nAction;

    private Bitmap icon;
    private NotificationManager manager;
    /**
     * Shared across tracks; its title and text are overwritten on every post.
     */
    private NotificationCompat.BigTextStyle textStyle;
    private NotificationCompat.Builder builder;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        textStyle = new NotificationCompat.BigTextStyle();
        builder = new NotificationCompat.Builder(this);
        nAction = new NotificationCompat.Action(R.drawable.play_button, null, playMuscic());
        super.onCreate();

    }

    /**
     * Written by onStartCommand on the main thread and read later by onPostExecute.
     */
    private String mName;
    private String mSinger;
    private String mUrl;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart after the process was killed brings no intent, so no track to show.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        mName = intent.getExtras().getString("mName");
        mSinger = intent.getExtras().getString("mSinger");
        mUrl = intent.getExtras().getString("mUrl");
        Log.v("Notification", "url:" + mUrl);
        // Each start command launches its own download task, so two quick starts run two tasks and
        // post twice.
        new MyThread().execute(mUrl);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Cancels every notification this app has posted, including id 2 below.
        manager.cancelAll();
        super.onDestroy();
    }

    class MyThread extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                // params[0] is mUrl; a null or malformed URL throws here and ends in the catch,
                // which leads to the fallback icon.
                URL urlList = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) urlList.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream inputStream = conn.getInputStream();
                // The whole response is buffered because decodeSamplerBitmap decodes the same
                // bytes twice, and a stream can be read only once.
                ByteArrayOutputStream bStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    bStream.write(buffer, 0, len);
                }
                bStream.close();
                // The target is 100 by 100; note the argument order here is width then height.
                icon = decodeSamplerBitmap(bStream.toByteArray(), 100, 100);
                inputStream.close();
                conn.disconnect();
                return icon;
            } catch (Exception e) {
                e.printStackTrace();
                // On failure no cover is returned, so onPostExecute shows the bundled drawable
                // rather than an earlier track's cover.
                return null;
            }

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A new builder per track, so the three actions are not added again to the last ones.
            builder = new NotificationCompat.Builder(NotificationService.this);
            // Only the branch with a cover sets the tap intent and is silent (no sound, defaults
            // 0); the fallback branch uses DEFAULT_ALL sound and vibration.
            if (result != null) {
                Log.v("Notification", "result不为空");
                textStyle.setBigContentTitle(mName);//设置标题
                textStyle.bigText(mSinger);//内容
                builder.setSmallIcon(R.drawable.notif_icon)//设置小图标
                        .setLargeIcon(result)//设置大图标
                        .setTicker("播放")//状态栏显示
                        .setContentTitle(mName)//设置标题
                        .setContentIntent(intentApp())//点击后想要做的事
                        .setContentText(mSinger)//设置内容
                        .setStyle(textStyle)//设置大文本
                        .setSound(null)
                        .setAutoCancel(true)//点击后通知自动取消
                        .setDefaults(0)//不要声音，不要震动
                        .setOngoing(true)//不能滑动删除
                        .addAction(R.drawable.pre_video_button_nomal, null, preMuscic())
                        .addAction(R.drawable.play_button, null, playMuscic())
                        .addAction(R.drawable.next_video_button_nomal, null, nextMuscic())
                        .build();
                // The fixed id 2 makes each new track replace the previous notification rather
                // than add another.
                manager.notify(2, builder.build());
            } else {
                Log.v("Notification", "result为空");
                // Falls back to the bundled ic_empty drawable when the download or decode yields
                // nothing.
                icon= BitmapFactory.decodeResource(ApplicationHelp.mcontext.getResources(),R.drawable.ic_empty);
                Log.v("Notification", "icon:"+icon);
                textStyle.setBigContentTitle(mName);//设置标题
                textStyle.bigText(mSinger);//内容
                builder.setSmallIcon(R.drawable.notif_icon)//设置小图标
                        .setLargeIcon(icon)//设置大图标
                        .setTicker("播放")//状态栏显示
                        .setContentTitle(mName)//设置标题
                        .setContentText(mSinger)//设置内容
                        .setStyle(textStyle)//设置大文本
                        .setAutoCancel(true)//点击后通知自动取消
                        .setDefaults(Notification.DEFAULT_ALL)//要声音，要震动
                        .setOngoing(true)//不能滑动删除
                        .addAction(R.drawable.pre_video_button_nomal, null, preMuscic())
                        .addAction(R.drawable.play_button, null, playMuscic())
                        .addAction(R.drawable.next_video_button_nomal, null, nextMuscic())
                        .build();
                manager.notify(2, builder.build());
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Each action uses its own Constant code as the request code. Intents that differ only in
     * extras count as equal, so with one shared code all three buttons would resolve to a single
     * PendingIntent carrying stale extras.
     */
    private PendingIntent preMuscic() {
        Intent intent = new Intent(this, PlayerService.class);
        intent.putExtra("action", Constant.PRE_TO);
        return PendingIntent.getService(this, Constant.PRE_TO, intent, 0);
    }

    private PendingIntent playMuscic() {
        Intent intent = new Intent(this, PlayerService.class);
        intent.putExtra("action", Constant.PAUSE_MSG);
        return PendingIntent.getService(this, Constant.PAUSE_MSG, intent, 0);
    }

    private PendingIntent nextMuscic() {
        Intent intent = new Intent(this, PlayerService.class);
        intent.putExtra("action", Constant.NEXT_TO);
        return PendingIntent.getService(this, Constant.NEXT_TO, intent, 0);
    }

    private PendingIntent intentApp() {
        Intent intent = new Intent(this, DeviceActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // FLAG_ONE_SHOT lets this tap intent be sent only once.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * Returns the larger of the rounded height and width ratios. For example, an 800-high,
     * 600-wide image with a 100 by 100 target gives round(8.0)=8 and round(6.0)=6, so 8. An image
     * within the target keeps 1. Note the parameters are height then width.
     */
    public int calcImage(BitmapFactory.Options options, int reHeight, int reWidth) {
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        int inSizeSample = 1;
        if (imageHeight > reHeight || imageWidth > reWidth) {
            int heightRation = Math.round((float) imageHeight / reHeight);
            int widthRation = Math.round((float) imageWidth / reWidth);
            inSizeSample = heightRation > widthRation ? heightRation : widthRation;
        }
        return inSizeSample;
    }

    public Bitmap decodeSamplerBitmap(byte[] bytes, int reWidth, int reHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, and the
        // call returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = calcImage(options, reHeight, reWidth);
        options.inJustDecodeBounds = false;
        // The real decode at the chosen sample size; it returns null if the bytes are not a
        // decodable image, which sends onPostExecute to the fallback branch.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

}
