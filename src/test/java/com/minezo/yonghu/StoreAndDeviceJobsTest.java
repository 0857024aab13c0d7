/*
 * Robolectric tests that book and pay for an in-store project, and that manage AJ devices as a
 * merchant, on a tall default screen so that more list rows lay out. Each test signs in, edits the
 * server state where it needs to, and then goes from screen to screen through started intents;
 * rows are found by their exact shown text with withText and tapped by touch with tapIn. Bluetooth
 * LE is simulated through Robolectric shadows: a scan result, a GATT service, and written bytes
 * answered by characteristic notifications. The camera's reading comes from the system property
 * camera.qr, which clearCamera removes after each test.
 */
package com.minezo.yonghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.MainActivity9;
import com.minezo.yonghu.core.common.PubWebViewActivity;
import com.minezo.yonghu.core.aj.AJDeviceHomeActivity;
import com.minezo.yonghu.core.aj.AJDeviceHomeNewActivity;
import com.minezo.yonghu.core.aj.AJInputMacActivity;
import com.minezo.yonghu.core.aj.AJStoreHomeActivity;
import com.minezo.yonghu.core.aj.AjSendSparkActivity;
import com.minezo.yonghu.core.aj.AjShopHomeActivity;
import com.minezo.yonghu.core.mine.ScanQrCodeActivity;
import com.minezo.yonghu.core.order.OrderPayingActivity;
import com.minezo.yonghu.core.search.SearchActivity;
import com.minezo.yonghu.core.search.SearchDetailActivity;
import com.minezo.yonghu.core.store.StoreDetailActivity;
import com.minezo.yonghu.core.store.StoreOrderDetailActivity;
import com.minezo.yonghu.core.store.StorePayFinishActivity;
import com.minezo.yonghu.core.store.StoreProjectDetailActivity;
import com.minezo.yonghu.core.store.StoreReservationActivity;

import java.util.Arrays;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** In-store booking and AJ device management. */
@Config(qualifiers = "w360dp-h1400dp")
public class StoreAndDeviceJobsTest extends JobTestSupport {

    @Test
    public void bookAStoreProjectPayAndSeeTheStoreOrder() {
        // A customer account; the merchant tests below sign in as 13800000000.
        signIn("13900000019");
        StandInServer.state().config().put("paycenter_payee_type", "3"); // the app's default cashier
        MainActivity9 main = launch(MainActivity9.class, new Intent());
        click(main, R.id.main_lottie_1);
        settle();
        // The search icon is clicked directly; it sits outside any list.
        main.findViewById(R.id.fs_search_iv).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        type(search, R.id.vst_search_et, "养生馆");
        click(search, R.id.vst_search_btn_tv);
        // The saved search is done once the next screen's intent is queued.
        waitFor("search saved", () -> shadowOf(search).peekNextStartedActivity() != null);
        SearchDetailActivity results;
        // While this block runs, any server code that synchronizes on the same state object waits,
        // so the results screen is built and settled before answers arrive.
        synchronized (StandInServer.state()) { // answers come after the result tabs are up, as over a real network
            results = next(search, SearchDetailActivity.class);
            settle();
        }
        waitFor("store in results", () -> withText(decor(results), "养生馆(国贸店)") != null);
        // The tap lands on the store row's ssi_main_ll view holding that name.
        tapIn(withText(decor(results), "养生馆(国贸店)"), R.id.ssi_main_ll);

        StoreDetailActivity store = next(results, StoreDetailActivity.class);
        waitFor("store projects", () -> withText(decor(store), "到店中式推拿60分钟") != null);
        tapIn(withText(decor(store), "到店中式推拿60分钟"), R.id.isp_main_cl);
        StoreProjectDetailActivity project = next(store, StoreProjectDetailActivity.class);
        // The bottom button reading 立即预约 shows the project has loaded.
        waitFor("project detail", () -> "立即预约".equals(text(project, R.id.pd_bottom_tv)));
        click(project, R.id.pd_bottom_tv);

        // Built by hand rather than by next(), so the test keeps the controller for newIntent and
        // for the teardown at the end.
        ActivityController<StoreReservationActivity> c = Robolectric.buildActivity(StoreReservationActivity.class,
                shadowOf(project).getNextStartedActivity()).setup();
        StoreReservationActivity confirm = c.get();
        // The shown total must match the project's price of 158.00 before submitting.
        waitFor("project price", () -> "158.00".equals(text(confirm, R.id.asr_total_price_tv)));
        click(confirm, R.id.asr_submit_tv);
        // Submitting with no contact name fails first with this toast.
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.asr_name_et, "王女士");
        click(confirm, R.id.asr_gender_female_rb);
        click(confirm, R.id.asr_paytype_ali_ll);
        click(confirm, R.id.asr_submit_tv);
        // The cashier is a web page, so Alipay choice plus submit must start PubWebViewActivity.
        waitFor("cashier", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(PubWebViewActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // The newest server order is the one just submitted.
        JSONObject order = StandInServer.state().orders.get(StandInServer.state().orders.size() - 1);
        assertEquals(11, order.getIntValue("order_category"));
        assertEquals("王女士", order.getString("link_name"));
        // The final total equals the shown price, 158.00.
        assertEquals(158.0, order.getDoubleValue("price_final_total"), 0.001);

        // markPaid returns true once the server has found the order and marked it paid.
        assertTrue(StandInServer.markPaid(order.getString("order_no"))); // paid in the cashier page
        // The deep link is delivered to the same reservation instance, as when the cashier returns
        // to the app; it then starts the paying screen.
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("yishengdaojia://store?pc=3&")));
        // Only create() runs here, so the looping animation can be cancelled before the screen
        // starts.
        ActivityController<OrderPayingActivity> pc = Robolectric.buildActivity(OrderPayingActivity.class,
                shadowOf(confirm).getNextStartedActivity()).create();
        OrderPayingActivity paying = pc.get();
        ((LottieAnimationView) paying.findViewById(R.id.opi_lottie_lav)).cancelAnimation(); // its endless loop never lets the looper idle
        pc.start().postCreate(null).resume().visible();
        // The screen shows success 2 s after the server's answer; a faster clock would run out its
        // 15 s deadline before a slow answer comes.
        waitFor("pay result", () -> shadowOf(paying).peekNextStartedActivity() != null);
        StorePayFinishActivity finish = next(paying, StorePayFinishActivity.class);
        waitFor("paid order", () -> "养生馆(国贸店)".equals(text(finish, R.id.aspf_store_name_tv))); // its button passes it on
        click(finish, R.id.aspf_goorder_tv);
        StoreOrderDetailActivity detail = next(finish, StoreOrderDetailActivity.class);
        waitFor("order detail", () -> withText(decor(detail), "养生馆(国贸店)") != null);
        // The female radio button chosen at booking shows here as 女士.
        assertEquals("女士", text(detail, R.id.asod_user_gender_tv)); // the contact the order was booked for
        // The same order object now carries is_pay 1.
        assertEquals(1, order.getIntValue("is_pay"));
        pc.pause().stop().destroy(); // built here, not by launch(): else they'd poll and listen on in later tests
        c.pause().stop().destroy();
    }

    @Test
    public void merchantIgnitesAStoreDeviceWithChangedSettings() {
        signIn("13800000000");
        MainActivity9 main = launch(MainActivity9.class, new Intent());
        click(main, R.id.main_lottie_4);
        waitFor("device entry", () -> withText(decor(main), "艾灸仪") != null);
        // An id of 0 makes tapIn tap the row itself.
        tapIn(withText(decor(main), "艾灸仪"), 0);

        AjShopHomeActivity shop = next(main, AjShopHomeActivity.class);
        waitFor("stores", () -> withText(decor(shop), "演示门店") != null);
        tapIn(withText(decor(shop), "演示门店"), 0);
        AJStoreHomeActivity store = next(shop, AJStoreHomeActivity.class);
        waitFor("devices", () -> withText(decor(store), "2号机") != null);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // the user turns Bluetooth on and grants the permissions
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        click(store, R.id.hash_qr_ll); // 扫码添加设备 → 手动输入MAC
        Intent opened = shadowOf(store).peekNextStartedActivity();
        ScanQrCodeActivity scanner = next(store, ScanQrCodeActivity.class);
        click(scanner, R.id.asqc_input_tv);
        // The scanner's result code and intent go back to the store screen, as the system would
        // return them.
        shadowOf(store).receiveResult(opened, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AJInputMacActivity input = next(store, AJInputMacActivity.class);
        // An empty MAC address fails with this toast.
        click(input, R.id.aaim_submit_tv);
        assertEquals("请输入设备MAC地址", ShadowToast.getTextOfLatestToast());
        // Typed without colons; the Bluetooth address below holds the same six bytes with colons.
        type(input, R.id.aaim_edit_et, "AABBCC000009");
        click(input, R.id.aaim_submit_tv);
        BluetoothDevice ble = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:00:00:09"); // the device in reach
        // The first registered LE scan callback receives a match for that device at -50 dBm.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().iterator().next()
                .onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(ble, null, -50, 0));
        // The connection the app opened to the scanned device.
        BluetoothGatt gatt = shadowOf(ble).getBluetoothGatts().get(0);
        // A service with one writable, notifying characteristic; added as discoverable, it is
        // found when the app discovers services.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), 0);
        BluetoothGattCharacteristic port = new BluetoothGattCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(port);
        shadowOf(gatt).addDiscoverableService(service);
        // Reports the connection as established through the app's GATT callback.
        shadowOf(ble).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // the device answers its data (field 9 the MAC, 10 the UUID), then the bind request
        for (String[] step : new String[][]{{"18", "1845,30,01,01,01,00,A,64,3C,AABBCC000009,AJ00000000000009,9号机"}, {"02", "02"}}) {
            // Compares the command's ASCII bytes with the last bytes the app wrote.
            waitFor("command " + step[0], () -> Arrays.equals(step[0].getBytes(), shadowOf(gatt).getLatestWrittenBytes()));
            port.setValue(step[1]);
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, port);
        }
        // The server's aj_devices array; the newly bound device is its last entry.
        JSONArray devices = StandInServer.state().cat("aj_devices");
        waitFor("bound", () -> "9号机".equals(devices.getJSONObject(devices.size() - 1).getString("alias_name")));
        assertEquals("AJ00000000000009", devices.getJSONObject(devices.size() - 1).getString("uuid"));
        // Then an already bound device, 2号机, is opened.
        tapIn(withText(decor(store), "2号机"), R.id.imdl_main_cl);

        AJDeviceHomeNewActivity device = next(store, AJDeviceHomeNewActivity.class);
        waitFor("wifi online", () -> "WIFI在线".equals(text(device, R.id.aad_device_wifi_tv)));
        click(device, R.id.aad_dh_tv);
        decor(device).findViewById(R.id.ajdd_temp_plus_iv).performClick();
        decor(device).findViewById(R.id.ajdd_jgb_iv).performClick();
        decor(device).findViewById(R.id.ajdd_submit_tv).performClick();
        // Waits until the app has sent a command to the server.
        waitFor("command", () -> !StandInServer.state().commands.isEmpty());
        JSONObject cmd = StandInServer.state().commands.get(0);
        assertEquals("ignition", cmd.getString("cmd"));
        assertEquals("AJ00000000000002", cmd.getString("uuid"));
        // 56 is the temperature after one press of the plus button, and laser 1 follows the jgb
        // toggle.
        assertEquals("56", cmd.getJSONObject("params").getString("temp"));
        assertEquals("1", cmd.getJSONObject("params").getString("laser"));
        waitFor("the device shown running", () -> "运行中".equals(text(device, R.id.aad_device_use_status_tv)));
    }

    /** A count too large for the device, typed into the send dialog, gets the dialog's message. */
    @Test
    public void tooLargeIgnitionCountIsRefusedWithAMessage() {
        signIn("13800000000");
        MainActivity9 main = launch(MainActivity9.class, new Intent());
        click(main, R.id.main_lottie_4);
        waitFor("device entry", () -> withText(decor(main), "艾灸仪") != null);
        tapIn(withText(decor(main), "艾灸仪"), 0);
        AjShopHomeActivity shop = next(main, AjShopHomeActivity.class);
        waitFor("stores", () -> withText(decor(shop), "演示门店") != null);
        tapIn(withText(decor(shop), "演示门店"), 0);
        AJStoreHomeActivity store = next(shop, AJStoreHomeActivity.class);
        waitFor("devices", () -> withText(decor(store), "2号机") != null);
        tapIn(withText(decor(store), "2号机"), R.id.imdl_main_cl);
        AJDeviceHomeNewActivity device = next(store, AJDeviceHomeNewActivity.class);
        waitFor("wifi online", () -> "WIFI在线".equals(text(device, R.id.aad_device_wifi_tv)));
        settle();
        click(device, R.id.aad_xf_tv);
        waitFor("send dialog", () -> decor(device).findViewById(R.id.vasd_edit_et) != null);
        ((android.widget.EditText) decor(device).findViewById(R.id.vasd_edit_et)).setText("99999999999");
        decor(device).findViewById(R.id.vasd_ok_tv).performClick();
        // Runs the main looper's pending tasks so the toast is posted before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("您输入的次数过大", ShadowToast.getTextOfLatestToast());
    }

    /** A count typed for the first of many stores, then the list scrolled on: the rows that take its place show no count. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void sparkRowsScrolledIntoViewShowNoOtherStoresCount() {
        signIn("13800000000");
        JSONArray stores = StandInServer.state().cat("aj_stores");
        // Adds 19 copies of the first store with ids 91 to 919 and names 门店1 to 门店19, 20 rows in
        // all, so the short screen must scroll and reuse rows.
        for (int i = 1; i < 20; i++) {
            // Each copy is changed through fluentPut, so the first store keeps its own id and
            // name.
            stores.add(((JSONObject) stores.getJSONObject(0).clone()).fluentPut("id", "9" + i).fluentPut("name", "门店" + i));
        }
        MainActivity9 main = launch(MainActivity9.class, new Intent());
        click(main, R.id.main_lottie_4);
        waitFor("device entry", () -> withText(decor(main), "艾灸仪") != null);
        tapIn(withText(decor(main), "艾灸仪"), 0);
        AjShopHomeActivity shop = next(main, AjShopHomeActivity.class);
        waitFor("stores", () -> withText(decor(shop), "演示门店") != null);
        decor(shop).findViewById(R.id.hmh_mer_manage_ll).performClick();
        AjSendSparkActivity spark = next(shop, AjSendSparkActivity.class);
        waitFor("spark stores", () -> withText(decor(spark), "演示门店") != null);
        // The first tap chooses the store's row; the second opens its count dialog.
        tapIn(withText(decor(spark), "演示门店"), R.id.ias_main_cv);
        tapIn(withText(decor(spark), "演示门店"), R.id.ias_times_tv);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.view_input_et)).setText("5");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(withText(decor(spark), "5"));
        RecyclerView list = spark.findViewById(R.id.common_recyclerview);
        // 60 steps of 30 px scroll 1800 px; after each step any view showing 5 must belong to
        // adapter position 0.
        for (int i = 0; i < 60; i++) { // on down the list, its rows reused
            list.scrollBy(0, 30);
            ShadowLooper.idleMainLooper();
            View count = withText(list, "5");
            // findContainingItemView maps the text view to its row, so the position is checked for
            // the row, not the text.
            assertTrue("a store not chosen shows the count", count == null || list.getChildAdapterPosition(list.findContainingItemView(count)) == 0);
        }
    }

    @Test
    public void revokedMerchantSeesTheScreensMessage() {
        signIn("13800000000");
        MainActivity9 main = launch(MainActivity9.class, new Intent());
        click(main, R.id.main_lottie_4);
        waitFor("device entry", () -> withText(decor(main), "艾灸仪") != null);
        // Both phone numbers change after the tab has loaded but before the tap, so the shop
        // screen's request finds a merchant without the signed-in number.
        StandInServer.state().seed.getJSONArray("aj_merchants").getJSONObject(0).put("contract_mobile", "13800000001");
        StandInServer.state().seed.getJSONArray("aj_merchants").getJSONObject(0).put("boss_mobile", "13800000001");
        tapIn(withText(decor(main), "艾灸仪"), 0);
        AjShopHomeActivity shop = next(main, AjShopHomeActivity.class);
        waitFor("the screen's message", () -> ShadowAlertDialog.getLatestAlertDialog() != null // not the progress dialog
                && "您没有该商户的管理权限".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    /** The Mine tab's scan icon opens the scanner; the code its camera reads opens the device for its store's manager. */
    @Test
    public void mineTabScansADeviceCodeAndOpensTheDevice() {
        signIn("13800000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity9 main = launch(MainActivity9.class, new Intent());
        click(main, R.id.main_lottie_4);
        // The first code read is 29,0001, which the tab rejects with a toast.
        System.setProperty("camera.qr", "29,0001");
        scan(main);
        waitFor("the tab's check", () -> ShadowToast.getLatestToast() != null && "二维码错误".equals(String.valueOf( // the app's toast view
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText())));
        System.setProperty("camera.qr", "291,1,1,1,1,1,1,45,0,0,32,A,6,4,3,2,AABBCC000001,0,0,0,0,AJ0000000001,1,1.2.0,1,1号机"); // an older device: checked by MAC
        scan(main);
        waitFor("the device page", () -> shadowOf(main).peekNextStartedActivity() != null);
        // The second, longer code leads to the device page, which must show that device's name.
        AJDeviceHomeActivity device = next(main, AJDeviceHomeActivity.class);
        waitFor("the scanned device", () -> "1号机".equals(text(device, R.id.aad_device_name_tv)));
    }

    /** Taps the Mine tab's scan icon and hands the scanner's own result back, as the system does. */
    private static void scan(MainActivity9 main) {
        // The intent is peeked so it stays queued for next() and still keys the returned result.
        click(main, R.id.mt_qr_iv);
        Intent opened = shadowOf(main).peekNextStartedActivity();
        ScanQrCodeActivity scanner = next(main, ScanQrCodeActivity.class);
        // The scanner finishes once it has read a code and set its result.
        waitFor("a code read", scanner::isFinishing);
        shadowOf(main).receiveResult(opened, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @After
    public void clearCamera() {
        // Removed after every test, so a code set in one test is never read in the next.
        System.clearProperty("camera.qr");
    }

    /**
     * Reads the text of a TextView found by id; a missing view or one of another type makes the
     * call throw.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The shown view whose text is exactly this, or null. */
    private static View withText(View root, String text) {
        // isShown also checks ancestors, so views in hidden or detached subtrees never match; the
        // first match in depth-first order is returned.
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

    /** Taps the view `id` (0: the row) of the list row holding `inRow`, as a finger would (lists take taps by touch). */
    private static void tapIn(View inRow, int id) {
        assertNotNull(inRow);
        View row = inRow;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row.getParent();
        // An id of 0, or the row's own id, selects the row itself; any other id is searched inside
        // the row.
        View target = id == 0 || row.getId() == id ? row : row.findViewById(id);
        Rect r = new Rect(0, 0, target.getWidth(), target.getHeight());
        // Turns the target's bounds into the list's coordinates, so the touch lands on the
        // target's centre.
        list.offsetDescendantRectToMyCoords(target, r);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        // Idles the main looper so the tap's click handlers run before the method returns.
        ShadowLooper.idleMainLooper();
    }
}
