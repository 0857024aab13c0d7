/*
 * Reports a message deletion, and which list position was marked read.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;

public interface IMessageView extends IBaseView {

    void onDelMessage();

    void onReadMessage(int position);
}
