/*
 * Measures to the text's width and font height plus padding, then draws the centred text twice in
 * onDraw. Each pass is clipped to one side of a split point derived from progress: the change
 * colour on the filled side, the origin colour on the other. Text and size setters request layout
 * as well as a redraw, because they change the measured size.
 */
package com.minezo.yonghu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Text drawn in the origin colour with a part of its width, progress 0..1, in the change colour:
 * from the left for direction 0, from the right for direction 1.
 */
public class ColorTrackView extends View {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private String text = "";
    private int originColor = Color.BLACK;
    private int changeColor = Color.RED;
    private int direction = DIRECTION_LEFT;
    private float progress;

    public ColorTrackView(Context context) {
        this(context, null);
    }

    public ColorTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting the size here gives the paint 14 sp before the first measure.
        setTextSize(14);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setTextSize(int sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setTextOriginColor(int color) {
        originColor = color;
        invalidate();
    }

    public void setTextChangeColor(int color) {
        changeColor = color;
        invalidate();
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setProgress(float progress) {
        // Clamping keeps the split within the text; for example, 1.3 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int w = (int) paint.measureText(text) + getPaddingLeft() + getPaddingRight();
        // Height spans ascent to descent, so it fits any glyph of the font rather than only this
        // text.
        int h = fm.descent - fm.ascent + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textWidth = paint.measureText(text);
        float startX = (getWidth() - textWidth) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the font's top-to-bottom box vertically. Top is negative, so with height 60, top
        // -20 and bottom 5, the baseline is (60-5+20)/2 = 37.5.
        float baseline = (getHeight() - fm.bottom - fm.top) / 2f;
        // For direction 0 the split moves right from the text's left edge as progress grows;
        // otherwise it moves left from the right edge. For example, text 100 px wide starting at x
        // = 50 with progress 0.3 splits at 80 for direction 0, or at 120 otherwise.
        float split = direction == DIRECTION_LEFT ? startX + textWidth * progress : startX + textWidth * (1 - progress);
        // The part outside the coloured range keeps the origin colour.
        drawClipped(canvas, originColor, direction == DIRECTION_LEFT ? split : 0, direction == DIRECTION_LEFT ? getWidth() : split, startX, baseline);
        drawClipped(canvas, changeColor, direction == DIRECTION_LEFT ? 0 : split, direction == DIRECTION_LEFT ? split : getWidth(), startX, baseline);
    }

    private void drawClipped(Canvas canvas, int color, float left, float right, float x, float baseline) {
        canvas.save();
        canvas.clipRect(left, 0, right, getHeight());
        paint.setColor(color);
        canvas.drawText(text, x, baseline, paint);
        canvas.restore();
    }
}
