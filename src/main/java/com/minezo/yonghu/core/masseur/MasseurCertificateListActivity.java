/*
 * Shows one technician's profile header above a list of their certificates, with pull gestures
 * turned off. The technician comes from the OrderInfo parcelable in the launching intent. init
 * attaches the header to the list, looks up its views, wires the adapter and fills the header.
 * Each onStart then posts a credentialsList request with the technician's uid. A success rebuilds
 * certificateList from the response's "list" array, and the adapter redraws that same list
 * instance.
 */
package com.minezo.yonghu.core.masseur;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.norredex.yspulltorefreshlib.PullToRefreshBase;
import com.norredex.yspulltorefreshlib.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.activity.BaseActivity;
import com.minezo.yonghu.adapter.MasseurCertificateAdapter;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.CertificateInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 技师证书
 */

public class MasseurCertificateListActivity extends BaseActivity {

    /**
     * Assigned in init through getView, like the header fields below; nothing uses them before
     * init has run.
     */
    PullToRefreshListView ptrlv;
    CircleImageView dynamic_head_civ;
    TextView homepage_name_tv;
    TextView homepage_levelname_tv;
    TextView homepage_workyear_tv;
    TextView homepage_ordernum_tv;
    TextView homepage_goodservice_tv;
    TextView homepage_fans_tv;

    ImageView dynamic_head_bg_iv;
    TextView homepage_msg_tv;

    /**
     * Wraps certificateList; the list object is refilled in place and handed back to the adapter
     * on each load, never replaced.
     */
    private MasseurCertificateAdapter certificateAdapter;
    List<CertificateInfo> certificateList = new ArrayList<>();
    /**
     * Order read from the "OrderInfo" extra; the header and the request id both come from its
     * getOrderMasseur(), so the extra must be present before setViewData and getData run.
     */
    OrderInfo curorOrderInfo;

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.message_layout);
        ButterKnife.bind(activity);
        init();
    }

    private void init() {
        initGoBack();
        setTitle("技师证书");
        // Read before setViewData at the end of init and before onStart calls getData, both of
        // which dereference it.
        curorOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        View headerview = LayoutInflater.from(activity).inflate(R.layout.masseur_dynamic_header, null);
        ptrlv = getView(R.id.message_list_lv);
        // The header is added before setAdapter further down; older ListView versions reject
        // addHeaderView once an adapter is set.
        ptrlv.getRefreshableView().addHeaderView(headerview);

        // These ids belong to the inflated header layout, so the lookups come after it has been
        // attached to the list.
        dynamic_head_civ = getView(R.id.dynamic_head_civ);
        homepage_name_tv = getView(R.id.homepage_name_tv);
        homepage_levelname_tv = getView(R.id.homepage_levelname_tv);
        homepage_workyear_tv = getView(R.id.homepage_workyear_tv);
        homepage_ordernum_tv = getView(R.id.homepage_ordernum_tv);
        homepage_goodservice_tv = getView(R.id.homepage_goodservice_tv);
        homepage_fans_tv = getView(R.id.homepage_fans_tv);
        dynamic_head_bg_iv = getView(R.id.dynamic_head_bg_iv);
        homepage_msg_tv = getView(R.id.homepage_msg_tv);

        certificateAdapter = new MasseurCertificateAdapter(activity, certificateList);
        ptrlv.setAdapter(certificateAdapter);
        // DISABLED turns off both pull directions, so onStart is the only trigger for a load.
        ptrlv.setMode(PullToRefreshBase.Mode.DISABLED);
        setViewData();
    }

    /**
     * Copies the technician's profile into the header. Appending "" passes a String to setText,
     * because a bare int would be read as a string resource id.
     */
    protected void setViewData() {
        ImageLoader.getInstance().displayImage(curorOrderInfo.getOrderMasseur().getFaceUrl(), dynamic_head_civ, MyApplicationLike.projectFirstPic);
        ImageLoader.getInstance().displayImage(curorOrderInfo.getOrderMasseur().getHomePageHeadBg(), dynamic_head_bg_iv, MyApplicationLike.bannerImgOption);
        homepage_name_tv.setText(curorOrderInfo.getOrderMasseur().getUserName());
        homepage_levelname_tv.setText(curorOrderInfo.getOrderMasseur().getLevelName());
        // For example, a work-years value of 3 shows as "3年经验".
        homepage_workyear_tv.setText(curorOrderInfo.getOrderMasseur().getWorkYears() + "年经验");
        homepage_ordernum_tv.setText(curorOrderInfo.getOrderMasseur().getServiceNum() + "");
        homepage_goodservice_tv.setText(curorOrderInfo.getOrderMasseur().getHighOpinion() + "");
        homepage_fans_tv.setText(curorOrderInfo.getOrderMasseur().getFansNum() + "");
    }


    /**
     * Runs every time the screen becomes visible again, and passes update=true so each refetch
     * replaces the list instead of appending to it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getData(true);
    }

    private void getData(final boolean update) {
        showProgress();
        // Caller is built from the map before "caller" is added, so its JSON covers method,
        // module, id and the public parameters but not itself; keep that order when adding keys.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "credentialsList");
        params.put("module", "Regulater");
        params.put("id", curorOrderInfo.getOrderMasseur().getUid());
        params.putAll(NetUtils.getPostPublicMapParameter());
        String callerStr = JSON.toJSONString(new Caller(activity, params));
        params.put("caller", callerStr);
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {

            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                hideProgress();
                // Only status 1 is handled; any other status closes the progress and shows
                // nothing.
                if (responseInfo.getStatus() ==1) {
                    if (responseInfo.getData() != null) {
                        // With update false the new certificates would be appended after the
                        // current ones; the only caller passes true.
                        if (update) {
                            certificateList.clear();
                        }
                        // Each element of data.list becomes one CertificateInfo through fillThis,
                        // in server order.
                        JSONArray listObj = responseInfo.getData().getJSONArray("list");
                        for (int i = 0; i < listObj.size(); i++) {
                            CertificateInfo certificate = new CertificateInfo();
                            certificate.fillThis(listObj.getJSONObject(i));
                            certificateList.add(certificate);
                        }
                        resetListToAdapter(certificateList);
                    } else {
                        ToastUtils.show(activity, responseInfo.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                hideProgress();
                ToastUtils.show(activity, msg);
            }
        });
    }


    /**
     * The parameter shadows the field, but the same list instance is passed in, so the adapter
     * keeps pointing at certificateList.
     */
    private void resetListToAdapter(List<CertificateInfo> certificateList) {
        certificateAdapter.setList(certificateList);
        certificateAdapter.notifyDataSetChanged();
    }
}
