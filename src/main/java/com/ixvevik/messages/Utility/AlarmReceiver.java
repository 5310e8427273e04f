/*
 * On each broadcast, picks one random message from the local database, stores its id under msg_id
 * in the Alarm shared preferences, and posts a notification with its text. Tapping the
 * notification opens MainActivity with the fragment extra set to quoteofday. From Android O onward
 * it first creates a low-importance channel; older versions set the default notification sound
 * instead. Any exception ends the work and is only printed.
 */
package com.ixvevik.messages.Utility;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;

import app.data.DatabaseHelper;

import com.besstatus.whats.message.R;
import com.ixvevik.messages.MainActivity;

public class AlarmReceiver extends BroadcastReceiver {
    public Notification notification;
    /**
     * Used as both the PendingIntent request code and the notification id, so each broadcast
     * replaces the previous notification rather than adding another.
     */
    public int notificationId = 100;
    public String messageText;
    public int messageId;

    public DatabaseHelper dbHelper;
    public SQLiteDatabase database;
    public NotificationManager notificationManager;
    /**
     * Static and shared across instances; MessagesActivity sets it to false on back press.
     */
    public static boolean enabled = true;

    @SuppressLint("WrongConstant")
    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            dbHelper = new DatabaseHelper(context, "waf");
            database = dbHelper.getReadableDatabase();
            // random() with LIMIT 0,1 yields at most one row. On an empty table messageText keeps
            // its old value, null on a fresh receiver, and the split below then throws into the
            // catch.
            String sql = "select * from message\n" +
                    "order by random() LIMIT 0,1";
            Cursor cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                messageId = cursor.getInt(cursor.getColumnIndex("msg_id"));
                messageText = cursor.getString(cursor.getColumnIndex("msg"));
            }
            cursor.close();
            dbHelper.close();

            // commit writes the id synchronously before the notification is built.
            SharedPreferences.Editor writer = context.getSharedPreferences("Alarm", Context.MODE_PRIVATE).edit();
            writer.putInt("msg_id", messageId);
            writer.commit();

            Intent intent1 = new Intent(context, MainActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("fragment", "quoteofday");
            intent1.putExtras(bundle);

            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so
            // the latest intent is the one delivered.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            String[] textArray = messageText.split("\r\n|\r|\n");
            int lineCount = textArray.length;
            // Only the pre-O branch uses this sound; on O and later sound comes from the channel.
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // From O, notifications must name a channel; repeating createNotificationChannel with
            // the same id is allowed and does not add a second channel.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

                String channelId = "com.besstatus.whats.message";

                NotificationChannel channel = new NotificationChannel(channelId,
                        "Messages",
                        NotificationManager.IMPORTANCE_LOW);

                channel.setLightColor(Color.BLUE);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(channel);

                Notification.Builder notificationBuilder = new Notification.Builder(context,channelId);

                        // Html.fromHtml renders markup in the stored text, and collapses plain
                        // newlines as HTML whitespace.
                        notificationBuilder.setSmallIcon(R.drawable.left_quote)
                        .setTicker(messageText)
                        .setWhen(0)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(Html.fromHtml(messageText))
                        .setStyle(new Notification.BigTextStyle().bigText(Html.fromHtml(messageText)))
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_icon));


                notification = notificationBuilder.build();

                // Same effect as setAutoCancel(true): tapping the notification dismisses it.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;

                notificationManager.notify(notificationId, notification);
            }
            else{

                // Before O there are no channels, so importance and sound are set on the builder
                // itself.
                Notification.Builder notificationBuilder = new Notification.Builder(context);

                notificationBuilder.setSmallIcon(R.drawable.left_quote)
                        .setTicker(messageText)
                        .setWhen(0)
                        .setSound(defaultSoundUri)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(Html.fromHtml(messageText))
                        .setStyle(new Notification.BigTextStyle().bigText(Html.fromHtml(messageText)))
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_icon));


                notification = notificationBuilder.build();

                notification.flags |= Notification.FLAG_AUTO_CANCEL;

                notificationManager.notify(notificationId, notification);
            }

        } catch (Exception err) {
            err.printStackTrace();
        }
    }

}
