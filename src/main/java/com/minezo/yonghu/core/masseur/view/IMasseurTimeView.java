/*
 * View callback that adds one method to IBaseView, receiving a type, an id, and nearest date and
 * time strings.
 */
package com.minezo.yonghu.core.masseur.view;

import com.minezo.yonghu.core.base.view.IBaseView;

public interface IMasseurTimeView extends IBaseView {

    void onGetMasseurNearestView(int type, int
            id, String nearestDate, String nearestTime);
}
