// Stand-in for AnyLayer 4.x DialogLayer (content view over a dimmed background on the activity's decor view).
package per.goweii.anylayer.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.Layer;

public class DialogLayer extends Layer {

    public enum AnimStyle {
        ALPHA, ZOOM, LEFT, TOP, RIGHT, BOTTOM
    }

    private View contentView;
    private float dimAmount;
    private boolean outsideTouchedToDismiss = true;
    private boolean cancelableOnClickKeyBack = true;
    private boolean outsideInterceptTouchEvent = true;
    private int gravity = Gravity.CENTER;
    private AnimStyle animStyle;
    private AnimatorCreator contentAnimator;
    private int swipeDirection;
    private final List<int[]> dismissIds = new ArrayList<>();
    private final List<Object[]> clickBindings = new ArrayList<>();

    public DialogLayer(Context context) {
        super(context);
    }

    public DialogLayer contentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public DialogLayer backgroundDimDefault() {
        return backgroundDimAmount(0.6f);
    }

    public DialogLayer backgroundDimAmount(float dimAmount) {
        this.dimAmount = Math.max(0f, Math.min(1f, dimAmount));
        return this;
    }

    public DialogLayer outsideTouchedToDismiss(boolean toDismiss) {
        this.outsideTouchedToDismiss = toDismiss;
        return this;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        return outsideTouchedToDismiss(cancelable);
    }

    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        this.cancelableOnClickKeyBack = cancelable;
        return this;
    }

    /** Whether touches outside the content are kept from the views below (false lets them through). */
    protected void setOutsideInterceptTouchEvent(boolean intercept) {
        this.outsideInterceptTouchEvent = intercept;
    }

    public DialogLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogLayer animStyle(AnimStyle animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public DialogLayer contentAnimator(AnimatorCreator creator) {
        this.contentAnimator = creator;
        return this;
    }

    /** Lets the content be swiped away: direction flags 1 left, 2 top, 4 right, 8 bottom. */
    public DialogLayer swipeDismiss(int direction) {
        this.swipeDirection = direction;
        return this;
    }

    /** Soft-input adjustment is left to the window's own soft-input mode. */
    public DialogLayer compatSoftInput(boolean compat, int... editTextIds) {
        return this;
    }

    public DialogLayer onClickToDismiss(int... viewIds) {
        dismissIds.add(viewIds);
        return this;
    }

    public DialogLayer onClick(OnClickListener listener, int... viewIds) {
        clickBindings.add(new Object[]{listener, viewIds});
        return this;
    }

    public DialogLayer onDismissListener(OnDismissListener listener) {
        addOnDismissListener(listener);
        return this;
    }

    /** Layout params of the content inside the full-screen layer; popups override to place it at their anchor. */
    protected FrameLayout.LayoutParams createContentLayoutParams(ViewGroup parent, View content) {
        ViewGroup.LayoutParams given = content.getLayoutParams();
        int w = given != null ? given.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        int h = given != null ? given.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        return new FrameLayout.LayoutParams(w, h, gravity);
    }

    @Override
    protected View onCreateLayer(ViewGroup parent) {
        FrameLayout root = swipeDirection != 0 ? new SwipeDismissLayout(parent.getContext()) : new FrameLayout(parent.getContext());
        if (dimAmount > 0) root.setBackgroundColor(Color.argb((int) (dimAmount * 255), 0, 0, 0));
        if (contentView != null) {
            if (contentView.getParent() instanceof ViewGroup) ((ViewGroup) contentView.getParent()).removeView(contentView);
            root.addView(contentView, createContentLayoutParams(parent, contentView));
            bindClicks();
        }
        root.setOnTouchListener((v, event) -> {
            if (v instanceof SwipeDismissLayout && ((SwipeDismissLayout) v).dragging != 0) return false;
            boolean inside = contentView != null && event.getX() >= contentView.getLeft() && event.getX() < contentView.getRight()
                    && event.getY() >= contentView.getTop() && event.getY() < contentView.getBottom();
            if (inside) return true;
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && outsideTouchedToDismiss) dismiss();
            return outsideInterceptTouchEvent;
        });
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) dismiss();
            return true;
        });
        return root;
    }

    @Override
    protected void onAttached(View root) {
        root.requestFocus();
    }

    private void bindClicks() {
        for (int[] ids : dismissIds) {
            for (int id : ids) {
                View v = contentView.findViewById(id);
                if (v != null) v.setOnClickListener(view -> dismiss());
            }
        }
        for (Object[] binding : clickBindings) {
            final OnClickListener listener = (OnClickListener) binding[0];
            for (int id : (int[]) binding[1]) {
                View v = contentView.findViewById(id);
                if (v != null) v.setOnClickListener(view -> listener.onClick(DialogLayer.this, view));
            }
        }
    }

    @Override
    protected Animator onCreateInAnimator(View root) {
        if (contentView == null) return null;
        if (contentAnimator != null) return contentAnimator.createInAnimator(contentView);
        // Only BOTTOM gets a content animation in this stub. ALPHA, ZOOM, LEFT, TOP and RIGHT show
        // and remove the content at once, unlike AnyLayer, which animates each of these styles.
        if (animStyle == AnimStyle.BOTTOM) {
            return ObjectAnimator.ofFloat(contentView, "translationY", root.getResources().getDisplayMetrics().heightPixels, 0);
        }
        return null;
    }

    @Override
    protected Animator onCreateOutAnimator(View root) {
        if (contentView == null) return null;
        if (contentAnimator != null) return contentAnimator.createOutAnimator(contentView);
        if (animStyle == AnimStyle.BOTTOM) {
            return ObjectAnimator.ofFloat(contentView, "translationY", 0, root.getResources().getDisplayMetrics().heightPixels);
        }
        return null;
    }

    /** Follows a drag of the content in an allowed direction and dismisses the layer past a third of its size. */
    private class SwipeDismissLayout extends FrameLayout {
        private final int touchSlop;
        private float downX, downY;
        private int dragging; // the direction flag being dragged, 0 when not

        SwipeDismissLayout(Context context) {
            super(context);
            touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                dragging = 0;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragging == 0) {
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                int dir = Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? 4 : 1) : (dy > 0 ? 8 : 2);
                if (Math.max(Math.abs(dx), Math.abs(dy)) > touchSlop && (swipeDirection & dir) != 0) dragging = dir;
            }
            return dragging != 0;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (dragging == 0 || contentView == null) return super.onTouchEvent(ev);
            float dx = ev.getX() - downX, dy = ev.getY() - downY;
            boolean horizontal = dragging == 1 || dragging == 4;
            float sign = dragging == 4 || dragging == 8 ? 1 : -1;
            float moved = Math.max(0, sign * (horizontal ? dx : dy));
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                if (horizontal) contentView.setTranslationX(sign * moved);
                else contentView.setTranslationY(sign * moved);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                int size = horizontal ? contentView.getWidth() : contentView.getHeight();
                dragging = 0;
                if (moved > size / 3f) {
                    dismiss(false);
                } else {
                    contentView.animate().translationX(0).translationY(0).setDuration(200).start();
                }
            }
            return true;
        }
    }
}
