// Stand-in for the Bestpay SDK's PaymentTask (billing).
package com.bestpay.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * Stand-in for the Bestpay SDK's PaymentTask (billing): nothing is ever paid; the order is kept
 * and, only when a test set a result with setTestResult, the activity gets it as the SDK returns
 * it: onActivityResult(1000, RESULT_OK, extra "result"), on the main looper.
 */
public class PaymentTask {
    private static String testResult;
    /** The last order string given to pay, for tests. */
    public static String lastOrder;
    private final Activity activity;

    /** Test hook: the result the next payments return (null: the user cancels, nothing is returned). */
    public static void setTestResult(String result) {
        testResult = result;
    }

    public PaymentTask(Activity activity) {
        this.activity = activity;
    }

    public void pay(String order) {
        lastOrder = order;
        final String result = testResult;
        if (result == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, 1000, Activity.RESULT_OK, new Intent().putExtra("result", result));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
