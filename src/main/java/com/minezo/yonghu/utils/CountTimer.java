/*
 * Drives a verification-code button through a 60-second countdown with one-second ticks. Each tick
 * disables the TextView, shows the remaining seconds and applies the counting color or background
 * when given. onFinish restores the text, clickability and the normal color or background.
 */
package com.minezo.yonghu.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的 60 秒倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复。
 * 颜色或背景传 -1 表示不改变。
 */
public class CountTimer extends CountDownTimer {

    private static final long MILLIS_IN_FUTURE = 60 * 1000;
    private static final long COUNT_DOWN_INTERVAL = 1000;

    private final TextView textView;
    private final int normalColor;
    private final int countingColor;
    private final int normalBg;
    private final int countingBg;

    public CountTimer(TextView textView) {
        this(textView, -1, -1, -1, -1);
    }

    /**
     * @param normalColor   可点击时的文字颜色
     * @param countingColor 计时中的文字颜色
     */
    public CountTimer(TextView textView, int normalColor, int countingColor) {
        this(textView, normalColor, countingColor, -1, -1);
    }

    /**
     * @param normalBg   可点击时的背景资源
     * @param countingBg 计时中的背景资源
     */
    public CountTimer(TextView textView, int normalColor, int countingColor, int normalBg, int countingBg) {
        super(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
        this.textView = textView;
        this.normalColor = normalColor;
        this.countingColor = countingColor;
        this.normalBg = normalBg;
        this.countingBg = countingBg;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setEnabled(false);
        // Rounds up so the label starts at 60 and shows 1 during the last partial second: 59,200
        // ms gives (59,200 + 999) / 1000 = 60.
        textView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
        // Because -1 means "leave unchanged", a color whose int value is -1 (opaque white) is
        // never applied.
        if (countingColor != -1) textView.setTextColor(countingColor);
        if (countingBg != -1) textView.setBackgroundResource(countingBg);
    }

    /**
     * 计时结束（也可直接调用以提前结束）
     */
    @Override
    public void onFinish() {
        // cancel() stops pending ticks, so a direct early call is not overwritten by a later
        // onTick.
        cancel();
        textView.setText("重新获取");
        textView.setClickable(true);
        textView.setEnabled(true);
        if (normalColor != -1) textView.setTextColor(normalColor);
        if (normalBg != -1) textView.setBackgroundResource(normalBg);
    }
}
