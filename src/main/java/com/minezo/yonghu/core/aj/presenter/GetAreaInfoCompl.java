/*
 * Loads the region tree from the server and flattens it into three index-aligned lists for the
 * view: provinces, each province's cities, and each city's districts. One request with module
 * "Core" and method "getArea" is posted. When the status passes, the "list" array is parsed with
 * AreaInfo.fillAreaList and then walked province by province. A missing or empty level is filled
 * with a blank AreaInfo, so every province has at least one city entry and every city entry has at
 * least one district list entry.
 */
package com.minezo.yonghu.core.aj.presenter;

import com.minezo.yonghu.core.aj.view.IGetAreaInfoView;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AreaInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class GetAreaInfoCompl extends BasePresenterCompl<IGetAreaInfoView> implements IGetAreaInfoPresenter {
    public GetAreaInfoCompl(IGetAreaInfoView iView) {
        super(iView);
    }

    @Override
    public void getArea(String areaId) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Core");
        map.put("method", "getArea");
        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    // 省列表，以及对应的市列表、区列表
                    List<AreaInfo> provinceList = AreaInfo.fillAreaList(myHttpInfo.getData().getJSONArray("list"));
                    ArrayList<String> listCity = new ArrayList<>();
                    // Element i holds the cities of province i, so this list lines up by index
                    // with provinceList.
                    ArrayList<ArrayList<AreaInfo>> listListCityInfo = new ArrayList<>();
                    // Element i, j holds the districts of city j in province i. For example, a
                    // province with cities c1 and c2, where c1 has districts d1 and d2 and c2 has
                    // none, yields cities [c1, c2] and districts [[d1, d2], [blank]].
                    ArrayList<ArrayList<ArrayList<AreaInfo>>> listListListCityInfo = new ArrayList<>();
                    for (int i = 0; i < provinceList.size(); i++) {
                        // 开始时清空--第一个子集处理
                        ArrayList<AreaInfo> childList = new ArrayList<>();
                        ArrayList<ArrayList<AreaInfo>> childChildList = new ArrayList<>();
                        // 如果里面没有数据 会崩溃
                        if (provinceList.get(i).getList() == null || provinceList.get(i).getList().size() == 0) {
                            childList.add(new AreaInfo());
                            ArrayList<AreaInfo> placeholderDistricts = new ArrayList<>();
                            placeholderDistricts.add(new AreaInfo());
                            childChildList.add(placeholderDistricts);
                        } else {
                            for (int j = 0; j < provinceList.get(i).getList().size(); j++) {
                                childList.add(provinceList.get(i).getList().get(j));   //  总数组内存储一个子集
                                // 开始时清空--第二个子集处理
                                ArrayList<AreaInfo> childChildChildList = new ArrayList<>();
                                if (provinceList.get(i).getList().get(j).getList() == null || provinceList.get(i).getList().get(j).getList().size() == 0) {
                                    childChildChildList.add(new AreaInfo());
                                } else {
                                    // The districts are added to a new list, so later changes to
                                    // this list leave the city's own list unchanged.
                                    childChildChildList.addAll(provinceList.get(i).getList().get(j).getList());
                                }
                                childChildList.add(childChildChildList);
                            }
                        }
                        listListCityInfo.add(childList);
                        // For a province with no cities, the district list holds one placeholder
                        // entry to match the placeholder city.
                        listListListCityInfo.add(childChildList);
                    }
                    // The three lists reach the view together, and only when the status passes.
                    iView.onGetArea(provinceList, listListCityInfo, listListListCityInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                NetUtils.onError(iView, e, s, i);
            }
        });
    }
}
