/*
 * Robolectric tests that drive the main screen, its update dialog and tabs, therapist sharing and
 * the in-app web pages through the app's real activities, against data seeded in
 * StandInServer.state(). Tests that change seeded data do it before startMain, so the requests the
 * app makes while starting already see the change. startMain goes through the splash screen,
 * waitForList polls until an item view sits inside a shown RecyclerView, tap sends a finger-like
 * down/up pair to that list so its item touch listeners fire, and find searches a view tree
 * depth-first. Each test then checks started intents, shown views, toasts or what the server
 * recorded.
 */
package com.minezo.yonghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.dorbebex.updater.upsdk.image.ImageCacheUtil;
import com.dorbebex.updater.upsdk.image.ImageLoader;
import com.minezo.yonghu.activity.CompanyReservationActivity;
import com.minezo.yonghu.activity.LoginActivity;
import com.minezo.yonghu.activity.jsbridge.BridgeCore;
import com.minezo.yonghu.core.Home.fragment.ServiceNew6Fragment;
import com.minezo.yonghu.core.MainActivity9;
import com.minezo.yonghu.core.SplashActivity;
import com.minezo.yonghu.core.common.PubWebViewActivity;
import com.minezo.yonghu.core.mall.fragment.HomeMallFragment;
import com.minezo.yonghu.core.masseur.MasseurDetailActivity5;
import com.minezo.yonghu.core.mine.SecrecyActivity;
import com.minezo.yonghu.core.mine.fragment.MineFragment5;
import com.minezo.yonghu.core.order.fragment.OrderFragment;
import com.minezo.yonghu.core.project.ProjectDetail616Activity;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Dispatcher;
import okhttp3.FormBody;

import server.StandInServer;

/** The home page, the update dialog and tabs of the main screen, sharing, web pages, enterprise booking. */
public class HomeWebShareJobsTest extends JobTestSupport {

    @Test
    public void homeShowsServerBannersAndProjectsAndATapOpensTheProject() {
        // startMain passes through SplashActivity, so this main screen has made the same start-up
        // requests as a real launch.
        MainActivity9 main = startMain();
        // The id belongs to an item view, not to the list; waitForList climbs from that view to
        // the RecyclerView holding it.
        RecyclerView list = waitForList(main, R.id.ihp6p_main_cl);
        Banner<?, ?> banner = main.findViewById(R.id.fh_banner_b);
        // The server's seeded banner array is the expected data; both its size and its first image
        // URL must match the banner adapter.
        JSONArray seeded = StandInServer.state().seed.getJSONObject("home").getJSONArray("banner");
        assertEquals(seeded.size(), banner.getAdapter().getRealCount());
        assertEquals(seeded.getJSONObject(0).getString("img_url"), ((HomeDataInfo) banner.getAdapter().getData(0)).getImgUrl());
        // The banner shown first (type 1) opens its project through GoUtils.JumpDispatch.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // ViewPager2 keeps its pages in an internal RecyclerView at child 0, so the page at the
        // current item is looked up there and clicked directly.
        pages.getLayoutManager().findViewByPosition(banner.getViewPager2().getCurrentItem()).performClick();
        // getNextStartedActivity removes the banner's intent from the shadow's queue, so the
        // intent from the list tap below is the next one left.
        Intent bannerTarget = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectDetail616Activity.class.getName(), bannerTarget.getComponent().getClassName());
        assertEquals(seeded.getJSONObject(0).getString("sysobj_key"), ((ProjectInfo) bannerTarget.getParcelableExtra("ProjectInfo")).getItemId());

        // The first row's data is read before the tap, so its project id can be compared with the
        // one the detail screen receives.
        ProjectInfo first = (ProjectInfo) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0);
        tap(list, list.getChildAt(0).findViewById(R.id.ihp6p_main_cl));
        ProjectDetail616Activity detail = next(main, ProjectDetail616Activity.class);
        assertEquals(first.getProjectId(), ((ProjectInfo) detail.getIntent().getParcelableExtra("ProjectInfo")).getProjectId());
    }

    @Test
    public void updateDialogFromCommunalOpensTheMarket() {
        // Every channel entry gets the newer latestversion, so whichever channel the app asks
        // about reports an update.
        for (Object channel : StandInServer.state().seed.getJSONObject("versions").values()) {
            ((com.alibaba.fastjson.JSONObject) channel).put("latestversion", "6.6.0"); // a newer build is out
        }
        MainActivity9 main = startMain();
        // The dialog counts as shown once its button id can be found in the activity's view tree.
        waitFor("update dialog", () -> main.findViewById(R.id.update_info_btn_tv) != null);
        click(main, R.id.update_info_btn_tv);
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());
    }

    /** An app at the lowest supported version gets the optional update dialog, which the user can close. */
    @Test
    public void optionalUpdateAtTheLowestVersionCanBeClosed() {
        for (Object channel : StandInServer.state().seed.getJSONObject("versions").values()) {
            ((com.alibaba.fastjson.JSONObject) channel).put("latestversion", "6.6.0"); // lowestversion stays the app's 1.0
        }
        MainActivity9 main = startMain();
        waitFor("update dialog", () -> main.findViewById(R.id.update_info_btn_tv) != null);
        // A visible close icon is what marks the dialog as optional here.
        assertEquals(View.VISIBLE, main.findViewById(R.id.update_info_close_iv).getVisibility());
        click(main, R.id.update_info_close_iv);
        waitFor("dialog closed", () -> main.findViewById(R.id.update_info_btn_tv) == null);
    }

    /** The update dialog's icon loader: an image view asked again for a cached image keeps it, not the image it asked for before. */
    @Test
    public void updateIconLoaderKeepsTheCachedImageAskedLast() throws Exception {
        // A real PNG from the app's resources is used so the bytes decode into a bitmap; the same
        // bytes are served under two names.
        byte[] png = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/checkbox_normal.png"));
        StandInServer.state().uploads.put("a.png", png);
        StandInServer.state().uploads.put("b.png", png);
        // The two URLs differ only in the file name, so the two loads have different cache keys.
        String a = "http://api.service.example/upload/a.png", b = "http://api.service.example/upload/b.png";
        ImageView view = new ImageView(org.robolectric.RuntimeEnvironment.getApplication());
        ImageLoader loader = ImageLoader.getInstance(view.getContext());
        loader.displayImage(b, view);
        waitFor("image b", () -> view.getDrawable() != null);
        settle(); // b is in the cache now
        loader.displayImage(a, view); // a downloads, while b is asked again and comes from the cache
        loader.displayImage(b, view);
        // Captured right after the second request for b, which the cache answers at once.
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The download of a counts as finished once its cache file is as long as the PNG.
        waitFor("a downloaded", () -> new java.io.File(ImageCacheUtil.getCacheFilePath(view.getContext(), a)).length() == png.length);
        settle();
        // The same Bitmap object must still be shown: the late arrival of a must not replace b.
        assertSame(shown, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    /** The main screen that the system recreates (e.g. on rotation) shows one tab's page, not a new one over the restored ones. */
    @Test
    public void recreatedMainScreenShowsOneTab() {
        // setup() runs the activity through create, start, resume and visible.
        org.robolectric.android.controller.ActivityController<MainActivity9> c =
                org.robolectric.Robolectric.buildActivity(MainActivity9.class, new Intent()).setup();
        // The Mine tab is chosen first, so saved state holds a tab page for the recreated activity
        // to restore.
        click(c.get(), R.id.main_lottie_4);
        c.recreate();
        settle();
        // Only fragments in the main_content container that are not hidden count; a restored page
        // plus a newly added one would give 2.
        long shown = c.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.main_content && !f.isHidden()).count();
        // The controller is torn down before the assertion, so it is closed even when the count is
        // wrong.
        c.pause().stop().destroy();
        assertEquals(1, shown);
    }

    /** Signed out, the consent screen's 《用户协议》 page left open: every tab opens and the app settles (no request repeats). */
    @Test
    public void everyTabOpensAndOrdersAskForLogin() {
        // Counts form requests with a field value of getAccessToken, across every tab opened
        // below.
        AtomicInteger tokenAsks = new AtomicInteger();
        // newBuilder keeps the existing client's settings and only adds the counting interceptor
        // in front of the real call.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            // Only form bodies are checked, and formHas matches field values, not field names.
            if (chain.request().body() instanceof FormBody && formHas((FormBody) chain.request().body(), "getAccessToken")) {
                tokenAsks.incrementAndGet();
            }
            return chain.proceed(chain.request());
        }).build());
        SecrecyActivity consent = launch(SecrecyActivity.class, new Intent());
        TextView text = consent.findViewById(R.id.secrecy_content_tv);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        next(consent, PubWebViewActivity.class);
        click(consent, R.id.secrecy_agree_tv);
        MainActivity9 main = next(consent, MainActivity9.class);
        // Every tab is opened while signed out; main_lottie_3 goes last, because it starts
        // LoginActivity, which is checked next.
        click(main, R.id.main_lottie_1);
        click(main, R.id.main_lottie_2);
        click(main, R.id.main_lottie_4);
        click(main, R.id.main_lottie_0);
        click(main, R.id.main_lottie_3);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Dispatcher http = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Settled means no running calls before and after a settle, and no new token request
        // during it; a request that keeps repeating never passes this.
        waitFor("the app to settle", () -> {
            int asked = tokenAsks.get();
            boolean idle = http.runningCallsCount() == 0;
            settle();
            return idle && http.runningCallsCount() == 0 && tokenAsks.get() == asked;
        });
        // A single token request is allowed, none repeated.
        assertTrue("access token asked " + tokenAsks.get() + " times", tokenAsks.get() <= 1);
        // After signing in, tab 3 opens its page, so all four fragment classes below must have
        // created views.
        signIn("13900001111");
        click(main, R.id.main_lottie_3);
        settle();
        for (Class<?> c : new Class<?>[]{ServiceNew6Fragment.class, HomeMallFragment.class, MineFragment5.class, OrderFragment.class}) {
            assertTrue(c.getSimpleName(), main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> c.isInstance(f) && f.getView() != null));
        }
    }

    /**
     * Linear scan of the form's values; returns false for an empty form or when no field value
     * equals value.
     */
    private static boolean formHas(FormBody form, String value) {
        for (int i = 0; i < form.size(); i++) {
            if (value.equals(form.value(i))) return true;
        }
        return false;
    }

    /** A therapist's share reaches the share SDK with the server's title and link. */
    @Test
    public void sharingATherapistSendsItsTitleAndLink() {
        MainActivity9 main = startMain();
        click(main, R.id.main_lottie_1);
        RecyclerView list = waitForList(main, R.id.ism_main_cl);
        tap(list, list.getChildAt(0).findViewById(R.id.ism_main_cl));
        MasseurDetailActivity5 detail = next(main, MasseurDetailActivity5.class);
        // The check on the scroll view's visibility is how the test knows the answer has been
        // drawn.
        waitFor("therapist detail", () -> detail.findViewById(R.id.md_scroll_jnsv).isShown()); // the server's answer is drawn
        click(detail, R.id.md_share_iv);
        click(detail, R.id.sbp_friends_ll);
        // ShareAction.last holds the latest share action built by the app; its media is read as a
        // UMWeb.
        UMWeb web = (UMWeb) ShareAction.last.media;
        // The therapist's uid comes from the intent the list tap sent; the server record with that
        // uid gives the expected name.
        String uid = ((OrderInfo) detail.getIntent().getParcelableExtra("OrderInfo")).getOrderMasseur().getUid();
        assertEquals("推荐调理师：" + StandInServer.state().find("masseurs", uid).getString("name"), web.getTitle());
        // The share link must end with the therapist's uid as regulater_id.
        assertTrue(web.toUrl(), web.toUrl().endsWith("regulater_id=" + uid));
    }

    /**
     * The Mine tab's 企业预约 page; its script calls the bridge's "company" handler,
     * which opens the booking form; the form's booking reaches the server; a ys:// link opens its
     * screen.
     */
    @Test
    public void webPageBridgeOpensEnterpriseBookingAndYsLinkOpensItsScreen() {
        // Signed in before the main screen starts, so the Mine tab's navigation items load as for
        // a signed-in user.
        signIn("13900002222");
        MainActivity9 main = startMain();
        click(main, R.id.main_lottie_4);
        RecyclerView nav = waitForList(main, R.id.mtv_navi_rv);
        // navItem finds the row by its first TextView's exact text.
        tap(nav, navItem(nav, "企业预约"));
        PubWebViewActivity page = next(main, PubWebViewActivity.class);
        WebView web = find((ViewGroup) page.getWindow().getDecorView(), WebView.class);
        // The bridge object is the JavaScript interface registered under BridgeCore.NATIVE_NAME;
        // calling postMessage on it stands in for the page's script.
        BridgeCore bridge = (BridgeCore) shadowOf(web).getJavascriptInterface(BridgeCore.NATIVE_NAME);
        bridge.postMessage("{\"handlerName\":\"company\",\"data\":\"\"}");
        settle();
        CompanyReservationActivity form = next(page, CompanyReservationActivity.class);

        // Submitting the empty form must fail first on the company name.
        click(form, R.id.reservation_btn_rl);
        assertEquals("请输入公司名称！", ShadowToast.getTextOfLatestToast());
        type(form, R.id.reservation_name_et, "示例科技");
        type(form, R.id.reservation_peoplenum_et, "20");
        type(form, R.id.reservation_phone_et, "13900002222");
        click(form, R.id.reservation_btn_rl);
        // The form finishing marks the booking as sent; the server's event list must then hold a
        // company_booking with the typed name.
        waitFor("booking sent", form::isFinishing);
        assertTrue(StandInServer.state().events.stream().anyMatch(e -> "company_booking".equals(e.getString("type")) && "示例科技".equals(e.getString("name"))));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ys://ProjectDetail=281");
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ProjectDetail616Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("281", ((ProjectInfo) detail.getParcelableExtra("ProjectInfo")).getProjectId());
    }

    /**
     * GET URLs carry their parameters: an own page of an H5 activity payment reloads by GET after
     * the user signs in at its request, and a GET URL built from parameters keeps a keyword's words.
     */
    @Test
    public void getUrlsCarryTheirParameters() {
        // The page is opened with its URL in the url extra, as the app's own screens pass it.
        PubWebViewActivity page = launch(PubWebViewActivity.class, new Intent().putExtra("url", "https://h5.norredex.com/activity/7"));
        WebView web = find((ViewGroup) page.getWindow().getDecorView(), WebView.class);
        BridgeCore bridge = (BridgeCore) shadowOf(web).getJavascriptInterface(BridgeCore.NATIVE_NAME);
        // The bridge is told the page is an H5 activity payment, with isActive 1, a redirect URL
        // and an order number.
        bridge.postMessage("{\"handlerName\":\"isXsH5Active\",\"data\":{\"isActive\":\"1\",\"redirect_url\":\"https://h5.norredex.com/paid\",\"order_no\":\"A1\"}}");
        settle();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ys://Login");
        Intent login = shadowOf(page).getNextStartedActivity();
        // The account is signed in before the result arrives, so the reload can carry the new
        // token.
        signIn("13900003333");
        // receiveResult hands RESULT_OK back to the page as if the login screen had finished.
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, new Intent());
        settle();
        // The reloaded URL keeps the page's path and gains client=Android and the account's xid as
        // token.
        Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("/activity/7", loaded.getPath());
        assertEquals("Android", loaded.getQueryParameter("client"));
        assertEquals(AccountInfo.getInstance().getXid(page), loaded.getQueryParameter("token"));

        // The keyword holds a space and an ampersand: unencoded, 肩颈 推拿&足疗 would parse as keyword
        // 肩颈 推拿 plus a separate parameter 足疗, so the whole value must come back intact.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("keyword", "肩颈 推拿&足疗");
        params.put("page", "1");
        Uri url = Uri.parse(NetUtils.getGetUrlWith(RequestUtils.getInstance().getCurrentUrl(), params));
        assertEquals("肩颈 推拿&足疗", url.getQueryParameter("keyword"));
        assertEquals("1", url.getQueryParameter("page"));
    }

    /** The main screen as the start opens it (the splash's delay passes). */
    private static MainActivity9 startMain() {
        // The splash screen moves on to the main screen after a delay; the settle lets that delay
        // pass.
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        settle();
        MainActivity9 main = next(splash, MainActivity9.class);
        settle();
        return main;
    }

    /** Waits until a shown list holds an item with the given view, and returns that list. */
    private static RecyclerView waitForList(Activity activity, int itemViewId) {
        // A one-element array lets the polling lambda hand the list it found back to the method.
        RecyclerView[] found = new RecyclerView[1];
        waitFor("list with " + activity.getResources().getResourceEntryName(itemViewId), () -> {
            // findViewById returns the first view with this id in the tree, or null before the
            // list has drawn.
            View v = activity.findViewById(itemViewId);
            // Taken as it is when the id names a shown RecyclerView that already has rows.
            if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getChildCount() > 0) {
                found[0] = (RecyclerView) v;
                return true;
            }
            // Otherwise the loop climbs parents until one sits directly in a RecyclerView; a null
            // view skips the loop, and polling goes on.
            for (View p = v; p != null && p.getParent() instanceof View; p = (View) p.getParent()) {
                if (p.getParent() instanceof RecyclerView && v.isShown()) {
                    found[0] = (RecyclerView) p.getParent();
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Only rows that are currently attached are searched, so an item scrolled out of view fails
     * with an AssertionError.
     */
    private static View navItem(RecyclerView nav, String title) {
        for (int i = 0; i < nav.getChildCount(); i++) {
            if (find((ViewGroup) nav.getChildAt(i), android.widget.TextView.class).getText().toString().equals(title)) {
                return nav.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + title);
    }

    /** Taps the view inside a list, as a finger would (the list's touch listeners see it). */
    private static void tap(RecyclerView list, View target) {
        // Both window positions are read so the target's centre can be given in the list's
        // coordinates.
        int[] l = new int[2], t = new int[2];
        list.getLocationInWindow(l);
        target.getLocationInWindow(t);
        // Example: list at (0, 200), target at (20, 260) and 100 by 40 in size gives x = 20 + 50 =
        // 70 and y = 60 + 20 = 80.
        float x = t[0] - l[0] + target.getWidth() / 2f, y = t[1] - l[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Events go to the list, not the row, so RecyclerView item touch listeners see a down
        // followed 50 ms later by an up at the same point.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /**
     * Depth-first in child order; returns the first match, or null when none is found.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (type.isInstance(v)) return type.cast(v);
            if (v instanceof ViewGroup) {
                T t = find((ViewGroup) v, type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
