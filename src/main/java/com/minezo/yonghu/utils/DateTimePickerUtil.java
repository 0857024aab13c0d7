/*
 * Opens pickerview wheel dialogs for a calendar date or a card expiry month and returns the choice
 * as text. Each method builds one SimpleDateFormat, uses it to set the initial value where one is
 * given, and reuses it inside the selection callback to format the picked Date before passing it
 * to DateTimePickerListener. A null listener makes selection a no-op.
 */
package com.minezo.yonghu.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期滚轮
 */
@SuppressLint("SimpleDateFormat")
public class DateTimePickerUtil {

    public interface DateTimePickerListener {
        void onTimeSelect(String time);
    }

    /**
     * 年月日选择，结果和初始日期都按 pattern 格式（例如 "yyyy-MM-dd"），最晚可选今天
     */
    public static void showDatePicker(Activity activity, String pattern, String defaultDate, final DateTimePickerListener listener) {
        // pattern is used outside the try, so a null or invalid pattern throws before any dialog
        // opens.
        final SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar selected = Calendar.getInstance();
        try {
            // A null or unparsable defaultDate is caught and leaves selected at the current
            // moment.
            selected.setTime(format.parse(defaultDate));
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        Calendar start = Calendar.getInstance();
        // Only year, month and day are set; the time of day stays at now, which the date-only
        // wheel does not show.
        start.set(1900, Calendar.JANUARY, 1);
        Calendar end = Calendar.getInstance();
        // The six setType flags pick the year, month, day, hour, minute and second columns; only
        // the first three are shown, within 1 Jan 1900 to today, since end is left at now.
        new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (listener != null) {
                    listener.onTimeSelect(format.format(date));
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setRangeDate(start, end)
                .setDate(selected)
                .build()
                .show();
    }

    /**
     * 银行卡有效期（月/年，格式 "MM/yy"），从本月起 20 年内；滚轮显示在 decorView 中
     */
    public static void showBankCardDatePicker(Activity activity, ViewGroup decorView, final DateTimePickerListener listener) {
        // A chosen March 2031 comes back as "03/31".
        final SimpleDateFormat format = new SimpleDateFormat("MM/yy");
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // The range runs from the current month to the same month 20 years ahead, and the wheel
        // opens on the current month.
        end.add(Calendar.YEAR, 20);
        // Only the year and month columns are shown, and the wheel is attached to the given
        // decorView.
        new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (listener != null) {
                    listener.onTimeSelect(format.format(date));
                }
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setTitleText("选择有效期")
                .setRangeDate(start, end)
                .setDate(start)
                .setDecorView(decorView)
                .build()
                .show();
    }
}
