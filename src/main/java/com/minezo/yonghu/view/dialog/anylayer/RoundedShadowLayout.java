package com.minezo.yonghu.view.dialog.anylayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that draws a white rounded rectangle with a soft shadow of shadowColor behind its
 * children; a transparent colour draws none. Children sit inside a padding of the shadow size.
 */
public class RoundedShadowLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float shadowRadius;
    private final float cornerRadius;
    private int shadowColor;

    public RoundedShadowLayout(Context context) {
        this(context, null);
    }

    public RoundedShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        shadowRadius = 6 * density;
        cornerRadius = 8 * density;
        // The padding equals the shadow radius, so the blur drawn outside the rectangle stays
        // inside the view's bounds.
        int pad = (int) shadowRadius;
        setPadding(pad, pad, pad, pad);
        // FrameLayout skips onDraw by default; without this the shadow would never be drawn.
        setWillNotDraw(false);
        // Paint shadows are drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        shadowPaint.setColor(0xFFFFFFFF);
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero alpha byte skips both the shadow and the white rectangle. The default colour is
        // 0, so nothing is drawn until setShadowColor.
        if ((shadowColor >>> 24) != 0) {
            // The rectangle is inset by the shadow radius on every side, matching the padding.
            rect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
            shadowPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint);
        }
        super.onDraw(canvas);
    }
}
