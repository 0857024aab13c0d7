/*
 * Two-step callback for choosing a masseur: one call when selection begins, and another when it
 * succeeds.
 */
package com.minezo.yonghu.core.masseur.interfaces;

import com.minezo.yonghu.model.MasseurInfo;

public interface OnSelMasseurListener {
    /**
     * 开始选定技师
     * @param masseurInfo
     */
    void onMasseurPreSelect(MasseurInfo masseurInfo);

    /**
     * 成功选定技师
     * @param masseurInfo
     */
    void onMasseurSelected(MasseurInfo masseurInfo);
}
