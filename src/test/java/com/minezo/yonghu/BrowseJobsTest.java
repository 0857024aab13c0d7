/*
 * Robolectric tests that browse from the main screen's first tab. They cover project detail and
 * its order button, therapist detail and collecting, fast booking ordered by distance, and search.
 * The 4000 dp tall screen set by Config lets long pages and lists be laid out in full. Rows are
 * found by walking every view under the window and matching id, visibility and contained text, and
 * waitForRow keeps retrying that walk through waitFor until a match appears. Row taps are sent to
 * the enclosing RecyclerView as a touch DOWN and UP at the view's centre.
 */
package com.minezo.yonghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.activity.MyCollectActivity;
import com.minezo.yonghu.core.MainActivity9;
import com.minezo.yonghu.core.masseur.FastMasseurProjectActivity;
import com.minezo.yonghu.core.masseur.MasseurDetailActivity5;
import com.minezo.yonghu.core.masseur.ProjectMasseurListActivity;
import com.minezo.yonghu.core.project.ProjectDetail616Activity;
import com.minezo.yonghu.core.search.SearchActivity;
import com.minezo.yonghu.core.search.SearchDetailActivity;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.view.loadmore.StretchPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;
import server.State;

import java.util.ArrayList;
import java.util.List;

/** Projects, therapists and collecting, fast booking, search. */
@Config(qualifiers = "h4000dp")
public class BrowseJobsTest extends JobTestSupport {

    @Test
    public void projectTabOpensProjectDetailWithCommentsAndItsOrderButtonListsTherapists() {
        signIn("13800000004");
        MainActivity9 main = launch(MainActivity9.class, new Intent());
        click(main, R.id.main_lottie_1);
        click(main, R.id.fs_project_tv);
        // Project rows have the id ihp6p_main_cl; the one holding 中式推拿 is tapped.
        tap(waitForRow(main, R.id.ihp6p_main_cl, "中式推拿"));
        ProjectDetail616Activity detail = next(main, ProjectDetail616Activity.class);
        waitFor("comments", () -> text(detail, R.id.pd_gkpj_tv).startsWith("顾客评价"));
        assertEquals("中式推拿", text(detail, R.id.pd_name_tv));
        // The number in brackets is the comment count, 2 for this project.
        assertEquals("顾客评价（2）", text(detail, R.id.pd_gkpj_tv));
        assertTrue("the project's coupon row", detail.findViewById(R.id.pd_actives_ll).isShown());
        // pulled on past its last picture, the banner offers the details (this tall screen shows them already)
        StretchPager banner = detail.findViewById(R.id.pd_banner_sp);
        // Jumps without animation to the last picture so the drag below pulls past the end.
        banner.setCurrentItem(banner.getAdapter().getCount() - 1, false);
        float x = banner.getWidth() - 20, y = banner.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Drags left from 20 px inside the right edge, by 30, then 150, then 300 px. The tip then
        // reads "release to view details".
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, x}, {MotionEvent.ACTION_MOVE, x - 30}, {MotionEvent.ACTION_MOVE, x - 150}, {MotionEvent.ACTION_MOVE, x - 300}}) {
            banner.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) step[0], step[1], y, 0));
        }
        assertEquals("释放查看详情", ((TextView) banner.findViewById(R.id.tv_tips)).getText().toString());
        // Lifting the finger resets the tip to its "slide to view details" text.
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x - 300, y, 0));
        assertEquals("滑动查看详情", ((TextView) banner.findViewById(R.id.tv_tips)).getText().toString());
        click(detail, R.id.pd_instruction_tv);
        // The started instruction screen must get a non-empty "instruction" extra.
        assertTrue("下单须知", !shadowOf(detail).getNextStartedActivity().getStringExtra("instruction").isEmpty());
        assertEquals("立即下单", text(detail, R.id.pd_project_submit_tv));
        ProjectMasseurListActivity masseurs = orderFromDetail(detail);
        // The order info handed on names project 281, the project opened above.
        assertEquals("281", ((OrderInfo) masseurs.getIntent().getParcelableExtra("OrderInfo")).getOrderProject().getProjectId());
        waitForRow(masseurs, R.id.ism_main_cl, "张师傅");
    }

    @Test
    public void therapistDetailCollectsAndCollectListShowsIt() {
        signIn("13800000005");
        MainActivity9 main = launch(MainActivity9.class, new Intent());
        click(main, R.id.main_lottie_1);
        tap(waitForRow(main, R.id.ism_main_cl, "张师傅"));
        MasseurDetailActivity5 detail = next(main, MasseurDetailActivity5.class);
        waitFor("detail", () -> "张师傅".equals(text(detail, R.id.md_name_tv)));
        waitFor("the therapist's combos", () -> has(detail.findViewById(R.id.md_combo_banner_b), "中式推拿5次卡"));
        click(detail, R.id.md_collect_iv);
        // Exactly one collect record exists on the server after the tap.
        waitFor("collect", () -> StandInServer.state().collects.size() == 1);
        click(main, R.id.fs_collect_iv);
        MyCollectActivity collects = next(main, MyCollectActivity.class);
        waitForRow(collects, R.id.masseur_list_main_ll, "张师傅");
    }

    @Test
    public void fastBookingListsNearestTherapistsThenTheirProjects() {
        signIn("13800000006");
        State st = StandInServer.state();
        for (String id : new String[]{"101", "102"}) {
            // Working hours of 00:00 to 23:59 keep both therapists available whatever time the
            // test runs.
            st.find("masseurs", id).put("work", JSONArray.parseArray("[\"00:00\",\"23:59\"]"));
        }
        // The user saved an address at 国贸 earlier and chose it for the service tab.
        String uid = AccountInfo.getInstance().getUid(RuntimeEnvironment.getApplication());
        JSONObject address = JSON.parseObject("{id:'a1',kind:'service',state:1,city_id:'2',city_name:'北京',title:'国贸大厦',"
                + "location:'北京市朝阳区建国门外大街1号',address:'1001室',l_lat:39.9087,l_lng:116.4605,contact_name:'王先生',contact_phone:'13800000006'}");
        address.put("user_id", uid);
        st.addresses.add(address);
        // The same address is saved locally as this uid's home-page address, alongside the server
        // copy.
        AddressDb.setFirstPageAddress(new AddressInfo(address), uid);

        MainActivity9 main = launch(MainActivity9.class, new Intent());
        click(main, R.id.main_lottie_1);
        click(main, R.id.fs_fast_tv);
        View first = waitForRow(main, R.id.ism_main_cl, "张师傅");
        View second = waitForRow(main, R.id.ism_main_cl, "李技师");
        // Rows are compared by the top of each row's parent, so the nearer therapist must sit
        // higher.
        assertTrue("nearest first", ((View) first.getParent()).getTop() < ((View) second.getParent()).getTop());
        tap(first);
        FastMasseurProjectActivity projects = next(main, FastMasseurProjectActivity.class);
        waitForRow(projects, R.id.ihp6p_main_cl, "精油SPA推拿");
    }

    @Test
    public void searchFindsProjectsByWordAndNothingForUnknownWord() {
        MainActivity9 main = launch(MainActivity9.class, new Intent());
        click(main, R.id.main_lottie_1);
        click(main, R.id.fs_search_iv);
        SearchActivity search = next(main, SearchActivity.class);
        type(search, R.id.vst_search_et, "推拿");
        click(search, R.id.vst_search_btn_tv);
        waitFor("results screen", () -> shadowOf(search).peekNextStartedActivity() != null);
        SearchDetailActivity results = next(search, SearchDetailActivity.class);
        waitForRow(results, R.id.ihp6p_main_cl, "精油SPA推拿");
        View therapist = waitForRow(results, R.id.ism_main_cl, "张师傅");
        assertEquals("100%", ((TextView) therapist.findViewById(R.id.ism_rank_tv)).getText().toString()); // the share of good reviews
        tap(therapist);
        assertEquals(MasseurDetailActivity5.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());

        // Searches again from the results screen itself with a word that matches nothing.
        type(results, R.id.vst_search_et, "火星");
        click(results, R.id.vst_search_btn_tv);
        waitFor("no result", () -> text(results, R.id.list_empty_tv).startsWith("没有找到相关结果") && results.findViewById(R.id.list_empty_tv).isShown());
        assertTrue("the loading view is gone", !results.findViewById(R.id.loading_main_rl).isShown());
    }

    private static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    /** The first shown view with the id {@code rowId} (a part of a list row) that holds the given text. */
    private static View waitForRow(Activity a, int rowId, String content) {
        // A one-element array lets the lambda hand the found view back out.
        View[] found = new View[1];
        waitFor("a row with " + content, () -> {
            for (View v : all(a.getWindow().getDecorView())) {
                // A row counts only if it is shown and has a visible area on screen, not merely
                // present in the view tree.
                if (v.getId() == rowId && v.isShown() && v.getGlobalVisibleRect(new Rect()) && has(v, content)) {
                    found[0] = v;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static boolean has(View v, String content) {
        for (View c : all(v)) {
            if (c instanceof TextView && ((TextView) c).getText().toString().contains(content)) return true;
        }
        return false;
    }

    private static List<View> all(View v) {
        // Pre-order: the view itself first, then each child's subtree in turn.
        List<View> l = new ArrayList<>();
        l.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(all(((ViewGroup) v).getChildAt(i)));
        }
        return l;
    }

    /** Taps a view inside a list row as a finger would (the lists listen to touches, not clicks). */
    private static void tap(View v) {
        View list = v;
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        int[] at = new int[2], base = new int[2];
        v.getLocationInWindow(at);
        list.getLocationInWindow(base);
        // The view's centre in list coordinates is its window position minus the list's, plus half
        // its size.
        float x = at[0] - base[0] + v.getWidth() / 2f, y = at[1] - base[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs posted work so the tap's effects, such as a started screen, are visible to the next
        // step.
        ShadowLooper.idleMainLooper();
    }
}
