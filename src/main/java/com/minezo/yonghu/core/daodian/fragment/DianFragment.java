/*
 * Shows one shop's masseurs or its projects in a single RecyclerView, depending on a flag.
 * newInstance puts the shop and the flag into the fragment arguments. onCreate reads them back,
 * onCreateView inflates and binds the list, and onActivityCreated builds the matching adapter and
 * click handling. Tapping a row opens a detail screen. A child button either rebooks using the
 * masseur's last order id or builds a project order for reservation.
 */
package com.minezo.yonghu.core.daodian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.fragment.BaseFragment;
import com.minezo.yonghu.core.daodian.adapter.DianMasseruAdapter;
import com.minezo.yonghu.core.daodian.adapter.DianProjectAdapter;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.ShopInfo;
import com.minezo.yonghu.utils.GoUtils;

@Deprecated
public class DianFragment extends BaseFragment {

    @BindView(R.id.id_stickynavlayout_innerscrollview)
    RecyclerView commonRecyclerview;
    /**
     * Both fields are read from the arguments in onCreate. With no arguments, shopInfo stays null
     * and isProject stays false. With arguments that lack the flag key, isProject becomes true.
     */
    ShopInfo shopInfo;
    boolean isProject;

    /**
     * The keys "ShopInfo" and "isProject" must match the ones read back in onCreate. Arguments are
     * kept when the fragment is recreated.
     */
    public static DianFragment newInstance(ShopInfo shopInfo,boolean isProject) {
        DianFragment fragment = new DianFragment();
        Bundle args = new Bundle();
        args.putParcelable("ShopInfo",shopInfo);
        args.putBoolean("isProject",isProject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shopInfo = getArguments().getParcelable("ShopInfo");
            isProject = getArguments().getBoolean("isProject",true);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dian, null);
        // Fills commonRecyclerview from the inflated view. onActivityCreated relies on this having
        // run first.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        commonRecyclerview.setLayoutManager(linearLayoutManager);
        // A false flag shows the shop's masseur list. Any other value shows its project list.
        if(!isProject){
            DianMasseruAdapter dianMasseruAdapter = new DianMasseruAdapter(shopInfo.getMasseurList());
            commonRecyclerview.setAdapter(dianMasseruAdapter);
            dianMasseruAdapter.notifyDataSetChanged();
            // This listener is added as an item touch listener, and it handles both whole-row taps
            // and child view clicks for the masseur rows.
            commonRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MasseurInfo masseurInfo = (MasseurInfo)adapter.getItem(position);
                    GoUtils.GoDianMasseurDetailActivity(activity,masseurInfo,shopInfo);
                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    super.onItemChildClick(adapter, view, position);
                    switch (view.getId()){
                        // Only the rebook view is handled. It reopens a reservation from the
                        // masseur's last order id.
                        case R.id.masseur_zyitem_again_tv:
                            final MasseurInfo masseurInfo = (MasseurInfo)adapter.getItem(position);
                            GoUtils.GoDianMasseurReservationActivity(activity, masseurInfo.getLastOrderId());
                            break;
                    }
                }
            });
        }else {
            // The flag passed on here is always true, because this branch only runs when isProject
            // is set.
            DianProjectAdapter dianProjectAdapter = new DianProjectAdapter(shopInfo.getProjectList(),isProject);
            commonRecyclerview.setAdapter(dianProjectAdapter);
            dianProjectAdapter.notifyDataSetChanged();
            commonRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ProjectInfo projectInfo = (ProjectInfo)adapter.getItem(position);
                    GoUtils.GoDianProjectDetailActivity(activity,projectInfo,null,shopInfo);
                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    super.onItemChildClick(adapter, view, position);
                    switch (view.getId()){
                        case R.id.project_reservation_btn_tv:
                            ProjectInfo projectInfo = (ProjectInfo)adapter.getItem(position);
                            // The order starts from the chosen project. It then gets the shop's
                            // address, the shop itself, its id and the project create type before
                            // the reservation screen opens.
                            OrderInfo data=new OrderInfo(projectInfo);
                            data.setAddress(shopInfo.getAddressInfo());
                            data.setShopInfo(shopInfo);
                            data.setShopId(shopInfo.getShopId());
                            data.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
                            GoUtils.GoDianProjectReservationActivity(activity,data);
                            break;
                    }
                }
            });
        }
    }
}
