package com.minezo.yonghu.core.base.fragment;

/**
 * Second name of BaseRecyclerListFragment: the same list screen with the same callbacks, built
 * once there.
 */
public abstract class BaseRecyclerListFragment2<T> extends BaseRecyclerListFragment<T> {
}
