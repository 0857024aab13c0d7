/*
 * A CoordinatorLayout behavior that reports no sibling as a dependency and keeps a weak reference
 * to a dependent view. It can be attached from layout XML through its two-argument constructor.
 * Because layoutDependsOn always returns false, CoordinatorLayout does not route sibling changes
 * to onDependentViewChanged.
 */
package com.minezo.yonghu.view.behavior;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;

public class HeaderFloatBehavior extends CoordinatorLayout.Behavior<View> {

    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private WeakReference<View> dependentView;

    /**
     * CoordinatorLayout uses this (Context, AttributeSet) constructor when the behavior is named
     * in a layout attribute.
     */
    public HeaderFloatBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Returning false for every sibling means no view is treated as a dependency of the child.
        return false;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Returning true tells the parent that the child's size or position changed.
        return true;
    }

    /**
     * Through the WeakReference the view is not kept alive, and get() returns null once it has
     * been collected.
     */
    private View getDependentView() {
        return dependentView.get();
    }
}
