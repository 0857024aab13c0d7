/*
 * Draws a circular order progress indicator on a Canvas in one of three modes held in mode.
 * Loading shows a track ring, a half-circle arc spun by an endless rotation animator, and the
 * clamped percentage in the centre. Success draws a brand-coloured ring with a check mark. Error
 * grows a filled circle with an exclamation mark from 0.6 to full size. setMode swaps the bar
 * colour and starts or stops the animators, whose update listeners write rotation or enterScale
 * and invalidate so onDraw repaints; window attach and detach restart or cancel the spinner.
 */
package com.minezo.yonghu.view.orderprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.minezo.yonghu.R;

/**
 * 圆环进度：loading 旋转弧 / success 对勾 / error 放大 + 感叹号。
 * 在 Canvas 上绘制。
 */
public class OrderProgressView extends View {

    public static final int MODE_LOADING = 0;
    public static final int MODE_SUCCESS = 1;
    public static final int MODE_ERROR = 2;

    private int mode = MODE_LOADING;
    /**
     * Percentage shown in loading mode, kept within 0..100 by setProgress; it reads 20 until set.
     */
    private int progress = 20;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Current spin angle in degrees, 0 to 360, written by the rotation animator and added to the
     * arc start in onDraw.
     */
    private float rotation = 0f;
    /**
     * Read only by the error branch of onDraw, which scales the canvas around the centre by it.
     */
    private float enterScale = 1f; // 进入动画缩放

    /**
     * Reused by onDraw on every frame rather than allocated there.
     */
    private final RectF arcRect = new RectF();
    private final Path successCheck = new Path();

    private ValueAnimator rotateAnim;
    private ValueAnimator scaleAnim;

    private float density; // px per dp
    /**
     * Ring stroke width in pixels from the op_ring_stroke dimension; shared by the track, the bar
     * and the error ring, and used to pull the radius in by half a stroke.
     */
    private float strokePx;

    public OrderProgressView(Context context) {
        this(context, null);
    }

    public OrderProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        strokePx = getResources().getDimension(R.dimen.op_ring_stroke);

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokePx);
        trackPaint.setColor(getResources().getColor(R.color.op_track));
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(strokePx);
        barPaint.setColor(getResources().getColor(R.color.op_brand_primary));
        barPaint.setStrokeCap(Paint.Cap.BUTT);

        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(16f * density);
        centerPaint.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OrderProgressView);
        try {
            // Reads index 0 of the OrderProgressView styleable as the initial mode, defaulting to
            // loading.
            setMode(ta.getInt(0, MODE_LOADING));
        } finally {
            ta.recycle();
        }
        // mode already starts as MODE_LOADING, so setMode returns early for a loading value and
        // the spinner has to be started here.
        if (mode == MODE_LOADING) startLoadingAnimation();
    }

    public void setMode(int mode) {
        // Repeating the current mode does nothing, so calling it again in error mode does not
        // replay the enter animation.
        if (this.mode == mode) return;
        this.mode = mode;
        if (mode == MODE_LOADING) {
            // Restores the brand colour, because success and error modes recolour the shared
            // barPaint.
            barPaint.setColor(getResources().getColor(R.color.op_brand_primary));
            startLoadingAnimation();
        } else {
            stopLoadingAnimation();
            int color = mode == MODE_SUCCESS
                ? getResources().getColor(R.color.op_brand_primary)
                : getResources().getColor(R.color.op_error);
            barPaint.setColor(color);
            // Any running enter animation is cancelled; only error mode starts a fresh one, and
            // the success branch of onDraw ignores enterScale.
            if (scaleAnim != null) scaleAnim.cancel();
            if (mode == MODE_ERROR) {
                startEnterAnimation();
            }
        }
        invalidate();
    }

    public int getMode() { return mode; }

    public void setProgress(int percent) {
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public int getProgress() { return progress; }

    /** 停止旋转与缩放动画 */
    public void stopAnimations() {
        stopLoadingAnimation();
        if (scaleAnim != null && scaleAnim.isRunning()) scaleAnim.cancel();
    }

    private void startLoadingAnimation() {
        // Cancels the existing spinner first so repeated calls never leave two animators writing
        // rotation.
        stopLoadingAnimation();
        // One full turn every 1200 ms, linear and endless, so the arc turns at a steady 0.3
        // degrees per millisecond.
        rotateAnim = ValueAnimator.ofFloat(0f, 360f);
        rotateAnim.setDuration(1200);
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.addUpdateListener(a -> {
            rotation = (float) a.getAnimatedValue();
            invalidate();
        });
        rotateAnim.start();
    }

    private void stopLoadingAnimation() {
        if (rotateAnim != null) rotateAnim.cancel();
    }

    private void startEnterAnimation() {
        // Set before starting so the first frame already draws at 60% size, then grows to full
        // over 240 ms.
        enterScale = 0.6f;
        if (scaleAnim != null && scaleAnim.isRunning()) scaleAnim.cancel();
        scaleAnim = ValueAnimator.ofFloat(0.6f, 1f);
        scaleAnim.setDuration(240);
        scaleAnim.addUpdateListener(a -> {
            enterScale = (float) a.getAnimatedValue();
            invalidate();
        });
        scaleAnim.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half a stroke is subtracted so the ring fits the shorter side. For example, a 100 x 80
        // px view with an 8 px stroke gives a centre of (50, 40) and a radius of 36.
        float radius = Math.min(cx, cy) - strokePx / 2f;

        if (mode == MODE_LOADING) {
            // 轨道 360°
            canvas.drawCircle(cx, cy, radius, trackPaint);
            // 主色 180° 弧，-135° 起始，随旋转角转动
            arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // The arc spans 180 degrees from -135 plus the rotation, so at a rotation of 90 it
            // covers -45 to 135 degrees.
            canvas.drawArc(arcRect, -135f + rotation, 180f, false, barPaint);

            // 中心百分比
            centerPaint.setColor(getResources().getColor(R.color.op_brand_primary));
            // Text size is reset on every frame because the error branch enlarges the same paint
            // to 28 dp.
            centerPaint.setTextSize(16f * density);
            Paint.FontMetrics fm = centerPaint.getFontMetrics();
            // Ascent is negative, so this is the baseline-to-middle offset. With an ascent of -30
            // and a descent of 8 it is -11, which puts the baseline at cy + 11 and centres the
            // text vertically.
            float yAdj = (fm.ascent + fm.descent) / 2f;
            canvas.drawText(progress + "%", cx, cy - yAdj, centerPaint);
        } else if (mode == MODE_SUCCESS) {
            // 外层主色圆
            canvas.drawCircle(cx, cy, radius, barPaint);
            // 对勾
            canvas.save();
            // Moves the origin slightly above the centre and rotates 45 degrees, so the L-shaped
            // path below, a 26 dp vertical leg and a 14 dp foot, is drawn as a check mark.
            canvas.translate(cx, cy - 3f * density);
            canvas.rotate(45f);
            successCheck.reset();
            successCheck.moveTo(7f * density, -13f * density);
            successCheck.lineTo(7f * density, 13f * density);
            successCheck.lineTo(-7f * density, 13f * density);
            // barPaint is shared with the ring and the loading arc, so its width is narrowed only
            // for the check and restored right after.
            barPaint.setStrokeWidth(4f * density);
            barPaint.setStrokeJoin(Paint.Join.MITER);
            canvas.drawPath(successCheck, barPaint);
            barPaint.setStrokeWidth(strokePx);
            canvas.restore();
        } else {
            // error：放大进入 + 填充圆 + ! 标
            canvas.save();
            // Scales around the centre by enterScale, so the whole error mark grows from 0.6 to
            // full size during the enter animation.
            canvas.scale(enterScale, enterScale, cx, cy);
            int fill = mode == MODE_SUCCESS
                ? getResources().getColor(R.color.op_brand_primary_50)
                : 0xFFFCEBEC;
            int stroke = mode == MODE_SUCCESS
                ? getResources().getColor(R.color.op_brand_primary)
                : getResources().getColor(R.color.op_error);

            Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(fill);
            // The filled circle and its ring use 78% of the radius, so they sit inside the space
            // the loading ring would occupy.
            canvas.drawCircle(cx, cy, radius * 0.78f, fillPaint);

            Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokePx);
            strokePaint.setColor(stroke);
            canvas.drawCircle(cx, cy, radius * 0.78f, strokePaint);

            centerPaint.setColor(stroke);
            // Enlarged to 28 dp for the centre mark; the loading branch sets it back to 16 dp.
            centerPaint.setTextSize(28f * density);
            centerPaint.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
            Paint.FontMetrics fm = centerPaint.getFontMetrics();
            float yAdj = (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mode == MODE_SUCCESS ? "✓" : "!", cx, cy - yAdj, centerPaint);

            canvas.restore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the spinner when a loading view returns to a window, because detaching cancels
        // it.
        if (mode == MODE_LOADING && (rotateAnim == null || !rotateAnim.isRunning())) startLoadingAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels both animators so their listeners stop invalidating a detached view.
        stopAnimations();
    }
}
