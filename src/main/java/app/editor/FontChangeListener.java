/*
 * Click handler that runs only when a text entity is selected. It shows a list dialog of
 * FontProvider's font names, stores the chosen name in the entity's style, lays the text out again
 * about its centre and redraws the motion view.
 */
package app.editor;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.util.TextData;
import app.util.TextEntity;

import com.besstatus.whats.message.R;
import com.ixvevik.messages.Activity.FinalActivity;

/**
 * Lists FontProvider's fonts and gives the chosen one to the selected text.
 */
public class FontChangeListener implements View.OnClickListener {

    public final FinalActivity activity;

    public FontChangeListener(FinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final TextEntity textEntity = FinalActivity.peekSelectedEntity(activity);
        // No dialog is shown when no text is selected.
        if (textEntity == null) {
            return;
        }
        // The names are copied once and captured, so the index the dialog reports maps back to the
        // same name.
        final String[] names = activity.fontProvider.getFontNames().toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.final_choose_font)
                .setItems(names, new DialogInterface.OnClickListener() {
                    // Updates the entity captured at click time, even if the selection changed
                    // while the dialog was open.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((TextData) textEntity.entityData).font.typeface = names[which];
                        textEntity.refresh(true);
                        activity.motionView.invalidate();
                    }
                })
                .show();
    }
}
