/*
 * Declares a deprecated view contract typed to lists of WorkDateInfo through IBaseListView.
 */
package com.minezo.yonghu.core.daodian.view;

import com.minezo.yonghu.core.base.view.IBaseListView;
import com.minezo.yonghu.model.WorkDateInfo;

@Deprecated
public interface IDianTimeView extends IBaseListView<WorkDateInfo> {
}
