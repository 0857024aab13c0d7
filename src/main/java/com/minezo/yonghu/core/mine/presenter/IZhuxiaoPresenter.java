/*
 * Contract with two parameterless calls: getZhuxiaoList and zhuxiaoUser.
 */
package com.minezo.yonghu.core.mine.presenter;

public interface IZhuxiaoPresenter {
    void getZhuxiaoList();

    void zhuxiaoUser();
}
