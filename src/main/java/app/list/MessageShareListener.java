/*
 * Click handler that sends a message row's displayed text as a plain-text ACTION_SEND intent. The
 * intent is wrapped in a chooser titled "Share via" and started from the adapter's context.
 */
package app.list;

import android.content.Intent;
import android.view.View;

/**
 * Shares the row's message as plain text through a chooser.
 */
public class MessageShareListener implements View.OnClickListener {

    public final MessageAdapter adapter;
    public final MessageViewHolder holder;

    public MessageShareListener(MessageAdapter adapter, MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The text is read from the row's view at click time, not from the adapter's list.
        share.putExtra(Intent.EXTRA_TEXT, holder.txtTitle.getText().toString());
        adapter.context.startActivity(Intent.createChooser(share, "Share via"));
    }
}
