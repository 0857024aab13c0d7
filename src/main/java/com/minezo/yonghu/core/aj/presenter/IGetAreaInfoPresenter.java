/*
 * One-call contract for loading the area hierarchy, implemented by GetAreaInfoCompl.
 */
package com.minezo.yonghu.core.aj.presenter;

public interface IGetAreaInfoPresenter {
    void getArea(String areaId);
}
