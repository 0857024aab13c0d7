/*
 * Callbacks shared by screen views: error and progress display, the host Activity, caller strings
 * built from sorted TreeMap parameters (optionally with a path), and public parameters.
 */
package com.minezo.yonghu.core.base.view;

import android.app.Activity;

import java.util.TreeMap;

public interface IBaseView {
    void onError(int code, String msg);

    void onShowProgress(boolean isShow);

    void onShowProgress(boolean isCancel, boolean isShow);

    Activity getActivity();

    String onCreateCaller(TreeMap<String, String> paramsTree);

    String onCreateCaller(TreeMap<String, String> paramsTree, String path);

    TreeMap<String, String> onCreatePublicParams();
}
