package com.minezo.yonghu.core.masseur.interfaces;

/**
 * Callback from the masseur review screen. It passes the id and display name of the level tag that
 * was tapped.
 */
public interface OnMasseurLevelClickListener {
    /**
     * 技师评价：评价等级标签被点击了
     * @param id
     * @param name
     */
    void onMasseurLevelClick(String id, String name);
}
