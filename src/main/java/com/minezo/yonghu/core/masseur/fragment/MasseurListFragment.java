/*
 * Lists masseurs passed in as arguments and routes taps to a masseur page or a repeat booking.
 * newInstance stores a category and the list in the arguments, onCreate reads them back, and
 * onCreateView binds the RecyclerView, fills the adapter and adds the child-click handler. A
 * delayed check then shows an empty-state view when there is nothing to list.
 */
package com.minezo.yonghu.core.masseur.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.masseur.adapter.MasseurAdapter;
import com.minezo.yonghu.model.CategoryInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;

public class MasseurListFragment extends BaseMVPFragment {

    View view;
    Unbinder unbinder;
    @BindView(R.id.project_detail_comment_rv)
    RecyclerView projectDetailCommentRv;
    MasseurAdapter adapter;

    ArrayList<MasseurInfo> masseurList = new ArrayList<>();
    CategoryInfo category;
    OrderInfo orderInfo;

    /**
     * Shortcut that supplies an empty list, so the page opens on its empty state.
     */
    public static MasseurListFragment newInstance(CategoryInfo category) {
        return newInstance(category, new ArrayList<MasseurInfo>());
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

   public static MasseurListFragment newInstance(CategoryInfo category, ArrayList<MasseurInfo> masseurList) {
        MasseurListFragment fragment = new MasseurListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Category", category);
        bundle.putParcelableArrayList("masseurList", masseurList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getParcelable("Category");
            masseurList = new ArrayList<>();
            // masseurList ends up as whatever the arguments hold under the masseurList key.
            masseurList = getArguments().getParcelableArrayList("masseurList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_project_detail_comment, null);
        unbinder = ButterKnife.bind(this, view);

        // Adapter mode 4 without the edit flag; setNewData then points it at the same argument
        // list.
        adapter = new MasseurAdapter(masseurList, 4, false);
        projectDetailCommentRv.setLayoutManager(new LinearLayoutManager(activity));
        adapter.setNewData(masseurList);
        projectDetailCommentRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        projectDetailCommentRv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MasseurInfo masseurInfo = (MasseurInfo) adapter.getItem(position);
                // Two child views react: the main row opens the masseur's page, the button books
                // again.
                switch (view.getId()) {
                    case R.id.masseur_list_main_ll:
                        GoUtils.GoMasseurActivity(activity, masseurInfo);
                        break;
                    case R.id.masseur_list_btn_tv:

                        // Booking is refused with an out-of-range toast only when the masseur can
                        // neither take the order nor is VIP; either flag alone lets it through.
                        if (!masseurInfo.isCanOrder()&&!masseurInfo.isVip()){
                            showToast("超出服务距离");
                            return;
                        }
                        // Rebuilds a repeat order from the masseur's last order: its id, plus a
                        // project holding only the last project's name and id, marked as created
                        // from a masseur.
                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.setOrderId(masseurInfo.getLastOrderId());
                        orderInfo.setOrderMasseur(masseurInfo);
                        ProjectInfo projectInfo = new ProjectInfo();
                        projectInfo.setProjectName(masseurInfo.getLastProjectName());
                        projectInfo.setProjectId(masseurInfo.getLastProjectId());
                        orderInfo.setOrderProject(projectInfo);
                        orderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                        GoUtils.GoMasseurReservationActivity(activity, orderInfo);

                        //点击预定上报
                        /**
                         * EventId：Yn_masseur_list_quickly_btn
                         * EventLabel：优鲜_技师直约再次预约
                         */
                        CommonUtils.collectPoint(activity,"Yn_masseur_list_quickly_btn","优鲜_技师直约再次预约");
                        break;
                }
            }
        });

        // Runs 100 ms later on a handler for the current thread; an empty or null list then swaps
        // in an empty view with the list-empty icon.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ListUtils.isEmpty(masseurList)) {
                    setEmptyView(adapter, "暂无技师", R.drawable.common_list_empty);
                }
            }
        }, 100);

        return view;
    }

    @Override
    public void onError(int errorType, String msg) {
        showToast(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound RecyclerView field through the binding's unbind.
        unbinder.unbind();
    }
}
