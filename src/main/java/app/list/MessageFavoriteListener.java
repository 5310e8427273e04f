package app.list;

import android.view.View;
import android.widget.Toast;

/**
 * Marks a message as a favorite in the database and switches the row to the filled icon.
 */
public class MessageFavoriteListener implements View.OnClickListener {

    public final MessageAdapter adapter;
    /**
     * The position is fixed when the row is bound, so a rebound row needs a new listener.
     */
    public final int position;
    public final MessageViewHolder holder;

    public MessageFavoriteListener(MessageAdapter adapter, int position, MessageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The database changes first; if that throws, the list and the icons stay as they were.
        adapter.database.updateFavorite(adapter.messages.get(position).id, 1);
        adapter.messages.get(position).favorite = 1;
        // Only one of the two icons is shown at a time.
        holder.imgFav.setVisibility(View.GONE);
        holder.imgFullFav.setVisibility(View.VISIBLE);

        Toast.makeText(adapter.context, "Marked Favorite", Toast.LENGTH_SHORT).show();
    }
}
