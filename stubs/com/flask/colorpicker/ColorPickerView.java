// Stand-in for the ColorPicker library's ColorPickerView (com.flask.colorpicker.ColorPickerView).
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of colour swatches; tapping one selects it (marked with a check). */
public class ColorPickerView extends LinearLayout {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    public WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    public int selectedColor = Color.WHITE;
    public Integer[] colors = new Integer[0];

    public ColorPickerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);
        setDensity(8);
    }

    /** One swatch per colour, hues evenly around the circle. */
    public void setDensity(int density) {
        colors = new Integer[density];
        removeAllViews();
        for (int k = 0; k < density; k++) {
            // The library draws a colour wheel with many shades. This stub offers only density
            // fully saturated hues in a flat row, and it stores wheelType without reading it.
            final int color = Color.HSVToColor(new float[]{360f * k / density, 1f, 1f});
            colors[k] = color;
            TextView swatch = new TextView(getContext());
            swatch.setBackgroundColor(color);
            swatch.setGravity(Gravity.CENTER);
            swatch.setTextColor(Color.BLACK);
            swatch.setTextSize(20);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedColor(color);
                }
            });
            LayoutParams lp = new LayoutParams(0, dp(48), 1f);
            lp.setMargins(dp(2), 0, dp(2), 0);
            addView(swatch, lp);
        }
        setSelectedColor(selectedColor);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        for (int k = 0; k < getChildCount(); k++) {
            ((TextView) getChildAt(k)).setText(colors[k] == color ? "\u2713" : "");
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public Integer[] getAllColors() {
        return colors.clone();
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }
}
