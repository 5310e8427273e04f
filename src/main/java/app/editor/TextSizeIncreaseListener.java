/*
 * Button click handler that holds its FinalActivity and forwards each click to
 * FinalActivity.increaseTextSize, passing that activity along.
 */
package app.editor;

import android.view.View;

import com.ixvevik.messages.Activity.FinalActivity;

/**
 * Makes the selected text bigger.
 */
public class TextSizeIncreaseListener implements View.OnClickListener {

    public final FinalActivity activity;

    public TextSizeIncreaseListener(FinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FinalActivity.increaseTextSize(activity);
    }
}
