/*
 * Shows one masseur's certificates as a vertical list inside one page of an AutoHeightViewPager.
 * Tapping an item opens the photo preview at that position. onCreate reads masseurInfo and the
 * page index from the arguments set by newInstance. setViewPager has to be called before
 * onCreateView for the page view to be registered with the pager under that index. An empty
 * certificate list shows an empty view instead.
 */
package com.minezo.yonghu.core.masseur.fragment;

import android.os.Bundle;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.masseur.adapter.CertificateAdapter;
import com.minezo.yonghu.model.CertificateInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.view.AutoHeightViewPager;

public class MasseurDetailCertificateFragment extends BaseMVPFragment {

    /**
     * Position of this page in the pager, 0 when no argument was given.
     */
    int index = 0;
    private MasseurInfo masseurInfo;
    private AutoHeightViewPager viewPager;
    CertificateAdapter adapter;
    @BindView(R.id.common_refresh_list_rv)
    RecyclerView commonRefreshListRv;
    @BindView(R.id.common_refresh_list_srl)
    SmartRefreshLayout commonRefreshListSrl;

    View view;
    Unbinder unbinder;

    View emptyView;

    public static MasseurDetailCertificateFragment newInstance(MasseurInfo masseurInfo, int index) {
        MasseurDetailCertificateFragment fragment = new MasseurDetailCertificateFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MasseurInfo", masseurInfo);
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must be set before onCreateView; with no pager, registration is skipped.
     */
    public void setViewPager(AutoHeightViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            masseurInfo = getArguments().getParcelable("MasseurInfo");
            index = getArguments().getInt("index", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.common_refresh_list, null);
        unbinder = ButterKnife.bind(this, view);

        // Any exception from registering with the pager is swallowed, and the list is still built.
        try {
            if (viewPager != null) {
                viewPager.setObjectForPosition(view, index);
                LogUtils.e("MasseurDetailProjectListFragment setObjectForPosition  index  " + index);
            }
        } catch (Exception e) {
        }

        initViews();
        return view;
    }

    private void initViews() {
        commonRefreshListSrl.setBackgroundColor(getResources().getColor(R.color.white));

        commonRefreshListRv.setLayoutManager(new LinearLayoutManager(activity));
        // masseurInfo has to come from the arguments: without them it is null and this line
        // throws.
        adapter = new CertificateAdapter(masseurInfo.getCertificates(), false);
        commonRefreshListRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        commonRefreshListRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The preview gets the string list of all certificates plus the tapped position,
                // so it opens at the tapped image.
                GoUtils.GoPhotoPreviewActivity(activity, CertificateInfo.getStrList(masseurInfo.getCertificates()), position);
            }
        });

        // "暂无数据" is shown as the empty view only when there are no certificates.
        if (ListUtils.isEmpty(masseurInfo.getCertificates())) {
            setEmptyView(adapter, "暂无数据", 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onError(int code, String msg) {
        showToast(msg);
    }
}
