/*
 * Callbacks that deliver a fetched store list and the outcome of binding a store, given as a type,
 * an id and a message.
 */
package com.minezo.yonghu.core.aj.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.AjStoreInfo;

import java.util.ArrayList;

public interface IAjGetStoreListView extends IBaseView {
    void onGetStoreList(ArrayList<AjStoreInfo> info);

    void onBindStore(int type,String id,String msg);
}
