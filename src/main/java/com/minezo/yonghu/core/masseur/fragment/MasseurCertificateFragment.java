/*
 * Lists a masseur's certificates under an ID-card header, first from the MasseurInfo in the
 * arguments and then from freshly fetched data. onCreate reads the argument, and onActivityCreated
 * shows those certificates at once before asking MasseurInfoPresenterCompl for the latest info.
 * That result comes back through onLoadData(MasseurInfo), which replaces masseurInfo, the list and
 * the ID-card row. Tapping a certificate opens a photo preview over all of the certificates.
 * Refresh, load-more and the request map are null, and the JSON and coupon callbacks have empty
 * bodies.
 */
package com.minezo.yonghu.core.masseur.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.FpRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.masseur.adapter.CertificateAdapter;
import com.minezo.yonghu.core.masseur.presenter.MasseurInfoPresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurInfoView;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.GoUtils;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 调理师证书列表
 */
public class MasseurCertificateFragment extends FpRecyclerListFragment implements IMasseurInfoView {

    /**
     * Header views that stay null until getHeaderView inflates them; setIdcard and onLoadData
     * check idcardLl first.
     */
    TextView icardTv;
    LinearLayout idcardLl;
    CertificateAdapter adapter;
    /**
     * Replaced by the fetched result in onLoadData; the click handler always reads the current
     * value.
     */
    private MasseurInfo masseurInfo;

    /**
     * The masseur is stored under the "MasseurInfo" key that onCreate reads back.
     */
    public static MasseurCertificateFragment newInstance(MasseurInfo masseurInfo) {
        MasseurCertificateFragment fragment = new MasseurCertificateFragment();
        Bundle args = new Bundle();
        args.putParcelable("MasseurInfo", masseurInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, masseurInfo stays null and onActivityCreated would throw on
        // getCertificates.
        if (getArguments() != null) {
            masseurInfo = getArguments().getParcelable("MasseurInfo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The passed certificates are shown right away so the list is filled while the fetch runs.
        reloadData(true, masseurInfo.getCertificates());
        MasseurInfoPresenterCompl masseurInfoPresenterCompl = new MasseurInfoPresenterCompl(this);
        // The presenter takes an order, so the masseur is wrapped in a new OrderInfo; the second
        // argument is passed as an empty string.
        OrderInfo mOrderInfo = new OrderInfo();
        mOrderInfo.setOrderMasseur(masseurInfo);
        masseurInfoPresenterCompl.getMasseurInfo(mOrderInfo,"");
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // The base handling runs first, then the error message is shown as a toast.
        super.onError(errorCode, errorMsg);
        showToast(errorMsg);
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        if (adapter == null) {
            // Created once with no data, so the items come only from reloadData.
            adapter = new CertificateAdapter(null,false);
        }
        return adapter;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds parallel picture and name lists from masseurInfo's certificates. The
                // tapped position indexes into them, which matches because the adapter's data
                // always comes from that same certificate list.
                ArrayList<String> pics = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                for (int i = 0; i < masseurInfo.getCertificates().size(); i++) {
                    pics.add(masseurInfo.getCertificates().get(i).getPic());
                    names.add(masseurInfo.getCertificates().get(i).getName());
                }
                GoUtils.GoPhotoPreviewActivity(activity, pics, names, position);
            }
        };
    }

    @Override
    public View getHeaderView() {
        // Called to build the header, which shows the ID card from the passed masseur until the
        // fetch replaces it.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.mcl_header_view, null);
        icardTv = (TextView) getView(R.id.mclhv_idcard_tv, headerView);
        idcardLl = (LinearLayout) getView(R.id.mclhv_idcard_ll, headerView);
        setIdcard(masseurInfo);
        return headerView;
    }

    /**
     * Hides the ID-card row when the ID is empty. Before the header exists this does nothing,
     * because icardTv and idcardLl are assigned together.
     */
    public void setIdcard(MasseurInfo masseurInfo) {
        if (idcardLl != null) {
            idcardLl.setVisibility(TextUtils.isEmpty(masseurInfo.getIDCard()) ? View.GONE : View.VISIBLE);
            icardTv.setText(masseurInfo.getIDCard());
        }
    }

    @Override
    public void onGetCouponSuccess(String couponJsonArray, int count, int pageCount) {

    }

    @Override
    public void onGetCouponError(String errorMsg, int code, int type) {

    }

    @Override
    public void onLoadData(MasseurInfo caMasseurInfo) {
        masseurInfo = caMasseurInfo;
        reloadData(true, caMasseurInfo.getCertificates());
        if (idcardLl != null) {
            setIdcard(caMasseurInfo);
        }
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public TreeMap<String, String> getMap() {
        return null;
    }

    @Override
    public void onEndRefresh() {

    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return null;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return null;
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isRefresh) {

    }
}
