/*
 * A TextView that loads a bundled asset font and applies it as its typeface in each of its three
 * constructors.
 */
package com.ixvevik.messages.Utility;

import androidx.appcompat.widget.AppCompatTextView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class TextViewFontStyle extends AppCompatTextView {

    public TextViewFontStyle(Context context) {
        super(context);
        applyFont();
    }

    public TextViewFontStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public TextViewFontStyle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    /**
     * Reads the asset on every construction; if the file is missing, createFromAsset throws and
     * the view cannot be created.
     */
    public final void applyFont() {
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Product Sans Regular.ttf");
        setTypeface(font);
    }

}
