package com.minezo.yonghu.view.orderprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.minezo.yonghu.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** 流程步骤点 + 文案。 */
public class OrderStepView extends FrameLayout {

    /** 步骤点状态 */
    @IntDef({
        STATE_TODO,
        STATE_CURRENT,
        STATE_DONE,
        STATE_ERROR
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}
    public static final int STATE_TODO    = 0;
    public static final int STATE_CURRENT = 1;
    public static final int STATE_DONE    = 2;
    public static final int STATE_ERROR   = 3;

    private final View lineBelow;
    private final View dotBg;
    private final ImageView dotIcon;
    private final View centerDot;
    private final TextView tvText;
    private int state = STATE_TODO;
    /**
     * Pulse animator for the current state; null until the first pulse starts.
     */
    private ValueAnimator pulseAnim;

    public OrderStepView(Context context) {
        this(context, null);
    }

    public OrderStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderStepView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attaches the step layout directly to this frame, so the lookups below find its child
        // views.
        LayoutInflater.from(context).inflate(R.layout.op_view_step, this, true);
        lineBelow = findViewById(R.id.op_step_line_below);
        dotBg = findViewById(R.id.op_step_dot_bg);
        dotIcon = findViewById(R.id.op_step_dot_icon);
        centerDot = findViewById(R.id.op_step_center_dot);
        tvText = findViewById(R.id.op_step_text);
        // The text is set before applyState, which copies the label into the content description.
        setText("");
        applyState();
    }

    /** 设置步骤文案。 */
    public void setText(CharSequence text) {
        tvText.setText(text);
    }

    public void setText(@StringRes int resId) {
        tvText.setText(resId);
    }

    /** 底部线段：完成与未完成使用不同背景。 */
    public void setLineBelowDone(boolean done) {
        lineBelow.setBackgroundResource(done
            ? R.drawable.op_bg_step_line_done
            : R.drawable.op_bg_step_line_todo);
    }

    public int getState() { return state; }

    public void setState(@State int state) {
        // An unchanged state is ignored, so the pulse of a current step is not restarted.
        if (this.state == state) return;
        this.state = state;
        applyState();
    }

    private void applyState() {
        Context c = getContext();
        // Stopping first ensures a pulse from the previous state never carries over, and resets
        // the dot alpha to 1.
        stopPulse();
        int bgRes;
        int fgColor;
        // Every branch assigns iconRes; a value of 0 means no icon and selects the plain centre
        // dot instead.
        final int iconRes;

        switch (state) {
            case STATE_DONE:
                fgColor = ContextCompat.getColor(c, R.color.op_step_done_fg);
                tvText.setTextColor(ContextCompat.getColor(c, R.color.op_text_primary));
                tvText.setTypeface(null, android.graphics.Typeface.NORMAL);
                bgRes = R.drawable.op_bg_step_dot_done;
                iconRes = R.drawable.op_ic_check;
                break;
            case STATE_ERROR:
                fgColor = ContextCompat.getColor(c, R.color.op_step_error_fg);
                tvText.setTextColor(ContextCompat.getColor(c, R.color.op_text_primary));
                tvText.setTypeface(null, android.graphics.Typeface.NORMAL);
                bgRes = R.drawable.op_bg_step_dot_error;
                iconRes = R.drawable.op_ic_error;
                break;
            case STATE_CURRENT:
                fgColor = ContextCompat.getColor(c, R.color.op_brand_primary);
                tvText.setTextColor(ContextCompat.getColor(c, R.color.op_text_primary));
                tvText.setTypeface(null, android.graphics.Typeface.NORMAL);
                bgRes = R.drawable.op_bg_step_dot_current;
                iconRes = 0;
                break;
            case STATE_TODO:
            default:
                fgColor = ContextCompat.getColor(c, R.color.op_step_todo_fg);
                tvText.setTextColor(ContextCompat.getColor(c, R.color.op_text_secondary));
                tvText.setTypeface(null, android.graphics.Typeface.NORMAL);
                bgRes = R.drawable.op_bg_step_dot_todo;
                iconRes = 0;
                break;
        }

        dotBg.setBackgroundResource(bgRes);
        if (iconRes != 0) {
            dotIcon.setImageResource(iconRes);
            dotIcon.setVisibility(VISIBLE);
            centerDot.setVisibility(GONE);
        } else {
            dotIcon.setVisibility(GONE);
            centerDot.setVisibility(VISIBLE);
            // CURRENT 中心点 7dp，其余 3dp。
            final int dotDp = state == STATE_CURRENT ? 7 : 3;
            // Converts dp to px; at density 3 the current dot is 21 px and the others are 9 px.
            int px = Math.round(dotDp * getResources().getDisplayMetrics().density);
            ViewGroup.LayoutParams lp = centerDot.getLayoutParams();
            lp.width = px;
            lp.height = px;
            centerDot.setLayoutParams(lp);
            // A new oval drawable on each call, tinted with the foreground colour of the state.
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(fgColor);
            centerDot.setBackground(bg);
            if (state == STATE_CURRENT) startPulse();
        }
        // Copies the label text as it is now into the content description.
        setContentDescription(tvText.getText());
    }

    /** current 步骤的呼吸动画：alpha 0.45 ↔ 1，600ms，无限。 */
    private void startPulse() {
        // Each 600 ms leg runs from 0.45 to 1 and then reverses, so one full breath takes 1200 ms.
        pulseAnim = ValueAnimator.ofFloat(0.45f, 1f);
        pulseAnim.setDuration(600);
        pulseAnim.setRepeatMode(ValueAnimator.REVERSE);
        // cubic-bezier(0.42, 0, 0.58, 1)，即 ease-in-out
        pulseAnim.setInterpolator(new PathInterpolator(0.42f, 0f, 0.58f, 1f));
        pulseAnim.setRepeatCount(ValueAnimator.INFINITE);
        // Changes only the alpha of the centre dot, not of the whole step view.
        pulseAnim.addUpdateListener(a -> centerDot.setAlpha((float) a.getAnimatedValue()));
        pulseAnim.start();
    }

    private void stopPulse() {
        if (pulseAnim != null) pulseAnim.cancel();
        // Restores full opacity so a cancelled pulse does not leave the dot faded.
        centerDot.setAlpha(1f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the pulse after re-attachment, because detaching cancels it.
        if (state == STATE_CURRENT && (pulseAnim == null || !pulseAnim.isRunning())) startPulse();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pulse and resets the alpha when the view leaves the window.
        stopPulse();
    }
}
