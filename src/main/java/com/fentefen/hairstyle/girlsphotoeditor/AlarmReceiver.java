/*
 * Posts a reminder notification each time this receiver gets a broadcast, whatever the intent
 * holds. onReceive passes the context to showNotification. That method makes sure the notification
 * channel exists, builds an expanded big-picture notification that opens SplashScreenActivity when
 * tapped, and posts it.
 */
package com.fentefen.hairstyle.girlsphotoeditor;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class AlarmReceiver extends BroadcastReceiver {
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, SplashScreenActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across alarms,
        // updating it instead of creating a new one each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // icon1 is the wide image shown when the notification is expanded; icon below is the large
        // icon in the collapsed view.
        Bitmap icon1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad5_notification);
        String appname = context.getResources().getString(R.string.app_name);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.appicon);
        long mlong = System.currentTimeMillis();
        // From Android 8 a notification is shown only on a channel that the app has created.
        String channelId = "reminder";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs on every alarm; creating a channel whose id already exists keeps the
            // user's settings for it and only refreshes its name.
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, appname, NotificationManager.IMPORTANCE_DEFAULT));
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(appname)
                .setContentText("Hey,Check it Now Girls Photo Editor...")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ad5_notification)
                .setWhen(mlong)
                .setLargeIcon(icon);
        NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
        bigStyle.bigPicture(icon1);
        bigStyle.setSummaryText("Hey,Check it Now Girls Photo Editor...");
        mBuilder.setStyle(bigStyle);

        Notification notification = mBuilder.build();
        // Auto-cancel clears the notification once it is tapped. The sound and vibration defaults
        // take effect before Android 8; from then on the channel's settings decide.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        // The fixed id 0 makes each new alarm replace the previous notification instead of adding
        // another one.
        notificationManager.notify(0, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        showNotification(context);
    }
}
