/*
 * Binds a list of quotes to RecyclerView cards built from quote_detail. Each card shows the
 * quote's HTML text, an empty or full favorite icon chosen from its favorite value, and one of ten
 * background colors picked by position. Each bind attaches new favorite, unfavorite, copy, share
 * and edit listeners, which hold this adapter and use its public fields such as the quote list,
 * database helper, clipboard, last clip and interstitial slot. randomInRange supplies the edit
 * listener's chance roll.
 */
package app.list;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.besstatus.whats.message.R;

import java.util.ArrayList;
import java.util.Random;

import com.google.android.gms.ads.InterstitialAd;
import app.data.ChatMessage;
import app.data.DatabaseHelper;

// Recycler View Adapter for Quotes

public class QuoteAdapter extends RecyclerView.Adapter {

    public Context context;


    /**
     * Shared with the favorite listeners, which index it by the bind-time position and set a
     * quote's favorite field directly.
     */
    public ArrayList<ChatMessage> quotes;

    public DatabaseHelper database;

    /**
     * QuoteEditListener replaces this on each ad-gated click, so it holds only the most recent
     * interstitial.
     */
    public InterstitialAd adInterstitial;


    /**
     * The ten card colors, chosen by position modulo 10 in onBindViewHolder.
     */
    public int cardColor0 = Color.rgb(86, 208, 255);
    public int cardColor1 = Color.rgb(255, 168, 65);
    public int cardColor2 = Color.rgb(247, 106, 105);
    public int cardColor3 = Color.rgb(84, 132, 255);
    public int cardColor4 = Color.rgb(252, 157, 73);
    public int cardColor5 = Color.rgb(223, 191, 85);
    public int cardColor6 = Color.rgb(244, 86, 103);
    public int cardColor7 = Color.rgb(245, 158, 132);
    public int cardColor8 = Color.rgb(254, 89, 194);
    public int cardColor9 = Color.rgb(81, 87, 240);

    // Initializing ClipBoard Manager
    public ClipboardManager clipboard;
    /**
     * Holds the last clip the copy listener put on the clipboard, kept on the adapter rather than
     * per row.
     */
    public ClipData clip;


    @SuppressLint("WrongConstant")
    public QuoteAdapter(Context context, ArrayList<ChatMessage> quotes) {
        this.quotes = new ArrayList<>();
        this.context = context;
        this.quotes = quotes;
        database = new DatabaseHelper(context, "waf");
        database.getReadableDatabase();
        database.getWritableDatabase();
        // The literal "clipboard" is Context.CLIPBOARD_SERVICE, and the raw string is what the
        // WrongConstant suppression covers.
        clipboard = (ClipboardManager) context.getSystemService("clipboard");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_detail, parent, false);
        return new QuoteViewHolder(itemview);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        QuoteViewHolder quoteViewHolder = (QuoteViewHolder) holder;
        try {
            // Exactly 1 means favorite. Both icons are set in each branch so a reused holder
            // doesn't keep its previous state.
            if (quotes.get(position).getFavorite() == 1) {
                quoteViewHolder.imgFav.setVisibility(View.GONE);
                quoteViewHolder.imgFullFav.setVisibility(View.VISIBLE);
            } else {
                quoteViewHolder.imgFav.setVisibility(View.VISIBLE);
                quoteViewHolder.imgFullFav.setVisibility(View.GONE);
            }
            quoteViewHolder.txtTitle.setText(Html.fromHtml(quotes.get(position).text));

            // Click Events for UI Operation
            quoteViewHolder.imgFav.setOnClickListener(
                    new FavoriteClickListener(this, position, quoteViewHolder)
            );

            quoteViewHolder.imgFullFav.setOnClickListener(
                    new UnfavoriteClickListener(this, position, quoteViewHolder)
            );

            quoteViewHolder.layCopy.setOnClickListener(
                    new QuoteCopyListener(this, quoteViewHolder)
            );

            quoteViewHolder.layShare.setOnClickListener(new QuoteShareListener(this, quoteViewHolder));

            quoteViewHolder.layEdit.setOnClickListener(
                    new QuoteEditListener(this, quoteViewHolder)
            );

            // Card background color cycles through ten colors by position
            if (position % 10 == 0) {
                // Rows 0, 10, 20 and so on land here. In the same way, position 23 gives 23 % 10 =
                // 3 and takes cardColor3.
                quoteViewHolder.cardView.setCardBackgroundColor(cardColor0);

            } else if (position % 10 == 1) {
                quoteViewHolder.cardView.setCardBackgroundColor(cardColor1);
            } else if (position % 10 == 2) {
                quoteViewHolder.cardView.setCardBackgroundColor(cardColor2);
            } else if (position % 10 == 3) {
                quoteViewHolder.cardView.setCardBackgroundColor(cardColor3);
            } else if (position % 10 == 4) {
                quoteViewHolder.cardView.setCardBackgroundColor(cardColor4);
            } else if (position % 10 == 5) {
                quoteViewHolder.cardView.setCardBackgroundColor(cardColor5);
            } else if (position % 10 == 6) {
                quoteViewHolder.cardView.setCardBackgroundColor(cardColor6);
            } else if (position % 10 == 7) {
                quoteViewHolder.cardView.setCardBackgroundColor(cardColor7);
            } else if (position % 10 == 8) {
                quoteViewHolder.cardView.setCardBackgroundColor(cardColor8);
            } else if (position % 10 == 9) {
                quoteViewHolder.cardView.setCardBackgroundColor(cardColor9);
            } else {
                quoteViewHolder.cardView.setCardBackgroundColor(cardColor7);
            }
        } catch (Exception e) {
            // Any failure, such as an out-of-range position, is printed and the rest of the
            // binding is skipped.
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {

        return quotes.size();
    }

    @Override
    public int getItemViewType(int i) {

        // Each position is its own view type, so holders are not shared between different rows.
        return i;
    }

    // Function to give a number in range

    public final int randomInRange(int min, int max) {

        // A new Random is built for each call.
        Random r = new Random();
        // nextInt(n) returns 0 to n-1, so adding min makes both bounds inclusive: for (1, 5),
        // nextInt(5) gives 0..4 and the result is 1..5. If max is below min the bound is zero or
        // negative, and nextInt throws IllegalArgumentException.
        return r.nextInt((max - min) + 1) + min;
    }

}
