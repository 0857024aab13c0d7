/*
 * Contract for requesting the projects that can be added to an order.
 */
package com.minezo.yonghu.core.project.presenter;

public interface IAddProjectPresenter {
    void getAddProjectList(String orderNo);
}
