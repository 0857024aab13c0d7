/*
 * Tab page showing the refund schedule layout; RefundScheduleFragment creates one per refund entry
 * and passes that entry's title as the id.
 */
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
 * One tab of RefundScheduleFragment. The view only inflates a layout, and refund results are
 * ignored.
 */
public class RefundCategoryFragment extends BaseMVPFragment implements IRefundScheduleView {
    /**
     * Stores the id under the "childOrderId" key.
     */
    public static RefundCategoryFragment newInstance(String childOrderId) {
        RefundCategoryFragment fragment = new RefundCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("childOrderId", childOrderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container; the root is also kept in the view field.
        view = inflater.inflate(R.layout.activity_refund_schedule, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Root view inflated in onCreateView.
     */
    View view;
    RefundSchedulePresenterCompl compl;


    @Override
    public void onGetRefundSchedule(int status, List<DataInfo> refundStatusList, List<DataInfo> complaintRecord, List<DataInfo> fundFlow, int refundDuringFlag, boolean isCanComplaints, int showComplaintsFlag, String complaintTitle, String complaintReason) {

    }

}
