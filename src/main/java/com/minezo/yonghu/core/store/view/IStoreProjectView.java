/*
 * Callback through which a store view receives a loaded project's detail.
 */
package com.minezo.yonghu.core.store.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.ProjectInfo;

public interface IStoreProjectView extends IBaseView{
    void OnGetStoreProjectDetail(ProjectInfo projectInfo);
}
