/*
 * Declares the one call that loads detail for a store service project.
 */
package com.minezo.yonghu.core.store.presenter;

import com.minezo.yonghu.model.ProjectInfo;

/**
 * 门店服务详情接口
 */
public interface IStoreProjectPresenter {

    void getStoreProjectDetail(ProjectInfo projectInfo);
}
