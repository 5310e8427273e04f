// Stand-in for the ColorPicker library's ColorPickerClickListener (com.flask.colorpicker.builder).
package b.d.a.j;

import android.content.DialogInterface;

/** Hears the colour picked when the dialog's positive button is pressed. */
public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
