/*
 * Shows the member information screen. init creates MemberPresenterCompl and
 * IngegralGoodsListPresenterCompl, then requests the member info and the points goods list for the
 * current account uid. It also labels the action button from the account's VIP level. Tapping the
 * button starts the address list for a result with request code 13001.
 */
package com.minezo.yonghu.core.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.mine.presenter.IngegralGoodsListPresenterCompl;
import com.minezo.yonghu.core.mine.presenter.MemberPresenterCompl;
import com.minezo.yonghu.core.mine.view.IIngegralGoodsListView;
import com.minezo.yonghu.core.mine.view.IMemberView;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.IntegralGoodsInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.view.nestedScroll.JudgeNestedScrollView;

import java.util.List;

public class MemberActivity extends BaseMVPActivity implements IMemberView, IIngegralGoodsListView {

    MemberPresenterCompl compl;
    @BindView(R.id.member_name_tv)
    TextView memberNameTv;
    @BindView(R.id.member_zhuanpan_iv)
    ImageView memberZhuanpanIv;
    @BindView(R.id.member_btn_tv)
    TextView memberBtnTv;
    @BindView(R.id.member_info_ll)
    LinearLayout memberInfoLl;
    @BindView(R.id.home_icon_rv)
    RecyclerView homeIconRv;
    @BindView(R.id.member_goods_rv)
    RecyclerView memberGoodsRv;
    @BindView(R.id.member_content_tv)
    TextView memberContentTv;
    @BindView(R.id.home_scroll_jnsv)
    JudgeNestedScrollView homeScrollJnsv;

    IngegralGoodsListPresenterCompl goodsListCompl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_member);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initStatusBar(true);
        initGoBack();
        setTitle("会员信息");
        // Both presenters are kept in fields and are given this activity as the view for their
        // callbacks.
        compl = new MemberPresenterCompl(this);
        compl.getMemberInfo(AccountInfo.getInstance().getUid(activity));
        goodsListCompl = new IngegralGoodsListPresenterCompl(this);
        goodsListCompl.getIngegralGoodsList(AccountInfo.getInstance().getUid(activity),true);

        // Any level above 0 shows the renew text, and 0 or below shows the open-now text; a level
        // of 1 gives "立即续费". The level is read once here, so the label does not follow later
        // changes.
        if (AccountInfo.getInstance().getVipLevel() > 0){
            memberBtnTv.setText("立即续费");
        }else{
            memberBtnTv.setText("立即开通");
        }
    }


    /**
     * Only member_btn_tv is bound to this handler, so the switch sees just that id.
     */
    @OnClick(R.id.member_btn_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.member_btn_tv:
                // 13001 is the request code with which the result of this launch returns to
                // onActivityResult.
                GoUtils.GoAddressListActivityForResult(activity, 13001);
                break;
        }
    }

    @Override
    public void onError(int typeCode, String msg) {
        showToast(msg);
    }

    @Override
    public void onGetMemberInfo() {

    }

    @Override
    public void onGetIngegralGoodsList(List<IntegralGoodsInfo> list) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
