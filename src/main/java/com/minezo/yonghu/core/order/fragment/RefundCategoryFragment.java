package com.minezo.yonghu.core.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.order.presenter.RefundSchedulePresenterCompl;
import com.minezo.yonghu.core.order.view.IRefundScheduleView;
import com.minezo.yonghu.model.DataInfo;

import java.util.List;

/**
 * Despite its name, newInstance builds a RefundScheduleFragment, not this class. The view only
 * inflates a layout, and refund results are ignored.
 */
public class RefundCategoryFragment extends BaseMVPFragment implements IRefundScheduleView {
    /**
     * Stores the id under "orderNo", which differs from the "childOrderId" key that
     * RefundScheduleFragment reads.
     */
    public static RefundScheduleFragment newInstance(String childOrderId) {
        RefundScheduleFragment fragment = new RefundScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", childOrderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_refund_schedule, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    View view;
    RefundSchedulePresenterCompl compl;


    @Override
    public void onGetRefundSchedule(int status, List<DataInfo> refundStatusList, List<DataInfo> complaintRecord, List<DataInfo> fundFlow, int refundDuringFlag, boolean isCanComplaints, int showComplaintsFlag, String complaintTitle, String complaintReason) {

    }

}
