/*
 * Marks one quote as a favorite when its empty icon is tapped. It writes the flag to the database
 * for the quote id, sets the quote's favorite value to 1 and swaps the two icons in place.
 * QuoteAdapter creates one of these on each bind, giving it the row's position, and it reaches the
 * shared list and database through that adapter.
 */
package app.list;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

public class FavoriteClickListener implements View.OnClickListener {

    public final QuoteAdapter quoteAdapter;
    public final int position;
    public final QuoteViewHolder holder;

    public FavoriteClickListener(
            QuoteAdapter quoteAdapter,
            int position,
            QuoteViewHolder holder) {
        this.quoteAdapter = quoteAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Log.i("ContentValues", "onClick: "+quoteAdapter.quotes.get(position).id);
        quoteAdapter.database.updateFavorite(quoteAdapter.quotes.get(position).id, 1);
        // Updating the in-memory quote as well means later rebinds, which pick the icon from this
        // value, keep showing the full icon.
        quoteAdapter.quotes.get(position).favorite = 1;
        holder.imgFav.setVisibility(View.GONE);
        holder.imgFullFav.setVisibility(View.VISIBLE);

        Toast.makeText(quoteAdapter.context, "Marked Favorite", Toast.LENGTH_SHORT).show();

    }
}
