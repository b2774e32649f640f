/*
 * Broadcast receiver that turns the "pgm" text extra of an incoming broadcast into a status-bar
 * notification. Tapping it reopens Mainsplash, with the same text attached as the "push" extra.
 */
package com.mivebex.goodnesstv;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ReminderService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String pgm = intent.getStringExtra("pgm");

        generateNotification(context, pgm);

    }

    private void generateNotification(Context context, String pgm) {

        int icon = R.mipmap.ic_launcher_round;
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), icon);
        long when = System.currentTimeMillis();
        String appname = context.getResources().getString(R.string.app_name);
        String message = pgm;
        // Masking to the low 28 bits keeps the ID non-negative. It changes every millisecond, so
        // each reminder gets its own notification instead of replacing the last; the value wraps
        // after 2^28 ms, about 74.6 hours.
        int index = (int) (System.currentTimeMillis() & 0x0FFFFFFF);
        try {
            Intent notificationIntent = new Intent(context, Mainsplash.class);
            notificationIntent.putExtra("push", pgm);
            // CLEAR_TOP with SINGLE_TOP reuses an existing Mainsplash instead of stacking a new
            // one when it is already running.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every reminder share one
            // PendingIntent, so a tap delivers the "pgm" text from the most recent reminder.
            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = new Notification.Builder(context)
                    .setContentIntent(contentIntent).setContentTitle(appname)
                    .setContentText(message).setSmallIcon(R.drawable.ic_alarm)
                    .setLargeIcon(bm).setAutoCancel(true).setTicker(appname)
                    .setWhen(when)
                    .build();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Vibration is added through the legacy defaults field after build(), alongside
            // auto-cancel.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults|=Notification.DEFAULT_VIBRATE;
            if (notificationManager != null) {
                notificationManager.notify(index, notification);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
