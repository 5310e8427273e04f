package app.editor;

import android.content.DialogInterface;

import com.ixvevik.messages.Activity.FinalActivity;

/**
 * Cancel in the colour picker: leaves the text as it is.
 */
public class ColorPickCancelListener implements DialogInterface.OnClickListener {

    /**
     * The activity is not kept, and cancelling changes nothing.
     */
    public ColorPickCancelListener(FinalActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
