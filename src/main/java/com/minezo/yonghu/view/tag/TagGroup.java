/*
 * Lays out the TextViews built by setTags from left to right, wrapping when the next one would
 * overflow the available width. onMeasure and onLayout walk the children with the same spacing and
 * wrap test, so the rows that are measured match the rows that are placed. Each child is measured
 * at its natural size and is never shrunk.
 */
package com.minezo.yonghu.view.tag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Tags shown as small outlined labels that wrap onto new lines as the width runs out.
 */
public class TagGroup extends ViewGroup {
    /**
     * Gap in pixels, used both between tags in a row and between rows.
     */
    private final int spacing;
    private final int tagColor = 0xff999999;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(6);
    }

    public void setTags(List<String> tags) {
        // Old tags are dropped first, so a null list leaves the group empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setText(tag);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tv.setTextColor(tagColor);
            tv.setPadding(dp(6), dp(2), dp(6), dp(2));
            GradientDrawable bg = new GradientDrawable();
            // The stroke width is 1 pixel, not 1 dp.
            bg.setStroke(1, tagColor);
            bg.setCornerRadius(dp(2));
            tv.setBackground(bg);
            addView(tv);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so every tag stays on one line.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, lineHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // x > 0 keeps a tag wider than the row on a line of its own instead of wrapping before
            // it. Example: with maxWidth 100, spacing 6 and widths 40, 40, 40, x is 92 after two
            // tags, and 92 + 40 > 100, so the third tag starts a new row.
            if (bounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += w + spacing;
            // x - spacing leaves out the gap after the last tag in the row.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, h);
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        // y is the top of the last row, and that row's tallest tag adds the final height.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the bounds actually given, with no UNSPECIFIED case, so the wrap points follow the
        // final width.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private int dp(int v) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 3 dp at density
        // 1.5 is 4.5, which becomes 5.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
