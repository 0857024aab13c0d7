/*
 * Extends the base view with one callback that receives a typed item list.
 */
package com.minezo.yonghu.core.base.view;

import java.util.List;

public interface IBaseListView<T> extends IBaseView {
    void onLoadList(List<T> items);
}
