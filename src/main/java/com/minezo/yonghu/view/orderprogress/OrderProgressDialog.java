/*
 * A full-screen, non-cancellable waiting dialog shows order submission progress as a ring, a title
 * and subtitle, an elapsed-seconds counter and a column of four step rows. The constructor fills
 * the order summary line, builds the step rows and marks step 0 active. show() stretches the
 * window edge to edge, records the start time and starts a 50 ms tick on the main-thread handler.
 * Each tick maps elapsed time onto 8–90% progress and moves the active step forward. success()
 * stops the tick, jumps to 100%, marks every step done and dismisses after 450 ms before running
 * its callback.
 */
package com.minezo.yonghu.view.orderprogress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minezo.yonghu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单/支付等待态（圆环 + 阶段）。
 */
public class OrderProgressDialog extends Dialog {

    private final OrderProgressView ring;
    private final TextView title;
    private final TextView subtitle;
    private final TextView timing;
    private final View assure;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OrderStepView> steps = new ArrayList<>();
    private final long duration;
    private long startedAt;
    /**
     * Set only by success(); it stops the tick and turns later success() calls into no-ops.
     */
    private boolean completed;
    /**
     * Starts at -1 until the constructor calls renderSteps(0); tick compares against it so rows
     * are redrawn only when the step changes.
     */
    private int currentStep = -1;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The tick reposts itself only at its end, so returning here ends the loop.
            if (!isShowing() || completed) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - startedAt;
            // The ratio is capped at 1, so progress stays at 90 however late success() arrives.
            float ratio = Math.min(1f, (float) elapsed / duration);
            // 进度从 8% 线性增长，最多到 90%，剩余部分等待 success()
            int value = Math.round(8f + 82f * ratio);
            ring.setProgress(value);
            subtitle.setText(value < 55 ? R.string.op_state_loading_sub : R.string.op_state_submitting);
            timing.setVisibility(elapsed >= 1000 ? View.VISIBLE : View.GONE);
            // elapsed / 1000 is long integer division, so the counter shows whole seconds rounded
            // down.
            timing.setText(getContext().getString(R.string.op_timing_fmt, elapsed / 1000));
            // Example: halfway through duration, value = 8 + 41 = 49, so step 1 is active; value
            // reaches 80 at a ratio of about 0.878, which activates the last step.
            int step = value < 30 ? 0 : value < 55 ? 1 : value < 80 ? 2 : 3;
            if (step != currentStep) {
                renderSteps(step);
            }
            handler.postDelayed(this, 50);
        }
    };

    public OrderProgressDialog(Context context, long estimatedSeconds,
                               String orderName, int quantity, String remark, boolean finishPay) {
        super(context, R.style.Op_Fullscreen_Dialog);
        // Milliseconds for the ring to climb from 8 to 90; estimatedSeconds below 1 counts as 1,
        // so an estimate of 4 gives 4 * 500 + 1500 = 3500 ms.
        duration = Math.max(1L, estimatedSeconds) * 500L + 1500L;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.op_dialog_order_progress);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        ring = findViewById(R.id.op_ring);
        title = findViewById(R.id.op_title);
        subtitle = findViewById(R.id.op_sub);
        timing = findViewById(R.id.op_timing);
        assure = findViewById(R.id.op_assure);
        title.setText(R.string.op_state_loading_title);
        subtitle.setText(R.string.op_state_loading_sub);
        ((TextView) findViewById(R.id.op_hint)).setText(R.string.op_hint_no_close);
        TextView miniOrder = findViewById(R.id.op_mini_order);
        // A null or empty name drops the order part; a quantity below 1 is shown as 1.
        String orderText = TextUtils.isEmpty(orderName) ? "" :
                orderName + " × " + Math.max(1, quantity);
        String remarkText = remark == null ? "" : remark;
        SpannableStringBuilder detail = new SpannableStringBuilder("当前订单：");
        int orderStart = detail.length();
        detail.append(orderText);
        // The colour and weight spans cover only the appended order text and are added only when
        // there is some.
        if (!orderText.isEmpty()) {
            detail.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.op_text_primary)),
                    orderStart, detail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detail.setSpan(new TypefaceSpan("sans-serif-medium"), orderStart, detail.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The separator appears only when both order and remark text are present; the line is
        // hidden when both are empty.
        detail.append(!orderText.isEmpty() && !remarkText.isEmpty() ? " · " : "").append(remarkText);
        miniOrder.setText(detail);
        miniOrder.setVisibility(orderText.isEmpty() && remarkText.isEmpty() ? View.GONE : View.VISIBLE);

        int[] labels = {R.string.op_step_verify, R.string.op_step_lock_time,
                R.string.op_step_confirm_price,
                finishPay ? R.string.op_step_finish_pay : R.string.op_step_goto_pay};
        LinearLayout stepsLayout = findViewById(R.id.op_steps);
        for (int i = 0; i < labels.length; i++) {
            OrderStepView step = new OrderStepView(context);
            step.setText(labels[i]);
            // The last row hides its connector line because no step follows it.
            if (i == labels.length - 1) {
                step.findViewById(R.id.op_step_line_below).setVisibility(View.INVISIBLE);
            }
            stepsLayout.addView(step);
            steps.add(step);
        }

        ring.setProgress(8);
        timing.setVisibility(View.GONE);
        renderSteps(0);
    }

    @Override
    public void show() {
        super.show();
        // 黑窗铺满到屏幕四边：状态栏透明 + 布局延伸进状态栏
        Window w = getWindow();
        if (w != null) {
            w.setStatusBarColor(Color.TRANSPARENT);
            w.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            w.setBackgroundDrawable(new ColorDrawable(getContext().getColor(R.color.op_overlay)));
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Timing starts here rather than in the constructor, so time before the dialog appears is
        // not counted.
        startedAt = SystemClock.elapsedRealtime();
        handler.post(tick);
    }

    private void renderSteps(int activeIndex) {
        currentStep = activeIndex;
        for (int i = 0; i < steps.size(); i++) {
            OrderStepView step = steps.get(i);
            // 2 = 已完成，1 = 进行中，0 = 未开始
            step.setState(i < activeIndex ? 2
                    : i == activeIndex ? 1 : 0);
            step.setLineBelowDone(i < activeIndex);
        }
    }

    /** 接口就绪：进度 100% + 成功态，短暂停留后关闭并执行回调 */
    public void success(Runnable then) {
        if (completed || !isShowing()) {
            return;
        }
        completed = true;
        // Removing the pending tick keeps it from overwriting the 100% state.
        handler.removeCallbacksAndMessages(null);
        ring.setProgress(100);
        ring.setMode(1);
        title.setText(R.string.op_state_success_title);
        subtitle.setText("");
        assure.setVisibility(View.GONE);
        // Passing steps.size() puts every index below activeIndex, so all rows show as done with
        // finished lines.
        renderSteps(steps.size());
        // then must not be null; it runs after dismiss().
        handler.postDelayed(() -> {
            dismiss();
            then.run();
        }, 450);
    }

    @Override
    public void dismiss() {
        // This also removes a pending success callback, so dismissing within the 450 ms delay
        // means then never runs.
        handler.removeCallbacksAndMessages(null);
        ring.stopAnimations();
        super.dismiss();
    }
}
