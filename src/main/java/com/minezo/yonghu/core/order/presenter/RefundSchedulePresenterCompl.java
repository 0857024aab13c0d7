package com.minezo.yonghu.core.order.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IRefundScheduleView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.List;
import java.util.TreeMap;

public class RefundSchedulePresenterCompl extends BasePresenterCompl<IRefundScheduleView> implements IRefundSchedulePresenter {

    public RefundSchedulePresenterCompl(IRefundScheduleView mView) {
        super(mView);
    }

    @Override
    public void getRefundScheduleInfo(String orderNo, String orderCategory, String orderItemId) {
        // Shows progress while the refund progress for an order is requested as module Order,
        // method refundSchedule.
        iView.onShowProgress(true);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Order");
        params.put("method", "refundSchedule");
        params.put("order_category", orderCategory);
        params.put("order_no", orderNo);
        // order_category is always sent, while order_item_id is added only when non-empty.
        if (!TextUtils.isEmpty(orderItemId)) {
            params.put("order_item_id", orderItemId);
        }
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                iView.onShowProgress(false);
                // Each value below is read from the same response data object and passed on in one
                // call, so nothing reaches the view when the status check fails.
                if (NetUtils.checkStatus(httpInfo, iView)) {
                    int status = BaseModel.json2Int(httpInfo.getData(), "status");
                    List<DataInfo> refoundAccountList = DataInfo.fillRefoundAccountList(httpInfo.getData().getJSONArray("list"));
                    // The "schedule" array uses the same parser as the account "list" array, so
                    // schedule entries are DataInfo objects of the same shape.
                    List<DataInfo> refoundSchedule = DataInfo.fillRefoundAccountList(httpInfo.getData().getJSONArray("schedule"));
                    int launch_type = BaseModel.json2Int(httpInfo.getData(), "launch_type");
                    // is_handle is read as a boolean through BaseModel.json2Int_Boolean, while
                    // surplus_time and launch_type stay ints.
                    boolean is_handle = BaseModel.json2Int_Boolean(httpInfo.getData(), "is_handle");
                    int surplus_time = BaseModel.json2Int(httpInfo.getData(), "surplus_time");
                    String reject_desc = BaseModel.json2String(httpInfo.getData(), "reject_desc");
                    String reject_reason = BaseModel.json2String(httpInfo.getData(), "reject_reason");
                    List<DataInfo> refundImages = DataInfo.fillRefundImg(httpInfo.getData().getJSONArray("reject_image_list"));

                    // Argument order must match the view method: status, account list, schedule,
                    // images, launch type, handle flag, surplus_time, reject description, reject
                    // reason.
                    iView.onGetRefundSchedule(status, refoundAccountList, refoundSchedule, refundImages, launch_type, is_handle, surplus_time, reject_desc, reject_reason);
                }
            }

            @Override
            public void onFailure(Exception error, String message, int errorCode) {
                NetUtils.onError(iView, error, message, errorCode);
            }
        });
    }
}
