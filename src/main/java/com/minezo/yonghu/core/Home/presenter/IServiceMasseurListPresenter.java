/*
 * Declares loading more entries from already-loaded ids and a filter map.
 */
package com.minezo.yonghu.core.Home.presenter;

import java.util.List;
import java.util.TreeMap;

public interface IServiceMasseurListPresenter {
    void loadMoreMasseur(List<String> idList, TreeMap<String, String> complMap);
}
