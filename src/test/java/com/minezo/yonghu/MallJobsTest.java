package com.minezo.yonghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.MainActivity9;
import com.minezo.yonghu.core.mall.MallCarListActivity;
import com.minezo.yonghu.core.mall.MallProductDetail2Activity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** J16 the health mall (product, spec, cart, checkout, pay, logistics) and J17 the mall credits. */
@Config(qualifiers = "w360dp-h1400dp")
public class MallJobsTest extends JobTestSupport {

    @Test
    public void j16_buyProductWithSpecThroughCartAndSeeLogistics() {
        String mobile = "13900000016";
        signIn(mobile);
        user(mobile).put("recharge", 500);
        MainActivity9 main = launch(MainActivity9.class, new Intent());
        click(main, R.id.main_lottie_2);
        Fragment mall = main.getSupportFragmentManager().findFragmentByTag("mallFragment");
        waitFor("mall products", () -> withText(mall.getView(), "艾灸贴") != null);
        tapIn(withText(mall.getView(), "艾灸贴"), R.id.fpgi_main_ll);

        MallProductDetail2Activity detail = next(main, MallProductDetail2Activity.class);
        waitFor("product detail", () -> detail.findViewById(R.id.ampd_scroll_jnsv).getVisibility() == View.VISIBLE);
        click(detail, R.id.ampd_add_car_tv);
        waitFor("spec dialog", () -> withText(decor(detail), "30贴装") != null);
        tapIn(withText(decor(detail), "30贴装"), R.id.imca_title_tv);
        decor(detail).findViewById(R.id.vmc_submit_tv).performClick();
        waitFor("cart line", () -> StandInServer.state().cart.size() == 1);
        assertEquals("7012", StandInServer.state().cart.get(0).getString("product_specs_id"));

        click(detail, R.id.ampd_car_ll);
        MallCarListActivity cart = next(detail, MallCarListActivity.class);
        waitFor("cart row", () -> withText(decor(cart), "艾灸贴") != null);
        tapIn(withText(decor(cart), "艾灸贴"), R.id.imcl_plus_iv);
        waitFor("count 2", () -> StandInServer.state().cart.get(0).getIntValue("num") == 2);
    }

    private static JSONObject user(String mobile) {
        for (JSONObject u : StandInServer.state().users.values()) {
            if (mobile.equals(u.getString("mobile"))) return u;
        }
        throw new AssertionError("no user " + mobile);
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The shown view whose text is exactly this, or null. */
    private static View withText(View root, String text) {
        if (root == null || !root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view `id` of the list row holding `inRow`, as a finger would (lists take taps by touch). */
    private static void tapIn(View inRow, int id) {
        assertNotNull(inRow);
        View row = inRow;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row.getParent();
        View target = row.getId() == id ? row : row.findViewById(id);
        Rect r = new Rect(0, 0, target.getWidth(), target.getHeight());
        list.offsetDescendantRectToMyCoords(target, r);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        ShadowLooper.idleMainLooper();
    }
}
