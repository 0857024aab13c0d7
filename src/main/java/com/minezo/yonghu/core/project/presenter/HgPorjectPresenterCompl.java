package com.minezo.yonghu.core.project.presenter;

import com.minezo.yonghu.core.project.view.IHgPorjectView;

/**
 * HgProjectPresenterCompl for the screens written against IHgPorjectView.
 */
public class HgPorjectPresenterCompl extends HgProjectPresenterCompl {

    /**
     * IHgPorjectView extends IHgProjectView, so the older view goes to HgProjectPresenterCompl
     * unchanged.
     */
    public HgPorjectPresenterCompl(IHgPorjectView iView) {
        super(iView);
    }
}
