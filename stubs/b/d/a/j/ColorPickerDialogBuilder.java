// Stand-in for the ColorPicker library's ColorPickerDialogBuilder (com.flask.colorpicker.builder).
package b.d.a.j;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import b.d.a.ColorPickerView;

/** Builds an AlertDialog holding a ColorPickerView. */
public class ColorPickerDialogBuilder {
    public final AlertDialog.Builder builder;
    public final ColorPickerView pickerView;

    public ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        pickerView = new ColorPickerView(builder.getContext());
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    /** setTitle */
    public ColorPickerDialogBuilder c(int titleRes) {
        builder.setTitle(titleRes);
        return this;
    }

    /** initialColor */
    public ColorPickerDialogBuilder b(int initialColor) {
        pickerView.setSelectedColor(initialColor);
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        pickerView.wheelType = type;
        return this;
    }

    /** density: the number of swatches */
    public ColorPickerDialogBuilder a(int density) {
        pickerView.setDensity(density);
        return this;
    }

    /** setPositiveButton: hands the picked colour to the listener */
    public ColorPickerDialogBuilder a(int textRes, final a_2 listener) {
        builder.setPositiveButton(textRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.a(dialog, pickerView.getSelectedColor(), pickerView.getAllColors());
            }
        });
        return this;
    }

    /** setNegativeButton */
    public ColorPickerDialogBuilder a(int textRes, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textRes, listener);
        return this;
    }

    /** build */
    public AlertDialog a() {
        builder.setView(pickerView);
        return builder.create();
    }
}
