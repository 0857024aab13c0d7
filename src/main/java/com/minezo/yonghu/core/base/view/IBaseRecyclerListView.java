/*
 * Base view callbacks for loaded JSON data, flagged as load-more, and refresh end.
 */
package com.minezo.yonghu.core.base.view;

import com.alibaba.fastjson.JSONObject;

public interface IBaseRecyclerListView extends IBaseView {
    void onLoadData(JSONObject obj, boolean isLoadMore);
    void onEndRefresh();
}
