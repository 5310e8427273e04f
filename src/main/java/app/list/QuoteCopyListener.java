/*
 * Copies the quote text as displayed, with any HTML already rendered, to the system clipboard
 * under the label "text". It stores the clip on the adapter and confirms with a short toast.
 */
package app.list;

import android.content.ClipData;
import android.view.View;
import android.widget.Toast;

// Click Event to Create Copy Feature
public class QuoteCopyListener implements View.OnClickListener{

    public final QuoteAdapter adapter;
    public final QuoteViewHolder holder;

    public QuoteCopyListener(QuoteAdapter adapter, QuoteViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Save Text for Text Copy in Device
        adapter.clip = ClipData.newPlainText("text", holder.txtTitle.getText().toString());
        // The clipboard manager is fetched once in QuoteAdapter's constructor, so every row copies
        // through the same one.
        adapter.clipboard.setPrimaryClip(adapter.clip);

        Toast.makeText(adapter.context, "Text Copied", Toast.LENGTH_SHORT).show();
    }
}
