package com.minezo.yonghu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.MainActivity9;
import com.minezo.yonghu.core.order.OrderPayingActivity;
import com.minezo.yonghu.core.project.ComboInfoActivity;
import com.minezo.yonghu.core.project.ComboReservationActivity;
import com.minezo.yonghu.db.MyDb;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/** J12 therapy combos. */
@Config(qualifiers = "h4000dp")
public class ComboJobTest extends JobTestSupport {

    @Test
    public void buyingAComboFromTheBalanceSettlesInTheServer() {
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
    }

    /** Clicks as a user does, a moment after the last tap (the screens drop taps within a second). */
    private static void press(android.app.Activity activity, int id) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(activity, id);
    }
}
