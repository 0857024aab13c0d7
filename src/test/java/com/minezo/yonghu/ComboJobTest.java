/*
 * Robolectric job tests for therapy combos: one buys a combo from the account balance and books a
 * session with it, the other leaves the purchase for WeChat unpaid. The tests seed StandInServer
 * state directly, such as the user's balance and a saved address. They press buttons through
 * press, which waits a second first, and wait on private fields read with ReflectionHelpers to
 * know when a screen's server load has finished. Screens picked for a result are run separately,
 * and their result goes back to the caller through receiveResult. The end state is checked on the
 * server's orders and balance.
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
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.MainActivity9;
import com.minezo.yonghu.core.common.AddressListActivity;
import com.minezo.yonghu.core.masseur.ProjectMasseurListActivity;
import com.minezo.yonghu.core.order.ComboOrderDetailActivity;
import com.minezo.yonghu.core.order.OrderPayingActivity;
import com.minezo.yonghu.core.project.ComboInfoActivity;
import com.minezo.yonghu.core.project.ComboReservationActivity;
import com.minezo.yonghu.core.project.Reservation6Activity;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.WorkTimeInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/** Therapy combos. */
@Config(qualifiers = "h4000dp")
public class ComboJobTest extends JobTestSupport {

    @Test
    public void buyingAComboFromTheBalanceThenBookingWithIt() {
        String mobile = "13900000122";
        signIn(mobile);
        JSONObject user = null;
        // Finds the server record of the user just signed in by mobile. If none matches, user
        // stays null and the next line throws.
        for (JSONObject u : StandInServer.state().users.values()) {
            if (mobile.equals(u.getString("mobile"))) user = u;
        }
        // 1000 in the balance makes the purchase screen offer and preselect balance payment.
        user.put("recharge", 1000);
        launch(MainActivity9.class, new Intent());
        // Waits until the main screen's start-up load has stored paycenter_payee_type in MyDb
        // before the combo screens are opened.
        waitFor("start-up settings", () -> MyDb.select("paycenter_payee_type") != null);
        // the combo card on a project's detail opens the combo (GoComboInfoActivity)
        ComboInfoActivity info = launch(ComboInfoActivity.class, new Intent().putExtra("comboId", "501"));
        // comboInfo is filled only when the combo has loaded; pressing the bottom button before
        // that would act on an empty screen.
        waitFor("combo", () -> ReflectionHelpers.getField(info, "comboInfo") != null);
        press(info, R.id.aci_bottom_tv);
        waitFor("check", () -> shadowOf(info).peekNextStartedActivity() != null);
        ComboReservationActivity buy = next(info, ComboReservationActivity.class);
        // With a balance on the account the balance option comes selected; the next test relies on
        // WeChat being chosen when there is none.
        waitFor("balance", () -> buy.findViewById(R.id.acr_balance_select_iv).isSelected());
        // acr_allow_tv is pressed before the bottom button, which submits the purchase.
        press(buy, R.id.acr_allow_tv);
        press(buy, R.id.acr_bottom_tv);
        waitFor("paid combo", buy::isFinishing); // paid from the balance, the screen hands over to the paying screen
        // The first order in the server state is the combo just bought.
        JSONObject order = StandInServer.state().orders.get(0);
        assertEquals(5, order.getIntValue("order_category"));
        assertEquals(1, order.getIntValue("is_pay"));
        assertEquals(5, order.getIntValue("remaining"));
        // 1000 - 110 = 890 left the balance for the combo.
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
        // Waits until the buttons row holds the view tagged 10, which opens the combo's projects.
        waitFor("buttons", () -> buttons.findViewWithTag(10) != null);
        // Lets a second pass so the click is not dropped as coming too soon after the last one.
        sleep();
        buttons.findViewWithTag(10).performClick();
        // The projects dialog's rows are looked up through the screen's decor view.
        View dialog = detail.getWindow().getDecorView();
        waitFor("the combo's projects", () -> dialog.findViewById(R.id.icul_sel_tv) != null);
        tap(dialog.findViewById(R.id.icul_sel_tv));
        waitFor("booking info", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Reservation6Activity confirm = next(detail, Reservation6Activity.class);
        settle();
        // The booking started from the combo must carry the add-on flag that ties it to the combo
        // order.
        assertTrue(((OrderInfo) ReflectionHelpers.getField(confirm, "curOrderInfo")).isAddRecuperateOrder());

        // the booking screen: address, therapist, a time from the therapist's schedule, submit
        savedAddress(user);
        pickAddress(confirm);
        press(confirm, R.id.ar6_masseur_name_tv);
        // Peeks, not takes, the started intent so it can be handed to receiveResult after next has
        // consumed the same start.
        Intent pick = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        ProjectMasseurListActivity masseurs = next(confirm, ProjectMasseurListActivity.class);
        waitFor("therapists", () -> masseurs.findViewById(R.id.ism_submit_tv) != null);
        // Tapping a therapist's submit view picks that therapist and finishes the list with a
        // result.
        tap(masseurs.findViewById(R.id.ism_submit_tv));
        assertTrue(masseurs.isFinishing());
        // Delivers the list's result code and data to the booking screen, as the system would on
        // return.
        shadowOf(confirm).receiveResult(pick, shadowOf(masseurs).getResultCode(), shadowOf(masseurs).getResultIntent());
        // createOrderInfo is set once the server has quoted the nearest time and its price for the
        // chosen therapist.
        waitFor("nearest time and its price", () -> ReflectionHelpers.getField(confirm, "createOrderInfo") != null);
        press(confirm, R.id.ar6_time_tv);
        View decor = confirm.getWindow().getDecorView();
        waitFor("schedule", () -> decor.findViewById(R.id.vtp_list_rv) != null);
        TabLayout days = decor.findViewById(R.id.vtp_data_tl);
        RecyclerView times = decor.findViewById(R.id.vtp_list_rv);
        // One-slot holder so the lambda can report which slot index it found.
        int[] free = {0};
        // the dialog moves to the day of the current time a moment after it opens: select tomorrow until it shows
        waitFor("tomorrow's first free time", () -> {
            // Selects tomorrow on every pass, because the dialog may move back to today's tab
            // after it opens.
            if (days.getSelectedTabPosition() != 1) days.getTabAt(1).select();
            List<?> slots = ((BaseQuickAdapter<?, ?>) times.getAdapter()).getData();
            // Advances to the first slot with isCanOrder true. If no slot is free, get runs past
            // the end and throws IndexOutOfBoundsException.
            for (free[0] = 0; !((WorkTimeInfo) slots.get(free[0])).isCanOrder(); free[0]++) { }
            // The list only builds holders for items on screen; scrolling to the slot makes
            // findViewHolderForAdapterPosition return it.
            times.scrollToPosition(free[0]);
            return days.getSelectedTabPosition() == 1 && times.findViewHolderForAdapterPosition(free[0]) != null;
        });
        tap(times.findViewHolderForAdapterPosition(free[0]).itemView.findViewById(R.id.time_item_rl));
        click(confirm, R.id.vtp_reservation_tv);
        // The begin time the booking screen took from the chosen slot.
        String time = ((OrderInfo) ReflectionHelpers.getField(confirm, "curOrderInfo")).getBeginTime();
        // The price is quoted again for the new time; waiting until the quote carries the same
        // begin time avoids reading the old price.
        waitFor("price at that time", () -> time.equals(((CreateOrderInfo6) ReflectionHelpers.getField(confirm, "createOrderInfo")).getBeginTime()));
        // A session paid by the combo costs nothing here.
        assertEquals("0.00", ((TextView) confirm.findViewById(R.id.ar6_total_price_tv)).getText().toString());
        press(confirm, R.id.ar6_allow_tv);
        press(confirm, R.id.ar6_submit_tv);
        waitFor("booked", confirm::isFinishing);
        // The second server order is the booking.
        JSONObject booked = StandInServer.state().orders.get(1);
        assertEquals(order.getString("id"), booked.getString("recuperate_order_id"));
        assertEquals(time, booked.getString("begin_time"));
        assertEquals(0, booked.getDoubleValue("price_final_total"), 0.001);
        assertEquals(1, booked.getIntValue("order_status"));
        // The same JSONObject the server changed: remaining goes from 5 to 4, while the balance
        // stays at 110.
        assertEquals(4, order.getIntValue("remaining"));
        assertEquals(110, StandInServer.state().balance(user), 0.001);
        assertEquals(booked.getString("order_no"), shadowOf(confirm).getNextStartedActivity().getStringExtra("orderNo"));
        // the combo order now shows one session fewer
        ComboOrderDetailActivity after = launch(ComboOrderDetailActivity.class,
                new Intent().putExtra("OrderInfo", bought).putExtra("isClearTop", false));
        waitFor("sessions left", () -> "剩余4次".equals(((TextView) after.findViewById(R.id.codp_times_tv)).getText().toString()));
    }

    @Test
    public void comingBackUnpaidFromWechatShowsTheComboOrderOnce() {
        // A fresh user with no balance, so WeChat comes preselected.
        signIn("13900000124");
        launch(MainActivity9.class, new Intent());
        waitFor("start-up settings", () -> MyDb.select("paycenter_payee_type") != null);
        ComboInfoActivity info = launch(ComboInfoActivity.class, new Intent().putExtra("comboId", "501"));
        waitFor("combo", () -> ReflectionHelpers.getField(info, "comboInfo") != null);
        press(info, R.id.aci_bottom_tv);
        waitFor("check", () -> shadowOf(info).peekNextStartedActivity() != null);
        // this screen's own controller: the user leaves it for WeChat and comes back
        ActivityController<ComboReservationActivity> screen =
                Robolectric.buildActivity(ComboReservationActivity.class, shadowOf(info).getNextStartedActivity()).setup();
        ComboReservationActivity buy = screen.get();
        try {
            // paytypeList fills once the pay types have loaded; pressing before that would find
            // nothing to pay with.
            waitFor("pay types", () -> !((List<?>) ReflectionHelpers.getField(buy, "paytypeList")).isEmpty());
            press(buy, R.id.acr_allow_tv);
            press(buy, R.id.acr_bottom_tv); // WeChat, preselected without a balance
            // payBundleInfo is set once the combo order exists and payment is handed over.
            waitFor("combo order", () -> ReflectionHelpers.getField(buy, "payBundleInfo") != null);
            // Drains every intent started so far, so after resume the next one read is what resume
            // started.
            while (shadowOf(buy).getNextStartedActivity() != null) { }
            screen.pause().resume(); // back from WeChat without paying
            Intent detail = shadowOf(buy).getNextStartedActivity();
            assertEquals(ComboOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertTrue("the confirm screen closes, so coming back from the order does not reopen it", buy.isFinishing());
        } finally {
            // Pauses, stops and destroys the screen even when an assertion fails.
            screen.pause().stop().destroy();
        }
    }

    /** The address the user saved earlier (saving addresses is its own job). */
    private static void savedAddress(JSONObject user) {
        // Holds the shared state's lock while appending to its address list.
        synchronized (StandInServer.state()) {
            // The record's user_id is the user's own id, so the server lists the address for that
            // user.
            StandInServer.state().addresses.add(JSONObject.parseObject("{id:'9001',user_id:'" + user.getString("id") + "',kind:'service',state:1,"
                    + "city_id:'2',city_name:'北京',title:'国贸大厦',location:'北京市朝阳区建国门外大街1号',address:'A座1201',"
                    + "l_lat:39.9087,l_lng:116.4605,contact_name:'王先生',contact_phone:'13900000122',gander:1}"));
        }
    }

    /** Picks the saved address through the address list, as "服务地址" on the booking screen does. */
    private static void pickAddress(Reservation6Activity confirm) {
        press(confirm, R.id.iar6_address_ll);
        // Peeks the started intent for receiveResult before next consumes the start.
        Intent started = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        AddressListActivity list = next(confirm, AddressListActivity.class);
        waitFor("addresses", () -> list.findViewById(R.id.iam_main_ll) != null);
        // Tapping the address row picks it and finishes the list with a result.
        tap(list.findViewById(R.id.iam_main_ll));
        assertTrue(list.isFinishing());
        shadowOf(confirm).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    private static void sleep() {
        try {
            // A fixed one-second pause; an interruption fails the test as an AssertionError.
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
        // The target's own bounds, then offsetDescendantRectToMyCoords shifts them into the list's
        // coordinates; the centre of the result is where the finger lands.
        Rect r = new Rect(0, 0, target.getWidth(), target.getHeight());
        list.offsetDescendantRectToMyCoords(target, r);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        // Up 50ms after down at the same point, then the looper runs the posted click.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        ShadowLooper.idleMainLooper();
    }

    /** Clicks as a user does, a moment after the last tap (the screens drop taps within a second). */
    private static void press(android.app.Activity activity, int id) {
        // Waits one second first, so this click comes more than a second after the last one and is
        // not dropped.
        sleep();
        click(activity, id);
    }
}
