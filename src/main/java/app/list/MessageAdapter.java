/*
 * Binds a list of chat messages to RecyclerView rows built from message_detail. Each row shows the
 * message's HTML text and an empty or full favorite icon chosen from its favorite value. Each bind
 * attaches new favorite, unfavorite, copy, share and edit listeners. Each listener is handed this
 * adapter, so it reaches the shared message list, database helper, clipboard and context through
 * the adapter's public fields.
 */
package app.list;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.besstatus.whats.message.R;

import java.util.ArrayList;

import app.data.ChatMessage;
import app.data.DatabaseHelper;

public class MessageAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<ChatMessage> messages;
    public DatabaseHelper database;

    // Initializing ClipBoard Manager
    public ClipboardManager clipboard;
    public ClipData clip;

    @SuppressLint("WrongConstant")
    public MessageAdapter(Context context, ArrayList<ChatMessage> messages) {
        this.messages = new ArrayList<>();
        this.context = context;
        this.messages = messages;
        database = new DatabaseHelper(context, "waf");
        database.getReadableDatabase();
        database.getWritableDatabase();
        // The literal "clipboard" is the value of Context.CLIPBOARD_SERVICE, and passing it as a
        // raw string is what the WrongConstant suppression covers.
        clipboard = (ClipboardManager) context.getSystemService("clipboard");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_detail, parent, false);
        return new MessageViewHolder(view);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding Data with View and Some Listener
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        try {
            // Only a value of exactly 1 shows the full icon, and 0 or any other value shows the
            // empty one. Both visibilities are set in each branch because a reused holder still
            // shows its previous state.
            if (messages.get(position).getFavorite() == 1) {
                messageViewHolder.imgFav.setVisibility(View.GONE);
                messageViewHolder.imgFullFav.setVisibility(View.VISIBLE);
            } else {
                messageViewHolder.imgFav.setVisibility(View.VISIBLE);
                messageViewHolder.imgFullFav.setVisibility(View.GONE);
            }
            // The stored text is parsed as HTML, so tags become styling and entities are decoded
            // before display.
            messageViewHolder.txtTitle.setText(Html.fromHtml(messages.get(position).text));

            // Click Events for UI Operation
            messageViewHolder.imgFav.setOnClickListener(new MessageFavoriteListener(this, position, messageViewHolder));
            // The favorite listeners take the position at bind time and index the adapter's
            // current list with it.
            messageViewHolder.imgFullFav.setOnClickListener(new MessageUnfavoriteListener(this, position, messageViewHolder));
            messageViewHolder.layCopy.setOnClickListener(new MessageCopyListener(this, messageViewHolder));
            messageViewHolder.layShare.setOnClickListener(new MessageShareListener(this, messageViewHolder));
            messageViewHolder.layEdit.setOnClickListener(new MessageEditListener(this, messageViewHolder));
        } catch (Exception e) {
            // Any exception, such as a position past the end of the list, is only printed, and the
            // row is left partly bound.
            e.printStackTrace();
        }
    }




    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position and creates a new one for each other row.
        return i;
    }

}
