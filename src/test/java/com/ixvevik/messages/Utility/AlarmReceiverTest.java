/*
 * Robolectric tests that call AlarmReceiver.onReceive directly rather than through a broadcast.
 * After a call, the test reads the message id the receiver saved under "msg_id" in the "Alarm"
 * preferences. The posted notification's text must be that message from the "waf" database.
 * Tapping it must open MainActivity on DayMessageFragment showing that one message. With the
 * message table emptied, no notification may be posted.
 */
package com.ixvevik.messages.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.besstatus.whats.message.R;
import com.ixvevik.messages.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import app.data.DatabaseHelper;
import app.status.main.ads.AdHelper;
import app.status.main.fragment.DayMessageFragment;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Static state on MainActivity and AdHelper would otherwise carry over and change which
        // fragment the tap opens.
        MainActivity.currentFragment = null;
        AdHelper.openQuoteOfDay = false;
    }

    @Test
    public void receivePostsStoredMessageAndTapShowsIt() {
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));

        ShadowNotificationManager notifications = notifications();
        assertEquals(1, notifications.getAllNotifications().size());
        Notification notification = notifications.getAllNotifications().get(0);
        // 0 is the default when nothing is stored, so a positive id shows that the receiver saved
        // its choice.
        int msgId = app.getSharedPreferences("Alarm", Context.MODE_PRIVATE).getInt("msg_id", 0);
        assertTrue(msgId > 0);
        String message = messageText(msgId);
        assertEquals(message, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The content intent must open MainActivity with the "fragment" extra set to "quoteofday".
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("quoteofday", tap.getStringExtra("fragment"));
        // Building the activity from the tap intent is how the test follows the notification tap.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Message Of Day", MainActivity.titleView.getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof DayMessageFragment);
        RecyclerView list = activity.findViewById(R.id.rv_messages);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Exactly one row, holding the stored message, must be laid out.
        assertEquals(1, list.getChildCount());
        TextView row = list.getChildAt(0).findViewById(R.id.txtTitle);
        assertEquals(message, row.getText().toString());
    }

    @Test
    public void emptyMessageTablePostsNothing() {
        DatabaseHelper helper = new DatabaseHelper(app, "waf");
        // Deletes every row of the message table, so the receiver has nothing to pick.
        helper.getWritableDatabase().delete("message", null, null);
        helper.close();

        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));

        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private String messageText(int msgId) {
        DatabaseHelper helper = new DatabaseHelper(app, "waf");
        try (Cursor cursor = helper.getReadableDatabase()
                .rawQuery("select msg from message where msg_id = ?", new String[]{String.valueOf(msgId)})) {
            // Fails if the stored id has no row, instead of reading from an empty cursor.
            assertTrue(cursor.moveToFirst());
            // Stored messages are converted with Html.fromHtml, because the notification and the
            // row show plain text.
            return Html.fromHtml(cursor.getString(0)).toString();
        } finally {
            helper.close();
        }
    }
}
