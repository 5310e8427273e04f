/*
 * Click handler for a message row's filled favourite icon. It writes favorite 0 for that message,
 * updates the in-memory row, swaps the two icons and shows a toast.
 */
package app.list;

import android.view.View;
import android.widget.Toast;

/**
 * Clears a message's favorite flag in the database and switches the row to the empty icon.
 */
public class MessageUnfavoriteListener implements View.OnClickListener {

    public final MessageAdapter adapter;
    /**
     * Adapter position fixed when the listener is made. On click it indexes adapter.messages.
     */
    public final int position;
    public final MessageViewHolder holder;

    public MessageUnfavoriteListener(MessageAdapter adapter, int position, MessageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.database.updateFavorite(adapter.messages.get(position).id, 0);
        // Updating the in-memory row too lets a later bind show the cleared flag without querying
        // the database again.
        adapter.messages.get(position).favorite = 0;
        holder.imgFav.setVisibility(View.VISIBLE);
        holder.imgFullFav.setVisibility(View.GONE);

        Toast.makeText(adapter.context, "Removed from Favorite", Toast.LENGTH_SHORT).show();
    }
}
