/*
 * Binds the signed-in account to a store found by phone number. Typing the 11th character asks
 * AjGetStoreListCompl for matching stores, and onGetStoreList stores them for the picker dialog.
 * Submitting checks the number, the list and the selection, then calls bindStore. onBindStore
 * saves the merchant type, opens the shop home for type 1 or the store home for types 2 and 3, and
 * finishes this screen.
 */
package com.minezo.yonghu.core.aj;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.aj.presenter.AjGetStoreListCompl;
import com.minezo.yonghu.core.aj.utils.AjDialogUtils;
import com.minezo.yonghu.core.aj.view.IAjGetStoreListView;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AjShopInfo;
import com.minezo.yonghu.model.AjStoreInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;

public class AjCheckAuthActivity extends BaseMVPActivity implements IAjGetStoreListView, View.OnClickListener {

    EditText aacaInputMobileEt;
    TextView aacaSelectStoreTv;
    TextView aacaGoStoreTv;
    AjGetStoreListCompl compl;
    /**
     * Starts empty and is replaced on each lookup, so validation in onClick reflects the most
     * recent number.
     */
    private ArrayList<AjStoreInfo> storeList = new ArrayList<>();
    /**
     * The store picked in the dialog; null until a pick is made, and cleared on every edit to the
     * number.
     */
    private AjStoreInfo storeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aj_check_auth);
        __bindViews();
        __bindClicks();
        initGoBack();
        setTitle(" ");
        compl = new AjGetStoreListCompl(this);
        aacaInputMobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit drops the selection, so a store chosen for one number cannot be bound
                // with another.
                storeInfo = null;
                aacaSelectStoreTv.setText("");
                // The lookup runs exactly when the text reaches 11 characters; the length counts
                // untrimmed text, but the query is trimmed.
                if (s.length() == 11) {
                    closeInput();
                    compl.getStoreList(s.toString().trim());
                }
            }
        });
    }

    private void __bindClicks() {
        findViewById(R.id.aaca_go_store_tv).setOnClickListener(this);
        findViewById(R.id.aaca_select_store_tv).setOnClickListener(this);
    }

    private void __bindViews() {
        aacaInputMobileEt = (EditText) findViewById(R.id.aaca_input_mobile_et);
        aacaSelectStoreTv = (TextView) findViewById(R.id.aaca_select_store_tv);
        aacaGoStoreTv = (TextView) findViewById(R.id.aaca_go_store_tv);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aaca_go_store_tv:
                // An 11-character number beginning with "1" passes; 10 characters, or a leading
                // "2", shows the prompt instead.
                if (aacaInputMobileEt.getText().toString().trim().length() != 11 ||
                        !aacaInputMobileEt.getText().toString().trim().startsWith("1")) {
                    showToast("请填写合同中添加的手机号码");
                    return;
                }
                if (ListUtils.isEmpty(storeList)) {
                    showToast("暂无匹配门店");
                    return;
                }
                // Reached only with a non-empty list, so this blocks binding until a store has
                // been picked.
                if (storeInfo == null && !ListUtils.isEmpty(storeList)) {
                    showToast("请选择门店");
                    return;
                }
                compl.bindStore(aacaInputMobileEt.getText().toString().trim(),
                        storeInfo.getId());
                break;
            case R.id.aaca_select_store_tv:
                if (ListUtils.isEmpty(storeList)) {
                    showToast("暂无匹配门店");
                    return;
                }
                AjDialogUtils.showAjChangeStore(activity,
                        storeList, storeInfo -> {
                            this.storeInfo = storeInfo;
                            aacaSelectStoreTv.setText(storeInfo.getName());

                        });
                break;
        }
    }

    @Override
    public void onGetStoreList(ArrayList<AjStoreInfo> storeList) {
        // An empty result clears the previous list, so stores found for an earlier number do not
        // stay selectable.
        if (!ListUtils.isEmpty(storeList))
            this.storeList = storeList;
        else {
            this.storeList = new ArrayList<>();
            showToast("暂无匹配门店");
        }
    }

    @Override
    public void onBindStore(int merchantType, String shopId,String storeId) {
        // Saved globally; AJStoreHomeActivity reads it to decide whether to show the store
        // settings button.
        AccountInfo.getInstance().setMerchantType(merchantType);
        // Only the id is set on the passed object. Merchant types other than 1, 2 and 3 open
        // nothing, but the screen still finishes.
        if (merchantType == 1) {
            AjShopInfo ajShopInfo = new AjShopInfo();
            ajShopInfo.setId(shopId);
            GoUtils.GoAjShopHomeActivity(activity,ajShopInfo);
        } else if (merchantType == 2 || merchantType == 3) {
            AjStoreInfo ajStoreInfo = new AjStoreInfo();
            ajStoreInfo.setId(storeId);
            GoUtils.GoAJStoreHomeActivity(activity,ajStoreInfo,shopId);
        }
        activity.finish();
    }

    @Override
    public void onError(int code, String msg) {
        // Base handling runs first, then the message is shown as a toast.
        super.onError(code, msg);
        showToast(msg);
    }
}
