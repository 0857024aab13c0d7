/*
 * Turns vertical drags on a wrapped view into a pull that scrolls this layout: a negative scrollY
 * shows the header and a positive one shows the footer. Both touch methods call checkStartDrag,
 * which needs the subclass's isReadyForPullStart or isReadyForPullEnd to report that the view is
 * at an edge. Once a pull begins, each move scrolls the layout by half the finger's distance and
 * updates the loading label. Releasing past loadingHeight calls startRefresh, which holds the bar
 * in view and blocks touches until onRefreshComplete. The Scroller drives the animated returns
 * through computeScroll.
 */
package com.norredex.yspulltorefreshlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.norredex.yspulltorefreshlib.internal.LoadingLayout;

/**
 * Wraps a scrollable view T between a hidden header and footer. Pulling the view down from its
 * top (or up from its bottom, as the Mode allows) by more than the header's height and letting go
 * starts a refresh: the listener is called and the header stays until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Finger distance is divided by this, so a 120 px drag moves the layout 60 px.
     */
    private static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T mRefreshableView;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    /**
     * Height of the header and footer (60 dp), and also the distance a pull must reach to refresh.
     */
    private final int loadingHeight;
    private final int touchSlop;
    private final Scroller scroller;
    private Mode mode = Mode.PULL_FROM_START;
    /**
     * Which end the current pull or refresh came from; null when idle.
     */
    private Mode pullingFrom;
    /**
     * While true, both touch methods return false, so the wrapped view gets every touch.
     */
    private boolean refreshing;
    private boolean beingDragged;
    private float initialY, lastX, lastY;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        loadingHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = new LoadingLayout(context, true);
        footer = new LoadingLayout(context, false);
        // Called from the base constructor, so the subclass's own field initializers have not yet
        // run when it executes.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        // Height 0 with weight 1 lets the wrapped view fill the space between the two loading
        // bars.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        // Header and footer sit just outside the visible area until the view is pulled.
        setPadding(0, -loadingHeight, 0, -loadingHeight);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    /**
     * Ends the refresh: the header or footer slides away and pulling works again.
     */
    public void onRefreshComplete() {
        refreshing = false;
        // Clearing pullingFrom makes loadingLayout() fall back to the header.
        pullingFrom = null;
        header.reset();
        footer.reset();
        // Animates from the held offset of plus or minus loadingHeight back to 0.
        smoothScrollTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = ev.getY();
                lastX = ev.getX();
                // Each new gesture starts undragged.
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                break;
        }
        // Once a pull begins, the rest of the gesture is sent to onTouchEvent.
        return beingDragged;
    }

    /**
     * A drag past the touch slop, mostly vertical, from an end the list is at, starts a pull.
     */
    private void checkStartDrag(MotionEvent ev) {
        // Distances are measured from the down point, so small moves add up over the gesture until
        // one crosses the slop.
        float dy = ev.getY() - lastY;
        float dx = ev.getX() - lastX;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            // dy > 0 means the finger moved down, which pulls from the start.
            if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                pullingFrom = Mode.PULL_FROM_START;
            } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                pullingFrom = Mode.PULL_FROM_END;
            } else {
                // Wrong direction, or the view is not at that edge: no pull starts, and the next
                // move is checked again.
                return;
            }
            beingDragged = true;
            // Resetting the origin measures the pull from where the slop was crossed, so the
            // layout does not jump by the slop.
            initialY = lastY = ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = ev.getY();
                lastX = ev.getX();
                // Claims the gesture only when the view is already at an edge, so the moves that
                // follow reach this method.
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    checkStartDrag(ev);
                    return beingDragged;
                }
                lastY = ev.getY();
                // Example: a finger 150 px below initialY gives -150 / 2 = -75, so scrollY -75
                // shows 75 px of header.
                int pull = Math.round((initialY - lastY) / FRICTION);
                // The pull only goes the way it started.
                pull = pullingFrom == Mode.PULL_FROM_START ? Math.min(0, pull) : Math.max(0, pull);
                scrollTo(0, pull);
                // With loadingHeight 90 (60 dp at density 1.5), the label switches to the release
                // text once |pull| reaches 90, which takes a 180 px drag.
                loadingLayout().pulledPastThreshold(Math.abs(pull) >= loadingHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                // A cancel never refreshes, even past the threshold; the layout only springs back.
                if (Math.abs(getScrollY()) >= loadingHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    smoothScrollTo(0);
                }
                return true;
        }
        return false;
    }

    private LoadingLayout loadingLayout() {
        // Anything other than PULL_FROM_END, including null, selects the header.
        return pullingFrom == Mode.PULL_FROM_END ? footer : header;
    }

    private void startRefresh() {
        refreshing = true;
        loadingLayout().refreshing();
        boolean fromStart = pullingFrom == Mode.PULL_FROM_START;
        // Holds the layout at exactly one loading height, so the whole bar shows while refreshing.
        smoothScrollTo(fromStart ? -loadingHeight : loadingHeight);
        // Both listener kinds may be set, and each one that is set is called.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
        if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void smoothScrollTo(int y) {
        scroller.forceFinished(true);
        // Any running animation is stopped and a 250 ms one starts from the current offset, so a
        // new target replaces the old one.
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller is still running, each frame moves the layout and requests another
        // frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }
}
