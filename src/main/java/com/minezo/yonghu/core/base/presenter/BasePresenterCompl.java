/*
 * Base for presenters: it keeps the view it reports to and inherits the BaseConfig and UrlConfig
 * constants.
 */
package com.minezo.yonghu.core.base.presenter;

import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.UrlConfig;

public abstract class BasePresenterCompl<T> implements BaseConfig, UrlConfig {

    public T iView;

    public BasePresenterCompl(T iView) {
        this.iView = iView;
    }
}
