/*
 * View callback that adds one method to IBaseView, receiving a list of ComboInfo objects.
 */
package com.minezo.yonghu.core.masseur.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.ComboInfo;

import java.util.List;

public interface IMasseurComboView extends IBaseView {
    public void onGetMasseurComboView(List<ComboInfo> combos);
}
