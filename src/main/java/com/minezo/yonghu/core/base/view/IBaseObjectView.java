/*
 * Extends the base view with one callback that receives a single loaded T.
 */
package com.minezo.yonghu.core.base.view;

public interface IBaseObjectView<T> extends IBaseView {
    void onLoadData(T t);
}
