/*
 * Callbacks a store page implements to receive the store's info, its projects along with the
 * accompanying data list, and its masseur list.
 */
package com.minezo.yonghu.core.store.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.StoreInfo;

import java.util.List;

public interface IStoreView extends IBaseView {
    void onGetStoreInfo(StoreInfo storeInfo);

    void onGetStoreProject(List<DataInfo> dataInfoList, List<ProjectInfo> projectInfo);

    void onGetStoreMasseur(List<MasseurInfo> masseurInfo);
}
