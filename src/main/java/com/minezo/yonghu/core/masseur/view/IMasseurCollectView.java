/*
 * View callback that adds one method to IBaseView, taking a masseur id and an operate string.
 */
package com.minezo.yonghu.core.masseur.view;

import com.minezo.yonghu.core.base.view.IBaseView;

public interface IMasseurCollectView extends IBaseView {

    public void onCollectMasseur(int masseurId, String operate);
}
