/*
 * Shows the projects of one category for the selected city in a pull-to-refresh list, cached per
 * category and city. On view creation it first fills the shared projectList from the MyDb cache,
 * then 500 ms later requests fresh data; each successful response rebuilds projectList, refreshes
 * the adapter through setData and writes the raw data back to the cache. getData also runs when an
 * "updateHomeList" event arrives, and the sort it receives is remembered for later pull-downs.
 * Tapping a row opens ProjectDetailActivity with the tapped ProjectInfo.
 */
package com.minezo.yonghu.core.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.norredex.yspulltorefreshlib.PullToRefreshBase;
import com.norredex.yspulltorefreshlib.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.R;
import com.minezo.yonghu.adapter.ProjectAdapter;
import com.minezo.yonghu.core.base.fragment.BaseFragment;
import com.minezo.yonghu.core.home.ProjectDetailActivity;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.ProjectCategory;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.simple.eventbus.Subscriber;

public class ProjectListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private PullToRefreshListView home_project_list_ptrlv;
    private ProjectCategory category;
    private ProjectAdapter projectAdapter;

    /**
     * A single list owned by this fragment and handed to the adapter; it is cleared and refilled
     * in place, never replaced.
     */
    private final List<ProjectInfo> projectList = new ArrayList<>();
    /**
     * Last sort value passed to getData; pull-down refreshes reuse it, starting from the empty
     * string.
     */
    private String sort = "";
    private ListView lv;
    ImageView masseur_tips_iv;

    public static ProjectListFragment newInstance(
            ProjectCategory type) {
        ProjectListFragment projectFragment = new ProjectListFragment();
        Bundle args = new Bundle();
        args.putParcelable("Category", type);
        projectFragment.setArguments(args);
        return projectFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later steps call category.getType() without a null check, so the fragment needs a
        // Category argument, as newInstance provides.
        if (getArguments() != null) {
            category = getArguments().getParcelable("Category");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_project_list, null);
        home_project_list_ptrlv = (PullToRefreshListView) getView(R.id.id_stickynavlayout_innerscrollview, v);
        masseur_tips_iv = (ImageView) getView(R.id.masseur_tips_iv, v);
        // Only pull-down is enabled; the pull-up callback is left empty.
        home_project_list_ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        home_project_list_ptrlv.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        getData(sort);
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    }
                });
        // init runs after the refresh listener is attached, and it starts the cache read and the
        // delayed fetch.
        init();
        return v;
    }

    private void init() {
        projectAdapter = new ProjectAdapter(activity, projectList);
        home_project_list_ptrlv.setAdapter(projectAdapter);
        home_project_list_ptrlv.setOnItemClickListener(this);
        getLocalData();
    }

    private void getLocalData(){
        CityInfo info = AccountInfo.getInstance().getSelCity();
        // The cache key joins category type and city id; for example, type "3" in city "2" gives
        // "projectList32", and the same key is written after a successful fetch. A selected city
        // is required here.
        String localList = MyDb.select("projectList" + category.getType() + info.getCityId());
        if (localList != null && localList.length()!= 0){
            JSONArray jsonArray = JSON.parseObject(localList).getJSONArray("list");
            projectList.clear();
            for (int i = 0; i < jsonArray.size(); i++) {
                ProjectInfo item = new ProjectInfo();
                item.fillThis(jsonArray.getJSONObject(i));
                item.setCategory(category);
                projectList.add(item);
            }
            // setData is skipped for an empty cache so the no-project tip is not shown before the
            // network answers.
            if (!ListUtils.isEmpty(projectList)){
                setData();
            }
        }
        // The network fetch is always scheduled, whether or not cached data exists, and runs 500
        // ms later on the thread that created the Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(sort);
            }
        }, 500);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(activity, "kr_project_list_cell_goTo_detail");
        ProjectInfo info = (ProjectInfo) parent.getAdapter().getItem(position);
        Intent pro = new Intent(activity, ProjectDetailActivity.class);
        pro.putExtra("ProjectInfo", info);
        startActivity(pro);
    }

    public void setData() {
        projectAdapter.setList(projectList);
        projectAdapter.notifyDataSetChanged();
        // An empty list swaps in the no-project tip; otherwise the tip image is hidden.
        if (ListUtils.isEmpty(projectList)) {
            showTips(home_project_list_ptrlv,masseur_tips_iv,R.drawable.common_tips_noproject);
        } else {
            masseur_tips_iv.setVisibility(View.GONE);
        }
    }

    /**
     * Besides direct calls, EventBus invokes this for events tagged "updateHomeList", passing the
     * new sort type.
     */
    @Subscriber(tag = "updateHomeList")
    private void getData(String type) {
        sort = type;
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "projectList");
        params.put("module", "Project");
        CityInfo info = AccountInfo.getInstance().getSelCity();
        params.put("city_id", info.getCityId());
        params.put("category_id", category.getType());
        params.put("sort", type);
        // Shared request parameters are merged after the fragment's own, so on a key clash the
        // shared value wins; caller is added last, serialised from the Caller object.
        params.putAll(NetUtils.getPostPublicMapParameter());
        Caller caller = new Caller(activity, params);
        String caller1 = JSON.toJSONString(caller);
        params.put("caller", caller1);
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                // Status 1 counts as success; both branches end the refresh animation.
                if (responseInfo.getStatus()==1) {
                    home_project_list_ptrlv.onRefreshComplete();
                    if (responseInfo.getData() != null) {
                        JSONArray jsonArray = responseInfo.getData().getJSONArray("list");
                        // The list is cleared only when data is present, so a success without data
                        // keeps the current rows.
                        projectList.clear();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            ProjectInfo item = new ProjectInfo();
                            item.fillThis(jsonArray.getJSONObject(i));
                            item.setCategory(category);
                            projectList.add(item);
                        }
                        setData();
                        // Stores the raw data object under the key getLocalData reads, so the next
                        // start shows these rows at once.
                        MyDb.insertOrUpdate("projectList" + category.getType() + info.getCityId(), responseInfo.getData().toJSONString(), "");
                    }
                } else {
                    home_project_list_ptrlv.onRefreshComplete();
                    ToastUtils.show(activity, responseInfo.getMsg());
                }

            }

            @Override
            public void onFailure(Exception error, String msg) {
                if (home_project_list_ptrlv != null) {
                    home_project_list_ptrlv.onRefreshComplete();
                }

                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(activity, msg);
                }

                // The network tip replaces the view only when nothing is shown and the device is
                // offline; otherwise the cached rows stay visible.
                if (ListUtils.isEmpty(projectList) && !NetUtils.isConnected(activity) ) {
                    showTips(home_project_list_ptrlv,masseur_tips_iv,R.drawable.common_tips_netwok);
                }
            }
        });
    }

}
