/*
 * Walks the booking and payment screens end to end under Robolectric against StandInServer's
 * shared state. book leads from a project's detail through the therapist list to the confirm-order
 * screen, and savedAddress and pickAddress put an address on that screen. The tests then check
 * that the server's order matches what the screen showed and that paying from the balance reaches
 * the finish screen and the orders tab. Changes to the server state are made under its lock. press
 * waits a real second before each tap, and tap sends a touch into a list row.
 */
package com.minezo.yonghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.MainActivity9;
import com.minezo.yonghu.core.common.AddressListActivity;
import com.minezo.yonghu.core.masseur.ProjectMasseurListActivity;
import com.minezo.yonghu.core.order.OrderPayFinishActivity;
import com.minezo.yonghu.core.order.OrderPayingActivity;
import com.minezo.yonghu.core.order.fragment.OrderCategoryListFragment;
import com.minezo.yonghu.core.order.fragment.OrderFragment;
import com.minezo.yonghu.core.project.ProjectDetail616Activity;
import com.minezo.yonghu.core.project.Reservation6Activity;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.ProjectInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/** Booking a service and paying an order. */
public class BookAndPayJobsTest extends JobTestSupport {

    /** "立即下单" on a project's detail opens the therapist list for it; choosing one opens the confirm-order screen. */
    private Reservation6Activity book() {
        signIn("13900000012");
        launch(MainActivity9.class, new Intent());
        // Waits until the main screen has stored its start-up settings, which the booking screens
        // read.
        waitFor("start-up settings", () -> MyDb.select("paycenter_payee_type") != null);
        ProjectInfo project = new ProjectInfo();
        // Project 282 is the one whose name is checked below and whose id the created order must
        // carry.
        project.setProjectId("282"); // as a project row opens its detail
        ProjectDetail616Activity detail = launch(ProjectDetail616Activity.class, new Intent().putExtra("ProjectInfo", project));
        waitFor("project", () -> "精油SPA推拿".contentEquals(((TextView) detail.findViewById(R.id.pd_name_tv)).getText()));
        ProjectMasseurListActivity masseurs = orderFromDetail(detail);
        waitFor("therapists", () -> masseurs.findViewById(R.id.ism_submit_tv) != null);
        // findViewById returns the first match, so the first listed therapist is chosen.
        tap(masseurs.findViewById(R.id.ism_submit_tv));
        return next(masseurs, Reservation6Activity.class);
    }

    @Test
    public void bookingWithoutAddressShowsTheScreensMessage() {
        Reservation6Activity confirm = book();
        settle();
        // With no address picked, submitting stops at the screen's own message.
        click(confirm, R.id.ar6_submit_tv);
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
    }

    /** Switching the pairing dialog to a seckill project takes away the add-ons offered for the first project. */
    @Test
    public void switchingToASeckillProjectDropsTheOtherProjectsAddOns() {
        signIn("13900000012");
        launch(MainActivity9.class, new Intent());
        waitFor("start-up settings", () -> MyDb.select("paycenter_payee_type") != null);
        synchronized (StandInServer.state()) { // 精油SPA推拿, offered beside 中式推拿, is on seckill
            // The state is changed under its lock so nothing reads the project halfway through the
            // change.
            StandInServer.state().find("projects", "282").put("seckill", JSONObject.parseObject("{seckill_activity_id:'1',stock:10}"));
        }
        ProjectInfo project = new ProjectInfo();
        project.setProjectId("281");
        ProjectDetail616Activity detail = launch(ProjectDetail616Activity.class, new Intent().putExtra("ProjectInfo", project));
        waitFor("project", () -> "中式推拿".contentEquals(((TextView) detail.findViewById(R.id.pd_name_tv)).getText()));
        press(detail, R.id.pd_project_submit_tv);
        // The pairing dialog's views are searched in the activity's window.
        View dialog = detail.getWindow().getDecorView();
        waitFor("add-ons of 中式推拿", () -> dialog.findViewById(R.id.php_service_rv) != null && dialog.findViewById(R.id.php_service_rv).isShown());
        RecyclerView projects = dialog.findViewById(R.id.php_list_rv);
        // Scrolling first makes sure position 1 has a view holder to fetch.
        projects.scrollToPosition(1);
        settle();
        View seckill = projects.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("精油SPA推拿", ((TextView) seckill.findViewById(R.id.irp_name_tv)).getText().toString());
        seckill.findViewById(R.id.irp_main_ll).performClick();
        settle();
        assertTrue("add-ons of 中式推拿 still offered", !dialog.findViewById(R.id.php_service_rv).isShown());
    }

    /** The address the user saved earlier (saving addresses is its own job). */
    private void savedAddress() {
        String uid = com.minezo.yonghu.model.AccountInfo.getInstance().getUid();
        synchronized (StandInServer.state()) {
            // The address carries the signed-in uid, so the address list of this user returns it.
            StandInServer.state().addresses.add(JSONObject.parseObject("{id:'9001',user_id:'" + uid + "',kind:'service',state:1,"
                    + "city_id:'2',city_name:'北京',title:'国贸大厦',location:'北京市朝阳区建国门外大街1号',address:'A座1201',"
                    + "l_lat:39.9087,l_lng:116.4605,contact_name:'王先生',contact_phone:'13900000012',gander:1}"));
        }
    }

    /** Picks the saved address through the address list, as "服务地址" on the confirm-order screen does. */
    private void pickAddress(Reservation6Activity confirm) {
        click(confirm, R.id.iar6_address_ll);
        // Kept before next consumes it, so receiveResult can deliver the address to the request
        // that asked for it.
        Intent started = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        AddressListActivity list = next(confirm, AddressListActivity.class);
        waitFor("addresses", () -> list.findViewById(R.id.iam_main_ll) != null);
        tap(list.findViewById(R.id.iam_main_ll));
        // Choosing a row finishes the list at once, with its result set.
        assertTrue(list.isFinishing());
        shadowOf(confirm).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // distance check, nearest time, then the server's quote for that time
        waitFor("quote", () -> ReflectionHelpers.getField(confirm, "createOrderInfo") != null);
    }

    @Test
    public void bookingCreatesTheOrderTheServerPriced() {
        Reservation6Activity confirm = book();
        synchronized (StandInServer.state()) { // the new-user 30 off coupon has expired: the 9折 one applies
            for (JSONObject c : StandInServer.state().userCoupons) {
                if ("1".equals(c.getString("coupon_id"))) c.put("status", 2);
            }
        }
        savedAddress();
        pickAddress(confirm);
        // Read before submitting; it must parse as a number to be compared with the server's
        // total.
        String total = ((TextView) confirm.findViewById(R.id.ar6_total_price_tv)).getText().toString();
        press(confirm, R.id.ar6_allow_tv);
        press(confirm, R.id.ar6_submit_tv);
        // the order is created; WeChat is preselected and the stand-in device has no WeChat, which the screen reports
        waitFor("order and the no-WeChat message", () -> "没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // The order list starts empty in each test, so the first entry is the order just created.
        JSONObject order = StandInServer.state().orders.get(0);
        assertEquals(Double.parseDouble(total), order.getDoubleValue("price_final_total"), 0.001);
        assertEquals("9001", order.getJSONObject("addressDetail").getString("id"));
        assertEquals("282", order.getJSONArray("items").getJSONObject(0).getString("pro_id"));
        assertEquals(0, order.getIntValue("is_pay"));
        assertTrue("the unpaid order stays on the confirm screen", !confirm.isFinishing());
    }

    @Test
    public void payingFromTheBalanceSettlesTheOrder() {
        Reservation6Activity confirm = book();
        JSONObject user = StandInServer.state().users.get(com.minezo.yonghu.model.AccountInfo.getInstance().getUid());
        synchronized (StandInServer.state()) {
            // The balance is set before the address is picked, so the quote sees it.
            user.put("recharge", 1000); // money the user recharged earlier (recharging is its own job)
        }
        savedAddress();
        pickAddress(confirm);
        // a balance that covers the order turns the balance option on, in place of WeChat
        assertTrue(confirm.findViewById(R.id.ar6_balance_use_iv).isSelected());
        press(confirm, R.id.ar6_allow_tv);
        press(confirm, R.id.ar6_submit_tv);
        waitFor("payment", () -> confirm.isFinishing());
        JSONObject order = StandInServer.state().orders.get(0);
        assertEquals(1, order.getIntValue("is_pay"));
        assertEquals(1, order.getIntValue("order_status"));
        assertEquals(3, order.getIntValue("pay_type"));
        // The balance left is 1000 less the order's total, e.g. a total of 88 leaves 912.
        assertEquals(1000 - order.getDoubleValue("price_final_total"), StandInServer.state().balance(user), 0.001);
        // the paying screen polls the pay state and opens the finish screen, whose back arrow opens the orders tab;
        // animations are off, as on a test device, so its endless loading animation rests on its last frame
        android.provider.Settings.Global.putFloat(confirm.getContentResolver(), android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0);
        OrderPayingActivity paying = next(confirm, OrderPayingActivity.class);
        assertEquals(order.getString("order_no"), paying.getIntent().getStringExtra("orderNo"));
        waitFor("pay state", () -> shadowOf(paying).peekNextStartedActivity() != null);
        OrderPayFinishActivity finish = next(paying, OrderPayFinishActivity.class);
        TextView result = finish.findViewById(R.id.order_pay_finish_result_tv);
        waitFor("order info", () -> "预约成功".contentEquals(result.getText()));
        // it offers add-ons, which start when the paid order ends (the list sits below this screen's fold)
        java.time.format.DateTimeFormatter minute = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        // End of the paid order, e.g. a 14:00 start with 90 minutes gives a time ending in 15:30.
        String end = java.time.LocalDateTime.parse(order.getString("begin_time"), minute).plusMinutes(order.getIntValue("minutes")).format(minute);
        waitFor("add-on start time", () -> {
            Fragment addOns = finish.getSupportFragmentManager().findFragmentById(R.id.order_pay_frame_fl);
            return addOns != null && addOns.getView() != null
                    && ((TextView) ReflectionHelpers.getField(addOns, "time")).getText().toString().endsWith(end);
        });
        click(finish, R.id.tv_common_back);
        MainActivity9 main = next(finish, MainActivity9.class);
        View page = orderPage(main);
        waitFor("the paid order listed as waiting for service", () -> page.findViewById(R.id.oai_state_tv) != null
                && "待服务".contentEquals(((TextView) page.findViewById(R.id.oai_state_tv)).getText()));
    }

    /** The page of the orders tab on show. */
    private static View orderPage(MainActivity9 main) {
        // A one-slot array lets the lambda hand the found page back.
        View[] page = new View[1];
        waitFor("order page", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof OrderFragment)) continue;
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    // Only a resumed page with a visible hint is the tab on show; if several
                    // match, the last one checked wins.
                    if (c instanceof OrderCategoryListFragment && c.isResumed() && c.getUserVisibleHint()) page[0] = c.getView();
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** Clicks as a user does, a moment after the last tap (the screens drop taps within a second). */
    private static void press(android.app.Activity activity, int id) {
        try {
            // A real sleep, not a looper advance, so the gap counts on the clock the screens
            // compare against.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(activity, id);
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
        // Only work already due runs here; unlike the other tap helper, no clock is moved forward.
        ShadowLooper.idleMainLooper();
    }
}
