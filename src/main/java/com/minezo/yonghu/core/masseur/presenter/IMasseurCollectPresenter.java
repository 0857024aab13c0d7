package com.minezo.yonghu.core.masseur.presenter;

/**
 * Sends a request to add a masseur to favourites or remove one. The type value is passed to the
 * server unchanged.
 */
public interface IMasseurCollectPresenter {
    /**
     * 收藏或取消收藏技师
     * @param masseurId MasseurId
     * @param type 收藏类型
     */
    void collectMasseur(String masseurId, int type);
}
