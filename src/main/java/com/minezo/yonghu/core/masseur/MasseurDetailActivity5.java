/*
 * Shows one masseur's detail page. init first paints any cached detail JSON, then requests fresh
 * data; onLoadData and the cache path both feed setAllData, which fills the header, the coupon and
 * discount block, ratings and the combo banner, and adds the project-list fragment once.
 * curOrderInfo is the shared state: its masseur object is replaced on each network load and read
 * by every click handler, so those handlers act on the latest loaded data. Presenter callbacks
 * (info, coupon, collect, combo) come back through the implemented view interfaces. After a coupon
 * claim, a coupon error or a login, the info is requested again and the page is re-rendered.
 */
package com.minezo.yonghu.core.masseur;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.ProjectComboBannerAdapter;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.masseur.fragment.MasseurProjectListFragment;
import com.minezo.yonghu.core.masseur.presenter.MasseurCollectPresenterCompl;
import com.minezo.yonghu.core.masseur.presenter.MasseurComboPresenterCompl;
import com.minezo.yonghu.core.masseur.presenter.MasseurInfoPresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurCollectView;
import com.minezo.yonghu.core.masseur.view.IMasseurComboView;
import com.minezo.yonghu.core.masseur.view.IMasseurInfoView;
import com.minezo.yonghu.model.ComboInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.CacheUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.ScreenUtils;
import com.minezo.yonghu.utils.UrlConfig;
import com.minezo.yonghu.view.nestedScroll.JudgeNestedScrollView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Acts as the view for four presenters and as the single click listener for the header, tab and
 * coupon controls.
 */
public class MasseurDetailActivity5 extends BaseMVPActivity implements IMasseurInfoView, IMasseurCollectView, View.OnClickListener, IMasseurComboView {


    JudgeNestedScrollView mdScrollJnsv;
    TextView mdNameTv;
    TextView mdWorkCodeTv;
    TextView mdWorkTypeTv;
    TextView mdWorkYearTv;
    RoundedImageView mdHeaderIv;
    ImageView mdBackIv;
    TextView mdTitleTv;
    ImageView mdShareIv;
    LinearLayout mdTitleLl;
    FrameLayout masseurFrameFl;
    RelativeLayout md_title_rl;
    ImageView md_collect_iv;
    View md_title_status_height_v;
    MasseurProjectListFragment projectListFragment;
    Banner md_combo_banner_b;
    ConstraintLayout md_combo_main_cl;
    TextView md_haoping_tv;
    TextView md_haoping_tag_tv;
    TextView md_time_tv;
    LinearLayout md_discount_new_ll;
    LinearLayout md_discount_dis_ll;
    LinearLayout md_discount_main_ll;
    LinearLayout md_project_main_ll;
    LinearLayout md_combo_dot_ll;
    TextView md_project_title_tv;
    TextView md_zysc_tv;
    TextView md_zyjj_tv;
    TextView md_content_tv;
    ImageView md_coupon_status_iv;
    ImageView md_content_iv;
    LinearLayout md_discount_add_ll;
    TextView md_discount_new_tv;
    TextView md_discount_add_tv;
    TextView md_coupon_des_tv;
    RelativeLayout md_coupon_main_rl;
    TextView md_coupon_btn_tv;
    TextView md_coupon_money_tv;
    TextView md_coupon_money_label_tv;
    TextView md_coupon_title_tv;
    /**
     * Fetches the combo list. setAllData may replace it before requesting.
     */
    MasseurComboPresenterCompl comboPresenterCompl;

    /**
     * Public so other code can update the project count. Negative counts are clamped, so -3 shows
     * as a count of 0.
     */
    public void updateServiceProjectCount(int count) {
        int safeCount = Math.max(0, count);
        md_project_title_tv.setText("服务项目（" + safeCount + "）");
    }


    /**
     * Holds the masseur being shown. It comes from the "OrderInfo" intent extra, or is an empty
     * OrderInfo if that extra is absent. Its masseur is swapped for the fresh one in onLoadData.
     */
    OrderInfo curOrderInfo;
    /**
     * Requests masseur detail and coupon claims. Results arrive in onLoadData, onGetCouponSuccess
     * and onGetCouponError.
     */
    MasseurInfoPresenterCompl compl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before init, because init reads mdScrollJnsv, mdTitleTv and
        // mdTitleLl straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masseur5);
        __bindViews();
        __bindClicks();
        init();
    }

    /**
     * Routes all listed views to onClick, which runs its double-click guard before dispatching on
     * the view id.
     */
    private void __bindClicks() {
        findViewById(R.id.md_back_iv).setOnClickListener(this);
        findViewById(R.id.md_collect_iv).setOnClickListener(this);
        findViewById(R.id.md_share_iv).setOnClickListener(this);
        findViewById(R.id.md_home_iv).setOnClickListener(this);
        findViewById(R.id.md_zzzs_tv).setOnClickListener(this);
        findViewById(R.id.md_header_iv).setOnClickListener(this);
        findViewById(R.id.md_zysc_tv).setOnClickListener(this);
        findViewById(R.id.md_zyjj_tv).setOnClickListener(this);
        findViewById(R.id.md_content_iv).setOnClickListener(this);
        findViewById(R.id.md_coupon_btn_tv).setOnClickListener(this);
    }

    private void __bindViews() {
        mdScrollJnsv = findViewById(R.id.md_scroll_jnsv);
        mdNameTv = findViewById(R.id.md_name_tv);
        mdWorkCodeTv = findViewById(R.id.md_work_code_tv);
        mdWorkTypeTv = findViewById(R.id.md_work_type_tv);
        mdWorkYearTv = findViewById(R.id.md_work_year_tv);
        md_content_tv = findViewById(R.id.md_content_tv);
        mdHeaderIv = findViewById(R.id.md_header_iv);
        mdBackIv = findViewById(R.id.md_back_iv);
        mdTitleTv = findViewById(R.id.md_title_tv);
        mdShareIv = findViewById(R.id.md_share_iv);
        mdTitleLl = findViewById(R.id.md_title_ll);
        masseurFrameFl = findViewById(R.id.masseur_frame_fl);
        md_title_rl = findViewById(R.id.md_title_rl);
        md_collect_iv = findViewById(R.id.md_collect_iv);
        md_title_status_height_v = findViewById(R.id.md_title_status_height_v);
        md_title_status_height_v = findViewById(R.id.md_title_status_height_v);
        md_title_status_height_v = findViewById(R.id.md_title_status_height_v);
        md_combo_banner_b = findViewById(R.id.md_combo_banner_b);
        md_combo_main_cl = findViewById(R.id.md_combo_main_cl);
        md_haoping_tv = findViewById(R.id.md_haoping_tv);
        md_haoping_tag_tv = findViewById(R.id.md_haoping_tag_tv);
        md_time_tv = findViewById(R.id.md_time_tv);
        md_discount_new_ll = findViewById(R.id.md_discount_new_ll);
        md_discount_dis_ll = findViewById(R.id.md_discount_dis_ll);
        md_discount_main_ll = findViewById(R.id.md_discount_main_ll);
        md_project_main_ll = findViewById(R.id.md_project_main_ll);
        md_combo_dot_ll = findViewById(R.id.md_combo_dot_ll);
        md_zysc_tv = findViewById(R.id.md_zysc_tv);
        md_zyjj_tv = findViewById(R.id.md_zyjj_tv);
        md_content_iv = findViewById(R.id.md_content_iv);
        md_discount_add_ll = findViewById(R.id.md_discount_add_ll);
        md_discount_new_ll = findViewById(R.id.md_discount_new_ll);
        md_coupon_main_rl = findViewById(R.id.md_coupon_main_rl);
        md_coupon_status_iv = findViewById(R.id.md_coupon_status_iv);
        md_discount_new_tv = findViewById(R.id.md_discount_new_tv);
        md_discount_add_tv = findViewById(R.id.md_discount_add_tv);
        md_coupon_money_tv = findViewById(R.id.md_coupon_money_tv);
        md_coupon_money_label_tv = findViewById(R.id.md_coupon_money_label_tv);
        md_coupon_title_tv = findViewById(R.id.md_coupon_title_tv);
        md_coupon_btn_tv = findViewById(R.id.md_coupon_btn_tv);
        md_coupon_des_tv = findViewById(R.id.md_coupon_des_tv);
        md_project_title_tv = findViewById(R.id.md_project_title_tv);

        // Runs after binding because it needs both md_discount_main_ll and md_project_main_ll to
        // be resolved.
        moveDiscountIntoProjectModule();
    }

    /**
     * Moves the discount block out of its layout position and into the project module. Repeat
     * calls do nothing once the block's parent is already the project module.
     */
    private void moveDiscountIntoProjectModule() {
        if (md_discount_main_ll == null || md_project_main_ll == null) {
            return;
        }
        if (md_discount_main_ll.getParent() == md_project_main_ll) {
            return;
        }
        // Only a ViewGroup parent has removeView. A detached view (null parent) also fails this
        // check and is left where it is.
        if (!(md_discount_main_ll.getParent() instanceof android.view.ViewGroup)) {
            return;
        }
        android.view.ViewGroup oldParent = (android.view.ViewGroup) md_discount_main_ll.getParent();
        // The view must leave its old parent before addView, because a view with a parent cannot
        // be added again.
        oldParent.removeView(md_discount_main_ll);
        // Index 1 requires the project module to already hold at least one child; addView rejects
        // an index larger than the child count.
        md_project_main_ll.addView(md_discount_main_ll, 1); // 插入到项目模块第二个位置
    }


    /**
     * Set from the intent. When false, scroll2Projects returns at once.
     */
    boolean isScroll2Project = false;

    private void init() {
        initGoBack();
        // The title-bar share icon forwards to mdShareIv, so both paths run the same share branch
        // in onClick.
        initRightImg(R.drawable.masseur_detail_share, view -> mdShareIv.performClick());


        if (getIntent().hasExtra("OrderInfo")) {
            curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        } else {
            curOrderInfo = new OrderInfo();
        }

        if (getIntent().hasExtra("isScroll2Project")) {
            isScroll2Project = getIntent().getBooleanExtra("isScroll2Project", false);
        }


        compl = new MasseurInfoPresenterCompl(this);
        comboPresenterCompl = new MasseurComboPresenterCompl(this);

        // curOrderInfo is never null here because of the if/else above. The uid can still be empty
        // when no OrderInfo extra was passed.
        String curUid = curOrderInfo != null ? curOrderInfo.getOrderMasseur().getUid() : "";

        if (!TextUtils.isEmpty(curUid)) {
            // The cache key is built from the detail URL plus the uid, so each masseur has its own
            // cached detail JSON.
            String jsonCache = CacheUtils.loadCache(CacheUtils.getRandomKey(UrlConfig.URL_MASSEUR_DETAIL + curUid));
            if (!TextUtils.isEmpty(jsonCache)) {
                JSONObject json = JSONObject.parseObject(jsonCache);
                if (json != null) {
                    MasseurInfo info;
                    if (curOrderInfo != null) {
                        info = curOrderInfo.getOrderMasseur();
                    } else {
                        info = new MasseurInfo();
                    }
                    // Fills the intent's masseur object in place from the cache, then renders with
                    // isFromCache true. That path skips the coupon and discount block and the time
                    // label.
                    info.fillThis(json);

                    setAllData(info, true);
                }
            } else {
                // With no cache, the scroll content stays hidden behind the loading state until
                // setData makes it visible.
                mdScrollJnsv.setVisibility(View.GONE);
                enableLoading();
            }
        } else {
            mdScrollJnsv.setVisibility(View.GONE);
            enableLoading();
        }


        // Always requests fresh data, even after painting from cache. The result replaces the
        // cached view in onLoadData.
        compl.getMasseurInfo(curOrderInfo, "");

        mdTitleTv.setAlpha(0.0f);
        mdTitleTv.setText(curOrderInfo.getOrderMasseur().getUserName());
        mdTitleLl.setBackgroundColor(CommonUtils.getColor(R.color.transparent));
        // Fades in the title text and a white title-bar background over the first 1020 px of
        // scroll. At scrollY 510 the fraction is 0.5, so the bar is half-opaque white and the
        // title alpha is 510/4/255 = 0.5. Scroll values outside 0..1020 are ignored, so the last
        // applied colors stay.
        mdScrollJnsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY >= 0 && scrollY <= 1020) {
                    float alpha = (float) scrollY;
                    int mColorFrom = Color.parseColor("#00ffffff");
                    int mColorTo = Color.parseColor("#ffffffff");
                    ArgbEvaluator evaluator = new ArgbEvaluator();
                    int iCurColor = (int) evaluator.evaluate(alpha / 1020f, mColorFrom, mColorTo);
                    // Dividing by 4 and then by 255 equals dividing by 1020, so title alpha
                    // reaches 1 at the same point as the background.
                    mdTitleTv.setAlpha(alpha / 4f / 255f);
                    mdTitleLl.setBackgroundColor(iCurColor);
                }
            }
        });

    }


    @Override
    public void onError(int tag, String message) {
        super.onError(tag, message);
        showToast(message);
    }

    /**
     * Network result path. It makes the fresh object the order's masseur before rendering, so the
     * click handlers read the updated uid, coupon and share info.
     */
    @Override
    public void onLoadData(MasseurInfo masseurInfo) {
        if (curOrderInfo == null) {
            curOrderInfo = new OrderInfo();
        }
        curOrderInfo.setOrderMasseur(masseurInfo);
        setAllData(masseurInfo, false);
    }

    /**
     * Combos are requested on the cache path, or on the first network load when no fragment exists
     * yet. A network load after a cache paint finds the fragment already created and does not
     * request them again. Together with setProjects, this keeps the combo request and the fragment
     * add tied to the first render.
     */
    private void setAllData(MasseurInfo masseurInfo, boolean isFromCache) {
        if (isFromCache || projectListFragment == null) {
            if (comboPresenterCompl != null) {
                comboPresenterCompl = new MasseurComboPresenterCompl(this);
            }
            comboPresenterCompl.getMasseurComboList(masseurInfo.getUid());
        }

        setData(masseurInfo, isFromCache);

        setMasseurTime(masseurInfo, isFromCache);

        setProjects(isFromCache);
    }


    /**
     * Shows the content, stops loading and fills the header fields. The coupon and discount block
     * is updated only for non-cache data, so a cache paint leaves it as the layout defines it
     * until the network result arrives.
     */
    protected void setData(MasseurInfo masseurInfo, boolean isFromCache) {
        mdScrollJnsv.setVisibility(View.VISIBLE);
        disableLoading();

        // Reads the name from curOrderInfo, not the argument. On both paths this is the same
        // object, because the cache path fills it in place and onLoadData assigns it first.
        mdTitleTv.setText(curOrderInfo.getOrderMasseur().getUserName());
        ImageUtils.showImage(activity, masseurInfo.getFaceUrl(), mdHeaderIv, R.drawable.comment_list_header);

        if (masseurInfo.isCollect()) {
            md_collect_iv.setImageResource(R.drawable.masseur_collect_selected);
        } else {
            md_collect_iv.setImageResource(R.drawable.masseur_collect_normal);
        }

        mdNameTv.setText(masseurInfo.getUserName());
        mdWorkCodeTv.setText(masseurInfo.getEmpcode());
        mdWorkTypeTv.setText(masseurInfo.getTypeRank());
        mdWorkYearTv.setText(masseurInfo.getWorkYears() + "年");
        md_content_tv.setText(masseurInfo.getIntroduce());
        resetContentArrow(masseurInfo.getIntroduce());

        // Sets the share icon after a 200 ms delay. An activity invite id switches it to an
        // animated GIF; otherwise it shows the static icon. Any exception, such as missing share
        // info, is caught and only printed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!TextUtils.isEmpty(masseurInfo.getShareInfo().getActivityInviteId())) {
                                Glide.with(activity).load(R.drawable.share_red_gif).into(mdShareIv);
                            } else {
                                mdShareIv.setImageResource(R.drawable.masseur_detail_share);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 200);

        setCollect(masseurInfo);

        if (!isFromCache) {

            // Coupon status picks the controls: 0 shows the claim button, 1 and 2 hide it and show
            // a status image. Any other status leaves both controls as they were.
            if (masseurInfo.getCouponInfo() != null && masseurInfo.getCouponInfo().isValid()) {
                md_coupon_main_rl.setVisibility(View.VISIBLE);
                md_coupon_money_tv.setText(ConvertUtil.float2money(masseurInfo.getCouponInfo().getValue()));
                md_coupon_title_tv.setText(masseurInfo.getCouponInfo().getCouponUseRangeDes());
                md_coupon_des_tv.setText(masseurInfo.getCouponInfo().getExpireTipDaysDes());
                switch (masseurInfo.getCouponInfo().getStatus()) {
                    case 0:
                        md_coupon_btn_tv.setVisibility(View.VISIBLE);
                        md_coupon_status_iv.setVisibility(View.GONE);
                        break;
                    case 1:
                        md_coupon_btn_tv.setVisibility(View.GONE);
                        md_coupon_status_iv.setVisibility(View.VISIBLE);
                        md_coupon_status_iv.setImageResource(R.drawable.masseur_coupon_get);
                        break;
                    case 2:
                        md_coupon_btn_tv.setVisibility(View.GONE);
                        md_coupon_status_iv.setVisibility(View.VISIBLE);
                        md_coupon_status_iv.setImageResource(R.drawable.masseur_coupon_wan);
                        break;
                }
            } else {
                md_coupon_main_rl.setVisibility(View.GONE);
            }

            // Both discount rows are hidden first, so that only types present in the current word
            // list become visible again.
            md_discount_new_ll.setVisibility(View.GONE);
            md_discount_add_ll.setVisibility(View.GONE);

            if (!ListUtils.isEmpty(masseurInfo.getMasseurLabelInfo().getWordList())) {
                md_discount_dis_ll.setVisibility(View.VISIBLE);
                // Type 1 fills the first-order discount row and type 2 the add-on-order row. If a
                // type appears twice, the later entry's text wins. Other types only keep the
                // container visible.
                for (int i = 0; i < masseurInfo.getMasseurLabelInfo().getWordList().size(); i++) {
                    if (masseurInfo.getMasseurLabelInfo().getWordList().get(i).getType() == 1) {
                        md_discount_new_ll.setVisibility(View.VISIBLE);
                        md_discount_new_tv.setText("首次下单减" + ConvertUtil.float2money(masseurInfo.getMasseurLabelInfo().getWordList().get(i).getContent()) + "元");
                    }
                    if (masseurInfo.getMasseurLabelInfo().getWordList().get(i).getType() == 2) {
                        md_discount_add_ll.setVisibility(View.VISIBLE);
                        md_discount_add_tv.setText("追加订单减" + ConvertUtil.float2money(masseurInfo.getMasseurLabelInfo().getWordList().get(i).getContent()) + "元");
                    }
                }
            } else {
                md_discount_dis_ll.setVisibility(View.GONE);
            }


            // The whole discount block is hidden only when both the coupon card and the discount
            // rows are hidden.
            if (md_coupon_main_rl.getVisibility() == View.GONE && md_discount_dis_ll.getVisibility() == View.GONE) {
                md_discount_main_ll.setVisibility(View.GONE);
            } else {
                md_discount_main_ll.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Decides whether to show the expand arrow by estimating line count. The text plus three
     * spaces is measured at 12dp in the default typeface and divided by the screen width minus
     * 40dp. For example, a 2000 px width on a 960 px line gives 2.08, so the arrow shows. Any
     * newline also shows it.
     */
    private void resetContentArrow(String content) {
        Paint textPaint = new Paint();
        float textSize = ConvertUtil.dp2px(12);
        Typeface font = Typeface.DEFAULT;
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(font);
        content = content + "   ";
        float width = textPaint.measureText(content);
        float scale = width / (ScreenUtils.getScreenWidth(activity) - ConvertUtil.dp2px(40));
        if (scale > 2 || content.contains("\n")) {
            md_content_iv.setVisibility(View.VISIBLE);
        } else {
            md_content_iv.setVisibility(View.GONE);
        }
    }

    private void setCollect(MasseurInfo masseurInfo) {
        if (masseurInfo.isCollect()) {
            md_collect_iv.setImageResource(R.drawable.masseur_collect_selected);
        } else {
            md_collect_iv.setImageResource(R.drawable.masseur_collect_normal);
        }
    }

    /**
     * Adds the project-list fragment once. Later calls return, so the fragment keeps the
     * isFromCache value and the order object it was created with.
     */
    private void setProjects(boolean isFromCache) {
        if (projectListFragment != null) {
            return;
        }
        projectListFragment = MasseurProjectListFragment.newInstance(curOrderInfo, 1, isFromCache);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.masseur_frame_fl, projectListFragment, projectListFragment.getClass().getSimpleName());
        transaction.show(projectListFragment);
        // Commits allowing state loss, so the add does not throw if data arrives after the
        // activity state has been saved.
        transaction.commitAllowingStateLoss();
    }

    private void setMasseurTime(MasseurInfo masseurInfo, boolean isFromCache) {
        // The time label shows only for a type-3 top-right label on non-cache data; otherwise it
        // is hidden.
        if (masseurInfo.getMasseurLabelInfo().getListRightTop().getType() == 3 && !isFromCache) {
            md_time_tv.setText(masseurInfo.getMasseurLabelInfo().getListRightTop().getTitle());
            md_time_tv.setVisibility(View.VISIBLE);
        } else {
            md_time_tv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(masseurInfo.getHighOpinion())) {
            md_haoping_tv.setText(masseurInfo.getHighOpinion() + "%");
            md_haoping_tag_tv.setVisibility(View.VISIBLE);
        } else {
            md_haoping_tv.setText("暂无评价");
            md_haoping_tag_tv.setVisibility(View.GONE);
        }
        // The rating opens the comment list only when both CommonUtils device checks return false.
        // Otherwise there is no listener, and the compound drawables are cleared so the text shows
        // no arrow.
        if (!CommonUtils.isHuaWei() && !CommonUtils.isOppo()) {
            md_haoping_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkDoubleClick()) {
                        return;
                    }
                    if (TextUtils.isEmpty(masseurInfo.getHighOpinion())) {
                        showToast("暂无评价");
                        return;
                    }
                    GoUtils.GoMasseurCommentListActivity(activity, masseurInfo);
                }
            });
        } else {
            md_haoping_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Public entry for scrolling to the project module. It does nothing unless the intent asked
     * for it.
     */
    public void scroll2Projects() {
        if (!isScroll2Project) {
            return;
        }
        if (mdScrollJnsv == null || mdTitleLl == null || md_project_main_ll == null) {
            return;
        }

        // Posting waits for layout, so getTop and getBottom are measured. The target puts the
        // module just under the overlaid title bar. For example, top 1500 and title bottom 200
        // scroll to 1300.
        md_project_main_ll.post(() -> {
            mdScrollJnsv.smoothScrollTo(0, md_project_main_ll.getTop() - mdTitleLl.getBottom());
            LogUtils.e("滑动高度 " + (md_project_main_ll.getTop() - mdTitleLl.getBottom()));
        });
    }

    @Override
    public void onCollectMasseur(int type, String message) {
        showToast(message);
        // Type 1 means collected, matching the 1 and 2 that onClick passes to collectMasseur.
        curOrderInfo.getOrderMasseur().setCollect(type == 1);
        setCollect(curOrderInfo.getOrderMasseur());
    }

    @Override
    public void onClick(View v) {
        if (checkDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.md_back_iv:
                activity.finish();
                break;
            case R.id.md_collect_iv:
                collectPointV6("C_Master_detail_action", curOrderInfo.getOrderMasseur().getUid(), "collect");
                // Currently collected sends 2, which onCollectMasseur maps to not collected;
                // otherwise it sends 1.
                if (curOrderInfo.getChildOrderInfo().getMasseur().isCollect()) {
                    collectMasseur(2);
                } else {
                    collectMasseur(1);
                }
                break;
            case R.id.md_content_iv:
                // The expand state lives on the masseur object, so a network reload replaces it
                // with the new object's value.
                curOrderInfo.getOrderMasseur().setExpan(!curOrderInfo.getOrderMasseur().isExpan());
                if (curOrderInfo.getOrderMasseur().isExpan()) {
                    md_content_tv.setMaxLines(Integer.MAX_VALUE);
                    md_content_tv.setEllipsize(null);
                    md_content_iv.setImageResource(R.drawable.arrow_up_black);
                } else {
                    // Collapsed shows two lines with an end ellipsis and a down arrow; expanded
                    // removes the line limit.
                    md_content_tv.setMaxLines(2);
                    md_content_tv.setEllipsize(TextUtils.TruncateAt.END);
                    md_content_iv.setImageResource(R.drawable.arrow_down_black);
                }
                break;
            case R.id.md_coupon_btn_tv:
                collectPointV6("C_Master_detail_action", curOrderInfo.getOrderMasseur().getUid(), "coupon");
                // Only status 0 can be claimed. Status 2 shows the "all claimed" toast, and other
                // statuses return silently.
                if (curOrderInfo.getOrderMasseur().getCouponInfo().getStatus() != 0) {
                    LogUtils.e("getStatus " + curOrderInfo.getOrderMasseur().getCouponInfo().getStatus());
                    if (curOrderInfo.getOrderMasseur().getCouponInfo().getStatus() == 2) {
                        showToast("已领光");
                    }
                    return;
                }
                // isLogin(0) gates the claim. The presenter is recreated only if it is null.
                if (isLogin(0)) {
                    if (compl == null) {
                        compl = new MasseurInfoPresenterCompl(this);
                    }
                    compl.getMasseurCoupon(curOrderInfo.getOrderMasseur().getUid(), curOrderInfo.getOrderMasseur().getCouponInfo().getCouponId(), 0);
                }
                break;
            case R.id.md_header_iv:
                List<MasseurInfo> list = new ArrayList<>();
                list.add(curOrderInfo.getOrderMasseur());
                GoUtils.GoMasseurPreViewActivityForResult(activity, list, 0, 8, null);
                break;
            case R.id.md_home_iv:
                GoUtils.GoMainActivity(activity, 0);
                break;
            case R.id.md_share_iv:
                collectPointV6("C_Master_detail_action", curOrderInfo.getOrderMasseur().getUid(), "share");
                // The inherited mShareInfo is set before share2WechatBoard so the share uses this
                // masseur's share data.
                mShareInfo = curOrderInfo.getOrderMasseur().getShareInfo();
                share2WechatBoard(true, "C_Master_detail_Share", curOrderInfo.getOrderMasseur().getUid());
                break;
            // The two tabs swap the body text between profession and introduction. Each recomputes
            // the arrow for its own text, but the expand state is not reset.
            case R.id.md_zyjj_tv:
                setSelect(true, md_zyjj_tv);
                setSelect(false, md_zysc_tv);
                md_content_tv.setText(curOrderInfo.getOrderMasseur().getProfession());
                resetContentArrow(curOrderInfo.getOrderMasseur().getProfession());
                break;
            case R.id.md_zysc_tv:
                setSelect(true, md_zysc_tv);
                setSelect(false, md_zyjj_tv);
                md_content_tv.setText(curOrderInfo.getOrderMasseur().getIntroduce());
                resetContentArrow(curOrderInfo.getOrderMasseur().getIntroduce());
                break;
            case R.id.md_zzzs_tv:
                GoUtils.GoMasseurCertificatesListActivity(activity, curOrderInfo.getOrderMasseur());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * After the login-success event, masseur info is requested again and the page is re-rendered
     * through onLoadData.
     */
    @Subscriber(tag = "event_login_success")
    public void firstPageLoginBar(String msg) {
        compl.getMasseurInfo(curOrderInfo, "");
    }

    /**
     * The local presenter shadows the field name compl. A new collect presenter is created for
     * each request, and only after the isLogin check passes.
     */
    private void collectMasseur(int bool) {
        if (isLogin(2132)) {
            MasseurCollectPresenterCompl compl = new MasseurCollectPresenterCompl(this);
            compl.collectMasseur(curOrderInfo.getOrderMasseur().getUid(), bool);
        }
    }

    /**
     * Both coupon outcomes reload the masseur so the coupon card re-renders with the server's
     * current status.
     */
    @Override
    public void onGetCouponSuccess(String message, int tag, int flag) {
        showToast(message);
        compl.getMasseurInfo(curOrderInfo, "");
    }

    @Override
    public void onGetCouponError(String message, int tag, int flag) {
        showToast(message);
        compl.getMasseurInfo(curOrderInfo, "");
    }

    /**
     * An empty or null list hides the combo section. Otherwise the banner is bound, and tapping it
     * blocks sold-out combos and requires login before opening one.
     */
    @Override
    public void onGetMasseurComboView(List<ComboInfo> list) {
        if (!ListUtils.isEmpty(list)) {
            md_combo_main_cl.setVisibility(View.VISIBLE);

            ProjectComboBannerAdapter adapter = new ProjectComboBannerAdapter(list, 1);
            md_combo_banner_b.setAdapter(adapter, false);
            md_combo_banner_b.addBannerLifecycleObserver(this);
            md_combo_banner_b.setOnBannerListener((comboInfo, position1) -> {
                // The item is read from the captured list by position, not from the listener's
                // first argument.
                ComboInfo info = list.get(position1);
                if (info.isSaleOut()) {
                    showToast("该套餐已售罄，无法购买");
                } else {
                    if (isLogin(0)) {
                        GoUtils.GoComboInfoActivity(activity, info.getId());
                    }
                }
            });

            // Dots are cleared before rebuilding, so repeated results do not stack. A single combo
            // gets no dots.
            md_combo_dot_ll.removeAllViews();
            if (list.size() > 1) {
                for (int i = 0; i < list.size(); i++) {
                    LinearLayout llItem = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.masseur_combo_dot, null);
                    // The first dot starts as the 10dp long dot to match page 0 before any page
                    // change fires.
                    if (i == 0) {
                        View dotIv = llItem.getChildAt(0);
                        LinearLayout.LayoutParams pbLayoutParams = (LinearLayout.LayoutParams) dotIv.getLayoutParams();
                        pbLayoutParams.width = ConvertUtil.dp2px(10);
                        dotIv.setLayoutParams(pbLayoutParams);
                        dotIv.setBackgroundDrawable(CommonUtils.getDrawable(R.drawable.masseur_combo_dot_long));
                    }
                    md_combo_dot_ll.addView(llItem);
                }
            }
            md_combo_banner_b.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Each dot item is a LinearLayout whose first child is the dot. The selected
                    // index gets the 10dp long drawable and all others the 3dp round one.
                    // Positions beyond the dot count highlight nothing.
                    for (int i = 0; i < md_combo_dot_ll.getChildCount(); i++) {
                        LinearLayout llItem = (LinearLayout) md_combo_dot_ll.getChildAt(i);
                        View dotIv = llItem.getChildAt(0);
                        LinearLayout.LayoutParams pbLayoutParams = (LinearLayout.LayoutParams) dotIv.getLayoutParams();
                        if (i == position) {
                            pbLayoutParams.width = ConvertUtil.dp2px(10);
                            dotIv.setBackgroundDrawable(CommonUtils.getDrawable(R.drawable.masseur_combo_dot_long));
                        } else {
                            pbLayoutParams.width = ConvertUtil.dp2px(3);
                            dotIv.setBackgroundDrawable(CommonUtils.getDrawable(R.drawable.masseur_combo_dot_round));
                        }
                        dotIv.setLayoutParams(pbLayoutParams);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        } else {
            md_combo_main_cl.setVisibility(View.GONE);
        }
    }

    /**
     * Selected tabs are bold, 19sp, dark, with an indicator under the text; unselected tabs use
     * the default face, 16sp, grey, and an empty indicator.
     */
    private void setSelect(boolean isSelect, TextView textView) {
        if (isSelect) {
            textView.setTypeface(null, Typeface.BOLD);
            textView.setTextColor(CommonUtils.getColor(R.color.color_333333));
            textView.setTextSize(19);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.drawable.view_tab_indicator_service);
        } else {
            textView.setTypeface(Typeface.DEFAULT);
            textView.setTextColor(CommonUtils.getColor(R.color.color_999999));
            textView.setTextSize(16);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.drawable.view_tab_indicator_service_empty);
        }
    }
}
