/*
 * Shows the user's followed list. One POST fetches up to 100 entries for the current user's
 * address, and once a successful reply is parsed into collectList, a MasseurListFragment holding
 * that list is added to the container. getData runs once from onCreate, so at most one fragment is
 * added, and nothing is shown without successful data.
 */
package com.minezo.yonghu.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.masseur.fragment.MasseurListFragment;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.CategoryInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class MyCollectActivity extends BaseMVPActivity {

    /**
     * The parsed reply replaces this list rather than refilling it, and the fragment receives
     * whichever list is current when initViews runs.
     */
    private ArrayList<MasseurInfo> collectList = new ArrayList<>();
    MasseurListFragment masseurListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        initStatusBar(true);
        setTitle("我的关注");
        initGoBack();
        getData();
    }

    private void initViews() {
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment gets an empty CategoryInfo and the collected list. commitAllowingStateLoss
        // lets the commit proceed even if the reply lands after state was saved.
        masseurListFragment = MasseurListFragment.newInstance(new CategoryInfo(), collectList);
        mTransaction.add(R.id.common_container_ll, masseurListFragment, "masseurListFragment");
        mTransaction.show(masseurListFragment);
        mTransaction.commitAllowingStateLoss();
    }


    private void getData() {
        TreeMap<String, String> hashmap = new TreeMap<>();
        hashmap.put("method", "collectList");
        hashmap.put("module", "Jsselect");
        // Paging starts at record 0 and asks for 100 records, so only the first 100 followed
        // entries load.
        hashmap.put("start", String.valueOf(0));
        hashmap.put("total", String.valueOf(100));
        hashmap.put("address_id", AccountInfo.getInstance().getAddressInfo(AccountInfo.getInstance().getUid(activity)).getId());
        hashmap.putAll(NetUtils.getPostPublicMapParameter());
        // Public parameters are merged first so that Caller is built from the complete, key-sorted
        // map; its JSON is then added last.
        hashmap.put("caller", JSON.toJSONString(new Caller(activity,hashmap)));

        RequestUtils.getInstance().sendHttpPost(hashmap, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                // Only status 1 with non-null data is used. Any other reply is ignored without a
                // message, while failures go to NetUtils.onError.
                if (httpInfo.getStatus() == 1) {
                    JSONObject jsonObject = httpInfo.getData();
                    if (httpInfo.getData() != null) {
                        JSONArray jsonArray = JSON.parseArray(jsonObject.getString("list"));
                        collectList.clear();
                        collectList = MasseurInfo.fillList(jsonArray);
                        initViews();
                    }
                }
            }

            @Override
            public void onFailure(Exception ex, String error) {
                NetUtils.onError(MyCollectActivity.this, ex, error);
            }
        });
    }

    @Override
    public void onError(int status, String msg) {

    }
}
