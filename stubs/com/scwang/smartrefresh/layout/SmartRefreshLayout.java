// Stand-in for SmartRefreshLayout 1.x SmartRefreshLayout (pull-down refresh / pull-up and auto load-more around one content view).
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final int defaultHeight;
    private View content;
    private RefreshHeader header;
    private boolean headerInitialized;

    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private RefreshState state = RefreshState.None;
    private int offset;
    private float downY;
    private int dragMode; // 0 none, 1 refresh (pull down), -1 load more (pull up)
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    // ---- configuration ----

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) enableLoadMore = listener != null;
        return this;
    }

    // ---- state ----

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state != RefreshState.Refreshing) return this;
        int delay = header != null ? header.onFinish(this, true) : 0;
        setState(RefreshState.RefreshFinish);
        animateOffsetTo(0, delay);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (state != RefreshState.Loading) return this;
        setState(RefreshState.LoadFinish);
        animateOffsetTo(0, 0);
        return this;
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore();
    }

    private boolean canRefresh() {
        return enableRefresh && state == RefreshState.None;
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && loadMoreListener != null && state == RefreshState.None;
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) return;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
    }

    private int headerHeight() {
        return header != null && header.getView().getMeasuredHeight() > 0 ? header.getView().getMeasuredHeight() : defaultHeight;
    }

    private void startRefresh() {
        noMoreData = false;
        setState(RefreshState.Refreshing);
        int h = headerHeight();
        animateOffsetTo(h, 0);
        if (header != null) {
            header.onReleased(this, h, h * 2);
            header.onStartAnimator(this, h, h * 2);
        }
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        // Loading snaps the content back to rest instead of holding it up by a footer's height, so
        // no footer shows while loading. SmartRefreshLayout keeps its footer in view until
        // finishLoadMore.
        animateOffsetTo(0, 0);
        loadMoreListener.onLoadMore(this);
    }

    // ---- offset / animation ----

    private void setOffset(int value, boolean dragging) {
        offset = value;
        if (content != null) content.setTranslationY(value);
        if (header != null) {
            header.getView().setTranslationY(Math.max(0, value));
            if (value >= 0) {
                int h = headerHeight();
                header.onMoving(dragging, value / (float) h, value, h, h * 2);
            }
        }
    }

    private void animateOffsetTo(int target, int startDelay) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue(), false));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (target == 0 && (state == RefreshState.RefreshFinish || state == RefreshState.LoadFinish
                        || state == RefreshState.PullDownToRefresh || state == RefreshState.PullUpToLoad)) {
                    setState(RefreshState.None);
                }
            }
        });
        animator.start();
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        findChildren();
    }

    private void findChildren() {
        header = null;
        content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With no RefreshHeader child, header stays null and only the content moves, unlike
            // SmartRefreshLayout, which supplies a default header.
            if (child instanceof RefreshHeader && header == null) header = (RefreshHeader) child;
            else if (content == null) content = child;
        }
        // Auto load-more is wired only through the content's scroll-change listener, so below API
        // level 23 it never fires here.
        if (content != null && Build.VERSION.SDK_INT >= 23) {
            content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (enableAutoLoadMore && y > oldY && canLoadMore() && !v.canScrollVertically(1)) startLoadMore();
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (child == content) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentHeight = child.getMeasuredHeight();
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = top;
        if (content != null && content.getVisibility() != GONE) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
            bottom = top + content.getMeasuredHeight();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content || child.getVisibility() == GONE) continue;
            if (header != null && child == header.getView()) {
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else {
                // Children other than the header and content are just placed below the content and
                // get no refresh callbacks, unlike SmartRefreshLayout, which drives a
                // RefreshFooter child through the load states.
                child.layout(left, bottom, left + child.getMeasuredWidth(), bottom + child.getMeasuredHeight());
            }
        }
        if (header != null && !headerInitialized) {
            headerInitialized = true;
            int h = headerHeight();
            header.onInitialized(new RefreshKernel() {
                @Override
                public RefreshLayout getRefreshLayout() {
                    return SmartRefreshLayout.this;
                }
            }, h, h * 2);
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only plain touch dragging is handled here. Nested scrolling from the content is not,
        // unlike SmartRefreshLayout, which also acts as a nested scrolling parent.
        if (content == null || !isEnabled()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return detectDrag(ev);
            default:
                return false;
        }
    }

    private boolean detectDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (dy > touchSlop && canRefresh() && !content.canScrollVertically(-1)) {
            dragMode = 1;
            downY += touchSlop;
        } else if (dy < -touchSlop && canLoadMore() && !content.canScrollVertically(1)) {
            dragMode = -1;
            downY -= touchSlop;
        }
        return dragMode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragMode = 0;
            return true;
        }
        if (dragMode == 0 && (ev.getActionMasked() != MotionEvent.ACTION_MOVE || !detectDrag(ev))) return true;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (animator != null) animator.cancel();
                int threshold = dragMode > 0 ? headerHeight() : defaultHeight;
                int value = (int) ((ev.getY() - downY) * DRAG_RATE);
                value = dragMode > 0 ? Math.max(0, Math.min(value, threshold * 2)) : Math.min(0, Math.max(value, -threshold * 2));
                setOffset(value, true);
                if (dragMode > 0) setState(value >= threshold ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                else setState(-value >= threshold ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int mode = dragMode;
                dragMode = 0;
                if (mode > 0 && state == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (mode < 0 && state == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else {
                    if (state != RefreshState.Refreshing && state != RefreshState.Loading) setState(RefreshState.None);
                    animateOffsetTo(0, 0);
                }
                return true;
            default:
                return true;
        }
    }
}
