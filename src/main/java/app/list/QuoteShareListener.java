/*
 * Click handler that sends a quote row's displayed text as a plain-text ACTION_SEND intent. The
 * intent is wrapped in a chooser titled "Share via" and started from the adapter's context.
 */
package app.list;

import android.content.Intent;
import android.view.View;

/**
 * Shares the row's quote as plain text through a chooser.
 */
public class QuoteShareListener implements View.OnClickListener {

    public final QuoteAdapter adapter;
    public final QuoteViewHolder holder;

    public QuoteShareListener(QuoteAdapter adapter, QuoteViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The text is read from the row's view at click time, not from the adapter's data.
        share.putExtra(Intent.EXTRA_TEXT, holder.txtTitle.getText().toString());
        adapter.context.startActivity(Intent.createChooser(share, "Share via"));
    }
}
