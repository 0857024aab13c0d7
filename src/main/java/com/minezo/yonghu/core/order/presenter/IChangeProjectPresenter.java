/*
 * Contract for requesting a project list by begin time, xpid and xrid.
 */
package com.minezo.yonghu.core.order.presenter;

public interface IChangeProjectPresenter {

	void getChangeProjectList(String begin_time, String xpid, String xrid);

}
