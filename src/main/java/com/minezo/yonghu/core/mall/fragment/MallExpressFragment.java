/*
 * Shows the shipping status of a mall order: carrier, tracking number, the latest progress entries
 * and the products in the shipment. onCreateView reads the OrderCategory argument and binds the
 * views. It then asks MallExpressDetailPresenterCompl for the details by the category's id and
 * turns on the loading state. The presenter answers through onGetExpressDetail, which fills the
 * views and clears the loading state. The progress list starts with at most two entries and
 * expands to the full list when the "more" text is tapped.
 */
package com.minezo.yonghu.core.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.mall.adapter.MallExpressListAdapter;
import com.minezo.yonghu.core.mall.adapter.MallExpressProductAdapter;
import com.minezo.yonghu.core.mall.presenter.MallExpressDetailPresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallExpressDetailView;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.MallExpressInfo;
import com.minezo.yonghu.model.OrderCategory;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.List;

public class MallExpressFragment extends BaseMVPFragment implements IMallExpressDetailView {

    View view;

    TextView fmeEpCompanyTv;

    TextView fmeEpStateTv;

    TextView fmeEpCodeTv;

    TextView fmeEpCopyTv;

    TextView fmeEpListMoreTv;

    RecyclerView fmeEpListRv;

    RecyclerView fmeProductsRv;

    RelativeLayout fme_ep_list_rl;

    MallExpressDetailPresenterCompl compl;

    /**
     * The category is stored as a Parcelable under "OrderCategory", and onCreateView reads it back
     * under the same key, so the two keys must match.
     */
    public static MallExpressFragment newInstance(OrderCategory orderCategory) {
        MallExpressFragment fragment = new MallExpressFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("OrderCategory", orderCategory);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments and the parcel are used without a null check, so the fragment must be
        // created through newInstance.
        OrderCategory orderCategory = getArguments().getParcelable("OrderCategory");
        view = inflater.inflate(R.layout.fragment_mall_express, null);
        __bindViews(view);
        // Passing this lets the presenter report back through IMallExpressDetailView.
        compl = new MallExpressDetailPresenterCompl(this);
        compl.getMallExpressDetail(orderCategory.getId());
        enableLoading(view);
        return view;
    }

    private void __bindViews(View view) {
        fmeEpCompanyTv = view.findViewById(R.id.fme_ep_company_tv);
        fmeEpStateTv = view.findViewById(R.id.fme_ep_state_tv);
        fmeEpCodeTv = view.findViewById(R.id.fme_ep_code_tv);
        fmeEpCopyTv = view.findViewById(R.id.fme_ep_copy_tv);
        fmeEpListMoreTv = view.findViewById(R.id.fme_ep_list_more_tv);
        fmeEpListRv = view.findViewById(R.id.fme_ep_list_rv);
        fme_ep_list_rl = view.findViewById(R.id.fme_ep_list_rl);
        fmeProductsRv = view.findViewById(R.id.fme_products_rv);
    }

    @Override
    public void onGetExpressDetail(MallExpressInfo mallExpressInfo) {
        fmeEpStateTv.setText(mallExpressInfo.getLastStatusDesc());
        fmeEpCompanyTv.setText("快递公司：" + mallExpressInfo.getExpressCompany());
        fmeEpCodeTv.setText("快递单号：" + mallExpressInfo.getExpressCode());

        // The copy handler captures the tracking number from this response. It is replaced only
        // when this method runs again.
        fmeEpCopyTv.setOnClickListener(v -> {
            CommonUtils.copyString(activity, mallExpressInfo.getExpressCode());
            ToastUtils.show(activity, "已复制到剪贴板");
        });

        fmeEpListRv.setLayoutManager(new LinearLayoutManager(activity));
        // Shows the first two entries at first. With 5 entries, subList(0, 2) keeps entries 0 and
        // 1; with 2 or fewer, the list is used as is. subList returns a view backed by the full
        // list, not a copy.
        List<DataInfo> progressList;
        if (mallExpressInfo.getProgressList().size() > 2)
            progressList = mallExpressInfo.getProgressList().subList(0, 2);
        else
            progressList = mallExpressInfo.getProgressList();
        MallExpressListAdapter expressListAdapter = new MallExpressListAdapter(progressList);
        fmeEpListRv.setAdapter(expressListAdapter);
        expressListAdapter.notifyDataSetChanged();

        fmeProductsRv.setLayoutManager(new LinearLayoutManager(activity));
        MallExpressProductAdapter productAdapter = new MallExpressProductAdapter(mallExpressInfo.getProductList());
        fmeProductsRv.setAdapter(productAdapter);
        productAdapter.notifyDataSetChanged();

        disableLoading(view);

        // The section and its "more" text are shown whenever at least one entry exists, even when
        // every entry already fits in the first two. Tapping "more" hides the text and swaps in
        // the full list. An empty list hides both.
        if (!ListUtils.isEmpty(progressList)) {
            fme_ep_list_rl.setVisibility(View.VISIBLE);
            fmeEpListMoreTv.setVisibility(View.VISIBLE);
            fmeEpListMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fmeEpListMoreTv.setVisibility(View.GONE);
                    expressListAdapter.setNewData(mallExpressInfo.getProgressList());
                    expressListAdapter.notifyDataSetChanged();
                }
            });
        } else {
            fmeEpListMoreTv.setVisibility(View.GONE);
            fme_ep_list_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
