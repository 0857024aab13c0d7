/*
 * Shows a reservation screen for an order with a chosen masseur. It reads the OrderInfo passed in
 * the intent and fills in the address, project, masseur card, insurance block and price, then lets
 * the user pick an address and a time before opening payment. When the order already has an id,
 * the reorder presenter fetches fresh order data; its callback replaces curOrderInfo and asks for
 * project details, and that result updates the project and the price. Address and time come back
 * through onActivityResult, where a new address clears the chosen time and starts a distance
 * check. That check sets addressOut, which blocks both time selection and submission.
 */
package com.minezo.yonghu.core.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.order.presenter.CheckDistancePresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderAgainPresenterCompl;
import com.minezo.yonghu.core.order.presenter.ProjectPresenterCompl;
import com.minezo.yonghu.core.order.view.ICheckDistanceView;
import com.minezo.yonghu.core.order.view.IOrderAgainView;
import com.minezo.yonghu.core.order.view.IOrderInfoView;
import com.minezo.yonghu.core.order.view.IProjectView;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.IconInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.view.dialog.MyDialog;

import org.simple.eventbus.EventBus;

/**
 * Each presenter created here is given this activity as its view, so all results arrive on the
 * override methods below.
 */
public class MasseurReservationActivity extends BaseMVPActivity implements IOrderInfoView,
        ICheckDistanceView, IOrderAgainView, IProjectView {
    @BindView(R.id.common_address_name_tv)
    TextView commonAddressNameTv;
    @BindView(R.id.common_address_mobile_tv)
    TextView commonAddressMobileTv;
    @BindView(R.id.common_address_detail_tv)
    TextView commonAddressDetailTv;
    @BindView(R.id.common_address_go_iv)
    ImageView commonAddressGoIv;
    @BindView(R.id.common_address_main_ll)
    LinearLayout commonAddressMainLl;
    @BindView(R.id.common_address_empty_main_ll)
    LinearLayout commonAddressEmptyMainLl;
    @BindView(R.id.m_r_time_tv)
    TextView mRTimeTv;
    @BindView(R.id.m_r_project_tv)
    TextView mRProjectTv;
    @BindView(R.id.m_r_header_iv)
    ImageView mRHeaderIv;
    @BindView(R.id.m_r_header_lt_iv)
    ImageView mRHeaderLtIv;
    @BindView(R.id.m_r_header_lb_iv)
    ImageView mRHeaderLbIv;
    @BindView(R.id.m_r_out_tv)
    TextView mROutTv;
    @BindView(R.id.m_r_name_tv)
    TextView mRNameTv;
    @BindView(R.id.m_r_icons_ll)
    LinearLayout mRIconsLl;
    @BindView(R.id.m_r_level_tv)
    TextView mRLevelTv;
    @BindView(R.id.m_r_yesrs_tv)
    TextView mRYesrsTv;
    @BindView(R.id.m_r_high_tv)
    TextView mRHighTv;
    @BindView(R.id.m_r_count_tv)
    TextView mRCountTv;
    @BindView(R.id.m_r_select_iv)
    ImageView mRSelectIv;
    @BindView(R.id.masseur_list_main_ll)
    LinearLayout masseurListMainLl;
    @BindView(R.id.m_r_remark_et)
    EditText mRRemarkEt;
    @BindView(R.id.reservation_newprice_tv)
    TextView reservationNewpriceTv;
    @BindView(R.id.reservation_oldprice_tv)
    TextView reservationOldpriceTv;
    @BindView(R.id.reservation_submit_tv)
    TextView reservationSubmitTv;
    @BindView(R.id.messeur_reservation_ll)
    LinearLayout messeurReservationLl;
    @BindView(R.id.insurance_img_iv)
    ImageView insuranceImgIv;
    @BindView(R.id.insurance_text_tv)
    TextView insuranceTextTv;

    /**
     * The order being built and finally handed to payment; init replaces it with the intent extra
     * and onGetOrderAgainInfo replaces it with the server copy, so references taken earlier go
     * stale.
     */
    OrderInfo curOrderInfo = new OrderInfo();

    /**
     * Results of the last distance check: while addressOut is true, tapping the time field or
     * submit shows the out-of-range dialog instead of going on; the message feeds both the dialog
     * and the time field.
     */
    boolean addressOut = false;
    String addressOutMsg = "";
    String addressOutUrl = "";

    /**
     * A new distance presenter is created on each address result, while the project presenter is
     * created once, lazily, by getProjectInfo.
     */
    CheckDistancePresenterCompl checkDistancePresenterCompl;
    ProjectPresenterCompl mProjectDetailPresenterCompl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masseur_reservation);
        // Binding has to come before init, which writes to the bound views.
        ButterKnife.bind(activity);
        initStatusBar(true);
        init();
    }

    private void init() {
        initGoBack();
        setTitle("预约信息");
        // finish() only schedules the close; execution carries on with the lines below.
        if (getIntent().hasExtra("OrderInfo")) {
            curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        } else {
            showToast("缺少订单信息");
            activity.finish();
        }
        mRProjectTv.setText("预约项目：" + curOrderInfo.getOrderProject().getProjectName());
        // The saved address of the current user is shown first and, when valid, copied into the
        // order by setAddress.
        setAddress(AccountInfo.getInstance().getAddressInfo(AccountInfo.getInstance().getUid(activity)));
        // With an order id present, fresh order data is requested; onGetOrderAgainInfo later
        // replaces curOrderInfo and redraws the screen.
        if (!TextUtils.isEmpty(curOrderInfo.getOrderId())) {
            new OrderAgainPresenterCompl(this).getOrderAgain(curOrderInfo);
        }
        // Draws from the intent data at once; the presenter callbacks redraw when their results
        // arrive.
        showDataToView();
    }

    /**
     * The insurance picture URL and text come from the local cache under these keys; price and
     * masseur card are then refreshed from curOrderInfo. Each order callback calls this again.
     */
    private void showDataToView() {
        String url = MyDb.select("db_cache_insurance_pic");
        String txt = MyDb.select("db_cache_insurance_txt");
        Glide.with(activity).load(url).into(insuranceImgIv);
        insuranceTextTv.setText(txt);
        dealWithAllPrice();
        setMasseurInfo(curOrderInfo.getOrderMasseur());
    }

    /**
     * Fills the masseur card from masseurInfo, shows the distance in grey and hides the selection
     * icon.
     */
    private void setMasseurInfo(MasseurInfo masseurInfo) {
        Glide.with(activity).load(masseurInfo.getFaceUrl()).into(mRHeaderIv);
        mRNameTv.setText(masseurInfo.getUserName());
        mROutTv.setText(masseurInfo.getDistance());
        mROutTv.setVisibility(View.VISIBLE);
        mROutTv.setText(masseurInfo.getDistance());
        mROutTv.setTextColor(activity.getResources().getColor(R.color.color_999999));
        mRLevelTv.setText(masseurInfo.getMasseurTypeStr());
        mRYesrsTv.setText(masseurInfo.getWorkYears() + "年经验");
        mRHighTv.setText(masseurInfo.getHighOpinion() + "%");
        mRCountTv.setText("" + masseurInfo.getServiceNum());
        mRSelectIv.setVisibility(View.GONE);

        // Icons are rebuilt only when the list is non-empty; with an empty list, icons from an
        // earlier call stay on screen.
        if (!ListUtils.isEmpty(masseurInfo.getIconList())) {
            mRIconsLl.removeAllViews();
            for (int i = 0; i < masseurInfo.getIconList().size(); i++) {
                IconInfo iconInfo = masseurInfo.getIconList().get(i);
                ImageView iv = new ImageView(activity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // icon sizes are given in pixels at double density, so halve them
                if (!TextUtils.isEmpty(iconInfo.getWidth()) && !TextUtils.isEmpty(iconInfo.getHeight())) {
                    // Example: width "40" and height "30" give dip2px(20) by dip2px(15); if either
                    // is missing, wrap_content is kept, and a non-numeric string makes parseFloat
                    // throw NumberFormatException.
                    lp = new LinearLayout.LayoutParams(
                            ConvertUtil.dip2px(activity, Float.parseFloat(iconInfo.getWidth()) / 2),
                            ConvertUtil.dip2px(activity, Float.parseFloat(iconInfo.getHeight()) / 2));
                }
                // A 5 dp left margin spaces the icons apart.
                lp.setMargins(ConvertUtil.dip2px(activity, 5), 0, 0, 0);
                iv.setLayoutParams(lp);
                ImageLoader.getInstance().displayImage(masseurInfo.getIconList().get(i).getSmall()
                        , iv, MyApplicationLike.masseurProject);
                mRIconsLl.addView(iv);
            }
        }
    }

    /**
     * Uses the message from the last distance check, or the default string resource when that is
     * empty; both buttons and an outside tap just dismiss the dialog.
     */
    private void showOutDialog() {
        String msg = TextUtils.isEmpty(addressOutMsg) ? getString(R.string.masseur_add_out) : addressOutMsg;
        MyDialog mad = new MyDialog(activity, msg, "知道了", null);
        mad.setOnClickListener(new MyDialog.onClickListener() {
            @Override
            public void doOK(MyDialog dialog, View view) {
                mad.dismiss();
            }

            @Override
            public void doCancel(MyDialog dialog, View view) {
                mad.dismiss();
            }
        });
        mad.setCanceledOnTouchOutside(true);
        mad.setCancelable(true);
        mad.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as backing out, leave the order untouched.
        if (resultCode == Activity.RESULT_OK) {
            // 10012: address list, 10013: time selection
            if (requestCode == 10012) {
                AddressInfo info = data.getParcelableExtra("AddressInfo");
                curOrderInfo.setAddress(info);
                setAddress(info);

                // A new address invalidates the chosen time, so it is cleared on screen and in the
                // order, and the submit check then forces a new pick.
                mRTimeTv.setText("");
                mRTimeTv.setHintTextColor(getResources().getColor(R.color.color_999999));
                curOrderInfo.setServiceTime("");

                // The result arrives in onCheckDistanceResult, which sets addressOut.
                checkDistancePresenterCompl = new CheckDistancePresenterCompl(this);
                checkDistancePresenterCompl.checkDistance(curOrderInfo);

                // The new address becomes the account's address, and the two events ask the
                // project and masseur lists to reload.
                AccountInfo.getInstance().setAddressInfo(info);
                EventBus.getDefault().post("", "event_update_project_list");
                EventBus.getDefault().post("", "event_update_masseur_list");
            } else if (requestCode == 10013) {
                String beginTime = data.getStringExtra("beginTime");
                curOrderInfo.setServiceTime(beginTime);
                mRTimeTv.setText(beginTime);
                mRTimeTv.setTextColor(getResources().getColor(R.color.color_ff6633));
                // The price is recomputed after the time changes.
                dealWithAllPrice();
            }
        }
    }

    /**
     * A valid address is shown and copied into the order; a null or invalid one shows the empty
     * prompt and leaves the order's address as it was.
     */
    private void setAddress(AddressInfo addressInfo) {
        if (addressInfo != null && addressInfo.isValid()) {
            commonAddressEmptyMainLl.setVisibility(View.GONE);
            commonAddressMainLl.setVisibility(View.VISIBLE);
            commonAddressNameTv.setText(addressInfo.getUserName());
            commonAddressMobileTv.setText(addressInfo.getMobile());
            commonAddressDetailTv.setText(AddressInfo.getFullAddress(addressInfo));
            commonAddressGoIv.setVisibility(View.VISIBLE);
            curOrderInfo.setAddress(addressInfo);
        } else
        {
            commonAddressEmptyMainLl.setVisibility(View.VISIBLE);
            commonAddressMainLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onGetOrderInfo(OrderInfo orderInfo) {
        // Only the masseur of the first child order is taken from the reply, so an empty child
        // list throws IndexOutOfBoundsException; project details are then requested for the
        // returned project id and the current masseur uid.
        curOrderInfo.getChildList().get(0).setMasseur(orderInfo.getOrderMasseur());
        getProjectInfo(orderInfo.getOrderProject().getProjectId(), curOrderInfo.getOrderMasseur().getUid());
        curOrderInfo.setAddress(orderInfo.getAddress());
        showDataToView();
    }

    @Override
    public void onCheckDistanceResult(boolean isOut, String msg, String txt) {
        // All three values are kept for later clicks; the dialog appears only when out of range,
        // but the time field shows msg in orange either way.
        addressOut = isOut;
        addressOutMsg = msg;
        addressOutUrl = txt;
        if (isOut) {
            showOutDialog();
        }
        mRTimeTv.setTextColor(getResources().getColor(R.color.color_ff6633));
        mRTimeTv.setText(addressOutMsg);
    }

    @Override
    public void onGetOrderAgainInfo(OrderInfo orderInfo) {
        // The server copy replaces the intent order entirely and is marked as created from a
        // masseur; its project is then fetched again so the price can be recomputed.
        curOrderInfo = orderInfo;
        curOrderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
        setAddress(curOrderInfo.getAddress());
        getProjectInfo(curOrderInfo.getOrderProject().getProjectId(),
                curOrderInfo.getOrderMasseur().getUid());

        showDataToView();
    }

    @Override
    public void onGetOrderAgainInfoError(OrderInfo orderInfo, String message) {
        showToast(message);
    }

    private void dealWithAllPrice() {
        // A masseur temp price above zero wins over the project's real price; for example, temp
        // price 0 and real price 128 show "¥ " followed by float2money(128).
        reservationNewpriceTv.setText("¥ " + ConvertUtil.float2money(curOrderInfo.getOrderMasseur().getTempPrice() > 0 ?
                curOrderInfo.getOrderMasseur().getTempPrice()
                : curOrderInfo.getOrderProject().getRealPrice()));
    }

    @Override
    public void onGetProjectDetail(ProjectInfo projectInfo) {
        // xOldPid is set to the current project's xOldPid when that project is also Hg, and
        // otherwise to the current project's id, so repeated fetches keep pointing at the first
        // non-Hg id.
        if(projectInfo.isHgProject()){
            projectInfo.setxOldPid(curOrderInfo.getOrderProject().isHgProject()?curOrderInfo.getOrderProject().getxOldPid():curOrderInfo.getOrderProject().getProjectId());
        }
        curOrderInfo.setOrderProject(projectInfo);
        mRProjectTv.setText("预约项目：" + projectInfo.getProjectName());
        dealWithAllPrice();
    }

    /**
     * One presenter is reused for every project request, and each result comes back in
     * onGetProjectDetail.
     */
    private void getProjectInfo(String pid,String uid) {
        if (mProjectDetailPresenterCompl == null) {
            mProjectDetailPresenterCompl = new ProjectPresenterCompl(this);
        }
        mProjectDetailPresenterCompl.getProjectDetail(pid,uid);
    }

    @OnClick({R.id.common_address_main_ll, R.id.common_address_empty_main_ll, R.id.m_r_time_tv, R.id.reservation_submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_address_main_ll:
            case R.id.common_address_empty_main_ll:
                // isLogin(0) gates the address list; request 10012 returns to onActivityResult.
                if (isLogin(0)) {
                    GoUtils.GoAddressListActivityForResult(activity, 10012);
                }
                break;
            case R.id.m_r_time_tv:
                // An address id is required before a time can be chosen, and an out-of-range
                // address reopens the dialog instead.
                if (TextUtils.isEmpty(curOrderInfo.getAddress().getId())) {
                    showToast("请先选择服务地址！");
                    return;
                }
                if (addressOut) {
                    showOutDialog();
                    return;
                }
                // Request 10013 returns the chosen beginTime to onActivityResult.
                GoUtils.GoSelectTimeActivityForResult(activity, curOrderInfo,true,null, 10013,false);
                break;
            case R.id.reservation_submit_tv:
                // Checks run in the order address, range, time, and the first failure shows a
                // message and stops; the trimmed remark is copied into the order only after all of
                // them pass, and payment opens only if isLogin() holds.
                if (TextUtils.isEmpty(curOrderInfo.getAddress().getId())) {
                    showToast("请选择服务地址！");
                    return;
                }
                if (addressOut) {
                    showOutDialog();
                    return;
                }
                if (TextUtils.isEmpty(curOrderInfo.getServiceTime())) {
                    showToast("请选择服务时间！");
                    return;
                }
                curOrderInfo.setRemark(mRRemarkEt.getText().toString().trim());
                if (isLogin()) {
                    GoUtils.GoOrderPayActivity(activity, curOrderInfo);
                }
                break;
        }
    }
}
