/*
 * MotionEntity that renders a TextData's text as a centre-aligned, wrapping StaticLayout. refresh
 * rebuilds the paint and layout from the FontStyle, taking text size as a fraction of the canvas
 * width, and can keep the entity's centre. Width and height come from the current layout, so the
 * constructor runs refresh before centring.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Draws a TextData with its FontStyle; starts centred on the canvas.
 */
public class TextEntity extends MotionEntity {

    public final int canvasWidth;
    public final FontProvider fontProvider;
    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public StaticLayout layout;

    public TextEntity(TextData textData, int canvasWidth, int canvasHeight, FontProvider fontProvider) {
        this.entityData = textData;
        this.canvasWidth = canvasWidth;
        this.fontProvider = fontProvider;
        // The layout must exist before centreOn, which reads getWidth and getHeight.
        refresh(false);
        centreOn(canvasWidth / 2f, canvasHeight / 2f);
    }

    /**
     * Lays the text out again after a change to it or its style; keepCentre leaves its centre where
     * it was.
     */
    public void refresh(boolean keepCentre) {
        // The old bounds are taken before the layout is replaced. On the first call they are null,
        // since no layout exists yet.
        RectF old = layout == null ? null : getBounds();
        TextData data = (TextData) entityData;
        paint.setColor(data.font.color);
        // For example, size 0.1 on a 1080-pixel canvas gives 108-pixel text.
        paint.setTextSize(data.font.size * canvasWidth);
        paint.setTypeface(fontProvider.getTypeface(data.font.typeface));
        String text = data.text == null ? "" : data.text;
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        // The layout width is the single-line text width capped at the canvas width, so long text
        // wraps. Empty text still gets a width of at least 1.
        width = Math.max(1, Math.min(width, canvasWidth));
        layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        if (keepCentre && old != null) {
            // Re-centring keeps the visual centre in place when the new layout has a different
            // size.
            centreOn(old.centerX(), old.centerY());
        }
    }

    @Override
    public int getWidth() {
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout.getHeight();
    }

    @Override
    public void drawContent(Canvas canvas) {
        layout.draw(canvas);
    }
}
