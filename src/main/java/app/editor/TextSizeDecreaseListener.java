/*
 * Button click handler that holds its FinalActivity and forwards each click to
 * FinalActivity.decreaseTextSize, passing that activity along.
 */
package app.editor;

import android.view.View;

import com.ixvevik.messages.Activity.FinalActivity;

/**
 * Makes the selected text smaller.
 */
public class TextSizeDecreaseListener implements View.OnClickListener {

    public final FinalActivity activity;

    public TextSizeDecreaseListener(FinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FinalActivity.decreaseTextSize(activity);
    }
}
