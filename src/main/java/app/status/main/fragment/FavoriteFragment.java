/*
 * Fragment that queries every message with favorite = 1 into ChatMessage rows and shows them. Its
 * static showMessages, which DayMessageFragment also uses, shows either a RecyclerView with a
 * MessageAdapter or the no-data label. The list is rebuilt on each onCreateView, so favourites
 * changed elsewhere appear when the view is recreated.
 */
package app.status.main.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ChatMessage;
import app.data.DatabaseHelper;
import app.list.MessageAdapter;

import com.besstatus.whats.message.R;

import java.util.ArrayList;

/**
 * Lists the favourite messages, or the no-data label when there are none.
 */
public class FavoriteFragment extends Fragment {

    public ArrayList<ChatMessage> messages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);

        // The field outlives the view, and clearing it keeps a recreated view from appending
        // duplicate rows.
        messages.clear();
        DatabaseHelper helper = new DatabaseHelper(getActivity(), "waf");
        Cursor cursor = helper.getReadableDatabase()
                .rawQuery("select msg_id, msg, favorite from message where favorite = ?", new String[]{"1"});
        while (cursor.moveToNext()) {
            // Count is 0 because message rows carry no count, and ChatMessage ignores the last two
            // arguments.
            messages.add(new ChatMessage(cursor.getInt(0), cursor.getString(1), 0, cursor.getInt(2), null, null));
        }
        cursor.close();
        helper.close();

        showMessages(view, messages);
        return view;
    }

    /**
     * Shows the rows in MessageAdapter, or the no-data label when the list is empty.
     */
    public static void showMessages(View view, ArrayList<ChatMessage> messages) {
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_messages);
        View noData = view.findViewById(R.id.txtnodata);
        // When the list is empty, the list view is hidden, the label is shown and no adapter is
        // set.
        if (messages.isEmpty()) {
            list.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        } else {
            // When the list is not empty, visibilities stay as the layout defines them and only
            // the adapter is attached.
            list.setLayoutManager(new LinearLayoutManager(view.getContext()));
            list.setAdapter(new MessageAdapter(view.getContext(), messages));
        }
    }
}
