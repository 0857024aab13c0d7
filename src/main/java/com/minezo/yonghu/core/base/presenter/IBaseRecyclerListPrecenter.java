/*
 * Presenter contract for loading list data from a parameter map, with an isUpdate flag passed
 * through.
 */
package com.minezo.yonghu.core.base.presenter;

import java.util.TreeMap;

public interface IBaseRecyclerListPrecenter {
    void loadData(TreeMap<String, String> map, boolean isUpdate);
}
