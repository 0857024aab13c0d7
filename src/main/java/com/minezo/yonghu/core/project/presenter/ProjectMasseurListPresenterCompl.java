/*
 * Requests the masseurs who can serve an order's project at its address and service time. It
 * returns them to the view as a main list, a recommended list and a rank filter list. The request
 * is built from fields of the OrderInfo's address and project, plus public parameters from
 * NetUtils and a caller value computed from the finished map. The response's three arrays are
 * parsed into model lists, and a catch-all filter entry is put in front of the rank list before
 * the view is called.
 */
package com.minezo.yonghu.core.project.presenter;

import com.alibaba.fastjson.JSONArray;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.project.view.IProjectMasseurListView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.CategoryInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class ProjectMasseurListPresenterCompl extends BasePresenterCompl<IProjectMasseurListView>
        implements IProjectMasseurListPresenter{
    public ProjectMasseurListPresenterCompl(IProjectMasseurListView iView) {
        super(iView);
    }

    @Override
    public void getMasseurList(OrderInfo orderInfo, boolean canChoiceDate) {
        iView.onShowProgress(true);
        TreeMap<String, String> post_map = new TreeMap<>();
        post_map.put("module", "Regulater");
        post_map.put("method", "getProjectRegulater");
        // getAddress() and getOrderProject() are dereferenced directly, so both must be set on the
        // order before this call.
        post_map.put("address_id", orderInfo.getAddress().getId());
        post_map.put("project_id", orderInfo.getOrderProject().getProjectId());
        post_map.put("l_lng", "" + orderInfo.getAddress().getLng());
        post_map.put("l_lat",  "" + orderInfo.getAddress().getLat());
        post_map.put("location", orderInfo.getAddress().getLocation());
        post_map.put("title", orderInfo.getAddress().getTitle());
        post_map.put("begin_time", orderInfo.getServiceTime());
        // The presale order id is sent only when canChoiceDate is true; otherwise the key is
        // absent from the request.
        if(canChoiceDate){
            post_map.put("presell_order_id", orderInfo.getPresaleOrderId());
        }
        // Public parameters come from NetUtils here rather than from the view.
        post_map.putAll(NetUtils.getPostPublicMapParameter());
        post_map.put("caller", iView.onCreateCaller(post_map));
        RequestUtils.getInstance().sendHttpPost(post_map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(responseInfo, iView)) {
                    JSONArray mArray = responseInfo.getData().getJSONArray("list");
                    JSONArray recommendArray = responseInfo.getData().getJSONArray("recommend");
                    JSONArray typeArray = responseInfo.getData().getJSONArray("regulater_rank");
                    ArrayList<MasseurInfo> mList = MasseurInfo.fillList(mArray);
                    ArrayList<MasseurInfo> recommendList = MasseurInfo.fillList(recommendArray);
                    ArrayList<CategoryInfo> typeList = CategoryInfo.getCategoryList(typeArray);
                    // An entry with id "-1" is inserted at index 0, so the view's first filter is
                    // always this one and server ranks start at index 1.
                    typeList.add(0, new CategoryInfo("全部技师", "-1"));
                    // The tips text is passed through unchanged; it may be null if the response
                    // lacks it.
                    String tips = responseInfo.getData().getString("tips");
                    iView.onGetMasseurList(mList, recommendList, typeList, tips);
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                NetUtils.onError(iView, error, msg);
            }
        });
    }
}
