/*
 * Base class for items drawn on the motion view. Subclasses report an unscaled size and draw their
 * content at the origin, while this class keeps the top-left position and the scale. Bounds, hit
 * tests, scaling about the centre and drawing all derive from the position plus the size times the
 * scale.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Something MotionView shows over the picture, placed by its top-left corner and scaled about its
 * centre.
 */
public abstract class MotionEntity {

    public Object entityData;
    public final PointF position = new PointF();
    public float scale = 1f;

    /** Unscaled size in pixels. */
    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws at the origin, unscaled. */
    public abstract void drawContent(Canvas canvas);

    public PointF getPosition() {
        // Returns a copy, so changing the returned point does not move the entity.
        return new PointF(position.x, position.y);
    }

    public void setPosition(PointF point) {
        position.set(point.x, point.y);
    }

    public RectF getBounds() {
        // For example, at position (10,20) with size 100×50 and scale 2, the bounds are
        // (10,20)-(210,120).
        return new RectF(position.x, position.y, position.x + getWidth() * scale, position.y + getHeight() * scale);
    }

    public boolean contains(float x, float y) {
        return getBounds().contains(x, y);
    }

    public void moveBy(float dx, float dy) {
        position.offset(dx, dy);
    }

    public void scaleBy(float factor) {
        RectF bounds = getBounds();
        // The old centre is read before the scale changes and restored after, so the entity grows
        // or shrinks about its centre. The scale never drops below 0.1.
        scale = Math.max(0.1f, scale * factor);
        centreOn(bounds.centerX(), bounds.centerY());
    }

    public void centreOn(float x, float y) {
        position.set(x - getWidth() * scale / 2, y - getHeight() * scale / 2);
    }

    public void draw(Canvas canvas) {
        canvas.save();
        // Translating before scaling puts origin-drawn content at the position, scaled about its
        // top-left corner. save and restore leave the canvas unchanged for the next entity.
        canvas.translate(position.x, position.y);
        canvas.scale(scale, scale);
        drawContent(canvas);
        canvas.restore();
    }
}
