/*
 * Tracks whether the fragment is really on screen. It combines the host's resume and pause, the
 * parent fragment's state, the hidden flag, the user-visible hint and the attachment of its view
 * to the window. Every such event calls checkVisibility, which recomputes the state and, on a
 * change, notifies the registered listeners. A child BaseVisibilityFragment registers with its
 * parent on attach and unregisters on detach, so changes in the parent cascade down to its
 * children.
 */
package com.minezo.yonghu.core.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.minezo.yonghu.core.base.interfaces.IBaseCallBack;
import com.minezo.yonghu.core.base.interfaces.OnFragmentVisibilityChangedListener;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.ArrayList;

public class BaseVisibilityFragment extends BaseFragment
        implements BaseConfig, UrlConfig, IBaseCallBack, OnFragmentVisibilityChangedListener, View.OnAttachStateChangeListener {
    /**
     * Changed only through onActivityVisibilityChanged, that is, by onResume and onPause. It
     * decides the parent state for fragments that have no BaseVisibilityFragment parent.
     */
    private boolean parentActivityVisible = false;

    public boolean getFragmentVisible(){
        return visible;
    }
    private boolean visible = false;
    private BaseVisibilityFragment localParentFragment = null;
    /**
     * Usually child fragments, which receive each state change of this fragment.
     */
    private final ArrayList<OnFragmentVisibilityChangedListener> listeners =
            new ArrayList<>();

    public void addOnVisibilityChangedListener(
            OnFragmentVisibilityChangedListener listener) {
        listeners.add(listener);
    }

    public void removeOnVisibilityChangedListener(
            OnFragmentVisibilityChangedListener listeners) {
        this.listeners.remove(listeners);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        final Fragment parent = getParentFragment();
        if (parent instanceof BaseVisibilityFragment) {
            this.localParentFragment = (BaseVisibilityFragment) parent;
            this.localParentFragment.addOnVisibilityChangedListener(this);
        }
        // The recompute runs because the state starts false. Fragment.isVisible() is false before
        // the view exists, so the state normally stays false here.
        checkVisibility(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets window attach and detach events take part in the visibility check.
        view.addOnAttachStateChangeListener(this);
    }

    @Override
    public void onDetach() {
        // Unregisters before detaching so the parent stops notifying a fragment that is going
        // away.
        if (this.localParentFragment != null) {
            this.localParentFragment.removeOnVisibilityChangedListener(this);
        }
        super.onDetach();
        // Rechecks after super.onDetach, when isVisible() is false. A visible fragment therefore
        // drops to false and notifies its listeners.
        checkVisibility(false);
        this.localParentFragment = null;
    }

    protected void onActivityVisibilityChanged(
            Boolean isParentActivityVisible) {
        this.parentActivityVisible = isParentActivityVisible;
        checkVisibility(isParentActivityVisible);
    }

    @Override
    public void onResume() {
        super.onResume();
        onActivityVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onActivityVisibilityChanged(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibility(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisibility(isVisibleToUser);
    }

    @Override
    public void onFragmentVisibilityChanged(
            boolean isVisible) {
        checkVisibility(isVisible);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        checkVisibility(true);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Unregisters from the old view; each newly created view registers again in onViewCreated.
        v.removeOnAttachStateChangeListener(this);
        checkVisibility(false);
    }

    private void checkVisibility(Boolean isParentVisible) {
        // The argument is only a hint. When it already matches the current state, nothing is
        // recomputed.
        if (isParentVisible == this.visible) {
            return;
        }
        // The state is true only if the parent is shown (the resume flag without a parent
        // fragment, or the parent's own state), Fragment.isVisible() is true and the user-visible
        // hint is set. For example, hiding a visible fragment passes false, isVisible() becomes
        // false, and the state drops to false.
        boolean isParentVisible2 = false;
        if (this.localParentFragment == null) {
            isParentVisible2 = this.parentActivityVisible;
        } else if (this.localParentFragment.isFragmentVisible()) {
            isParentVisible2 = true;
        }
        boolean isCurrentVisible = super.isVisible();
        boolean isVisible = getUserVisibleHint();
        if (isParentVisible2 && isCurrentVisible && isVisible) {
            isParentVisible2 = true;
        } else {
            isParentVisible2 = false;
        }
        if (isParentVisible2 != this.visible) {
            this.visible = isParentVisible2;
            onVisibilityChanged(isParentVisible2);
        }
    }

    protected void onVisibilityChanged(boolean visible) {
        // Notifies listeners first, so child fragments update before the log line is written.
        for (OnFragmentVisibilityChangedListener listener : listeners) {
              listener.onFragmentVisibilityChanged(visible);
          }
          LogUtils.i("onVisibilityChanged", "onVisibilityChanged --------- " + visible + "  +++++++++ " + getClass().getSimpleName());
    }

    public boolean isFragmentVisible() {
        return this.visible;
    }

}
