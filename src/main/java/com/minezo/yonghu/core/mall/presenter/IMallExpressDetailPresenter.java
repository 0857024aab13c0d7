/*
 * One-call contract fetching express progress for a package id.
 */
package com.minezo.yonghu.core.mall.presenter;

public interface IMallExpressDetailPresenter {
    void getMallExpressDetail(String packageId);
}
