/*
 * Builds an alert dialog around a multi-line text field filled from the "editor_text_arg"
 * argument. OK passes the edited text to the host activity through OnTextChangedListener, and
 * Cancel only closes the dialog.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.besstatus.whats.message.R;

/**
 * Edits the "editor_text_arg" text; OK hands it to the activity's onTextChanged.
 */
public class TextEditDialogFragment extends DialogFragment {

    public interface OnTextChangedListener {
        void onTextChanged(String text);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText editText = new EditText(getActivity());
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // The fragment must be created with an arguments bundle. A missing key leaves the field
        // empty.
        editText.setText(getArguments().getString("editor_text_arg"));
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.final_enter_text)
                .setView(editText)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    // The host activity must implement OnTextChangedListener, otherwise this cast
                    // throws ClassCastException when OK is pressed.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((OnTextChangedListener) getActivity()).onTextChanged(editText.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
