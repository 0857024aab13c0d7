/*
 * Declares the request that loads member data for a card code.
 */
package com.minezo.yonghu.core.mine.presenter;

@Deprecated
public interface IMemberPresenter {
    void getMemberInfo(String userCardCode);
}
