/*
 * Fetches the bookable time line for one shop, project and technician and hands the view a list of
 * days. loadData posts the three ids held since construction together with the view's public
 * parameters and caller value. On success each JSON entry under "list" becomes a WorkDateInfo, the
 * first day is marked selected, and marker entries are inserted into each day's slots before
 * onLoadList. Both callbacks hide the progress indicator first; empty results and failures that
 * carry a message reach onError.
 */
package com.minezo.yonghu.core.base.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.minezo.yonghu.core.daodian.view.IDianTimeView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.WorkDateInfo;
import com.minezo.yonghu.model.WorkTimeInfo;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class DianTimePresenterCompl extends BasePresenterCompl<IDianTimeView> implements IDianTimePresneter{

    /**
     * Sent as store_id, project_id and regulater_id.
     */
    private String shopId;
    private String projectId;
    private String masseurId;


    public DianTimePresenterCompl(IDianTimeView iView, String projectId, String shopId, String masseurId) {
        super(iView);
        this.shopId = shopId;
        this.projectId = projectId;
        this.masseurId = masseurId;
    }

    @Override
    public void loadData() {
        iView.onShowProgress(true);

        TreeMap<String,String> params=new TreeMap<>();
        params.put("module", "Shop");
        params.put("method", "getTimeLine");
        params.put("store_id",shopId);
        params.put("project_id",projectId);
        params.put("regulater_id",masseurId);
        // Public parameters are merged before caller is computed so onCreateCaller sees every
        // other entry; putting caller earlier or adding keys after it would leave them out of that
        // value.
        params.putAll(iView.onCreatePublicParams());
        params.put("caller",iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(info,iView)) {
                    if(info.getData().containsKey("list")) {
                        List<WorkDateInfo> list = new ArrayList<>();
                        JSONArray jsonArray = info.getData().getJSONArray("list");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            WorkDateInfo workDateInfo = new WorkDateInfo();
                            workDateInfo.fillDian(jsonArray.getJSONObject(i));
                            list.add(workDateInfo);
                        }
                        if (!ListUtils.isEmpty(list)) {
                            list.get(0).setSelected(true);
                            for (WorkDateInfo workDateInfo : list) {
                                // Each day gets its own three markers: type 1 at the head, type 2
                                // before every slot starting "12:00", type 3 before every slot
                                // starting "18:00"; two matching slots receive the same marker
                                // object twice.
                                WorkTimeInfo prinumTime = new WorkTimeInfo(1);
                                WorkTimeInfo amnoontime = new WorkTimeInfo(2);
                                WorkTimeInfo nightTime = new WorkTimeInfo(3);
                                workDateInfo.getWorkTimeList().add(0, prinumTime);
                                // Walking backwards means an insert at i - 1 shifts only entries
                                // already visited, so each original slot is tested once; writing
                                // marker types as numbers, [1, 09:00, 12:00, 18:00] becomes [1,
                                // 09:00, 2, 12:00, 3, 18:00].
                                for (int i = workDateInfo.getWorkTimeList().size(); i > 0; i--) {
                                    WorkTimeInfo workTimeInfo = workDateInfo.getWorkTimeList().get(i - 1);
                                    if (workTimeInfo.getTime().startsWith("18:00")) {
                                        workDateInfo.getWorkTimeList().add(i - 1, nightTime);
                                    }
                                    if (workTimeInfo.getTime().startsWith("12:00")) {
                                        workDateInfo.getWorkTimeList().add(i - 1, amnoontime);
                                    }
                                }

                            }
                            iView.onLoadList(list);
                        } else {
                            // A parsed list with no entries and a response without a "list" key
                            // both end in onError with code 0, differing only in message text.
                            iView.onError(0, "时间为空");
                        }
                    }else{
                        iView.onError(0, "时间为空~~");
                    }
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                iView.onShowProgress(false);
                // An empty message skips onError, so only the progress indicator changes; the
                // exception, if any, is only printed.
                if (!TextUtils.isEmpty(msg)) {
                    iView.onError(0, msg);
                }
                if (error != null) {
                    error.printStackTrace();
                }
            }
        });
    }
}
