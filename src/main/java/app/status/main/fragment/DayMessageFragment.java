/*
 * Fragment that looks up one message by the id stored under "msg_id" in the "Alarm" preferences.
 * It shows the message through FavoriteFragment.showMessages, which falls back to the no-data
 * label when no row matches. When AdHelper.openQuoteOfDay is set, it clears the flag and registers
 * itself as MainActivity.currentFragment.
 */
package app.status.main.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.data.ChatMessage;
import app.data.DatabaseHelper;
import app.status.main.ads.AdHelper;

import com.besstatus.whats.message.R;
import com.ixvevik.messages.MainActivity;

import java.util.ArrayList;

/**
 * Shows the message of the day that AlarmReceiver stored, or the no-data label.
 */
public class DayMessageFragment extends Fragment {

    public ArrayList<ChatMessage> messages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);

        // Opened from the notification: mark this as the current screen so Back returns to Home.
        if (AdHelper.openQuoteOfDay) {
            // Cleared first, so a later re-creation of this view does not register the fragment
            // again.
            AdHelper.openQuoteOfDay = false;
            MainActivity.currentFragment = this;
        }

        // Defaults to 0 when nothing is stored, and then the query matches only a message whose id
        // is 0.
        int msgId = getActivity().getSharedPreferences("Alarm", Context.MODE_PRIVATE).getInt("msg_id", 0);
        // The list is a field that outlives the view, so it is emptied to avoid showing the
        // message twice.
        messages.clear();
        DatabaseHelper helper = new DatabaseHelper(getActivity(), "waf");
        Cursor cursor = helper.getReadableDatabase()
                .rawQuery("select msg_id, msg, favorite from message where msg_id = ?", new String[]{String.valueOf(msgId)});
        // Only the first matching row is used, so the list holds at most one message.
        if (cursor.moveToFirst()) {
            // Count is 0 because this query returns no count, and ChatMessage ignores the last two
            // arguments.
            messages.add(new ChatMessage(cursor.getInt(0), cursor.getString(1), 0, cursor.getInt(2), null, null));
        }
        cursor.close();
        // The cursor and helper are closed before display. The list holds values copied out of the
        // cursor.
        helper.close();

        FavoriteFragment.showMessages(view, messages);
        return view;
    }
}
