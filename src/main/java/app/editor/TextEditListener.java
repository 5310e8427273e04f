/*
 * Button click handler that holds its FinalActivity and forwards each click to
 * FinalActivity.launchTextDialog, passing that activity along.
 */
package app.editor;

import android.view.View;

import com.ixvevik.messages.Activity.FinalActivity;

/**
 * Opens the text dialog for the selected text.
 */
public class TextEditListener implements View.OnClickListener {

    public final FinalActivity activity;

    public TextEditListener(FinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FinalActivity.launchTextDialog(activity);
    }
}
