/*
 * Opens the editor screen with one message's text under the "msg" extra, and unlike the quote edit
 * listener it never shows an ad first.
 */
package app.list;

import android.content.Intent;
import android.view.View;

import com.ixvevik.messages.Activity.EditorActivity;

// Click Event to Create Editing Feature
public class MessageEditListener implements View.OnClickListener{

    public final MessageAdapter adapter;
    public final MessageViewHolder holder;

    public MessageEditListener(MessageAdapter adapter, MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // Getting Text For Opening Text
        String msg=holder.txtTitle.getText().toString();

        // Opening New Activity
        Intent intent = new Intent(adapter.context, EditorActivity.class);
        // The text is read from the row's TextView, so any HTML markup in the stored message is
        // already rendered away.
        intent.putExtra("msg", msg);
        adapter.context.startActivity(intent);
    }
}
