/*
 * Lists the therapists the user follows, reloading on each resume, with the stored address added
 * to the request. Every returned entry is marked as collected before display. Tapping a row opens
 * its detail page or expands its description, but only for therapists whose state is 1. An empty
 * list shows a two-color prompt that opens the main screen, and a 2012 result scrolls the outer
 * scroll view to a given row.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.ServiceMasseurNewAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.utils.GoUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class CollectMasseurListFragment extends BaseRecyclerListFragment<MasseurInfo> {

    /**
     * Replaced with each response; rows get their collect flag set here before reaching the
     * adapter.
     */
    ArrayList<MasseurInfo> collectList = new ArrayList<>();

    public static CollectMasseurListFragment newInstance() {
        CollectMasseurListFragment fragment = new CollectMasseurListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, so unfollowing on a detail page shows up on
        // return.
        updateData();
    }

    private void updateData(){
        update(URL_MASSEUR_COLLECT_LIST, getMap());
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Regulater");
        map.put("method", "collectList");
        // Adds the parameters from AddressDb's stored address to the fixed module and method keys;
        // a stored key with the same name would overwrite them.
        map.putAll(AddressDb.getAddressMap(activity));
        return map;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // The 3 passed here selects one of the adapter's display variants.
        return new ServiceMasseurNewAdapter(null, 3);
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                MasseurInfo masseurInfo = (MasseurInfo) adapter.getItem(position);
                // Any state other than 1 blocks both navigation and expanding, and only shows the
                // unavailable toast.
                if (masseurInfo.getMasseurState() == 1) {
                    if (view.getId() == R.id.ism_main_cl) {
                        // Records a tracking event with the therapist uid before the detail page
                        // opens.
                        collectPointV6("V_Master_detail", masseurInfo.getUid(), "6");
                        GoUtils.GoMasseurDetailActivity(activity, masseurInfo);
                    } else if (view.getId() == R.id.ism_des_iv) {
                        masseurInfo.setExpan(!masseurInfo.isExpan());
                        // Only the tapped row is rebound to show the toggled description, not the
                        // whole list.
                        adapter.notifyItemChanged(position);
                    }
                } else {
                    ToastUtils.showShort("该调理师当前暂不可预约");
                }
            }
        };
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return () -> updateData();
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return null;
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isCleanOld) {
        JSONArray array = JSON.parseArray(jsonObject.getString("list"));
        collectList = new ArrayList<>();
        collectList = MasseurInfo.fillList(array);
        for(int i = 0 ;i<collectList.size();i++){
            // This is a favorites list, so each entry is flagged collected whatever the parsed
            // value was.
            collectList.get(i).setCollect(true);
        }
        reloadData(isCleanOld, collectList );
        if(getDataSize()==0){
            // The prompt is 18 characters long. The first four characters are gray, the comma at
            // index 4 keeps the default color, and indices 5 to 17 run green to the end.
            ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#666666"));
            ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#26C281"));
            SpannableString spanString = new SpannableString("暂无关注，前往发现优秀调理师吧  >");
            spanString.setSpan(span1,0,4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(span2,5,18,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            onEmptyView(R.drawable.sdf_empty, spanString, v -> {
                GoUtils.GoMainActivity(activity,1,100);
            });
        }
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The scroll request is taken only from an OK result of request 2012 with data; the index
        // defaults to row 0.
        if(resultCode == Activity.RESULT_OK && requestCode == 2012){
            if(data != null){
                final int index = data.getIntExtra("index",0);
                // Posting defers the work until the RecyclerView has laid out. Its Y plus the
                // child's Y gives the row's position inside the outer scroll view, so the outer
                // view scrolls rather than the list.
                getCommonRecyclerview().post(() -> {
                    float curY = getCommonRecyclerview().getY() + getCommonRecyclerview().getChildAt(index).getY();
                    getBaseScrollNsv().smoothScrollTo(0, (int) curY);
                });
            }
        }
        // The base class still gets every result, after this fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
