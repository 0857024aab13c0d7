/*
 * Declares a single call that fetches a selection list for a regulaterId.
 */
package com.minezo.yonghu.core.Home.presenter;

public interface IServicePresenter {
    void getSelectionList(String regulaterId);
}
