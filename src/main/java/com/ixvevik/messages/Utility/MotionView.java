/*
 * Keeps the entities in a list whose order is both drawing order and hit-test priority, with at
 * most one of them selected. Every change of selection goes through select, which tells the
 * optional callback and asks for a redraw. onTouchEvent feeds each event to the scale detector
 * first, then picks on a down event or translates on a one-finger move. lastX and lastY carry the
 * previous pointer position between events, so moves are applied as deltas. Pinch scaling happens
 * in the detector's listener and acts on whatever is selected at that moment.
 */
package com.ixvevik.messages.Utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.util.MotionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws MotionEntity items over the picture: a touch selects the top one under it (or none), a
 * drag moves it and a pinch scales it.
 */
public class MotionView extends View {

    public interface MotionViewCallback {
        /** entity is null when the selection is cleared. */
        void onEntitySelected(MotionEntity entity);
    }

    /**
     * Later entries are drawn over earlier ones and are found first by a touch, so the end of the
     * list is the top.
     */
    public final List<MotionEntity> entities = new ArrayList<>();
    /**
     * Stroke paint for the selection rectangle; its width is 2 dp converted to pixels, for example
     * 2 * 3.0 = 6 px at density 3.
     */
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ScaleGestureDetector scaleDetector;
    /**
     * Null means nothing is selected; this class changes it only through select.
     */
    public MotionEntity selectedEntity;
    public MotionViewCallback motionViewCallback;
    /**
     * Pointer position from the previous touch event, read by the next move to compute the drag
     * delta.
     */
    public float lastX;
    public float lastY;

    public MotionView(Context context) {
        this(context, null);
    }

    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.rgb(51, 181, 229));
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // Returning true makes the detector report each scale factor relative to the previous
        // onScale call, so scaleBy receives incremental steps rather than a total since the pinch
        // began.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (selectedEntity != null) {
                    selectedEntity.scaleBy(detector.getScaleFactor());
                    invalidate();
                }
                return true;
            }
        });
    }

    public void setMotionViewCallback(MotionViewCallback callback) {
        this.motionViewCallback = callback;
    }

    public MotionEntity getSelectedEntity() {
        return selectedEntity;
    }

    /**
     * The new entity goes on top and becomes the selection, which fires the callback.
     */
    public void addEntity(MotionEntity entity) {
        entities.add(entity);
        select(entity);
    }

    /**
     * Does nothing when nothing is selected; otherwise select(null) reports the cleared selection
     * to the callback.
     */
    public void deleteSelectedEntity() {
        if (selectedEntity != null) {
            entities.remove(selectedEntity);
            select(null);
        }
    }

    public void select(MotionEntity entity) {
        selectedEntity = entity;
        if (motionViewCallback != null) {
            motionViewCallback.onEntitySelected(entity);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Entities are painted in list order and the border last, so no entity covers the
        // selection frame.
        for (MotionEntity entity : entities) {
            entity.draw(canvas);
        }
        if (selectedEntity != null) {
            canvas.drawRect(selectedEntity.getBounds(), borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector is fed before the checks below so that isInProgress already reflects this
        // event.
        scaleDetector.onTouchEvent(event);
        // When the first finger lifts, follow the one that stays so the next move does not jump.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        // For example, if two fingers are down and pointer 0 lifts, index is 1, so x and y come
        // from the finger that stays.
        float x = event.getX(index);
        float y = event.getY(index);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            MotionEntity hit = null;
            // Scans from the end so the topmost match wins and stops at the first hit; a tap on
            // empty space leaves hit null and clears the selection.
            for (int i = entities.size() - 1; i >= 0 && hit == null; i--) {
                if (entities.get(i).contains(x, y)) {
                    hit = entities.get(i);
                }
            }
            select(hit);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && selectedEntity != null
                && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            // Runs only for one pointer with no pinch in progress, so a pinch does not also drag;
            // from last (100, 50) to (110, 45) this calls moveBy(10, -5).
            selectedEntity.moveBy(x - lastX, y - lastY);
            invalidate();
        }
        // Updated on every event, down and pointer-up included, so the first move after either
        // measures from the right point.
        lastX = x;
        lastY = y;
        // Claiming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
