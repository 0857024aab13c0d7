/*
 * Contract for loading user info, saving edited profile fields including the avatar, and listing
 * user labels.
 */
package com.minezo.yonghu.core.mine.presenter;

public interface IUserInfoEditPresenter {
    void getUserInfo();

    void editUserInfo(String nickName, String signature, String gender,
                      String birthday, String avatar);

    void getUserLabelList();
}
