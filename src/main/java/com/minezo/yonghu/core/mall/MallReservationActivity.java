/*
 * Order-confirmation screen built from intent extras: cart rows, prices, credits, freight and
 * flags are read once in onCreate and drawn by setProducts and setPrices. The user changes two
 * pieces of state. curAddress is set by setAddress from the loaded list, the picker dialog or the
 * address editor's result. curMasseur is set by setMasseur after a staff-code lookup and cleared
 * again by any edit of the code. submit checks the address and the agreement before sending the
 * order, and onSubmitBuy then opens the finish page or the mall cashier and closes this screen.
 */
package com.minezo.yonghu.core.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.mall.presenter.MallAddressPresenterCompl;
import com.minezo.yonghu.core.mall.presenter.MallSubmitBuyPresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallAddressView;
import com.minezo.yonghu.core.mall.view.IMallSubmitView;
import com.minezo.yonghu.core.masseur.presenter.MasseurInfoPresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurInfoView;
import com.minezo.yonghu.interfaces.MyTextWatcher;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.MallCarInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 商城确认订单: the products and amounts checked by the cart or the product page
 * (V2/create-order/ysmall/info-list), a receiving address when the goods are shipped, an optional
 * masseur staff code and a remark; submitting creates the order and opens the mall cashier.
 */
public class MallReservationActivity extends BaseMVPActivity implements IMallSubmitView, IMallAddressView, IMasseurInfoView {

    TextView amrAddressTitleTv;
    TextView amrAddressNameTv;
    LinearLayout amrAddressLl;
    LinearLayout amrProductListLl;
    EditText amrRemarkTv;
    EditText amrMasseurEt;
    ImageView amrDelIv;
    TextView amrCheckTv;
    TextView amrProductPriceTv;
    TextView amrFreightPriceTv;
    NestedScrollView amrScrollNsv;
    CheckBox amrAllowCb;
    TextView amrAllowTv;
    TextView amrXieyiTv;
    TextView amrPriceTv;
    TextView amrCreditTv;
    TextView amrSubmitTv;
    RoundedImageView amrHeaderIv;
    TextView amrNameTv;
    LinearLayout amrMasseurLl;
    RelativeLayout amr_freight_price_rl;

    /**
     * cartId and productJson are not read on this screen except by submit, which passes them on.
     */
    String cartId;
    String productJson;
    ArrayList<MallCarInfo> carList;
    /**
     * credit, price and freight come from the caller and are never recalculated here; each is 0
     * when its extra is absent.
     */
    float credit;
    float price;
    float freight;
    /**
     * needAddress decides whether the address block shows and whether submit requires an address;
     * isPhysical is only passed on to submitBuy.
     */
    boolean needAddress;
    boolean isPhysical;

    List<AddressInfo> addressList = new ArrayList<>();
    AddressInfo curAddress;
    MasseurInfo curMasseur;

    MallSubmitBuyPresenterCompl submitCompl;
    MallAddressPresenterCompl addressCompl;
    MasseurInfoPresenterCompl masseurCompl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_reservation);
        ButterKnife.bind(this);
        setTitle("确认订单");
        initGoBack();

        cartId = getIntent().getStringExtra("cartId");
        productJson = getIntent().getStringExtra("productJson");
        carList = getIntent().getParcelableArrayListExtra("MallCarList");
        credit = getIntent().getFloatExtra("credit", 0f);
        price = getIntent().getFloatExtra("price", 0f);
        freight = getIntent().getFloatExtra("freight", 0f);
        needAddress = getIntent().getBooleanExtra("needAddress", false);
        isPhysical = getIntent().getBooleanExtra("isPhysical", false);

        submitCompl = new MallSubmitBuyPresenterCompl(this);
        addressCompl = new MallAddressPresenterCompl(this);
        masseurCompl = new MasseurInfoPresenterCompl(this);

        setProducts();
        setPrices();
        // Starts with no masseur and the clear icon hidden, to match the empty code box.
        setMasseur(null);
        amrDelIv.setVisibility(View.GONE);
        amrMasseurEt.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A masseur found for an earlier code is dropped on every edit.
                setMasseur(null);
                amrDelIv.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });

        // The empty-address prompt shows first; the list request then fills in a choice through
        // onGetAddressList.
        if (needAddress) {
            amrAddressLl.setVisibility(View.VISIBLE);
            setAddress(null);
            addressCompl.getMallAddress();
        } else {
            amrAddressLl.setVisibility(View.GONE);
        }
    }

    private void setProducts() {
        // Clears old rows so that a second call does not duplicate them.
        amrProductListLl.removeAllViews();
        if (ListUtils.isEmpty(carList)) {
            return;
        }
        for (MallCarInfo info : carList) {
            // Rows are inflated without a parent, so the root layout params of the row are not
            // applied.
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_mall_reservation_list, null);
            ImageUtils.showImage(activity, info.getImage(), (RoundedImageView) itemView.findViewById(R.id.imrl_img_riv));
            ((TextView) itemView.findViewById(R.id.imrl_name_tv)).setText(info.getProductName());
            ((TextView) itemView.findViewById(R.id.imrl_attr_tv)).setText(info.getProductSpecsName());
            ((TextView) itemView.findViewById(R.id.imrl_num_tv)).setText("x" + info.getNum());
            ((TextView) itemView.findViewById(R.id.imrl_project_price_tv)).setText("¥" + ConvertUtil.double2money(info.getPrice()));
            TextView creditTv = (TextView) itemView.findViewById(R.id.imrl_project_credit_tv);
            // The credit line reads "+" plus the amount, and shows only when the item earns
            // credits.
            creditTv.setText("+" + ConvertUtil.float2money(info.getCredit()));
            creditTv.setVisibility(info.getCredit() > 0 ? View.VISIBLE : View.GONE);
            // The shared row layout's refund and cancel controls do not apply before the order
            // exists.
            itemView.findViewById(R.id.imrl_refund_rl).setVisibility(View.GONE);
            itemView.findViewById(R.id.imrl_order_cancel_tv).setVisibility(View.GONE);
            amrProductListLl.addView(itemView);
        }
    }

    /**
     * Cash due is the product price plus freight; the credits are shown beside it as in the
     * product page.
     */
    private void setPrices() {
        amrProductPriceTv.setText("¥" + ConvertUtil.float2money(price));
        amrFreightPriceTv.setText("¥" + ConvertUtil.float2money(freight));
        amr_freight_price_rl.setVisibility(freight > 0 ? View.VISIBLE : View.GONE);
        // The cash total is price plus freight: price 99 and freight 10 show the float2money form
        // of 109. The freight row above is hidden when freight is 0.
        amrPriceTv.setText(ConvertUtil.float2money(price + freight));
        amrCreditTv.setText("+" + ConvertUtil.float2money(credit));
        amrCreditTv.setVisibility(credit > 0 ? View.VISIBLE : View.GONE);
    }

    private void setAddress(AddressInfo addressInfo) {
        curAddress = addressInfo;
        // A null address shows the prompt and hides the detail line, and submit then refuses while
        // an address is needed.
        if (addressInfo == null) {
            amrAddressTitleTv.setText("请选择收货地址");
            amrAddressNameTv.setVisibility(View.GONE);
        } else {
            amrAddressTitleTv.setText(addressInfo.getUserName() + "   " + addressInfo.getMobile());
            amrAddressNameTv.setText(addressInfo.getLocation());
            amrAddressNameTv.setVisibility(View.VISIBLE);
        }
    }

    private void setMasseur(MasseurInfo masseurInfo) {
        curMasseur = masseurInfo;
        if (masseurInfo == null) {
            amrMasseurLl.setVisibility(View.GONE);
        } else {
            ImageUtils.showImage(activity, masseurInfo.getFaceUrl(), amrHeaderIv);
            amrNameTv.setText("调理师：" + masseurInfo.getUserName());
            amrMasseurLl.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.amr_address_ll:
                // With no saved address the editor opens for a result, which onActivityResult
                // handles. Otherwise the list dialog hands the choice to setAddress.
                if (ListUtils.isEmpty(addressList)) {
                    GoUtils.GoMallAddressAddActivityForResult(activity, null);
                } else {
                    AlertDialogUtils.showMallAddressListDialog(activity, addressList, this::setAddress);
                }
                break;
            case R.id.amr_del_iv:
                // Clearing the text also fires the watcher, which clears the masseur; the explicit
                // call sets the same state directly.
                amrMasseurEt.setText("");
                setMasseur(null);
                break;
            case R.id.amr_check_tv:
                String code = amrMasseurEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    // For an empty code the toast repeats the field's hint when there is one.
                    showToast(amrMasseurEt.getHint() == null ? "请输入调理师工号" : amrMasseurEt.getHint().toString());
                    return;
                }
                CommonUtils.closeInput(activity, amrMasseurEt);
                onShowProgress(true);
                // Looks the code up as a staff number. The result arrives in onLoadData, which
                // hides the progress.
                masseurCompl.getMasseurInfo(null, code);
                break;
            case R.id.amr_allow_tv:
                // Tapping the label toggles the checkbox as well.
                amrAllowCb.setChecked(!amrAllowCb.isChecked());
                break;
            case R.id.amr_xieyi_tv:
                GoUtils.GoPublicWebDesActivity(activity, "19", "购买协议");
                break;
            case R.id.amr_submit_tv:
                submit();
                break;
        }
    }

    private void submit() {
        if (checkDoubleClick()) {
            return;
        }
        // The checks run in order: double tap, then address, then agreement. Only after all three
        // pass is progress shown and the request sent.
        if (needAddress && curAddress == null) {
            showToast("请选择收货地址");
            return;
        }
        if (!amrAllowCb.isChecked()) {
            showToast("请阅读并同意购买协议");
            return;
        }
        // No masseur, or no required address, is sent as an empty string.
        String regulaterId = curMasseur == null ? "" : curMasseur.getUid();
        String addressId = needAddress ? curAddress.getId() : "";
        onShowProgress(true);
        submitCompl.submitBuy(cartId, productJson, price, freight, regulaterId, addressId, credit,
                amrRemarkTv.getText().toString().trim(), isPhysical, cartId);
    }

    @Override
    public void onSubmitBuy(String id, String orderNo, int status, String ids) {
        // Mall order lists are told to refresh in either branch before this screen closes.
        postEvent("event_mall_order_refresh");
        // Status 1 means nothing is left to pay (for example all paid with credits).
        if (status == 1) {
            Intent intent = new Intent(activity, MallPayFinishActivity.class);
            intent.putExtra("orderId", id);
            intent.putExtra("orderNo", orderNo);
            startActivity(intent);
        } else {
            GoUtils.GoMallPayActivity(activity, id, orderNo);
        }
        activity.finish();
    }

    @Override
    public void onSubmitBuyError(int type, String msg) {
        // A generic order-failed text is used when the server sends no message.
        AlertDialogUtils.showMsgDialog(activity, TextUtils.isEmpty(msg) ? "下单失败" : msg);
    }

    @Override
    public void onGetAddressList(List<AddressInfo> infoList) {
        // A null list from the server becomes an empty one, so the loops below and the address
        // click never see null.
        addressList = infoList == null ? new ArrayList<>() : infoList;
        AddressInfo chosen = null;
        // The choice is the current address if it is still in the list, else the default, else the
        // first entry. After the editor returns a saved address, for example, the reloaded list
        // keeps that address selected.
        for (AddressInfo info : addressList) {
            if (curAddress != null && info.getId().equals(curAddress.getId())) {
                chosen = info;
                break;
            }
        }
        if (chosen == null) {
            for (AddressInfo info : addressList) {
                if (info.isDefault()) {
                    chosen = info;
                    break;
                }
            }
        }
        if (chosen == null && !addressList.isEmpty()) {
            chosen = addressList.get(0);
        }
        // Marks only the chosen entry, by identity, so the list dialog highlights it. With an
        // empty list nothing is marked and the prompt stays.
        for (AddressInfo info : addressList) {
            info.setSelected(info == chosen);
        }
        setAddress(chosen);
    }

    @Override
    public void onLoadData(MasseurInfo masseurInfo) {
        // Ends the progress that the lookup in onClick started.
        onShowProgress(false);
        setMasseur(masseurInfo);
    }

    @Override
    public void onGetCouponSuccess(String s, int id, int position) {
    }

    @Override
    public void onGetCouponError(String s, int id, int position) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16001: the receiving-address editor saved (AddressInfo) or deleted (del) an address.
        if (requestCode == 16001 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("AddressInfo")) {
                // The saved address shows at once. The reload that follows replaces it with the
                // matching list entry, or picks another one if it is gone.
                curAddress = data.getParcelableExtra("AddressInfo");
                setAddress(curAddress);
            }
            addressCompl.getMallAddress();
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Hides progress that a lookup or a submit may have left showing.
        super.onError(code, msg);
        onShowProgress(false);
        showToast(msg);
    }
}
