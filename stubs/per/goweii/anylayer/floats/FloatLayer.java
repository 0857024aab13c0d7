// Stand-in for AnyLayer 4.x FloatLayer (a draggable floating view over the activity that snaps to screen edges).
package per.goweii.anylayer.floats;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import per.goweii.anylayer.Layer;

public class FloatLayer extends Layer {

    public static final int EDGE_LEFT = 1;
    public static final int EDGE_TOP = 2;
    public static final int EDGE_RIGHT = 4;
    public static final int EDGE_BOTTOM = 8;

    private View floatView;
    private int snapEdge = EDGE_LEFT | EDGE_RIGHT;
    private boolean outside = true;
    private float defPercentX = 1f, defPercentY = 0.5f, defAlpha = 1f, defScale = 1f;
    private float normalAlpha = 1f, normalScale = 1f;
    private long lowProfileDelay;
    private float lowProfileAlpha = 1f, lowProfileScale = 1f, lowProfileIndent;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private int marginLeft, marginTop, marginRight, marginBottom;
    private OnClickListener clickListener;
    private OnLongClickListener longClickListener;
    private FrameLayout root;
    private final Runnable lowProfile = this::enterLowProfile;

    public FloatLayer(Context context) {
        super(context);
    }

    public FloatLayer floatView(View floatView) { this.floatView = floatView; return this; }
    public FloatLayer snapEdge(int snapEdge) { this.snapEdge = snapEdge; return this; }
    public FloatLayer outside(boolean outside) { this.outside = outside; return this; }
    public FloatLayer defPercentX(float p) { this.defPercentX = p; return this; }
    public FloatLayer defPercentY(float p) { this.defPercentY = p; return this; }
    public FloatLayer defAlpha(float a) { this.defAlpha = a; return this; }
    public FloatLayer defScale(float s) { this.defScale = s; return this; }
    public FloatLayer normalAlpha(float a) { this.normalAlpha = a; return this; }
    public FloatLayer normalScale(float s) { this.normalScale = s; return this; }
    public FloatLayer lowProfileDelay(long delay) { this.lowProfileDelay = delay; return this; }
    public FloatLayer lowProfileAlpha(float a) { this.lowProfileAlpha = a; return this; }
    public FloatLayer lowProfileScale(float s) { this.lowProfileScale = s; return this; }
    public FloatLayer lowProfileIndent(float indent) { this.lowProfileIndent = indent; return this; }
    public FloatLayer paddingLeft(int p) { this.paddingLeft = p; return this; }
    public FloatLayer paddingTop(int p) { this.paddingTop = p; return this; }
    public FloatLayer paddingRight(int p) { this.paddingRight = p; return this; }
    public FloatLayer paddingBottom(int p) { this.paddingBottom = p; return this; }
    public FloatLayer marginLeft(int m) { this.marginLeft = m; return this; }
    public FloatLayer marginTop(int m) { this.marginTop = m; return this; }
    public FloatLayer marginRight(int m) { this.marginRight = m; return this; }
    public FloatLayer marginBottom(int m) { this.marginBottom = m; return this; }
    public FloatLayer onFloatClick(OnClickListener listener) { this.clickListener = listener; return this; }
    public FloatLayer onFloatLongClick(OnLongClickListener listener) { this.longClickListener = listener; return this; }

    @Override
    protected View onCreateLayer(ViewGroup parent) {
        root = new FrameLayout(parent.getContext());
        if (floatView.getParent() instanceof ViewGroup) ((ViewGroup) floatView.getParent()).removeView(floatView);
        root.addView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        floatView.setOnClickListener(clickListener == null ? null : v -> clickListener.onClick(FloatLayer.this, v));
        floatView.setOnLongClickListener(longClickListener == null ? null : v -> longClickListener.onLongClick(FloatLayer.this, v));
        floatView.setOnTouchListener(new DragListener(ViewConfiguration.get(parent.getContext()).getScaledTouchSlop()));
        floatView.setAlpha(defAlpha);
        floatView.setScaleX(defScale);
        floatView.setScaleY(defScale);
        floatView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                v.removeOnLayoutChangeListener(this);
                v.setX(minX() + defPercentX * (maxX() - minX()));
                v.setY(minY() + defPercentY * (maxY() - minY()));
            }
        });
        return root;
    }

    private float minX() { return marginLeft + paddingLeft; }
    private float minY() { return marginTop + paddingTop; }
    private float maxX() { return Math.max(minX(), root.getWidth() - marginRight - paddingRight - floatView.getWidth()); }
    private float maxY() { return Math.max(minY(), root.getHeight() - marginBottom - paddingBottom - floatView.getHeight()); }

    @Override
    protected Animator onCreateInAnimator(View layerRoot) {
        scheduleLowProfile();
        return ObjectAnimator.ofPropertyValuesHolder(floatView,
                PropertyValuesHolder.ofFloat("alpha", defAlpha, normalAlpha),
                PropertyValuesHolder.ofFloat("scaleX", defScale, normalScale),
                PropertyValuesHolder.ofFloat("scaleY", defScale, normalScale));
    }

    @Override
    protected Animator onCreateOutAnimator(View layerRoot) {
        floatView.removeCallbacks(lowProfile);
        return ObjectAnimator.ofPropertyValuesHolder(floatView,
                PropertyValuesHolder.ofFloat("alpha", floatView.getAlpha(), defAlpha),
                PropertyValuesHolder.ofFloat("scaleX", floatView.getScaleX(), defScale),
                PropertyValuesHolder.ofFloat("scaleY", floatView.getScaleY(), defScale));
    }

    private void scheduleLowProfile() {
        floatView.removeCallbacks(lowProfile);
        if (lowProfileDelay > 0) floatView.postDelayed(lowProfile, lowProfileDelay);
    }

    private void enterLowProfile() {
        floatView.setAlpha(lowProfileAlpha);
        floatView.setScaleX(lowProfileScale);
        floatView.setScaleY(lowProfileScale);
        float indent = lowProfileIndent * floatView.getWidth();
        if (floatView.getX() <= minX()) floatView.setX(minX() - paddingLeft - indent);
        else if (floatView.getX() >= maxX()) floatView.setX(maxX() + paddingRight + indent);
    }

    private void leaveLowProfile() {
        floatView.setAlpha(normalAlpha);
        floatView.setScaleX(normalScale);
        floatView.setScaleY(normalScale);
        floatView.setX(Math.max(minX(), Math.min(floatView.getX(), maxX())));
    }

    /** Moves the view with the finger once past the touch slop, then snaps it to the nearest allowed edge. */
    private class DragListener implements View.OnTouchListener {
        private final int touchSlop;
        private float downX, downY, startX, startY;
        private boolean dragging;

        DragListener(int touchSlop) {
            this.touchSlop = touchSlop;
        }

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    floatView.removeCallbacks(lowProfile);
                    leaveLowProfile();
                    downX = e.getRawX();
                    downY = e.getRawY();
                    startX = v.getX();
                    startY = v.getY();
                    dragging = false;
                    return !v.isClickable() && !v.isLongClickable();
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getRawX() - downX, dy = e.getRawY() - downY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                        v.cancelLongPress();
                        v.setPressed(false);
                    }
                    if (!dragging) return false;
                    float loX = outside ? marginLeft : minX(), hiX = outside ? maxX() + paddingRight : maxX();
                    float loY = outside ? marginTop : minY(), hiY = outside ? maxY() + paddingBottom : maxY();
                    v.setX(Math.max(loX, Math.min(startX + dx, hiX)));
                    v.setY(Math.max(loY, Math.min(startY + dy, hiY)));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scheduleLowProfile();
                    if (!dragging) return false;
                    dragging = false;
                    snap(v);
                    return true;
                default:
                    return dragging;
            }
        }

        private void snap(View v) {
            float x = Math.max(minX(), Math.min(v.getX(), maxX()));
            float y = Math.max(minY(), Math.min(v.getY(), maxY()));
            float best = Float.MAX_VALUE;
            float toX = x, toY = y;
            float[][] edges = {{EDGE_LEFT, x - minX()}, {EDGE_RIGHT, maxX() - x}, {EDGE_TOP, y - minY()}, {EDGE_BOTTOM, maxY() - y}};
            for (float[] edge : edges) {
                if ((snapEdge & (int) edge[0]) == 0 || edge[1] >= best) continue;
                best = edge[1];
                int which = (int) edge[0];
                toX = which == EDGE_LEFT ? minX() : which == EDGE_RIGHT ? maxX() : x;
                toY = which == EDGE_TOP ? minY() : which == EDGE_BOTTOM ? maxY() : y;
            }
            v.animate().x(toX).y(toY).setDuration(200).start();
        }
    }
}
