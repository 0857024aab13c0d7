/*
 * Drives the mall screens end to end under Robolectric: one test picks a product spec into the
 * cart, raises its count, checks out with a new address, pays from the balance and follows the
 * order to its logistics, and the other shows the credit total and its history. Each step acts on
 * the real activities, then polls StandInServer.state() or the view tree with waitFor until the
 * change appears. next and started pick up the activity that the previous screen launched. The
 * private helpers find views by exact shown text, send touch events to list rows, and wait out the
 * screens' double-tap guard between submits.
 */
package com.minezo.yonghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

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
import com.minezo.yonghu.core.mall.MallAddressAddActivity;
import com.minezo.yonghu.core.mall.MallCarListActivity;
import com.minezo.yonghu.core.mall.MallCreditActivity;
import com.minezo.yonghu.core.mall.MallCreditListActivity;
import com.minezo.yonghu.core.mall.MallExpressActivity;
import com.minezo.yonghu.core.mall.MallOrderDetailActivity;
import com.minezo.yonghu.core.mall.MallPayActivity;
import com.minezo.yonghu.core.mall.MallReservationActivity;
import com.minezo.yonghu.core.order.OrderPayingActivity;
import com.minezo.yonghu.core.mall.MallProductDetail2Activity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The health mall (product, spec, cart, checkout, pay, logistics) and the mall credits. */
@Config(qualifiers = "w360dp-h1400dp")
public class MallJobsTest extends JobTestSupport {

    @Test
    public void buyProductWithSpecThroughCartAndSeeLogistics() {
        String mobile = "13900000016";
        signIn(mobile);
        // The balance starts at 500, so paying the 358 order later must leave 142.
        user(mobile).put("recharge", 500);
        // The tab extra 2 opens the mall tab, whose fragment is looked up by its tag.
        MainActivity9 main = launch(MainActivity9.class, new Intent().putExtra("tab", 2));
        Fragment mall = main.getSupportFragmentManager().findFragmentByTag("mallFragment");
        waitFor("mall products", () -> withText(mall.getView(), "艾灸贴") != null);
        // Product rows react to touches rather than clicks, so tapIn dispatches a finger tap on
        // the row's fpgi_main_ll.
        tapIn(withText(mall.getView(), "艾灸贴"), R.id.fpgi_main_ll);

        MallProductDetail2Activity detail = next(main, MallProductDetail2Activity.class);
        waitFor("product detail", () -> detail.findViewById(R.id.ampd_scroll_jnsv).getVisibility() == View.VISIBLE);
        click(detail, R.id.ampd_add_car_tv);
        waitFor("spec dialog", () -> withText(decor(detail), "30贴装") != null);
        tapIn(withText(decor(detail), "30贴装"), R.id.imca_title_tv);
        decor(detail).findViewById(R.id.vmc_submit_tv).performClick();
        waitFor("cart line", () -> StandInServer.state().cart.size() == 1);
        // The server's cart line must carry the spec that was picked in the dialog.
        assertEquals("7012", StandInServer.state().cart.get(0).getString("product_specs_id"));

        // Without this pause the screen's double-tap guard could swallow the next click.
        pause();
        click(detail, R.id.ampd_car_ll);
        MallCarListActivity cart = next(detail, MallCarListActivity.class);
        waitFor("cart row", () -> withText(decor(cart), "艾灸贴") != null);
        tapIn(withText(decor(cart), "艾灸贴"), R.id.imcl_plus_iv);
        waitFor("count 2", () -> StandInServer.state().cart.get(0).getIntValue("num") == 2);
        // The server count alone is not enough; the row must also redraw with the new count before
        // the row is selected.
        waitFor("count shown", () -> withText(decor(cart), "2") != null);
        tapIn(withText(decor(cart), "艾灸贴"), R.id.imcl_select_iv);
        pause();
        click(cart, R.id.bmc_submit_tv);

        // started is used rather than next because checkout opens only after the server answers
        // the submit.
        MallReservationActivity checkout = started(cart, MallReservationActivity.class);
        settle();
        click(checkout, R.id.amr_address_ll);
        // The request intent is peeked before next consumes it, so that the address result can
        // later be delivered as the answer to this request.
        Intent askAddress = shadowOf(checkout).peekNextStartedActivity();
        MallAddressAddActivity address = next(checkout, MallAddressAddActivity.class);
        type(address, R.id.amaa_name_et, "张三");
        type(address, R.id.amaa_mobile_et, mobile);
        type(address, R.id.amaa_detail_et, "幸福路1号");
        click(address, R.id.amaa_city_tv);
        waitFor("area picker", () -> ShadowDialog.getLatestDialog() != null // not the progress dialog
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        click(address, R.id.amaa_submit_tv);
        waitFor("address saved", address::isFinishing);
        // Robolectric does not deliver activity results on its own, so the address screen's result
        // code and intent are handed back to checkout here.
        shadowOf(checkout).receiveResult(askAddress, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        waitFor("address chosen", () -> ((TextView) checkout.findViewById(R.id.amr_address_name_tv)).getText().toString().contains("幸福路1号"));
        click(checkout, R.id.amr_allow_tv);
        pause();
        click(checkout, R.id.amr_submit_tv);

        waitFor("order", () -> !StandInServer.state().orders.isEmpty());
        JSONObject order = StandInServer.state().orders.get(0);
        assertEquals(358.0, order.getDoubleValue("price_final_total"), 0.001);
        MallPayActivity pay = started(checkout, MallPayActivity.class);
        waitFor("pay info", () -> withText(decor(pay), "余额支付") != null);
        // An id of 0 makes tapIn tap the whole row instead of a child view.
        tapIn(withText(decor(pay), "余额支付"), 0);
        pause();
        click(pay, R.id.amp_submit_tv);
        // order is the server's own live object, so the is_pay change shows up on it without
        // fetching it again.
        waitFor("paid", () -> order.getIntValue("is_pay") == 1);
        // 500 recharge minus the 358 total leaves 142.
        assertEquals(142.0, StandInServer.state().balance(user(mobile)), 0.001);

        StandInServer.setOrderStatus(order.getString("order_no"), 2);
        // The paying screen polls the pay state and then opens the Orders tab; its endless
        // animation never lets Robolectric's looper idle, so the test takes that step itself.
        waitFor("paying screen", () -> shadowOf(pay).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the paying screen's intent, and the test then opens the
        // Orders tab (tab 3) itself.
        assertEquals(OrderPayingActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        MainActivity9 orders = launch(MainActivity9.class, new Intent().putExtra("tab", 3));
        waitFor("order in list", () -> withText(decor(orders), "艾灸贴") != null);
        View row = withText(decor(orders), "艾灸贴");
        while (row.getId() != R.id.imol_products_ll) row = (View) row.getParent();
        row.performClick();
        MallOrderDetailActivity orderDetail = next(orders, MallOrderDetailActivity.class);
        waitFor("logistics button", () -> withText(decor(orderDetail), "查看物流") != null);
        withText(decor(orderDetail), "查看物流").performClick();
        MallExpressActivity express = next(orderDetail, MallExpressActivity.class);
        waitFor("logistics", () -> withText(decor(express), "快递公司：顺丰速运") != null);
        assertNotNull(withText(decor(express), "运输中"));
    }

    @Test
    public void creditBalanceAndHistory() {
        String mobile = "13900000017";
        signIn(mobile);
        JSONObject u = user(mobile);
        u.put("credit", 1200);
        // The history entry is tied to the user through user_id, so that the history screen lists
        // it for this account.
        StandInServer.state().credits.add(new JSONObject().fluentPut("id", "c1").fluentPut("user_id", u.getString("id"))
                .fluentPut("credit", "+1200").fluentPut("type", "1").fluentPut("reason", "消费赠送积分").fluentPut("create_time", "2026-12-01 10:00:00"));
        MainActivity9 main = launch(MainActivity9.class, new Intent().putExtra("tab", 2));
        waitFor("credits on mall tab", () -> "1200".equals(((TextView) main.findViewById(R.id.thm_dou_tv)).getText().toString()));
        click(main, R.id.thm_dou_ll);

        MallCreditActivity credit = next(main, MallCreditActivity.class);
        waitFor("credits", () -> "1200".equals(((TextView) credit.findViewById(R.id.vmct_credit_tv)).getText().toString()));
        // A click on the credit total opens the history list.
        click(credit, R.id.vmct_credit_tv);
        MallCreditListActivity history = next(credit, MallCreditListActivity.class);
        waitFor("history", () -> withText(decor(history), "消费赠送积分") != null);
        assertNotNull(withText(decor(history), "+1200"));
    }

    /** Waits out the screens' guard against double taps (it reads the real clock). */
    private static void pause() {
        // Pending looper work runs before the real one-second sleep. An interruption becomes an
        // AssertionError, so the test fails instead of going on early.
        settle();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen `from` starts once the server has answered (else the last toast tells why). */
    private static <T extends Activity> T started(Activity from, Class<T> expected) {
        try {
            // A timeout is rethrown with the latest toast's text appended, since a failed request
            // usually ends in a toast.
            waitFor(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; last toast: " + ShadowToast.getTextOfLatestToast());
        }
        return next(from, expected);
    }

    private static JSONObject user(String mobile) {
        // This is a linear search over all users by mobile; no match fails the test at once.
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
        // isShown checks ancestors too, so a hidden subtree is skipped whole. The search is
        // depth-first in child order and returns the first exact match.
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
        View target = id == 0 ? row : row.findViewById(id);
        Rect r = new Rect(0, 0, target.getWidth(), target.getHeight());
        // The target's own bounds are converted into list coordinates. For example, a 40×20 target
        // at 10,300 in the list becomes the rect 10,300,50,320, and its center 30,310 is where the
        // touch lands.
        list.offsetDescendantRectToMyCoords(target, r);
        long t = SystemClock.uptimeMillis();
        // A DOWN event and then an UP 50 ms later at the same point make a tap. Idling the main
        // looper afterwards lets the click handlers run.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        ShadowLooper.idleMainLooper();
    }
}
