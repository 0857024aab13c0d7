package com.minezo.yonghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.activity.MyAccountActivity;
import com.minezo.yonghu.core.MainActivity9;
import com.minezo.yonghu.core.common.PubWebViewActivity;
import com.minezo.yonghu.core.mine.RechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/** J13 wallet (recharge, balance records), J14 coupons, J15 addresses. */
public class WalletCouponAddressJobsTest extends JobTestSupport {

    private MainActivity9 mine(String mobile) {
        signIn(mobile);
        Intent intent = new Intent();
        intent.putExtra("tab", 4);
        MainActivity9 main = launch(MainActivity9.class, intent);
        settle();
        return main;
    }

    private static JSONObject user(String mobile) {
        for (JSONObject u : StandInServer.state().users.values()) {
            if (mobile.equals(u.getString("mobile"))) return u;
        }
        throw new AssertionError("no user " + mobile);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void j13RechargeFromTierShowsInBalanceAndRecords() {
        MainActivity9 main = mine("13900000131");
        click(main, R.id.mdv_recharge_ll);
        Intent toRecharge = shadowOf(main).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), toRecharge.getComponent().getClassName());
        ActivityController<RechargeActivity> c = Robolectric.buildActivity(RechargeActivity.class, toRecharge).setup();
        RechargeActivity recharge = c.get();
        waitFor("tiers", () -> recharge.findViewById(R.id.ar66_recharge_tv).getTag() != null);
        assertEquals("充500送50", text(recharge, R.id.ar66_recharge_tv));

        click(recharge, R.id.ar66_recharge_tv);
        click(recharge, R.id.vrpd_access_tv);
        click(recharge, R.id.vrpd_submit_tv);
        waitFor("cashier", () -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(recharge).getNextStartedActivity();
        assertEquals(PubWebViewActivity.class.getName(), cashier.getComponent().getClassName());
        assertTrue(StandInServer.markPaid(cashier.getStringExtra("orderNo")));
        assertEquals(500.0 + 50.0, StandInServer.state().balance(user("13900000131")), 0.001);

        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("yishengdaojia://recharge?pc=6&")));
        settle();
        click(recharge, R.id.rtv_yejl_tv);
        MyAccountActivity account = next(recharge, MyAccountActivity.class);
        waitFor("balance", () -> text(account, R.id.account_yue_lv).contains("550"));
        RecyclerView list = account.findViewById(R.id.account_detail_lv);
        assertTrue(list.getAdapter().getItemCount() >= 1);
    }
}
