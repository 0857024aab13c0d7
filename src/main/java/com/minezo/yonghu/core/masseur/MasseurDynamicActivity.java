/*
 * Shows one technician's posts, grouped by date in an expandable list, under the same profile
 * header as the certificate screen. The technician comes from the MasseurInfo parcelable in the
 * intent and supplies both the header and the request's rid. getData posts regulaterStyle. A
 * pull-down reloads from an empty date, and a pull-up sends the last group's time to page on. The
 * response's "top" array becomes a pinned first group, and its "list" object, a map from time keys
 * to arrays of posts, becomes one group per key in descending key order. Every group is expanded
 * after each load, and group clicks are swallowed. zan is an EventBus handler that posts a praise
 * request for a single post.
 */
package com.minezo.yonghu.core.masseur;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norredex.yspulltorefreshlib.PullToRefreshBase;
import com.norredex.yspulltorefreshlib.PullToRefreshExpandableListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.activity.BaseActivity;
import com.minezo.yonghu.adapter.DynamicAdapter;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.DateDynamicInfo;
import com.minezo.yonghu.model.DynamicInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.simple.eventbus.Subscriber;

/**
 * 技师动态
 */

public class MasseurDynamicActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {

    /**
     * Pull-to-refresh wrapper; the ExpandableListView itself is reached through
     * getRefreshableView.
     */
    PullToRefreshExpandableListView dynamic_ptrexplv;
    CircleImageView dynamic_head_civ;
    TextView homepage_name_tv;
    TextView homepage_levelname_tv;
    TextView homepage_workyear_tv;
    TextView homepage_ordernum_tv;
    TextView homepage_goodservice_tv;
    TextView homepage_fans_tv;

    ImageView dynamic_head_bg_iv;
    TextView homepage_msg_tv;

    DynamicAdapter dynamicAdapter;
    /**
     * Groups in display order: an optional top group at index 0, then date groups. The last
     * element's time is the paging cursor for pull-up.
     */
    List<DateDynamicInfo> dynamicList = new ArrayList<>();
    /**
     * Read from the "MasseurInfo" extra; setViewData, getData and the rid all dereference it, so
     * the extra must be present.
     */
    MasseurInfo masseurInfo;

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.masseur_dynamic_layout);
        init();
    }

    private void init() {
        masseurInfo = getIntent().getParcelableExtra("MasseurInfo");
        initGoBack();
        setTitle("技师动态");
        View headerview = LayoutInflater.from(activity).inflate(R.layout.masseur_dynamic_header, null);
        dynamic_ptrexplv = getView(R.id.dynamic_ptrexplv);
        // Header attached before setAdapter below, which older list versions require.
        dynamic_ptrexplv.getRefreshableView().addHeaderView(headerview);

        dynamic_head_civ = getView(R.id.dynamic_head_civ);
        homepage_name_tv = getView(R.id.homepage_name_tv);
        homepage_levelname_tv = getView(R.id.homepage_levelname_tv);
        homepage_workyear_tv = getView(R.id.homepage_workyear_tv);
        homepage_ordernum_tv = getView(R.id.homepage_ordernum_tv);
        homepage_goodservice_tv = getView(R.id.homepage_goodservice_tv);
        homepage_fans_tv = getView(R.id.homepage_fans_tv);
        dynamic_head_bg_iv = getView(R.id.dynamic_head_bg_iv);
        homepage_msg_tv = getView(R.id.homepage_msg_tv);

        dynamicAdapter = new DynamicAdapter(activity, dynamicList);
        dynamic_ptrexplv.getRefreshableView().setAdapter(dynamicAdapter);
        // A null indicator removes the expand/collapse arrow drawn beside each group.
        dynamic_ptrexplv.getRefreshableView().setGroupIndicator(null);
        // BOTH enables pull-down refresh and pull-up paging; getData narrows this to
        // PULL_FROM_START once a short page arrives.
        dynamic_ptrexplv.setMode(PullToRefreshBase.Mode.BOTH);
        dynamic_ptrexplv.setOnRefreshListener(this);
        // Returning true consumes the click, so a tap never collapses or expands a group and the
        // groups stay as resetListToAdapter opened them.
        dynamic_ptrexplv.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // The header is filled from the intent data at once, and the first page loads without
        // waiting for a pull.
        setViewData();
        getData(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        getData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Pull-up appends the next page instead of replacing the list.
        getData(false);
    }

    protected void setViewData() {
        ImageLoader.getInstance().displayImage(masseurInfo.getFaceUrl(), dynamic_head_civ, MyApplicationLike.projectFirstPic);
        ImageLoader.getInstance().displayImage(masseurInfo.getHomePageHeadBg(), dynamic_head_bg_iv, MyApplicationLike.bannerImgOption);
        homepage_name_tv.setText(masseurInfo.getUserName());
        homepage_levelname_tv.setText(masseurInfo.getLevelName());
        // For example, a work-years value of 5 shows as "5年经验".
        homepage_workyear_tv.setText(masseurInfo.getWorkYears() + "年经验");
        homepage_ordernum_tv.setText(masseurInfo.getServiceNum() + "");
        homepage_goodservice_tv.setText(masseurInfo.getHighOpinion() + "");
        homepage_fans_tv.setText(masseurInfo.getFansNum() + "");
    }


    /**
     * update true reloads from the start and clears the list on success; false sends the last
     * group's time and appends whatever comes back.
     */
    private void getData(final boolean update) {
        showProgress();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Regulater");
        map.put("method", "regulaterStyle");
        map.put("rid", masseurInfo.getUid());
        // A refresh sends an empty date. A page load sends the time of the last group in
        // dynamicList, or an empty date if nothing is loaded yet.
        if (update) {
            map.put("date", "");
        } else {
            if (dynamicList.size() > 0) {
                map.put("date", dynamicList.get(dynamicList.size() - 1).getTime());
            } else {
                map.put("date", "");
            }
        }
        map.putAll(NetUtils.getPostPublicMapParameter());

        // Caller is serialized from the map before "caller" is added, so it covers every other
        // parameter, including date.
        String callerStr = JSON.toJSONString(new Caller(activity, map));
        map.put("caller", callerStr);
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {

            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                hideProgress();
                if (responseInfo.getStatus() ==1) {
                    if (responseInfo.getData() != null) {
                        // Cleared only inside the success branch, so a failed refresh keeps the
                        // old groups on screen.
                        if (update) {
                            dynamicList.clear();
                        }

                        JSONArray topObjArray = responseInfo.getData().getJSONArray("top");
                        // The pinned group is built only on refresh, so paging never adds it
                        // twice; both the group and each of its posts are flagged as top.
                        if (update && topObjArray.size() > 0) {
                            DateDynamicInfo dateDynamicInfo = new DateDynamicInfo();
                            dateDynamicInfo.setTop(true);
                            for (int i = 0; i < topObjArray.size(); i++) {
                                DynamicInfo info = new DynamicInfo();
                                info.fillThis(topObjArray.getJSONObject(i));
                                info.setTop(true);
                                dateDynamicInfo.getDynamicArray().add(info);
                            }
                            dynamicList.add(dateDynamicInfo);
                        }
                        // Counts only posts from "list"; top posts are not included in the
                        // page-size check below.
                        Integer num = 0;
                        if (responseInfo.getData().containsKey("list")) {
                            JSONObject obj = responseInfo.getData().getJSONObject("list");
                            Set<String> timeSet = obj.keySet();
                            ArrayList<String> timeList = new ArrayList<String>(timeSet);
                            // The arguments are swapped before compareTo, so keys sort in
                            // descending string order, e.g. "b","c","a" become "c","b","a". This
                            // matches chronological order only when the keys share one fixed-width
                            // format.
                            Comparator comp = new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    String p1 = (String) o2;
                                    String p2 = (String) o1;
                                    int i = 0;
                                    if (p1.compareTo(p2) < 0) {
                                        i = -1;
                                    } else if (p1.compareTo(p2) == 0) {
                                        i = 0;
                                    } else if (p1.compareTo(p2) > 0) {
                                        i = 1;
                                    }
                                    return i;
                                }
                            };
                            Collections.sort(timeList, comp);
                            // Each key becomes one group whose time is that key, holding that
                            // key's posts in server order.
                            for (String time : timeList) {
                                DateDynamicInfo dateDynamicInfo = new DateDynamicInfo();
                                dateDynamicInfo.setTime(time);
                                JSONArray dynamicInfoArray = obj.getJSONArray(time);
                                for (int i = 0; i < dynamicInfoArray.size(); i++) {
                                    DynamicInfo info = new DynamicInfo();
                                    info.fillThis(dynamicInfoArray.getJSONObject(i));
                                    dateDynamicInfo.getDynamicArray().add(info);
                                    num++;
                                }
                                dynamicList.add(dateDynamicInfo);
                            }
                        }

                        resetListToAdapter(dynamicList);
                        dynamic_ptrexplv.onRefreshComplete();
                        // Fewer than 10 list posts is treated as the last page, and pull-up is
                        // switched off. Nothing in this class switches the mode back to BOTH, so
                        // paging stays off even after a later pull-down.
                        if (num < 10) {
                            dynamic_ptrexplv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    } else {
                        // A status-1 reply without data still ends the refresh animation, as do
                        // the non-1 branch and the failure callback.
                        ToastUtils.show(activity, responseInfo.getMsg());
                        dynamic_ptrexplv.onRefreshComplete();
                    }
                } else {
                    ToastUtils.show(activity, responseInfo.getMsg());
                    dynamic_ptrexplv.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                hideProgress();
                // An empty message skips both the toast and the stack trace, but the refresh
                // indicator is still stopped.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(activity, msg);
                    error.printStackTrace();
                }
                dynamic_ptrexplv.onRefreshComplete();
            }
        });
    }


    /**
     * The group count is read after notifyDataSetChanged so that newly added groups are included.
     * Each one is then opened, because group clicks are consumed and the user cannot expand them.
     */
    private void resetListToAdapter(List<DateDynamicInfo> list) {
        dynamicAdapter.setList(list);
        dynamicAdapter.notifyDataSetChanged();
        for (int i = 0; i < dynamicAdapter.getGroupCount(); i++) {
            dynamic_ptrexplv.getRefreshableView().expandGroup(i);
        }
    }


    /**
     * Receives a DynamicInfo posted on EventBus with the tag "dynamiczan". It sends type "1" when
     * isPraise() is true and "-1" otherwise, keyed by the post's dId.
     */
    @Subscriber(tag = "dynamiczan")
    public void zan(final DynamicInfo info) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Regulater");
        map.put("method", "stylePraise");
        map.put("id", info.getdId());
        map.put("type", info.isPraise() ? "1" : "-1");
        map.putAll(NetUtils.getPostPublicMapParameter());
        String callerStr = JSON.toJSONString(new Caller(activity, map));
        map.put("caller", callerStr);
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                // A successful reply changes nothing on screen, and a failure is ignored; the post
                // object and list are not updated here.
                if (responseInfo.getStatus() ==1) {

                }
            }

            @Override
            public void onFailure(Exception error, String msg) {

            }
        });
    }
}
