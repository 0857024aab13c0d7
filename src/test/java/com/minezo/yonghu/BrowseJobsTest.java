package com.minezo.yonghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minezo.yonghu.core.MainActivity9;
import com.minezo.yonghu.core.project.ProjectDetail616Activity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** J4 projects, J5 therapists and collecting, J6 fast booking, J21 search. */
@Config(qualifiers = "h4000dp")
public class BrowseJobsTest extends JobTestSupport {

    @Test
    public void projectTabOpensProjectDetailWithComments() {
        MainActivity9 main = launch(MainActivity9.class, new Intent());
        click(main, R.id.main_lottie_1);
        click(main, R.id.fs_project_tv);
        tap(waitForRow(main, R.id.ihp6p_main_cl, "中式推拿"));
        ProjectDetail616Activity detail = next(main, ProjectDetail616Activity.class);
        waitFor("comments", () -> text(detail, R.id.pd_gkpj_tv).startsWith("顾客评价"));
        assertEquals("中式推拿", text(detail, R.id.pd_name_tv));
        assertEquals("顾客评价（2）", text(detail, R.id.pd_gkpj_tv));
    }

    private static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    /** The first shown view with the id {@code rowId} (a part of a list row) that holds the given text. */
    private static View waitForRow(Activity a, int rowId, String content) {
        View[] found = new View[1];
        waitFor("a row with " + content, () -> {
            for (View v : all(a.getWindow().getDecorView())) {
                if (v.getId() == rowId && v.isShown() && has(v, content)) {
                    found[0] = v;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static boolean has(View v, String content) {
        for (View c : all(v)) {
            if (c instanceof TextView && ((TextView) c).getText().toString().contains(content)) return true;
        }
        return false;
    }

    private static java.util.List<View> all(View v) {
        java.util.List<View> l = new java.util.ArrayList<>();
        l.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(all(((ViewGroup) v).getChildAt(i)));
        }
        return l;
    }

    /** Taps a view inside a list row as a finger would (the lists listen to touches, not clicks). */
    private static void tap(View v) {
        View list = v;
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        int[] at = new int[2], base = new int[2];
        v.getLocationInWindow(at);
        list.getLocationInWindow(base);
        float x = at[0] - base[0] + v.getWidth() / 2f, y = at[1] - base[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
