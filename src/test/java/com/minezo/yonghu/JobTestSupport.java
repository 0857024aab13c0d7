package com.minezo.yonghu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.minezo.yonghu.activity.LoginActivity;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.utils.RetryIntercepter;
import com.minezo.yonghu.utils.http.OkHttpDns;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import server.StandInServer;

/**
 * Base of the job tests: the app has started (Robolectric created its application), the stand-in
 * server listens where the app's API host name resolves (the hosts file given to the JVM), and the
 * requests begin behind the Sign V2 check: the test's own call gives OkHttpUtils a client built like
 * MyApplication.initHttp's, without that interceptor.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestSupport {
    /**
     * Replaced in every test by startServer and stopped in stopServer.
     */
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The host name resolves through the hosts file given to the JVM, so the server binds the
        // address the app's requests reach, on port 80.
        server = new StandInServer().start(new InetSocketAddress(InetAddress.getByName("api.service.example"), 80));
        // Set before any screen is launched, so every request of the test goes through this
        // client.
        OkHttpUtils.initClient(new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).dns(OkHttpDns.getInstance())
                .addInterceptor(new RetryIntercepter(2)).build());
        // Stored before any screen is launched, so every screen of the test already finds it.
        MyDb.insert("secrecy_agree", "1");
        // The account singleton outlives a test in Robolectric's sandbox: each test starts signed out.
        AccountInfo.getInstance().setUid(org.robolectric.RuntimeEnvironment.getApplication(), "");
        AccountInfo.getInstance().setToken(org.robolectric.RuntimeEnvironment.getApplication(), "");
    }

    /** Screens launched by the test; destroyed after it, so their listeners don't reach the next test. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> launched = new java.util.ArrayList<>();

    @After
    public void stopServer() {
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll(); // else retried against the next test's server
        // Newest screen first, unwinding the way a back stack would.
        for (int i = launched.size() - 1; i >= 0; i--) {
            try {
                launched.get(i).pause().stop().destroy();
            } catch (RuntimeException | AssertionError ignored) {
                // already finished or destroyed by the app itself
            }
        }
        launched.clear();
        // Stopped last, once no call is left running and no screen is left open to reach it.
        server.stop();
    }

    /**
     * Runs the main looper, with the clock moving, until the condition holds (HTTP answers arrive
     * on other threads).
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // A 15 s real-time deadline. Each round idles 20 ms of looper time, then sleeps 20 ms so
        // the HTTP threads can answer.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // Checked after idling, so even a condition that is already true costs one round.
            if (condition.getAsBoolean()) return;
            // The deadline is checked only after a failed check, so the condition always gets one
            // more try before the timeout.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending main-looper work and HTTP answers settle for a moment. */
    protected static void settle() {
        // 15 rounds of 100 ms looper time, about 1.5 s of app time, plus 20 ms of real sleep in
        // each round.
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        // Recorded before setup, so a screen whose setup throws is still torn down.
        launched.add(controller);
        return controller.setup().get();
    }

    /** Creates the activity that `from` started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // This consumes the intent, so a second call for the same start finds nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        // A start of a different screen fails here instead of launching the wrong one.
        assertTrue("started " + intent.getComponent(), expected.getName().equals(intent.getComponent().getClassName()));
        return launch(expected, intent);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        // Runs the work the click posted to the main looper before returning.
        ShadowLooper.idleMainLooper();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * "立即下单" on a project's detail (loaded, user signed in): the pairing dialog opens with that project chosen,
     * and its "确认预约" lists the therapists for it.
     */
    protected static com.minezo.yonghu.core.masseur.ProjectMasseurListActivity orderFromDetail(Activity detail) {
        try {
            Thread.sleep(1000); // the screens drop taps within a second of the last
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(detail, R.id.pd_project_submit_tv);
        View decor = detail.getWindow().getDecorView();
        // The pairing dialog's views are found under the detail screen's window.
        waitFor("pairing dialog", () -> decor.findViewById(R.id.php_bottom_ll) != null);
        decor.findViewById(R.id.php_bottom_ll).performClick();
        ShadowLooper.idleMainLooper();
        return next(detail, com.minezo.yonghu.core.masseur.ProjectMasseurListActivity.class);
    }

    /** Signs in on the app's login screen with the SMS code the server sent. */
    protected void signIn(String mobile) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        type(login, R.id.login_phone_et, mobile);
        click(login, R.id.login_code_ok);
        // The code is read from the server, not from the app.
        waitFor("SMS code", () -> StandInServer.smsCode(mobile) != null);
        type(login, R.id.login_code_et, StandInServer.smsCode(mobile));
        ((CheckBox) login.findViewById(R.id.login_selcopyright_btn_cb)).setChecked(true);
        click(login, R.id.login_login_rl);
        // startServer cleared the token, so a non-empty one comes from this sign-in.
        waitFor("sign-in", () -> !android.text.TextUtils.isEmpty(AccountInfo.getInstance().getToken()));
    }
}
