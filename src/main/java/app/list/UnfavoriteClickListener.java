/*
 * Does the reverse of FavoriteClickListener for one quote. It writes 0 to the database for the
 * quote's id, sets the in-memory favorite value to 0 so rebinds show the empty icon, swaps the
 * icons and shows a toast.
 */
package app.list;

import android.view.View;
import android.widget.Toast;

public class UnfavoriteClickListener implements View.OnClickListener {

    public final QuoteAdapter quoteAdapter;
    public final int position;
    public final QuoteViewHolder holder;

    public UnfavoriteClickListener(
            QuoteAdapter quoteAdapter,
            int position,
            QuoteViewHolder holder) {
        this.quoteAdapter = quoteAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // The position is the one taken when the row was bound, and it indexes the adapter's list
        // as it is at the moment of the click.
        quoteAdapter.database.updateFavorite(quoteAdapter.quotes.get(position).id, 0);
        quoteAdapter.quotes.get(position).favorite = 0;
        holder.imgFav.setVisibility(View.VISIBLE);
        holder.imgFullFav.setVisibility(View.GONE);

        Toast.makeText(quoteAdapter.context, "Removed from Favorite", Toast.LENGTH_SHORT).show();
    }
}
