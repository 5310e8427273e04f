// Stand-in for the ColorPicker library's ColorPickerClickListener (com.flask.colorpicker.builder).
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Hears the colour picked when the dialog's positive button is pressed. */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
