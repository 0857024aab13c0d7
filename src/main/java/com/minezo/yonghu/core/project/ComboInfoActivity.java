/*
 * Shows one combo loaded by the "comboId" intent extra, lets the user pick a rank and a times
 * option and a service address, then checks the combo before opening the reservation screen.
 * onCreate binds views and asks ComboPresenterCompl for the combo; onGetComboInfo stores it and
 * setData builds the selectors, whose listeners call setProjectInfo to redraw the detail, gift and
 * expiry views for the current rankSelectNum/timesSelectNum pair. Those two indexes are shared by
 * every listener and by onGetComboCheckSuccess, so each must point to an existing rank and an
 * existing entry inside that rank. A check success turns the chosen entry into an OrderInfo; a
 * check failure shows a dialog whose button leaves this screen.
 */
package com.minezo.yonghu.core.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.order.adapter.CouponsPlantAdapter;
import com.minezo.yonghu.core.order.presenter.ComboPresenterCompl;
import com.minezo.yonghu.core.order.view.IComboView;
import com.minezo.yonghu.core.project.adapter.ComboDetailAdapter;
import com.minezo.yonghu.core.project.adapter.ComboProjectListAdapter;
import com.minezo.yonghu.core.project.adapter.ComboRankGroupAdapter;
import com.minezo.yonghu.core.project.adapter.ComboTimesAdapter;
import com.minezo.yonghu.core.project.adapter.CustomTagAdapter;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.ComboGroupDetailInfo;
import com.minezo.yonghu.model.ComboInfo;
import com.minezo.yonghu.model.ComboRankDetail;
import com.minezo.yonghu.model.ComboRankInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.recycler.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

public class ComboInfoActivity extends BaseMVPActivity implements IComboView, View.OnClickListener {
    TextView itemAddressDetailTv;
    TextView itemAddressNameMobileTv;
    TextView item_notice_tv;
    ImageView itemAddressEditIv;
    LinearLayout itemAddressMainLl;
    RecyclerView aciRankRv;
    RecyclerView aciTimesRv;
    TextView aci_times_tv;
    TextView aci_rank_tv;
    WebView aciContentWv;
    LinearLayout aciWebviewLl;
    TextView aciBottomTv;
    TextView aciExpTv;

    /**
     * Set only in onGetComboInfo, so it is null until the presenter answers; the bottom button
     * tests for that before sending a check.
     */
    private ComboInfo comboInfo;
    /**
     * Assigned only when setAddress receives a valid address; the empty branch of setAddress
     * leaves this field as it was.
     */
    private AddressInfo addressInfo;
    /**
     * Index into comboInfo.getRankList(); 0 picks the first rank on first load and after a 14007
     * result.
     */
    private int rankSelectNum = 0;
    /**
     * Index into the selected rank's own getRankList(); it is reset to 0 whenever the rank
     * changes, because with a stale value of 2 and a new rank holding one entry, get(2) would
     * throw.
     */
    private int timesSelectNum = 0;
    ComboPresenterCompl comboPresenterCompl;
    String comboId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combo_info);
        // The gift and detail views are looked up here because setComboDetail writes to them on
        // the first presenter response.
        vcd_gift_project_rv = findViewById(R.id.vcd_gift_project_rv);
        vcd_gift_notice_tv = findViewById(R.id.vcd_gift_notice_tv);
        vcd_type_list_rv = findViewById(R.id.vcd_type_list_rv);
        vcd_gift_ll = findViewById(R.id.vcd_gift_ll);
        vcd_gift_all_tv = findViewById(R.id.vcd_gift_all_tv);
        vcd_gift_coupon_rv = findViewById(R.id.vcd_gift_coupon_rv);
        // __bindViews must run before initViews, since initViews calls setAddress, which writes to
        // the address views.
        __bindViews();
        __bindClicks();
        initViews();
    }

    TextView vcd_gift_all_tv;
    RecyclerView vcd_type_list_rv;
    LinearLayout vcd_gift_ll;
    RecyclerView vcd_gift_coupon_rv;
    TextView vcd_gift_notice_tv;
    RecyclerView vcd_gift_project_rv;

    private void __bindClicks() {
        // Clicks on both views are routed to onClick below.
        findViewById(R.id.item_address_main_ll).setOnClickListener(this);
        findViewById(R.id.aci_bottom_tv).setOnClickListener(this);
    }

    private void __bindViews() {
        itemAddressDetailTv = findViewById(R.id.item_address_detail_tv);
        itemAddressNameMobileTv = findViewById(R.id.item_address_name_mobile_tv);
        item_notice_tv = findViewById(R.id.item_notice_tv);
        itemAddressEditIv = findViewById(R.id.item_address_edit_iv);
        itemAddressMainLl = findViewById(R.id.item_address_main_ll);
        aciRankRv = findViewById(R.id.aci_rank_rv);
        aciTimesRv = findViewById(R.id.aci_times_rv);
        aci_times_tv = findViewById(R.id.aci_times_tv);
        aci_rank_tv = findViewById(R.id.aci_rank_tv);
        aciContentWv = findViewById(R.id.aci_content_wv);
        aciWebviewLl = findViewById(R.id.aci_webview_ll);
        aciBottomTv = findViewById(R.id.aci_bottom_tv);
        aciExpTv = findViewById(R.id.aci_exp_tv);
    }

    private void initViews() {
        initGoBack();
        // A missing extra yields null, which is passed to the presenter unchanged.
        comboId = getIntent().getStringExtra("comboId");
        // Starts in the empty-address state with the prompt text until the user picks an address.
        setAddress(null);
        initPresenter();
    }

    /**
     * One presenter is kept across reloads, so a 14007 result only issues a new getComboInfo
     * request.
     */
    private void initPresenter() {
        if (comboPresenterCompl == null) {
            comboPresenterCompl = new ComboPresenterCompl(this);
        }
        comboPresenterCompl.getComboInfo(comboId);
    }

    /**
     * Each call resets the edit arrow, the single-line ellipsized detail and the notice text, then
     * fills name and address only for a valid address; otherwise it hides the name row and shows
     * the pick-an-address prompt.
     */
    private void setAddress(AddressInfo addressInfo) {
        itemAddressEditIv.setImageResource(R.drawable.arrow_right_gray);
        itemAddressEditIv.setVisibility(View.VISIBLE);
        itemAddressDetailTv.setMaxLines(1);
        itemAddressDetailTv.setEllipsize(TextUtils.TruncateAt.END);
        item_notice_tv.setVisibility(View.VISIBLE);
        item_notice_tv.setText("购买后可快速预约该地址服务");
        if (addressInfo != null && addressInfo.isValid()) {
            itemAddressNameMobileTv.setVisibility(View.VISIBLE);
            itemAddressDetailTv.setText(addressInfo.getOrderShowAddress());
            itemAddressNameMobileTv.setText(addressInfo.getOrderShowName());
            this.addressInfo = addressInfo;
            itemAddressNameMobileTv.setTextColor(CommonUtils.getColor(R.color.color_a7a7a7));
        } else {
            itemAddressDetailTv.setText("请选择服务地址");
            itemAddressNameMobileTv.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for an empty rank list; otherwise marks the entry at timesSelectNum of the rank
     * at rankSelectNum as selected and redraws from it. It never clears other flags, so callers
     * clear them first.
     */
    private void setProjectInfo(ComboInfo comboInfo1) {
        if (!ListUtils.isEmpty(comboInfo1.getRankList())) {
            ComboRankInfo comboRankInfo = comboInfo1.getRankList().get(rankSelectNum);
            ComboRankDetail comboRankDetail = comboRankInfo.getRankList().get(timesSelectNum);
            comboRankDetail.setSelect(true);

            // For type "0" every group detail takes the chosen entry's number, e.g. choosing an
            // entry with number 10 sets 10 on each group before the detail list is drawn.
            if (comboInfo1.getComboType().equals("0")) {
                for (int i = 0; i < comboRankInfo.getGroupDetailList().size(); i++) {
                    comboRankInfo.getGroupDetailList().get(i).setNumber(comboRankDetail.getNumber());
                }
            }
            setComboDetail(comboRankDetail, comboRankInfo.getGroupDetailList());
            // Expiry text uses the chosen entry, e.g. expireDay 30 puts 30 between the fixed
            // phrases.
            aciExpTv.setText("服务期限：购买之后" + comboRankDetail.getExpireDay() + "天内预约有效");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 11001) {
                // 11001 is the request code onClick passes when opening the address list; a null
                // or invalid address shows the prompt again.
                AddressInfo addressInfo = data.getParcelableExtra("AddressInfo");
                setAddress(addressInfo);
            } else if (requestCode == 14007) {
                // Both indexes go back to 0 before reloading so they cannot exceed the lengths of
                // the freshly loaded lists.
                rankSelectNum = 0;
                timesSelectNum = 0;
                initPresenter();
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        AlertDialogUtils.showMsgDialog(activity, msg);
    }

    @Override
    public void onClick(View view) {
        // A second click too soon after the previous one is ignored.
        if (checkDoubleClick()) return;
        switch (view.getId()) {
            case R.id.aci_bottom_tv:
                    // The check is answered by onGetComboCheckSuccess or onGetComboCheckError.
                    if (isLogin(0)) {
                        if (comboInfo != null) {
                            comboPresenterCompl.checkCombo(comboInfo.getId());
                        }
                    }
                break;
            case R.id.item_address_main_ll:
                if (isLogin(0)) {
                    // addressId stays empty unless a current address with a non-empty id exists;
                    // the result returns through onActivityResult with 11001.
                    String addressId = "";
                    if ((addressInfo != null && !TextUtils.isEmpty(addressInfo.getId()))) {
                        addressId = addressInfo.getId();
                    }
                    GoUtils.GoAddressListActivityForResult(activity, 11001, comboInfo.getProjectInfo().getProjectId(), "", comboInfo.getId(), "", addressId, "", null, "");
                }
                break;
        }
    }

    @Override
    public void onGetComboInfo(ComboInfo comboInfo1) {
        // The field is assigned first because setTitle, setData and setWebView read
        // this.comboInfo.
        this.comboInfo = comboInfo1;
        setTitle(comboInfo.getName() + "调理套餐");
        setData(comboInfo1);
    }

    @Override
    public void onGetComboCheckSuccess() {
        // The purchase is rebuilt from the current indexes: the chosen entry's id, convert price,
        // number and price, plus the selected rank's title, are copied onto comboInfo, which the
        // OrderInfo then carries.
        ComboRankDetail comboRankDetail = comboInfo.getRankList().get(rankSelectNum).getRankList().get(timesSelectNum);
        OrderInfo orderInfo = new OrderInfo();
        comboInfo.setDetailId(comboRankDetail.getId());
        comboInfo.setConvertPrice(comboRankDetail.getConvertPrice());
        comboInfo.setNumber(comboRankDetail.getNumber());
        comboInfo.setRankTitle(comboInfo.getRankList().get(rankSelectNum).getRankTitle());
        comboInfo.setPrice(comboRankDetail.getPrice());
        if (comboInfo.getProjectInfo() != null) {
            // The recuperate price comes from the first project of the first group in the selected
            // rank.
            comboInfo.getProjectInfo().setRecuperatePrice(comboInfo.getRankList().get(rankSelectNum).getGroupDetailList().get(0).getProjectList().get(0).getRecuperatePrice());
        }

        orderInfo.setOrderComboInfo(comboInfo);
        // The order gets an address only when the stored one is valid.
        if (addressInfo != null && addressInfo.isValid()) {
            orderInfo.setAddress(addressInfo);
        }

        GoUtils.GoComboReservationActivity(activity, orderInfo);
    }

    @Override
    public void onGetComboCheckError(String msg, int code) {
        // The dialog offers one action button: code 1300 opens the combo list with
        // FLAG_ACTIVITY_CLEAR_TOP, any other code posts "event_combo_refresh"; both paths finish
        // this screen.
        showAlertDialog("购买提示", msg, "前往查看", null, false, new OnMyDialogClickListener() {
            @Override
            public void doOK(View v) {
                if (code == 1300) {
                    GoUtils.GoComboListActivity(activity, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.finish();
                } else {
                    postEvent("event_combo_refresh");
                    activity.finish();
                }
            }

            @Override
            public void doCancel(View v) {
            }
        });
    }

    /**
     * tagAdapter and rankList are used only when comboType is not "1".
     */
    private CustomTagAdapter tagAdapter;
    /**
     * DataInfo copies of the ranks made by ComboRankInfo.toDataList; their select flags drive tag
     * highlighting, separate from the flags on the ComboRankInfo objects.
     */
    List<DataInfo> rankList = new ArrayList<>();

    /**
     * setProjectInfo runs first so the detail matches the current indexes, then the instruction
     * page, then the selectors chosen by comboType.
     */
    private void setData(ComboInfo comboInfo) {
        setProjectInfo(comboInfo);
        setWebView();
        // Type "1" shows ranks in a three-column grid with no times list, so timesSelectNum stays
        // 0 and the first entry of the selected rank is used.
        if (comboInfo.getComboType().equals("1")) {
            aciTimesRv.setVisibility(View.GONE);
            aci_times_tv.setVisibility(View.GONE);
            aci_rank_tv.setVisibility(View.GONE);

            aciRankRv.setLayoutManager(new GridLayoutManager(activity, 3));
            if (!ListUtils.isEmpty(comboInfo.getRankList())) {
                comboInfo.getRankList().get(rankSelectNum).setSelect(true);
            }
            ComboRankGroupAdapter rankGroupAdapter = new ComboRankGroupAdapter(comboInfo.getRankList());
            aciRankRv.setAdapter(rankGroupAdapter);
            rankGroupAdapter.notifyDataSetChanged();

            aciRankRv.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    rankSelectNum = position;
                    // Marks only the clicked rank as selected and makes the first entry of that
                    // rank the selected one, matching the timesSelectNum reset below.
                    for (int i = 0; i < comboInfo.getRankList().size(); i++) {
                        comboInfo.getRankList().get(i).setSelect(i == position);
                        for (int j = 0; j < comboInfo.getRankList().get(position).getRankList().size(); j++) {
                            comboInfo.getRankList().get(position).getRankList().get(j).setSelect(j == 0);
                        }
                    }
                    rankGroupAdapter.setNewData(comboInfo.getRankList());
                    rankGroupAdapter.notifyDataSetChanged();
                    timesSelectNum = 0;
                    setProjectInfo(comboInfo);
                }
            });
        } else {
            // Any other type shows ranks as flex-box tags plus a vertical list of times entries
            // for the selected rank.
            aciTimesRv.setVisibility(View.VISIBLE);
            aci_times_tv.setVisibility(View.VISIBLE);
            aci_rank_tv.setVisibility(View.VISIBLE);
            aciRankRv.setLayoutManager(RecyclerUtils.getFlexBoxManager(activity));
            rankList = ComboRankInfo.toDataList(comboInfo.getRankList());
            if (!ListUtils.isEmpty(rankList)) {
                // Highlights the tag at rankSelectNum, which is 0 unless a rank was clicked
                // earlier.
                rankList.get(rankSelectNum).setSelect(true);
            }
            tagAdapter = new CustomTagAdapter(null, 8);
            tagAdapter.setNewData(rankList);
            aciRankRv.setAdapter(tagAdapter);
            tagAdapter.notifyDataSetChanged();
            aciRankRv.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    rankSelectNum = position;
                    for (int i = 0; i < rankList.size(); i++) {
                        rankList.get(i).setSelect(i == position);
                    }
                    tagAdapter.setNewData(rankList);
                    tagAdapter.notifyDataSetChanged();
                    for (int j = 0; j < comboInfo.getRankList().get(position).getRankList().size(); j++) {
                        comboInfo.getRankList().get(position).getRankList().get(j).setSelect(j == 0);
                    }
                    timesSelectNum = 0;
                    comboTimesAdapter.setNewData(comboInfo.getRankList().get(position).getRankList());
                    comboTimesAdapter.notifyDataSetChanged();
                    setProjectInfo(comboInfo);
                }
            });

            aciTimesRv.setLayoutManager(new LinearLayoutManager(activity));
            // Kept in a field so the rank tag listener can replace its data when the rank changes.
            comboTimesAdapter = new ComboTimesAdapter(comboInfo.getRankList().get(rankSelectNum).getRankList());
            aciTimesRv.setAdapter(comboTimesAdapter);
            comboTimesAdapter.notifyDataSetChanged();

            aciTimesRv.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clears every select flag in the current rank's entries, then sets the
                    // clicked one, so only one entry is highlighted before the detail is redrawn.
                    timesSelectNum = position;
                    List<ComboRankDetail> orderInfoList = comboInfo.getRankList().get(rankSelectNum).getRankList();
                    for (int i = 0; i < orderInfoList.size(); i++) {
                        orderInfoList.get(i).setSelect(false);
                    }
                    orderInfoList.get(timesSelectNum).setSelect(true);
                    adapter.notifyDataSetChanged();
                    setProjectInfo(comboInfo);
                }
            });
        }
    }

    private ComboTimesAdapter comboTimesAdapter;

    /**
     * Rebuilds the detail adapter on each call. The gift block is shown only when gift info exists
     * and holds at least one gifted coupon or project, and each of the two gift lists is then
     * shown or hidden on its own.
     */
    private void setComboDetail(ComboRankDetail comboRankDetail, List<ComboGroupDetailInfo> groupDetailList) {
        vcd_type_list_rv.setLayoutManager(new LinearLayoutManager(activity));
        ComboDetailAdapter comboDetailAdapter = new ComboDetailAdapter(groupDetailList, 0);
        vcd_type_list_rv.setAdapter(comboDetailAdapter);
        comboDetailAdapter.notifyDataSetChanged();
        if (comboRankDetail.getComboGiftInfo() != null) {
            if (!ListUtils.isEmpty(comboRankDetail.getComboGiftInfo().getGiftCouponList()) || !ListUtils.isEmpty(comboRankDetail.getComboGiftInfo().getGiftProjectList())) {
                vcd_gift_ll.setVisibility(View.VISIBLE);
                // The total gift value is formatted by ConvertUtil.float2money after the fixed
                // label.
                vcd_gift_all_tv.setText("赠送总价值 ¥" + ConvertUtil.float2money(comboRankDetail.getComboGiftInfo().getPrice()));
                if (!ListUtils.isEmpty(comboRankDetail.getComboGiftInfo().getGiftProjectList())) {
                    vcd_gift_notice_tv.setVisibility(View.VISIBLE);
                    vcd_gift_project_rv.setVisibility(View.VISIBLE);
                    vcd_gift_project_rv.setLayoutManager(new LinearLayoutManager(activity));
                    // Nested scrolling is turned off for the gift lists.
                    vcd_gift_project_rv.setNestedScrollingEnabled(false);
                    List<DataInfo> dataList = new ArrayList<>();
                    for (int i = 0; i < comboRankDetail.getComboGiftInfo().getGiftProjectList().size(); i++) {
                        // Each gifted row reads only the first project of its entry, e.g. timeLen
                        // 60 and number 2 give the title "[60分钟] " plus the project name and the
                        // content "赠送数量x2".
                        ProjectInfo projectInfo = comboRankDetail.getComboGiftInfo().getGiftProjectList().get(i).getProjectList().get(0);
                        DataInfo dataInfo = new DataInfo();
                        dataInfo.setTitle("[" + projectInfo.getTimeLen() + "分钟] " + projectInfo.getProjectName());
                        dataInfo.setContent("赠送数量x" + comboRankDetail.getComboGiftInfo().getGiftProjectList().get(i).getNumber());
                        dataList.add(dataInfo);
                    }
                    ComboProjectListAdapter comboProjectListAdapter = new ComboProjectListAdapter(dataList);
                    vcd_gift_project_rv.setAdapter(comboProjectListAdapter);
                    comboProjectListAdapter.notifyDataSetChanged();
                } else {
                    vcd_gift_project_rv.setVisibility(View.GONE);
                    vcd_gift_notice_tv.setVisibility(View.GONE);
                }
                if (!ListUtils.isEmpty(comboRankDetail.getComboGiftInfo().getGiftCouponList())) {
                    vcd_gift_coupon_rv.setVisibility(View.VISIBLE);
                    vcd_gift_coupon_rv.setLayoutManager(new LinearLayoutManager(activity));
                    vcd_gift_coupon_rv.setNestedScrollingEnabled(false);
                    CouponsPlantAdapter couponsPlantAdapter = new CouponsPlantAdapter(comboRankDetail.getComboGiftInfo().getGiftCouponList(), 3, false);
                    vcd_gift_coupon_rv.setAdapter(couponsPlantAdapter);
                    couponsPlantAdapter.notifyDataSetChanged();
                } else {
                    vcd_gift_coupon_rv.setVisibility(View.GONE);
                }
            } else {
                vcd_gift_ll.setVisibility(View.GONE);
            }
        } else {
            vcd_gift_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the block when there is no instruction text; otherwise it renders the HTML built by
     * ConvertUtil.getHtmlContent, falling back to the raw instruction if that call throws, and
     * loads it with a null base URL and JavaScript on.
     */
    private void setWebView() {
        if (!TextUtils.isEmpty(comboInfo.getInstruction())) {
            aciWebviewLl.setVisibility(View.VISIBLE);
            String htmlData = comboInfo.getInstruction();
            try {
                htmlData = ConvertUtil.getHtmlContent(comboInfo.getInstruction());

            } catch (Exception e) {
                e.printStackTrace();
            }
            aciContentWv.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
            WebSettings webSettings = aciContentWv.getSettings();
            webSettings.setJavaScriptEnabled(true);
        } else {
            aciWebviewLl.setVisibility(View.GONE);
        }
    }

}
