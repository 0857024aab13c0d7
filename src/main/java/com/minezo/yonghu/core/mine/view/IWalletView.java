/*
 * Wallet screen callbacks: one call delivers balances, WeChat binding, withdrawal limits and bank
 * details at once. The others report WeChat binding, each WeChat withdrawal outcome keyed by its
 * withdrawal id, cancelling or resubmitting a withdrawal, and balance withdrawal messages.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;

public interface IWalletView extends IBaseView {

    void onGetWalletInfo(double wallet_amount, double withdraw_amount, double freeze_amount, boolean is_wechat, String nickname, String avatar, String opendId, double min_withdraw, double max_withdraw, String bank_name, String bank_no, boolean has_real_name);

    void onBindWx(String nickname, String avatar);

    void onWdWechatError(String wdId, int step);

    void onWdWechatSuccess(String wdId, String orderNo, String nickname, String avatar);

    void onWdCancel(String wdId);

    void onRePostWd(String wdId, String is_ok, String msg, String avatar);

    void onWdBalanceSuccess(String message);

    void onWdBalanceError(String message);
}
