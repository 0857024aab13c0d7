package com.minezo.yonghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.MainActivity9;
import com.minezo.yonghu.core.order.ComboOrderDetailActivity;
import com.minezo.yonghu.core.order.OrderPayingActivity;
import com.minezo.yonghu.core.project.ComboInfoActivity;
import com.minezo.yonghu.core.project.ComboReservationActivity;
import com.minezo.yonghu.core.project.Reservation6Activity;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.OrderInfo;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/** J12 therapy combos. */
@Config(qualifiers = "h4000dp")
public class ComboJobTest extends JobTestSupport {

    @Test
    public void buyingAComboFromTheBalanceThenBookingWithIt() {
        String mobile = "13900000122";
        signIn(mobile);
        JSONObject user = null;
        for (JSONObject u : StandInServer.state().users.values()) {
            if (mobile.equals(u.getString("mobile"))) user = u;
        }
        user.put("recharge", 1000);
        launch(MainActivity9.class, new Intent());
        waitFor("start-up settings", () -> MyDb.select("paycenter_payee_type") != null);
        // the combo card on a project's detail opens the combo (GoComboInfoActivity)
        ComboInfoActivity info = launch(ComboInfoActivity.class, new Intent().putExtra("comboId", "501"));
        waitFor("combo", () -> ReflectionHelpers.getField(info, "comboInfo") != null);
        press(info, R.id.aci_bottom_tv);
        waitFor("check", () -> shadowOf(info).peekNextStartedActivity() != null);
        ComboReservationActivity buy = next(info, ComboReservationActivity.class);
        waitFor("balance", () -> buy.findViewById(R.id.acr_balance_select_iv).isSelected());
        press(buy, R.id.acr_allow_tv);
        press(buy, R.id.acr_bottom_tv);
        waitFor("combo order", () -> !StandInServer.state().orders.isEmpty());
        settle();
        JSONObject order = StandInServer.state().orders.get(0);
        assertEquals(5, order.getIntValue("order_category"));
        assertEquals(1, order.getIntValue("is_pay"));
        assertEquals(5, order.getIntValue("remaining"));
        assertEquals(110, StandInServer.state().balance(user), 0.001);
        Intent paying = shadowOf(buy).getNextStartedActivity();
        assertEquals(OrderPayingActivity.class.getName(), paying.getComponent().getClassName());
        assertEquals(order.getString("order_no"), paying.getStringExtra("orderNo"));

        // booking with it: the order list opens the combo order; "预约" lists its projects
        OrderInfo bought = new OrderInfo();
        bought.setOrderNo(order.getString("order_no"));
        bought.setOrderId(order.getString("id"));
        ComboOrderDetailActivity detail = launch(ComboOrderDetailActivity.class,
                new Intent().putExtra("OrderInfo", bought).putExtra("isClearTop", false));
        ViewGroup buttons = detail.findViewById(R.id.acod_btns_ll);
        waitFor("buttons", () -> buttons.findViewWithTag(10) != null);
        sleep();
        buttons.findViewWithTag(10).performClick();
        ShadowLooper.idleMainLooper();
        tap(detail.getWindow().getDecorView().findViewById(R.id.icul_sel_tv));
        waitFor("booking info", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Reservation6Activity confirm = next(detail, Reservation6Activity.class);
        settle();
        assertTrue(((OrderInfo) ReflectionHelpers.getField(confirm, "curOrderInfo")).isAddRecuperateOrder());
    }

    private static void sleep() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view inside a list row, as a finger would (the lists take taps by touch). */
    private static void tap(View target) {
        View row = target;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row.getParent();
        Rect r = new Rect(0, 0, target.getWidth(), target.getHeight());
        list.offsetDescendantRectToMyCoords(target, r);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        ShadowLooper.idleMainLooper();
    }

    /** Clicks as a user does, a moment after the last tap (the screens drop taps within a second). */
    private static void press(android.app.Activity activity, int id) {
        sleep();
        click(activity, id);
    }
}
