/*
 * Declares a deprecated view contract typed to lists of CityInfo through IBaseListView.
 */
package com.minezo.yonghu.core.daodian.view;

import com.minezo.yonghu.core.base.view.IBaseListView;
import com.minezo.yonghu.model.CityInfo;

@Deprecated
public interface IDianCityListView extends IBaseListView<CityInfo> {
}
