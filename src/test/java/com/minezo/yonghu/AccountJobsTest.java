/*
 * Robolectric tests that drive the account screens with taps and typing, then check both what the
 * screens show and the records in StandInServer's state. Before each test, signedOut clears the
 * shared AccountInfo singleton. Tests that need the mine tab build the main activity into the main
 * field, and noOneKey tears it down and clears any QuickLogin test token afterwards. Helpers read
 * shown text, find a live server user by mobile, wait a real second between taps, and locate and
 * tap RecyclerView rows with genuine touch events. The tests cover SMS and one-tap sign-in,
 * messages, profile editing, settings, account deletion, the debug screen, a followed therapist
 * and the about page.
 */
package com.minezo.yonghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.activity.LoginActivity;
import com.minezo.yonghu.activity.MessageActivity;
import com.minezo.yonghu.activity.MyCollectActivity;
import com.minezo.yonghu.core.MainActivity9;
import com.minezo.yonghu.core.SplashActivity;
import com.minezo.yonghu.core.common.PhotoPreviewActivity;
import com.minezo.yonghu.core.mall.MallCreditActivity;
import com.minezo.yonghu.core.masseur.MasseurActivity;
import com.minezo.yonghu.core.masseur.MasseurShareActivity;
import com.minezo.yonghu.core.masseur.fragment.MasseurDetailCertificateFragment;
import com.minezo.yonghu.core.mine.AboutActivity;
import com.minezo.yonghu.core.mine.AccountSafeActivity;
import com.minezo.yonghu.core.mine.DebugActivity;
import com.minezo.yonghu.core.mine.LogOutActivity;
import com.minezo.yonghu.core.mine.MyCoupons2Activity;
import com.minezo.yonghu.core.mine.SystemSettingActivity;
import com.minezo.yonghu.core.mine.UserInfoActivity;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.MessageInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.netease.nis.quicklogin.QuickLogin;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.StandInServer;

/** Sign in/out, messages, the mine tab and profile, settings and account deletion, the debug screen. */
public class AccountJobsTest extends JobTestSupport {

    /**
     * Set only by mineTab. JUnit makes a fresh instance for each test, so a test that never opens
     * the mine tab leaves it null, which the teardown checks.
     */
    private ActivityController<MainActivity9> main;

    /** The account is a static singleton, so a sign-in of an earlier test would linger. */
    @Before
    public void signedOut() {
        // An empty uid and token mean signed out here; tests also call this mid-test to sign out
        // again.
        AccountInfo.getInstance().setUid(RuntimeEnvironment.getApplication(), "");
        AccountInfo.getInstance().setToken(RuntimeEnvironment.getApplication(), "");
    }

    @After
    public void noOneKey() {
        // Clears the one-tap token the oneKey tests set, so it cannot carry into another test.
        QuickLogin.setTestToken(null, null, null);
        // A live main screen would keep its lists subscribed to the next test's events and read
        // this test's stored sign-in into the shared account.
        if (main != null) main.pause().stop().destroy();
    }

    /** The main screen on the mine tab. */
    private MainActivity9 mineTab() {
        // The "tab" extra of 4 opens the main screen on the mine tab, and setup takes the activity
        // through its full start-up lifecycle.
        main = Robolectric.buildActivity(MainActivity9.class, new Intent().putExtra("tab", 4)).setup();
        settle();
        return main.get();
    }

    private String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JSONObject user(String mobile) {
        // Deregistered users are skipped, so once an account is deleted the same mobile yields
        // null.
        for (JSONObject u : StandInServer.state().users.values()) {
            if (mobile.equals(u.getString("mobile")) && u.getIntValue("deregistered") == 0) return u;
        }
        return null;
    }

    /** The screens take a second tap within a second for a double tap: the user taps again later. */
    private static void later() {
        try {
            // Sleeps on the real clock for a full second, then settles pending work before the
            // next tap.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /**
     * Presses a button such as BUTTON_POSITIVE on the most recent dialog, which must be an
     * AlertDialog.
     */
    private static void clickDialog(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
    }

    @Test
    public void signInWithSmsCodeShowsUserAndSignOutInSettings() {
        launch(SplashActivity.class, new Intent());
        MainActivity9 home = mineTab();
        assertEquals("登录/注册 >", shown(home, R.id.muv_mobile_tv));
        click(home, R.id.muv_mobile_tv);
        // The start intent is peeked before next consumes it, so the login result can later be
        // delivered against that same intent.
        Intent started = shadowOf(home).peekNextStartedActivity();
        LoginActivity login = next(home, LoginActivity.class);
        String mobile = "13912345678";
        type(login, R.id.login_phone_et, mobile);
        click(login, R.id.login_code_ok);
        waitFor("SMS code", () -> StandInServer.smsCode(mobile) != null);
        ((CheckBox) login.findViewById(R.id.login_selcopyright_btn_cb)).setChecked(true);
        String code = StandInServer.smsCode(mobile);
        // Picks a code that surely differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000. This makes the server answer with its wrong-code message.
        type(login, R.id.login_code_et, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.login_login_rl);
        waitFor("server's message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.login_code_et, code);
        click(login, R.id.login_login_rl);
        waitFor("sign-in", login::isFinishing);
        // After sign-in, the server's user record must hold this device's id and the app's
        // channel.
        assertEquals(NetUtils.getDeviceId(login), user(mobile).getString("deviceid"));
        assertEquals(MyApplication.CHANNELID, user(mobile).getString("channel"));
        // Robolectric does not route the login screen's result back by itself, so it is handed to
        // the main screen, and a pause and resume then refresh the tab.
        shadowOf(home).receiveResult(started, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        main.pause().resume();
        // The default name is 用户 followed by the last four digits of the mobile, so 13912345678
        // shows 用户5678.
        waitFor("user on mine tab", () -> "用户5678".equals(shown(home, R.id.muv_mobile_tv)));

        click(home, R.id.mt_setting_iv);
        SystemSettingActivity settings = next(home, SystemSettingActivity.class);
        // The token is read before sign-out so the test can then check that the server dropped it.
        String token = AccountInfo.getInstance().getToken();
        click(settings, R.id.st_logout_rl);
        waitFor("signed out", () -> "登录/注册".equals(shown(settings, R.id.st_mobile_tv)));
        assertFalse(StandInServer.state().tokens.containsKey(token));
        assertFalse(AccountInfo.getInstance().isLogin(settings));
    }

    @Test
    public void oneKeyLoginSignsInTheCarrierNumber() {
        // Sets the token, access code and masked number that one-tap returns; the last four
        // digits, 8000, later appear in the name.
        QuickLogin.setTestToken("yd-token", "access-code", "138****8000");
        MainActivity9 home = mineTab();
        click(home, R.id.muv_mobile_tv);
        // No login screen is driven here: tapping the name while signed out leads straight to a
        // signed-in account.
        waitFor("one-key sign-in", () -> AccountInfo.getInstance().isLogin(home));
        main.pause().resume();
        waitFor("user on mine tab", () -> "用户8000".equals(shown(home, R.id.muv_mobile_tv)));
    }

    /** Like the SMS sign-in's result, a one-tap sign-in goes on to what was tapped: a Mine entry, an order tab. */
    @Test
    public void oneKeyLoginGoesOnToTheTappedEntry() {
        QuickLogin.setTestToken("yd-token", "access-code", "138****8000");
        MainActivity9 home = mineTab();
        // Tapping coupons while signed out signs in by one-tap and then goes on to open the
        // coupons screen.
        click(home, R.id.mdv_coupon_ll);
        waitFor("coupons", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(MyCoupons2Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Signs out again so the order-tab tap also goes through one-tap sign-in.
        signedOut();
        click(home, R.id.main_lottie_3);
        waitFor("order tab", () -> home.getSupportFragmentManager().findFragmentByTag("orderFragment") != null
                && home.getSupportFragmentManager().findFragmentByTag("orderFragment").isVisible());
    }

    @Test
    public void readAndDeleteAMessage() {
        signIn("13912340001");
        MainActivity9 home = mineTab();
        click(home, R.id.mt_msg_iv);
        MessageActivity messages = next(home, MessageActivity.class);
        ListView list = messages.findViewById(R.id.message_list_lv).findViewById(android.R.id.list);
        // More than two items means the header and the pinned notice plus at least one listed
        // message.
        waitFor("messages", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // The server's own record object, so any change the screens make to it is seen here.
        JSONObject msg = StandInServer.state().messages.get(0);
        assertEquals(0, msg.getIntValue("is_read"));
        int pos = 2; // header, pinned notice, then the list
        // Position 1 holds the pinned newest message and position 2 the first listed one; their
        // titles must differ.
        assertNotEquals("the newest shows once", ((MessageInfo) list.getItemAtPosition(1)).getTitle(), ((MessageInfo) list.getItemAtPosition(pos)).getTitle());
        list.performItemClick(list.getChildAt(pos), pos, list.getItemIdAtPosition(pos));
        waitFor("shown read", () -> ((MessageInfo) list.getItemAtPosition(pos)).isRead());
        // Opening the message marked it read on the server as well as in the list.
        assertEquals(1, msg.getIntValue("is_read"));

        // The long press opens the delete dialog, and its confirm view is tapped directly.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(pos), pos, 0);
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.mad_btn_ok_rl).performClick();
        waitFor("deleted on server", () -> !StandInServer.state().messages.contains(msg));
        waitFor("deleted shown", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void messagesLoadedFurtherDownStartAgainFromTheNewestOnReturn() {
        signIn("13912340009");
        String uid = AccountInfo.getInstance().getUid(RuntimeEnvironment.getApplication());
        // 25 read messages for this user are more than the 20 on the first page, so a second page
        // exists.
        for (int i = 1; i <= 25; i++) {
            StandInServer.state().messages.add(new JSONObject().fluentPut("id", StandInServer.state().nextId()).fluentPut("user_id", uid)
                    .fluentPut("type", 7).fluentPut("title", "消息" + i).fluentPut("content", "").fluentPut("is_read", 1));
        }
        MainActivity9 home = mineTab();
        click(home, R.id.mt_msg_iv);
        ActivityController<MessageActivity> c = Robolectric.buildActivity(MessageActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        View pull = c.get().findViewById(R.id.message_list_lv);
        ListView list = pull.findViewById(android.R.id.list);
        waitFor("first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 22); // header, pinned, 20
        String newest = ((MessageInfo) list.getItemAtPosition(2)).getTitle();
        // Jumps to the last item so the pull-up gesture below can load more.
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        // Starts 10 px above the bottom of the pull view and drags up by 30 px, then by 300 px,
        // before lifting.
        int y = pull.getHeight() - 10;
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - 30}, {MotionEvent.ACTION_MOVE, y - 300}, {MotionEvent.ACTION_UP, y - 300}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 10, step[1], 0));
        }
        waitFor("next page", () -> list.getAdapter().getCount() > 22);
        // Stopping and restarting the screen, as on return from another one, makes it reload from
        // the first page.
        c.pause().stop().restart().start().resume(); // back from a message's screen
        // Back to exactly 22 items: the list is reset rather than appended to.
        waitFor("reloaded", () -> list.getAdapter().getCount() == 22);
        // The newest message sits at position 2 again after the reload.
        assertEquals(newest, ((MessageInfo) list.getItemAtPosition(2)).getTitle());
        c.pause().stop().destroy();
    }

    @Test
    public void editProfileNickname() {
        signIn("13912340002");
        MainActivity9 home = mineTab();
        // Taps again on each poll until the profile screen is started, because earlier taps are
        // ignored.
        waitFor("profile loaded", () -> { // a tap does nothing until the mine tab has the profile
            home.findViewById(R.id.muv_mobile_tv).performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        UserInfoActivity profile = next(home, UserInfoActivity.class);
        waitFor("profile", () -> "用户0002".equals(shown(profile, R.id.userinfo_nickname_tv)));
        click(profile, R.id.userinfo_nickname_ll);
        // The nickname dialog is the latest AlertDialog; its input field is filled before it is
        // confirmed.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.view_input_et)).setText("小明");
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("saved", () -> "小明".equals(shown(profile, R.id.userinfo_nickname_tv)));
        // The server record holds the new nickname as well.
        assertEquals("小明", user("13912340002").getString("nickname"));
    }

    @Test
    public void settingAndAccountDeletion() {
        signIn("13912340003");
        MainActivity9 home = mineTab();
        click(home, R.id.mt_setting_iv);
        SystemSettingActivity settings = next(home, SystemSettingActivity.class);
        settle();
        click(settings, R.id.st_recommend_openclose_iv);
        // Turning the recommend switch off stores is_recommend 0 on the user's record.
        waitFor("switch saved", () -> user("13912340003").getIntValue("is_recommend") == 0);
        later();

        click(settings, R.id.st_account_rl);
        AccountSafeActivity safe = next(settings, AccountSafeActivity.class);
        // The mobile is masked down to its first three and last four digits, so 13912340003 shows
        // 139****0003.
        assertEquals("139****0003", shown(safe, R.id.as_mobile_tv));
        click(safe, R.id.st_delete_rl);
        LogOutActivity delete = next(safe, LogOutActivity.class);
        ((CheckBox) delete.findViewById(R.id.alo_allow_cb)).setChecked(true);
        // The record is taken before deletion, because user() skips deregistered users afterwards.
        JSONObject u = user("13912340003");
        // Remembers the latest dialog before submitting, so the wait below can tell a new
        // confirmation apart from it.
        android.app.Dialog before = ShadowAlertDialog.getLatestDialog();
        later();
        click(delete, R.id.alo_submit_tv);
        // A progress dialog may show first; only a new dialog that is not a progress dialog counts
        // as the confirmation.
        waitFor("confirmation", () -> ShadowAlertDialog.getLatestDialog() != before
                && !(ShadowAlertDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("account deleted", () -> u.getIntValue("deregistered") == 1);
        waitFor("signed out", () -> !AccountInfo.getInstance().isLogin(delete));
    }

    @Test
    public void longPressOnTheCreditCartOpensDebugScreen() {
        signIn("13912340004");
        MainActivity9 home = mineTab();
        click(home, R.id.mdv_ysd_ll);
        MallCreditActivity credit = next(home, MallCreditActivity.class);
        waitFor("floating cart", () -> credit.getWindow().getDecorView().findViewById(R.id.vcc_car_num_tv) != null);
        ((View) credit.getWindow().getDecorView().findViewById(R.id.vcc_car_num_tv).getParent()).performLongClick();
        DebugActivity debug = next(credit, DebugActivity.class);
        settle();
        assertFalse(debug.isFinishing());
    }

    /** A followed therapist opens from the Mine tab; a certificate opens in the image viewer, the poster goes to WeChat. */
    @Test
    public void followedTherapistShowsCertificateAndSharesPoster() {
        signIn("13912340005");
        // Collects are stored as "userId:masseurId" strings; 101 is the masseur this user follows.
        StandInServer.state().collects.add(user("13912340005").getString("id") + ":101"); // followed earlier
        MainActivity9 home = mineTab();
        RecyclerView nav = home.findViewById(R.id.mtv_navi_rv);
        waitFor("mine tools", () -> row(nav, "我的收藏") != null);
        tap(nav, row(nav, "我的收藏"));
        MyCollectActivity followed = next(home, MyCollectActivity.class);
        waitFor("followed list", () -> followed.findViewById(R.id.project_detail_comment_rv) != null
                && row(followed.findViewById(R.id.project_detail_comment_rv), "张师傅") != null);
        RecyclerView list = followed.findViewById(R.id.project_detail_comment_rv);
        tap(list, row(list, "张师傅").findViewById(R.id.masseur_list_main_ll));
        MasseurActivity therapist;
        synchronized (StandInServer.state()) { // its answer comes after the screen is up, as over a real network
            therapist = next(followed, MasseurActivity.class);
        }
        waitFor("therapist", () -> "张师傅".equals(shown(therapist, R.id.masseur_list_name_tv)));

        // The certificate list is taken from the first MasseurDetailCertificateFragment the screen
        // holds.
        RecyclerView certificates = therapist.getSupportFragmentManager().getFragments().stream() // the third tab's list
                .filter(f -> f instanceof MasseurDetailCertificateFragment).findFirst().get().getView().findViewById(R.id.common_refresh_list_rv);
        waitFor("certificates", () -> row(certificates, "高级保健按摩师证") != null);
        tap(certificates, row(certificates, "高级保健按摩师证"));
        PhotoPreviewActivity preview = next(therapist, PhotoPreviewActivity.class);
        // The viewer's counter shows position over total.
        assertEquals("1/1", shown(preview, R.id.pp_name_tv)); // the one certificate

        click(therapist, R.id.masseur_detail_share_iv);
        MasseurShareActivity poster = next(therapist, MasseurShareActivity.class);
        waitFor("poster", () -> "张师傅".equals(shown(poster, R.id.m_s_c_masseur_name_tv)));
        click(poster, R.id.m_s_haoyou_tv);
        // ShareAction.last holds the latest share, so its platform and media can be checked.
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.platform);
        // The shared poster must exist as an image file.
        assertTrue(((UMImage) ShareAction.last.media).asFileImage().exists());
    }

    /** The laid-out row of the list that shows the text, or null. */
    private static View row(RecyclerView list, String text) {
        // Measures and lays out the list at 1080 by 1920 px so the RecyclerView creates its rows
        // before they are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Only laid-out children are searched; a row beyond that area yields null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        // Matches text that contains the search string, searching depth first through nested
        // groups.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** A finger tap on a view inside the list (its item touch listeners see it). */
    private static void tap(RecyclerView list, View target) {
        // The target's bounds are moved into the list's coordinates so the tap lands at its
        // centre.
        Rect r = new Rect(0, 0, target.getWidth(), target.getHeight());
        list.offsetDescendantRectToMyCoords(target, r);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        // An UP 50 ms after the DOWN at the same point reads as a tap; 400 ms of delayed looper
        // work then runs.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aboutPageAsksForTheDebugKey() {
        MainActivity9 home = mineTab();
        click(home, R.id.mt_setting_iv);
        SystemSettingActivity settings = next(home, SystemSettingActivity.class);
        click(settings, R.id.st_about_rl);
        AboutActivity about = next(settings, AboutActivity.class);
        View icon = about.findViewById(R.id.about_icon_iv);
        // Two clicks on the icon bring up the dialog asking for the debug key.
        icon.performClick();
        icon.performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("写点儿啥好呢?", shadowOf(ask).getTitle().toString());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        settle();
        // Confirming with nothing typed starts no screen.
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}
