/*
 * Colour-picker OK handler. It sets the chosen colour on the text entity that FinalActivity
 * reports as selected, lays it out again keeping its centre, and redraws the motion view.
 */
package app.editor;

import android.content.DialogInterface;

import app.util.TextData;
import app.util.TextEntity;

import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.ixvevik.messages.Activity.FinalActivity;

/**
 * Gives the picked colour to the selected text.
 */
public class ColorPickOkListener implements ColorPickerClickListener {

    public final FinalActivity activity;

    public ColorPickOkListener(FinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        TextEntity textEntity = FinalActivity.peekSelectedEntity(activity);
        // With no text selected, the picked colour is ignored.
        if (textEntity != null) {
            ((TextData) textEntity.entityData).font.color = selectedColor;
            // refresh(true) rebuilds the paint and layout from the style while the text keeps its
            // centre.
            textEntity.refresh(true);
            activity.motionView.invalidate();
        }
    }
}
