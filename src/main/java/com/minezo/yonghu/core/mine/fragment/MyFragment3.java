/*
 * Drives a profile tab: it inflates the layout, binds its views through ButterKnife, and fills
 * them with account figures, VIP state and six VIP benefit labels. On each resume it first paints
 * from the AccountInfo singleton and asks UserDataPresenterCompl to load data. It repaints when
 * onLoadUserData delivers a CustomerInfo, which it also keeps for later clicks. Clicks on the menu
 * rows open the matching screens, many of them after an isLogin check with a request code that
 * onActivityResult matches to repeat the same navigation on RESULT_OK. A
 * CommonWebViewPresenterCompl starts once the activity exists, and the token it returns is saved
 * to MyDb.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.activity.MyCollectActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.base.presenter.PublicPresenterCompl;
import com.minezo.yonghu.core.base.view.IPublicView;
import com.minezo.yonghu.core.common.presenter.CommonWebViewPresenterCompl;
import com.minezo.yonghu.core.common.view.ICommonWebviewView;
import com.minezo.yonghu.core.mine.SystemSettingActivity;
import com.minezo.yonghu.core.mine.presenter.UserDataPresenterCompl;
import com.minezo.yonghu.core.mine.view.IUserDataView;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.CustomerInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.UpdateInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.WebRedirectUtils;
import com.minezo.yonghu.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MyFragment3 extends BaseMVPFragment implements IUserDataView, IPublicView, ICommonWebviewView {
    /**
     * Root of the inflated layout; init looks up the title view inside it, so it must be set
     * before init runs.
     */
    private View view;
    @BindView(R.id.my_setting_ll)
    LinearLayout my_setting_rl;
    @BindView(R.id.iv_common_dot)
    ImageView iv_common_dot;

    @BindView(R.id.my_money_ll)
    LinearLayout my_money_ll;


    @BindView(R.id.my_collect_ll)
    LinearLayout my_collect_rl;


    @BindView(R.id.my_address_ll)
    LinearLayout myAddressRl;
    @BindView(R.id.my_mall_ll)
    LinearLayout myMallLl;
    @BindView(R.id.my_geren_name_tv)
    TextView my_geren_name_tv;

    @BindView(R.id.my_moneynum_tv)
    TextView my_moneynum_tv;
    @BindView(R.id.my_couponnum_tv)
    TextView my_couponnum_tv;


    @BindView(R.id.my_pay_ll)
    LinearLayout my_pay_rl;


    @BindView(R.id.my_health_ll)
    LinearLayout my_health_rl;

    @BindView(R.id.my_head_iv)
    CircleImageView my_head_iv;
    @BindView(R.id.my_icons_ll)
    LinearLayout my_icons_ll;

    @BindView(R.id.my_coupon_ll)
    LinearLayout my_coupon_ll;


    @BindView(R.id.my_tuijian_ll)
    LinearLayout mMyTuijianRl;

    @BindView(R.id.my_msg_iv)
    ImageView myMsgIv;

    @BindView(R.id.my_integral_ll)
    LinearLayout myIntegralLl;

    @BindView(R.id.my_integral_tv)
    TextView myIntegralTv;
    @BindView(R.id.my_store_ll)
    LinearLayout myStoreLl;
    @BindView(R.id.my_store_money_tv)
    TextView myStoreMoneyTv;
    @BindView(R.id.my_service_ll)
    LinearLayout my_service_ll;

    @BindView(R.id.my_card_img0_iv)
    ImageView myCardImg0Iv;
    @BindView(R.id.my_card_text0_iv)
    TextView myCardText0Iv;

    @BindView(R.id.my_card_img1_iv)
    ImageView myCardImg1Iv;
    @BindView(R.id.my_card_text1_iv)
    TextView myCardText1Iv;
    @BindView(R.id.my_card_img2_iv)
    ImageView myCardImg2Iv;
    @BindView(R.id.my_card_text2_iv)
    TextView myCardText2Iv;
    @BindView(R.id.my_card_img3_iv)
    ImageView myCardImg3Iv;
    @BindView(R.id.my_card_text3_iv)
    TextView myCardText3Iv;
    @BindView(R.id.my_card_img4_iv)
    ImageView myCardImg4Iv;
    @BindView(R.id.my_card_text4_iv)
    TextView myCardText4Iv;

    @BindView(R.id.my_card_img5_iv)
    ImageView myCardImg5Iv;
    @BindView(R.id.my_card_text5_iv)
    TextView myCardText5Iv;

    @BindView(R.id.my_head_vip_iv)
    ImageView myHeadVipIv;
    @BindView(R.id.my_viplevel_tv)
    TextView myViplevelTv;
    @BindView(R.id.my_vip_detail_tv)
    TextView myVipDetailTv;

    @BindView(R.id.my_vip_date_tv)
    TextView myVipDateTv;

    @BindView(R.id.my_qrcode_iv)
    ImageView myQrcodeIv;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound view fields must not be used.
     */
    Unbinder unbinder;
    /**
     * Created in init and used by onResume, so onCreateView must run before the first resume.
     */
    UserDataPresenterCompl userDataPresenterCompl;
    CommonWebViewPresenterCompl webViewPresenterCompl;

    /**
     * Six image slots and six text slots for the VIP benefit labels, refilled in index order by
     * initVipLabel and read by setVipLabel.
     */
    List<ImageView> imgList = new ArrayList<>();
    List<TextView> textList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout parameters from the container are applied to
        // the root.
        view = inflater.inflate(R.layout.minecenter3_layout, null);
        unbinder = ButterKnife.bind(this, view);
        // init runs after binding because it reads views from the inflated root.
        init();
        return view;
    }

    private void init() {
        ((TextView) getView(R.id.tv_common_name, view)).setText("我的");
        userDataPresenterCompl = new UserDataPresenterCompl(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter's answer arrives through onLoadUserData; until then the AccountInfo
        // singleton, passed here as a CustomerInfo, gives the tab its cached values.
        userDataPresenterCompl.loadData();
        fillUserData(AccountInfo.getInstance());
        // Also runs in onActivityCreated, so on first display the labels are read twice; clearing
        // the lists keeps each pass at six entries.
        initVipLabel();


    }

    /**
     * Shows placeholders when there is no customer or the user is not logged in: a login prompt,
     * zero balance, coupons, points and store money, and the default head image. Otherwise it
     * copies the customer's figures and switches the VIP badge and texts on vipLevel: any level
     * above 0 shows the expiry date and a details link, 0 or below shows the plain-user texts.
     */
    public void fillUserData(CustomerInfo customerInfo) {
        if (customerInfo == null || !AccountInfo.getInstance().isLogin(activity)) {
            myHeadVipIv.setVisibility(View.GONE);
            myViplevelTv.setVisibility(View.GONE);
            my_geren_name_tv.setText("登录/注册");
            myVipDateTv.setText("开通即享9大权益");
            my_moneynum_tv.setText("0");
            my_couponnum_tv.setText("0");
            myIntegralTv.setText("0");
            myVipDetailTv.setText("立即开通");
            myStoreMoneyTv.setText("门店账户：0");
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.mine_header_big, my_head_iv, MyApplicationLike.myHeadImgOption);

        } else {
            // Stores the customer's head-image flag in the account singleton before the head image
            // is loaded.
            AccountInfo.getInstance().setShowHeadImg(activity, customerInfo.getShowHeadimg());
            ImageLoader.getInstance().displayImage(customerInfo.getFaceUrl(), my_head_iv, MyApplicationLike.myHeadImgOption);
            myStoreMoneyTv.setText("门店账户：" + customerInfo.getStoreMoney());
            if (customerInfo.getVipLevel() > 0) {
                myHeadVipIv.setVisibility(View.VISIBLE);
                myVipDateTv.setText("会员将于" + customerInfo.getVipEndTime() + "到期");
                myVipDetailTv.setText("查看详情");
                myViplevelTv.setText("VIP会员");
            } else {
                myHeadVipIv.setVisibility(View.GONE);
                myVipDateTv.setText("开通即享9大权益");
                myVipDetailTv.setText("立即开通");
                myViplevelTv.setText("普通用户");
            }
            // The level label is shown in both VIP branches; only the logged-out path hides it.
            myViplevelTv.setVisibility(View.VISIBLE);
            my_geren_name_tv.setText(customerInfo.getUserName());
            // Balance and coupon count go through float2money, while points are set as given.
            my_moneynum_tv.setText(ConvertUtil.float2money(customerInfo.getBalance()));
            my_couponnum_tv.setText(ConvertUtil.float2money(customerInfo.getCouponNum()));
            myIntegralTv.setText(customerInfo.getIntegralNum());
        }
    }

    private void initVipLabel() {
        // rebuilt on every call so the lists only hold the currently bound views
        imgList.clear();
        textList.clear();
        imgList.add(myCardImg0Iv);
        imgList.add(myCardImg1Iv);
        imgList.add(myCardImg2Iv);
        imgList.add(myCardImg3Iv);
        imgList.add(myCardImg4Iv);
        imgList.add(myCardImg5Iv);

        textList.add(myCardText0Iv);
        textList.add(myCardText1Iv);
        textList.add(myCardText2Iv);
        textList.add(myCardText3Iv);
        textList.add(myCardText4Iv);
        textList.add(myCardText5Iv);


        // Labels come from the JSON array cached in MyDb under db_vip_label, which DataInfo turns
        // into a list.
        String dbLabelInfo = MyDb.select("db_vip_label");

        JSONArray jsonArray = JSON.parseArray(dbLabelInfo);
        List<DataInfo> dataInfoList = DataInfo.getVipLabelList(jsonArray);
        if (ListUtils.isEmpty(dataInfoList)) {
            // no cached labels, fetch them from the server
            PublicPresenterCompl presenterCompl = new PublicPresenterCompl(this);
            presenterCompl.getPublicParameter(false, false);
        } else {
            setVipLabel(dataInfoList);
        }
    }

    /**
     * Pairs entry i with slot i: its content is loaded as the image and its title set as the text.
     * The list must hold at most six entries, since both slot lists have six; with fewer entries
     * the later slots keep what they showed before.
     */
    private void setVipLabel(List<DataInfo> dataInfoList) {
        for (int i = 0; i < dataInfoList.size(); i++) {
            ImageLoader.getInstance().displayImage(dataInfoList.get(i).getContent(), imgList.get(i), MyApplicationLike.vipIconOption);

            textList.get(i).setText(dataInfoList.get(i).getTitle());
        }
    }

    /**
     * Set only by onLoadUserData; until that callback arrives, the head and store rows do nothing
     * past their login check.
     */
    CustomerInfo curCustomerInfo;

    @OnClick({R.id.my_address_ll, R.id.my_mall_ll, R.id.my_tuijian_ll, R.id.my_health_ll,
            R.id.my_integral_ll, R.id.my_pay_ll, R.id.my_money_ll, R.id.my_msg_iv, R.id.my_store_ll, R.id.my_setting_ll,
            R.id.my_collect_ll, R.id.my_service_ll, R.id.my_vip_detail_tv, R.id.my_coupon_ll, R.id.my_head_ll,
            R.id.my_qrcode_iv})
    public void onViewClicked(View view) {
        // Many branches call isLogin with a request code, record an analytics point and open a
        // screen; onActivityResult matches some of those codes to repeat the navigation, e.g. the
        // account row passes 9102 and a RESULT_OK result for 9102 opens the same account screen.
        switch (view.getId()) {
            case R.id.my_head_ll:
                // The head row checks login directly and calls showLogin with 9000, a code
                // onActivityResult accepts without acting on it.
                if (!AccountInfo.getInstance().isLogin(activity)) {
                    showLogin(9000);
                    return;
                }
                if (curCustomerInfo != null) {
                    CommonUtils.collectPoint(activity, "yn_my_list_huiyuan");
                    GoUtils.GoUserInfoActivity(activity, curCustomerInfo);

                }
                break;
            case R.id.my_address_ll:
                if (isLogin(9123)) {
                    CommonUtils.collectPoint(activity, "yn_my_list_address");
                    GoUtils.GoAddressListActivity(activity, true);
                }
                break;
            case R.id.my_mall_ll:
                if (isLogin(9122)) {
                    CommonUtils.collectPoint(activity, "yn_my_list_jfsc");

                    GoUtils.GoIntegralGoodsListActivity(activity);
                }
                break;
            case R.id.my_collect_ll:
                if (isLogin(9113)) {
                    CommonUtils.collectPoint(activity, "yn_my_list_like");

                    startActivity(new Intent(activity, MyCollectActivity.class));
                }
                break;
            case R.id.my_tuijian_ll:
                if (isLogin(9124)) {
                    GoUtils.GoTuiJianActivity(activity);
                }
                break;


            case R.id.my_money_ll:
                if (isLogin(9102)) {
                    CommonUtils.collectPoint(activity, "Yn_my_account_cell");

                    GoUtils.GoMyAccountActivity(activity);
                }
                break;
            case R.id.my_coupon_ll:
                if (isLogin(9103)) {
                    CommonUtils.collectPoint(activity, "Yn_my_coupon_cell");

                    GoUtils.GoMyCouponActivity(activity, 0);
                }
                break;
            // Recharge opens without any login check.
            case R.id.my_pay_ll:
                CommonUtils.collectPoint(activity, "yn_my_list_recharge");

                GoUtils.GoRechargeActivity(activity, 9000);
                break;

            case R.id.my_health_ll:
                // Returns before the login check when no health URL is set, so the tap does
                // nothing at all.
                if (TextUtils.isEmpty(AccountInfo.getInstance().getHealthUrl())) {
                    return;
                }
                if (isLogin(9129)) {
                    GoUtils.goActiveWebVewActivity(activity, AccountInfo.getInstance().getHealthUrl(), "健康管理", null, true);

                }
                break;

            case R.id.my_service_ll:
                if (isLogin(9128)) {
                    GoUtils.goActiveWebVewActivity(activity, AccountInfo.getInstance().getKefuUrl(), "客服", null, false, null, true, null, false);
                }
                break;

            case R.id.my_msg_iv:
                if (isLogin(9117)) {
                    // The unread dot is hidden before the message screen opens; onActivityResult
                    // does the same for code 9117.
                    iv_common_dot.setVisibility(View.GONE);
                    GoUtils.GoMessageActivity(activity);
                }
                break;

            case R.id.my_integral_ll:
                if (isLogin(9122)) {
                    CommonUtils.collectPoint(activity, "yn_my_list_jifen");

                    GoUtils.GoMyIntegralActivity(activity);
                }
                break;

            case R.id.my_store_ll:
                if (isLogin(9127)) {
                    // Needs both a loaded customer and a non-empty store URL; otherwise the tap is
                    // ignored.
                    if (curCustomerInfo != null && !TextUtils.isEmpty(curCustomerInfo.getStoreMiniUrl())) {
                        WebRedirectUtils.DoRedirect(activity, null, curCustomerInfo.getStoreMiniUrl());
                    }
                }
                break;

            case R.id.my_setting_ll:
                // Settings opens without a login check.
                startActivity(new Intent(activity, SystemSettingActivity.class));
                break;
            case R.id.my_vip_detail_tv:
                // The link is the current base URL from RequestUtils plus a fixed query with type
                // 8, opened without a login check.
                String rightUrl = RequestUtils.getInstance().getCurrentUrl() + "module=Core&method=introduce&type=" + 8;
                GoUtils.goActiveWebVewActivity(activity, rightUrl, "我的会员");
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; any other result leaves the original tap unanswered.
        if (resultCode != Activity.RESULT_OK)
            return;
        // continue the action that was interrupted by the login screen
        switch (requestCode) {
            case 9102:
                GoUtils.GoMyAccountActivity(activity);
                break;

            case 9103:
                GoUtils.GoMyCouponActivity(activity, 0);
                break;

            case 9117:
                iv_common_dot.setVisibility(View.GONE);
                GoUtils.GoMessageActivity(activity);
                break;

            // Codes 9000 and 9121, like any code not listed, are accepted without action.
            case 9000:
                break;

            case 9128:
                GoUtils.goActiveWebVewActivity(activity, AccountInfo.getInstance().getKefuUrl(), "客服", null, false, null, true, null, false);

                break;


            case 9129:
                GoUtils.goActiveWebVewActivity(activity, AccountInfo.getInstance().getHealthUrl(), "健康管理", null, true);
                break;
            case 9121:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initStatusBar(false);
        initVipLabel();

        // The web-view presenter is created here; its token comes back through onGetAccessToken.
        webViewPresenterCompl = new CommonWebViewPresenterCompl(this);
        webViewPresenterCompl.loadData();

    }

    /**
     * Touch state for dealUpAndDown: the last raw coordinates, the pixel size of the collapsed
     * margin, and the last applied offset.
     */
    private int lastX;
    private int lastY;
    int curMargin;
    int lastDy = 0;

    // lets the icon row be dragged down and springs it back to its collapsed margin on release
    private void dealUpAndDown() {
        // Returning true for every event keeps the gesture's later MOVE and UP events coming to
        // this listener.
        my_icons_ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                LinearLayout.LayoutParams vg =
                        (LinearLayout.LayoutParams) (v.getLayoutParams());

                int curRawX;
                int curRawY;
                int curX;
                int curY;
                int dy;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        // The cap is 75 dp converted to pixels, e.g. 150 px at a density of 2, and
                        // the last offset resets for each new gesture.
                        curMargin = ConvertUtil.dip2px(activity, -75.0F);
                        lastDy = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        curRawX = (int) event.getRawX();
                        curX = lastX;
                        curRawY = (int) event.getRawY();
                        curY = lastY;
                        // dy is the raw downward distance since the last applied point; upward
                        // moves and moves under 5 px are skipped without moving that point, so
                        // small steps add up until one passes 5 px.
                        dy = curRawY - curY;
                        if (dy < 0) {
                            break;
                        }
                        if (Math.abs(dy) < 5) {
                            break;
                        }
                        // A pull larger than the cap is clamped to it, e.g. 200 px with a 150 px
                        // cap becomes 150.
                        if (Math.abs(dy) > Math.abs(curMargin)) {
                            dy = Math.abs(curMargin);
                        }

                        // After the first applied step, a dy smaller than the previous one is
                        // dropped, so the row only moves further down during a drag.
                        if (lastDy != 0 && dy < lastDy)
                            break;

                        vg.setMargins(0, dy, 0, 0);
                        v.setLayoutParams(vg);
                        LogUtils.e("dealUpAndDo " + dy);
                        // The last point moves only after a step is applied.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        lastDy = dy;


                        LogUtils.e("lastX  " + lastX);
                        LogUtils.e("lastY  " + lastY);

                        v.postInvalidate();
                        break;

                    case MotionEvent.ACTION_UP:
                        // On release, a positive top margin animates from 0 to -75; otherwise the
                        // current margin, held to -75 when its size exceeds 75, animates to -75.
                        // Each animated value goes through dip2px before it is set as the margin.
                        int margin = vg.topMargin;
                        if (Math.abs(vg.topMargin) > Math.abs(-75)) {
                            margin = -75;
                        }

                        ValueAnimator anim1;
                        if (vg.topMargin > 0) {
                            anim1 = ValueAnimator.ofInt(0, -75);
                        } else {
                            anim1 = ValueAnimator.ofInt(margin, -75);
                        }

                        anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int curDy = (Integer) animation.getAnimatedValue();
                                vg.setMargins(0, ConvertUtil.dip2px(activity, curDy), 0, 0);
                                v.setLayoutParams(vg);
                                v.postInvalidate();
                            }

                        });

                        // A 50 ms duration makes the spring back near instant.
                        anim1.setDuration(50);
                        anim1.start();
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onLoadUserData(CustomerInfo curCustomerInfo) {
        this.curCustomerInfo = curCustomerInfo;
        fillUserData(curCustomerInfo);
    }

    @Override
    public void onError(int code, String errorMsg) {
        // Errors reported to this tab are only shown as a toast.
        showToast(errorMsg);
    }

    /**
     * The empty callbacks below do nothing in this tab.
     */
    public void onShowAlert(String msg, TreeMap<Integer, TreeMap<String, Object>> intentMap, String type) {

    }

    @Override
    public void onShareComplete() {

    }

    @Override
    public void onOptionComplete(int isForce) {

    }

    @Override
    public void onUpdateInfo(UpdateInfo updateInfo, boolean fromMoban) {

    }


    /**
     * Fills the label slots with the given list, under the same six-entry limit as setVipLabel.
     */
    public void onGetVipLabel(List<DataInfo> dataInfoList) {
        setVipLabel(dataInfoList);
    }

    public void onGetCoupon(int type, String money) {

    }

    @Override
    public void onUpdateExit() {

    }

    @Override
    public void onShowLatestToast() {

    }

    @Override
    public void onGetAccessToken(String Token) {
        // A null token is ignored, so nothing is written to MyDb under WebAccessToken.
        if (Token != null) {

            MyDb.insert("WebAccessToken", Token);

        }


    }
}
