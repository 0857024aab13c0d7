/*
 * Covers the wallet, coupon and address features reached from MainActivity9's Mine tab. The tests
 * cover a tier recharge through the cashier and back, an unpaid recharge ending on the pay-error
 * screen, redeeming coupon codes, and adding, editing and deleting a service address. Each test
 * signs in its own mobile number through mine(), moves between screens by reading started intents,
 * and checks both the views and StandInServer's balances, coupons and addresses. Lists are read by
 * forcing a layout in itemShowing and tapped with real touch events in tap(), since their items
 * respond to touch listeners.
 */
package com.minezo.yonghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.activity.MyAccountActivity;
import com.minezo.yonghu.core.MainActivity9;
import com.minezo.yonghu.core.common.PubWebViewActivity;
import com.minezo.yonghu.core.common.AddAddressActivity;
import com.minezo.yonghu.core.common.AddressListActivity;
import com.minezo.yonghu.core.common.MapAddressActivity;
import com.minezo.yonghu.core.mine.MyCoupons2Activity;
import com.minezo.yonghu.core.mine.RechargeActivity;
import com.minezo.yonghu.core.order.OrderPayErrorActivity;
import com.minezo.yonghu.core.order.OrderPayingActivity;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.AccountInfo;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import server.StandInServer;

/** The wallet (recharge, balance records), coupons and addresses. */
public class WalletCouponAddressJobsTest extends JobTestSupport {

    /**
     * Returns MainActivity9 opened with extra "tab" = 4, the Mine tab that holds the recharge,
     * coupon and address entries. It is settled before the caller clicks anything.
     */
    private MainActivity9 mine(String mobile) {
        signIn(mobile);
        // signIn's own wait also passes on the token an earlier test left in AccountInfo
        waitFor("sign-in of " + mobile, () -> {
            String uid = StandInServer.state().tokens.get(AccountInfo.getInstance().getToken());
            // A null uid means the server has not issued this token yet. The mobile check rules
            // out a live token that belongs to another user.
            return uid != null && mobile.equals(StandInServer.state().users.get(uid).getString("mobile"));
        });
        Intent intent = new Intent();
        intent.putExtra("tab", 4);
        MainActivity9 main = launch(MainActivity9.class, intent);
        settle();
        return main;
    }

    /**
     * Scans all server users and returns the first whose mobile matches. A missing user fails the
     * test at once with an AssertionError.
     */
    private static JSONObject user(String mobile) {
        for (JSONObject u : StandInServer.state().users.values()) {
            if (mobile.equals(u.getString("mobile"))) return u;
        }
        throw new AssertionError("no user " + mobile);
    }

    /**
     * Throws ClassCastException for a non-TextView id and NullPointerException for one missing
     * from the layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void rechargeFromTierShowsInBalanceAndRecords() {
        StandInServer.state().config().put("paycenter_payee_type", "3"); // the app's default cashier
        MainActivity9 main = mine("13900000131");
        click(main, R.id.mdv_recharge_ll);
        Intent toRecharge = shadowOf(main).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), toRecharge.getComponent().getClassName());
        ActivityController<RechargeActivity> c = Robolectric.buildActivity(RechargeActivity.class, toRecharge).setup();
        RechargeActivity recharge = c.get();
        // The tier view's tag is set once the tiers have loaded, so it serves as the ready signal
        // before its text is read.
        waitFor("tiers", () -> recharge.findViewById(R.id.ar66_recharge_tv).getTag() != null);
        assertEquals("充500送50", text(recharge, R.id.ar66_recharge_tv));

        // The first tier is picked, vrpd_access_tv clicked, and the order submitted. The cashier
        // then opens as PubWebViewActivity with the order number in "orderNo".
        click(recharge, R.id.ar66_recharge_tv);
        click(recharge, R.id.vrpd_access_tv);
        click(recharge, R.id.vrpd_submit_tv);
        waitFor("cashier", () -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(recharge).getNextStartedActivity();
        assertEquals(PubWebViewActivity.class.getName(), cashier.getComponent().getClassName());
        assertTrue(StandInServer.markPaid(cashier.getStringExtra("orderNo")));
        // Paying the 500 tier credits 550: the 500 paid plus a 50 gift, which the two record rows
        // below confirm separately.
        assertEquals(550, StandInServer.state().balance(user("13900000131")), 0.001);

        // The deep link the cashier returns with. The recharge screen answers it by starting
        // OrderPayingActivity for the same order number.
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("yishengdaojia://recharge?pc=6&")));
        Intent paying = shadowOf(recharge).getNextStartedActivity();
        assertEquals(OrderPayingActivity.class.getName(), paying.getComponent().getClassName());
        assertEquals(cashier.getStringExtra("orderNo"), paying.getStringExtra("orderNo"));
        click(main, R.id.mdv_recharge_ll); // back on the Mine tab, the recharge screen shows the new balance
        RechargeActivity again = next(main, RechargeActivity.class);
        waitFor("balance", () -> text(again, R.id.rtv_money_tv).contains("550"));

        click(again, R.id.rtv_yejl_tv); // 余额记录
        MyAccountActivity records = next(again, MyAccountActivity.class);
        RecyclerView rows = records.findViewById(R.id.account_detail_lv);
        // Both rows must show in the same laid-out list. itemShowing lays the list out again on
        // every poll.
        waitFor("recharge and gift in the records", () -> itemShowing(rows, "充值 充500送50") >= 0 && itemShowing(rows, "充值赠送") >= 0);
        assertEquals("500.00", rowText(rows, "充值 充500送50", R.id.bill_money_tv));
        assertEquals("50.00", rowText(rows, "充值赠送", R.id.bill_money_tv));
        // Polled, since the records screen loads the balance from the server after it opens.
        waitFor("balance on the records screen", () -> text(records, R.id.account_yue_lv).contains("550"));
        c.pause().stop().destroy(); // built here, not by launch: else it stays subscribed to the app's events
    }

    /** Back from the cashier with the recharge still unpaid, and away from the waiting screen a moment: it ends on the pay-error screen. */
    @Test
    public void unpaidRechargeEndsOnThePayErrorScreen() {
        StandInServer.state().config().put("paycenter_payee_type", "3");
        MainActivity9 main = mine("13900000132");
        click(main, R.id.mdv_recharge_ll);
        ActivityController<RechargeActivity> c = Robolectric.buildActivity(RechargeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        RechargeActivity recharge = c.get();
        waitFor("tiers", () -> recharge.findViewById(R.id.ar66_recharge_tv).getTag() != null);
        click(recharge, R.id.ar66_recharge_tv);
        click(recharge, R.id.vrpd_access_tv);
        click(recharge, R.id.vrpd_submit_tv);
        waitFor("cashier", () -> shadowOf(recharge).peekNextStartedActivity() != null);
        // The cashier intent is taken and dropped, so the next started intent read is the paying
        // screen's.
        shadowOf(recharge).getNextStartedActivity();
        // No markPaid call comes before this, so the order is still unpaid whenever the paying
        // screen asks.
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("yishengdaojia://recharge?pc=6&")));
        ActivityController<OrderPayingActivity> pc = Robolectric.buildActivity(OrderPayingActivity.class, shadowOf(recharge).getNextStartedActivity()).create();
        OrderPayingActivity paying = pc.get();
        ((com.airbnb.lottie.LottieAnimationView) paying.findViewById(R.id.opi_lottie_lav)).cancelAnimation(); // its endless loop never lets the looper idle
        // pause() then resume() is the brief trip away from the waiting screen that this test's
        // description names.
        pc.start().postCreate(null).resume().visible().pause().resume();
        // Each poll moves the clock 500 ms so the screen's once-a-second checks actually fire
        // between reads.
        waitFor("pay-error screen", () -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the screen asks once a second
            return shadowOf(paying).peekNextStartedActivity() != null;
        });
        assertEquals(OrderPayErrorActivity.class.getName(), shadowOf(paying).getNextStartedActivity().getComponent().getClassName());
        pc.pause().stop().destroy();
        c.pause().stop().destroy();
    }

    private static String rowText(RecyclerView rv, String showing, int id) {
        // A text with no laid-out row gives position -1, for which no view is found, and the call
        // fails with a NullPointerException.
        return ((TextView) rv.getLayoutManager().findViewByPosition(itemShowing(rv, showing)).findViewById(id)).getText().toString();
    }

    @Test
    public void redeemCodeShowsCouponAndWrongCodeShowsServerMessage() {
        MainActivity9 main = mine("13900000141");
        click(main, R.id.mdv_coupon_ll);
        MyCoupons2Activity coupons = next(main, MyCoupons2Activity.class);
        settle();

        type(coupons, R.id.coupons_edit_bet, "NOPE-CODE");
        click(coupons, R.id.coupons_get_btn_tv);
        // String.valueOf turns a null toast text, before any toast is shown, into "null" so equals
        // still works.
        waitFor("wrong-code message", () -> "兑换码无效".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        type(coupons, R.id.coupons_edit_bet, "YS2024");
        click(coupons, R.id.coupons_get_btn_tv);
        waitFor("redeemed", () -> "兑换成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        String uid = user("13900000141").getString("id");
        // The server must hold a coupon row for this user with coupon_id "5", the coupon the valid
        // code grants.
        assertTrue(StandInServer.state().userCoupons.stream().anyMatch(c -> uid.equals(c.getString("user_id")) && "5".equals(c.getString("coupon_id"))));
        // The list lives inside the pager, so it is looked up under coupons_viewpager_vp. The
        // first common_recyclerview found there is the one read.
        RecyclerView rows = coupons.findViewById(R.id.coupons_viewpager_vp).findViewById(R.id.common_recyclerview);
        waitFor("coupon in list", () -> itemShowing(rows, "兑换立减券") >= 0);
    }

    @Test
    public void addEditDeleteAddress() {
        MainActivity9 main = mine("13900000151");
        RecyclerView nav = main.findViewById(R.id.mtv_navi_rv);
        waitFor("mine tools", () -> itemShowing(nav, "服务地址") >= 0);
        // The tools list takes taps through touch listeners, so the "服务地址" cell gets a real touch
        // rather than performClick.
        tap(nav, nav.getLayoutManager().findViewByPosition(itemShowing(nav, "服务地址")));
        AddressListActivity list = next(main, AddressListActivity.class);
        settle();

        click(list, R.id.faa_add_tv);
        Intent toAdd = shadowOf(list).getNextStartedActivity();
        AddAddressActivity add = launch(AddAddressActivity.class, toAdd);
        waitFor("the config's place search switch", () -> "1".equals(MyDb.select("loc_use_native"))); // else the Baidu stand-in searches
        click(add, R.id.address_edit_area_ll);
        Intent toMap = shadowOf(add).getNextStartedActivity();
        MapAddressActivity map = launch(MapAddressActivity.class, toMap);
        type(map, R.id.mah_address_et, "大厦");
        RecyclerView pois = map.findViewById(R.id.loc_list);
        waitFor("places", () -> itemShowing(pois, "号") >= 0); // a street address: the empty view also names 大厦
        click(map, R.id.mah_city_tv); // another city keeps its places
        waitFor("cities", () -> map.getWindow().getDecorView().findViewById(R.id.pft_recycler_rv) != null);
        RecyclerView cities = map.getWindow().getDecorView().findViewById(R.id.pft_recycler_rv);
        View cell = cities.getLayoutManager().findViewByPosition(itemShowing(cities, "杭州"));
        // The word must fill the cell's full height, so a tap at the cell's centre also lands on
        // the word.
        assertEquals("a city cell is its word", cell.findViewById(R.id.item_common_tag_tv).getHeight(), cell.getHeight());
        tap(cities, cell); // the finger lands on the cell, not only its word
        // the old word's search, sent again for the new city, answers before the next word is typed
        waitFor("the new city's answers", () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        settle();
        type(map, R.id.mah_address_et, "西湖");
        waitFor("places of the picked city", () -> itemShowing(pois, "西湖文化广场") >= 0);
        tap(pois, pois.getLayoutManager().findViewByPosition(itemShowing(pois, "西湖文化广场")));
        // Hands the map's chosen place back to the add screen, as the system does once the map
        // finishes.
        shadowOf(add).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        type(add, R.id.address_edit_detail_et, "3号楼201");
        type(add, R.id.address_edit_name_et, "王先生");
        click(add, R.id.address_edit_nan_tv);
        // An empty mobile is refused locally with a toast. The check below shows the server saved
        // nothing.
        type(add, R.id.address_edit_mobile_et, "");
        click(add, R.id.address_edit_submit_tv);
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        String uid = user("13900000151").getString("id");
        assertTrue(addresses(uid).isEmpty());

        type(add, R.id.address_edit_mobile_et, "13900000151");
        click(add, R.id.address_edit_submit_tv);
        waitFor("saved", add::isFinishing);
        // saved is read again after the edit, so the edit must change this same record object in
        // the server's list rather than add a new one.
        JSONObject saved = addresses(uid).get(0);
        assertEquals("3号楼201", saved.getString("address"));
        // Passes the add screen's result back to the list screen with the intent that opened it,
        // as the system would.
        shadowOf(list).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        RecyclerView rows = list.findViewById(R.id.common_recyclerview);
        waitFor("address listed", () -> itemShowing(rows, "王先生") >= 0);

        // Row 0 is the user's only address, so its edit icon opens the saved record.
        tap(rows, rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.iam_edit_iv));
        AddAddressActivity edit = next(list, AddAddressActivity.class);
        type(edit, R.id.address_edit_detail_et, "5号楼502");
        click(edit, R.id.address_edit_submit_tv);
        waitFor("edited", edit::isFinishing);
        assertEquals("5号楼502", saved.getString("address"));

        tap(rows, rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.iam_edit_iv));
        AddAddressActivity del = next(list, AddAddressActivity.class);
        click(del, R.id.address_edit_delete_tv);
        del.getWindow().getDecorView().findViewById(R.id.cal_dialog_ok_tv).performClick(); // MyDialog2 is a layer over the screen
        waitFor("deleted", del::isFinishing);
        assertTrue(addresses(uid).isEmpty());
    }

    private static List<JSONObject> addresses(String uid) {
        // Filters the server's addresses in list order, so get(0) is the first one saved for that
        // user.
        return StandInServer.state().addresses.stream().filter(a -> uid.equals(a.getString("user_id"))).collect(Collectors.toList());
    }

    /** Whether a TextView under the view shows the text. */
    private static boolean shows(View v, String text) {
        // Uses contains, not equals, so any TextView whose text includes the piece counts. "号"
        // therefore matches any row whose text contains that character.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The position of the laid-out row that shows the text, or -1. */
    private static int itemShowing(RecyclerView rv, String text) {
        // Forces a 1080×1920 measure and layout on each call so rows bound since the last frame
        // become children. A row below that height is not laid out and reads as -1.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Returns the adapter position rather than the child index, so it can go straight to
            // findViewByPosition.
            if (shows(rv.getChildAt(i), text)) return rv.getChildAdapterPosition(rv.getChildAt(i));
        }
        return -1;
    }

    /** A finger tap on a view inside the list (the item touch listeners see it). */
    private static void tap(RecyclerView rv, View target) {
        Rect r = new Rect(0, 0, target.getWidth(), target.getHeight());
        // Moves the target's bounds into list coordinates, so the down and up land at its centre
        // inside the list.
        rv.offsetDescendantRectToMyCoords(target, r);
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS); // past the double-tap timeout: the next tap is a single one
    }
}
