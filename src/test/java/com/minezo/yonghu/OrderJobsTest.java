/*
 * Exercises order management: the order pages by state with cancel and an add-on to a paid order,
 * a refund followed on its progress screen, and a review. Each test books an order through book(),
 * which calls the app's address and create-order presenters directly with a Proxy standing in for
 * the view. The test then moves the order's state on the server with markPaid or setOrderStatus,
 * relaunches the Orders tab (tab 3) and picks a sub page with page(). Text lookups poll through
 * waitForText, whose timeout message lists every text in the tree, and clickText settles the
 * looper after each click.
 */
package com.minezo.yonghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.MainActivity9;
import com.minezo.yonghu.core.common.AddAddressActivity;
import com.minezo.yonghu.core.mine.presenter.AddAddressPresenterCompl;
import com.minezo.yonghu.core.order.OrderComment2Activity;
import com.minezo.yonghu.core.order.OrderDetailActivity;
import com.minezo.yonghu.core.order.RefundActivity;
import com.minezo.yonghu.core.order.RefundScheduleActivity;
import com.minezo.yonghu.core.order.fragment.OrderCategoryListFragment;
import com.minezo.yonghu.core.order.fragment.OrderFragment;
import com.minezo.yonghu.core.order.presenter.CreateOrderApiPresenterCompl;
import com.minezo.yonghu.core.order.view.ICreateOrderApiView;
import com.minezo.yonghu.core.project.AddProjectActivity;
import com.minezo.yonghu.core.project.Reservation6Activity;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicReference;

import server.StandInServer;

/** Managing orders, a refund and its progress, reviewing an order (on a phone-sized screen). */
@Config(qualifiers = "w360dp-h800dp")
public class OrderJobsTest extends JobTestSupport {

    /** The order tab lists orders by state, each once; cancelling an unpaid one moves it to its new state; a paid one takes an add-on at its end. */
    @Test
    public void ordersListByStateAndCancelMovesOrder() {
        signIn("13900000015");
        String no = book();
        MainActivity9 main = launch(MainActivity9.class, new Intent().putExtra("tab", 3));
        // The booked, unpaid order must appear on the page at index 3.
        OrderCategoryListFragment unpaid = page(main, 3);
        View row = waitForText(unpaid.getView(), "待支付");
        assertNotNull(row);
        settle();
        // settle lets every pending load finish before counting, so an order added twice would
        // show as a size of 2.
        assertEquals("each order listed once", 1, unpaid.getAdapter().getData().size());
        clickText(unpaid.getView(), "取消订单");
        // The confirm button is searched in the whole activity window, since the dialog is not
        // inside the fragment's view.
        clickText(main.getWindow().getDecorView(), "确认取消");
        // Once cancelled, the server status becomes 10, and the page at index 0 must then show the
        // cancelled label.
        waitFor("cancel", () -> order(no).getIntValue("order_status") == 10);
        OrderCategoryListFragment all = page(main, 0);
        assertNotNull(waitForText(all.getView(), "已取消"));
        // a paid order's detail adds a project, paid from the balance; it starts at the order's end
        String paid = book();
        StandInServer.markPaid(paid);
        // The balance is written under the state's lock, the same lock the add-on predicate below
        // takes while it reads orders.
        synchronized (StandInServer.state()) {
            StandInServer.state().users.get(com.minezo.yonghu.model.AccountInfo.getInstance().getUid()).put("recharge", 1000);
        }
        // The tab is relaunched so that its lists are fetched again with the order now paid.
        main = launch(MainActivity9.class, new Intent().putExtra("tab", 3));
        OrderCategoryListFragment toServe = page(main, 2);
        waitForText(toServe.getView(), "待服务");
        toServe.getView().findViewById(R.id.oai_main_cl).performClick();
        OrderDetailActivity detail = next(main, OrderDetailActivity.class);
        clickText(detail.getWindow().getDecorView(), "追加项目");
        waitFor("add-on list", () -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        AddProjectActivity add = next(detail, AddProjectActivity.class);
        tap(waitForText(add.getWindow().getDecorView(), "加单"));
        Reservation6Activity confirm = next(add, Reservation6Activity.class);
        // The screen is ready only once its private createOrderInfo field is set, and that field
        // is read by reflection.
        waitFor("quote", () -> org.robolectric.util.ReflectionHelpers.getField(confirm, "createOrderInfo") != null);
        JSONObject m = order(paid);
        java.time.format.DateTimeFormatter minute = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        // end is begin_time plus the order's minutes. For example, a 10:00 start with 60 minutes
        // gives 11:00, and substring(11) keeps only the HH:mm part that the screen shows.
        String end = java.time.LocalDateTime.parse(m.getString("begin_time"), minute).plusMinutes(m.getIntValue("minutes")).format(minute);
        String shown = ((TextView) confirm.findViewById(R.id.ar6_time_tv)).getText().toString();
        assertTrue("the add-on starts when the order ends: " + shown, shown.endsWith(end.substring(11)));
        clickText(confirm.getWindow().getDecorView(), "立即支付");
        // The service time must already be filled in, so the toast asking to choose a time must
        // not appear.
        assertNotEquals("请选择服务时间", ShadowToast.getTextOfLatestToast());
        clickText(confirm.getWindow().getDecorView(), "同意"); // the service agreement
        JSONObject[] addOn = new JSONObject[1];
        // The predicate scans every order for a paid one whose main_order_no is the booked order;
        // if several match, the last one wins.
        waitFor("add-on paid", () -> {
            synchronized (StandInServer.state()) {
                for (JSONObject o : StandInServer.state().orders) {
                    if (paid.equals(o.getString("main_order_no")) && o.getIntValue("is_pay") == 1) addOn[0] = o;
                }
            }
            return addOn[0] != null;
        });
        assertEquals(end, addOn[0].getString("begin_time"));
    }

    /** A paid order's detail asks for a refund with a reason, and the progress screen follows it. */
    @Test
    public void refundOfPaidOrderShowsProgress() {
        signIn("13900000016");
        String no = book();
        StandInServer.markPaid(no);
        MainActivity9 main = launch(MainActivity9.class, new Intent().putExtra("tab", 3));
        OrderCategoryListFragment toServe = page(main, 2);
        waitForText(toServe.getView(), "待服务");
        toServe.getView().findViewById(R.id.oai_main_cl).performClick();
        OrderDetailActivity detail = next(main, OrderDetailActivity.class);
        clickText(detail.getWindow().getDecorView(), "申请退款");
        RefundActivity refund = next(detail, RefundActivity.class);
        // Submitting before any reason is chosen must only show the toast asking for one.
        click(refund, R.id.normal_bottom_btn_rl);
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        // The click is repeated on every poll because taps are ignored until the refund info has
        // loaded.
        waitFor("reasons", () -> { // a tap does nothing until the screen has the refund info
            click(refund, R.id.ar_reason_tv);
            return findText(refund.getWindow().getDecorView(), "行程有变，暂不需要") != null;
        });
        tap(findText(refund.getWindow().getDecorView(), "行程有变，暂不需要"));
        click(refund, R.id.vrp_reservation_tv);
        click(refund, R.id.normal_bottom_btn_rl);
        waitFor("refund", () -> order(no).getJSONObject("refund") != null);
        // A refunded order reaches status 10 on the server, the same status as a cancelled one.
        assertEquals(10, order(no).getIntValue("order_status"));
        waitFor("progress screen", () -> org.robolectric.Shadows.shadowOf(refund).peekNextStartedActivity() != null);
        RefundScheduleActivity schedule = next(refund, RefundScheduleActivity.class);
        assertNotNull(waitForText(schedule.getWindow().getDecorView(), "退款申请已提交"));
        // The amount is formatted with the app's own float2money, so it matches the screen's text
        // exactly.
        String back = com.minezo.yonghu.utils.ConvertUtil.float2money(order(no).getDoubleValue("price_final_total"));
        assertNotNull("the refunded amount", waitForText(schedule.getWindow().getDecorView(), back));
        // the refunded order's detail opens the progress again and offers to book again
        OrderDetailActivity after = launch(OrderDetailActivity.class, detail.getIntent());
        waitForText(after.getWindow().getDecorView(), "退款进度");
        waitForText(after.getWindow().getDecorView(), "再来一单");
    }

    /** A served order is reviewed with a mood, a label and text; too short a text shows the screen's message. */
    @Test
    public void reviewOfServedOrder() {
        signIn("13900000017");
        String no = book();
        StandInServer.markPaid(no);
        StandInServer.setOrderStatus(no, 6); // the therapist finished the service
        MainActivity9 main = launch(MainActivity9.class, new Intent().putExtra("tab", 3));
        OrderCategoryListFragment toRate = page(main, 4);
        clickText(toRate.getView(), "评价");
        OrderComment2Activity form = next(main, OrderComment2Activity.class);
        View root = form.getWindow().getDecorView();
        waitFor("labels", () -> ((androidx.recyclerview.widget.RecyclerView) form.findViewById(R.id.comment_labels_rv)).getAdapter().getItemCount() > 0);
        // The server's stored comment must record this star choice as rank 3.
        click(form, R.id.comment_star_2_ll);
        clickText(root, "力度一般");
        // Two characters is below the screen's five-character minimum, so the submit is refused
        // with a toast.
        type(form, R.id.comment_content_et, "还行");
        click(form, R.id.normal_bottom_btn_tv);
        assertEquals("至少输入5个字才能发布评价", ShadowToast.getTextOfLatestToast());
        type(form, R.id.comment_content_et, "手法还可以，时间准时");
        click(form, R.id.normal_bottom_btn_tv);
        // A successful review moves the order to status 7, and the newest comment is the last one
        // in the list.
        waitFor("review", () -> order(no).getIntValue("order_status") == 7);
        JSONObject c = StandInServer.state().comments.get(StandInServer.state().comments.size() - 1);
        assertEquals(3, c.getIntValue("rank"));
        assertEquals("[\"力度一般\"]", c.getJSONArray("label").toJSONString());
    }

    // ---- helpers ----

    /** A tap as the finger gives it (rows that listen to touches rather than clicks). */
    private static void tap(View v) {
        // The climb starts at v itself and stops at the nearest RecyclerView ancestor.
        View rv = v;
        while (!(rv instanceof androidx.recyclerview.widget.RecyclerView)) rv = (View) rv.getParent();
        int[] a = new int[2], b = new int[2];
        v.getLocationInWindow(a);
        rv.getLocationInWindow(b);
        // Window positions are turned into list coordinates at the view's center. For example, v
        // at 40,300 and the list at 0,200 with v being 100×50 gives x=90, y=125.
        float x = a[0] - b[0] + v.getWidth() / 2f, y = a[1] - b[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private static JSONObject order(String no) {
        return StandInServer.state().order(no);
    }

    /** An address and an unpaid WeChat order, made through the app's own presenters (as the booking screens do). */
    private String book() {
        launch(MainActivity9.class, new Intent()); // its start fetches the pay centre the order is paid through
        // The order cannot be created until the pay centre's payee type is stored in MyDb.
        waitFor("pay centre", () -> com.minezo.yonghu.db.MyDb.select("paycenter_payee_type") != null);
        AddAddressActivity form = launch(AddAddressActivity.class, new Intent());
        AddressInfo a = new AddressInfo();
        a.setCityId("2");
        a.setCityName("北京");
        a.setLocation("国贸大厦");
        a.setDetailAddress("1号楼101");
        a.setLat(39.9087);
        a.setLng(116.4605);
        a.setUserName("李");
        a.setMobile("13900000015");
        a.setDefault(true);
        // The form activity serves as the presenter's view, so the address is saved just as the
        // booking screens save it.
        new AddAddressPresenterCompl(form).addAddress(a);
        waitFor("address", () -> !StandInServer.state().addresses.isEmpty());
        OrderInfo o = new OrderInfo();
        // The most recently saved address is wrapped back into an AddressInfo, so the order
        // carries the server's copy.
        AddressInfo saved = new AddressInfo(StandInServer.state().addresses.get(StandInServer.state().addresses.size() - 1));
        o.setAddress(saved);
        JSONObject m = new JSONObject();
        m.put("id", "101");
        o.setOrderMasseur(new MasseurInfo(m));
        JSONObject p = new JSONObject();
        p.put("id", "281");
        o.setOrderProject(new ProjectInfo(p));
        // The start is set for 10:00 tomorrow, so it always lies in the future.
        o.setBeginTime(LocalDate.now().plusDays(1) + " 10:00");
        o.setPayType(1);
        AtomicReference<String> no = new AtomicReference<>();
        ICreateOrderApiView view = (ICreateOrderApiView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ICreateOrderApiView.class}, (proxy, method, args) -> {
                    // onGetOrderPayData6 records the new order number. onError and
                    // onPayCenterChangeType record an "error …" text instead, which ends the wait
                    // and makes the assertNotNull below fail with that text. IBaseView methods are
                    // forwarded to form, and all other calls return null.
                    if (method.getName().equals("onGetOrderPayData6")) {
                        no.set(((com.minezo.yonghu.model.FinalPayInfo6) args[0]).getOrderNo());
                    } else if (method.getName().equals("onError") || method.getName().equals("onPayCenterChangeType")) {
                        no.set("error " + java.util.Arrays.toString(args));
                    }
                    if (method.getDeclaringClass() == com.minezo.yonghu.core.base.view.IBaseView.class) {
                        return method.invoke(form, args);
                    }
                    return null;
                });
        new CreateOrderApiPresenterCompl(view).createOrderApi6(o, "238", "0", null, 1);
        waitFor("order", () -> no.get() != null);
        assertNotNull(order(no.get()));
        return no.get();
    }

    private static OrderCategoryListFragment page(MainActivity9 main, int index) {
        // The last OrderFragment among the activity's fragments is the tab that is used.
        OrderFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) tab = (OrderFragment) f;
        }
        assertNotNull("order tab", tab);
        tab.setSubTab(index);
        settle();
        OrderCategoryListFragment[] found = new OrderCategoryListFragment[1];
        OrderFragment t = tab;
        waitFor("order page " + index, () -> {
            for (Fragment f : t.getChildFragmentManager().getFragments()) {
                // Only a page that is both resumed and marked visible counts, so a preloaded
                // neighbouring page is never returned.
                if (f instanceof OrderCategoryListFragment && f.isResumed() && f.getUserVisibleHint()) found[0] = (OrderCategoryListFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static View findText(View v, String text) {
        // Unlike withText, visibility is checked only on a match, so the search enters hidden
        // containers but never returns a hidden view. contentEquals compares the CharSequence
        // without calling toString.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static StringBuilder texts(View v, StringBuilder b) {
        // Each TextView's text is appended after a bar, with "(hidden)" added when the view is not
        // shown; the result only feeds failure messages.
        if (v instanceof TextView) b.append('|').append(((TextView) v).getText()).append(v.isShown() ? "" : "(hidden)");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
        }
        return b;
    }

    private static View waitForText(View root, String text) {
        View[] f = new View[1];
        try {
            // The match is stored from inside the predicate so that the found view can be returned
            // after the wait.
            waitFor("text " + text, () -> (f[0] = findText(root, text)) != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " among " + texts(root, new StringBuilder()));
        }
        return f[0];
    }

    private static void clickText(View root, String text) {
        waitForText(root, text).performClick();
        settle();
    }
}
