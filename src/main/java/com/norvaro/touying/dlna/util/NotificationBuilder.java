/*
 * Keeps one lazily created instance holding a Context, with fields for a notification builder,
 * manager, style, icon and name, singer and URL strings that no shown code fills in.
 */
package com.norvaro.touying.dlna.util;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

public class NotificationBuilder {
    public NotificationCompat.Action nAction;
    private NotificationCompat.Builder builder;
    private NotificationManager manager;
    private NotificationCompat.BigTextStyle textStyle;
    private Context context;
    private static NotificationBuilder notificationBuilder;
    private Bitmap icon;
    private String mName,mSinger,mUrl;

    private NotificationBuilder(Context context) {
        this.context = context;
    }

    /**
     * The context passed on the first call is kept; contexts passed on later calls are ignored.
     */
    public static NotificationBuilder getInstance(Context context) {
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationBuilder(context);
        }

        return notificationBuilder;
    }

    public void NotifBuilder() {

    }
}
