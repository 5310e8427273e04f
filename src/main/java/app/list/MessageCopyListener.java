package app.list;

import android.content.ClipData;
import android.view.View;
import android.widget.Toast;

// Click Event to Create Copy Feature
public class MessageCopyListener implements View.OnClickListener{

    public final MessageAdapter adapter;
    public final MessageViewHolder holder;

    /**
     * Both references are held so the click reads the holder's text at the moment of the click,
     * not at bind time.
     */
    public MessageCopyListener(MessageAdapter adapter, MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // Save Text for Text Copy in Device
        adapter.clip = ClipData.newPlainText("text", holder.txtTitle.getText().toString());
        // The clip is kept on the adapter, so every copy button in the list overwrites the same
        // shared field.
        adapter.clipboard.setPrimaryClip(adapter.clip);

        // Show Confirmation Message of Text Copied to Users
        Toast.makeText(adapter.context, "Text Copied", Toast.LENGTH_SHORT).show();
    }
}
