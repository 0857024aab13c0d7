/*
 * Contract for wallet actions: binding a bank account, loading wallet info, re-posting or
 * cancelling a Wd by id, and posting a Wd to a bank number or to weChatNo with a real name.
 */
package com.minezo.yonghu.core.mine.presenter;

public interface IWalletPresenter {

    void bindAccount(String bankNo, String realName, String bankName, String bankBranch, String phoneNo);

    void getWalletInfo(boolean showPro);

    void rePostWd(String id);

    void cancelWd(String id);

    void postWdBalance(String bankNo);

    void postWdWeChat(String weChatNo, String realName);


}
