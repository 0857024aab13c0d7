/*
 * Fetches the bank card list and deletes a card through the User module's bankCardList and
 * bankCardDel methods, reporting the results to the bound IBankCardView. Both calls follow the
 * same steps: show progress, fill a sorted TreeMap of parameters, merge in the view's public
 * parameters, add caller last, then post. A reply reaches the view only after NetUtils.checkStatus
 * accepts it. Transport failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IBankCardView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class BankCardPresenterCompl extends BasePresenterCompl<IBankCardView> implements IBandCardPresenter {
    public BankCardPresenterCompl(IBankCardView iView) {
        super(iView);
    }

    @Override
    public void getBankCardList() {
        iView.onShowProgress(true);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "User");
        params.put("method", "bankCardList");
        params.putAll(iView.onCreatePublicParams());
        // caller is computed from the map as it stands here, so every other key must already be in
        // place; anything put after this line is not seen by onCreateCaller.
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo obj) {
                if (NetUtils.checkStatus(obj, iView)) {
                    // BankCardInfo.fillList builds the list from the array under the list key of
                    // the reply's data object.
                    ArrayList<BankCardInfo> list = BankCardInfo.fillList(obj.getData().getJSONArray("list"));
                    iView.onGetBankCardList(list);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int stauts) {
                NetUtils.onError(iView, e, msg, stauts);
            }
        });
    }

    @Override
    public void delBankCard(String id) {
        iView.onShowProgress(true);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "User");
        params.put("method", "bankCardDel");
        // The id is sent as user_bank_id, the same key that order creation uses for an edited
        // card.
        params.put("user_bank_id", id);
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo obj) {
                if (NetUtils.checkStatus(obj, iView)) {
                    String msg = BaseModel.json2String(obj.getData(), "msg");
                    iView.onDelBankCard(msg);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int stauts) {
                NetUtils.onError(iView, e, msg, stauts);
            }
        });
    }
}
