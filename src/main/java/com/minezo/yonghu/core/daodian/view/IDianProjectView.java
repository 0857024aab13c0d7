/*
 * Deprecated view contract typed to a single ProjectInfo object through IBaseObjectView.
 */
package com.minezo.yonghu.core.daodian.view;

import com.minezo.yonghu.core.base.view.IBaseObjectView;
import com.minezo.yonghu.model.ProjectInfo;

@Deprecated
public interface IDianProjectView extends IBaseObjectView<ProjectInfo> {
}
