// Stand-in for AnyLayer 4.x Layer (a view tree laid over an activity's decor view, with click and dismiss listeners).
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class Layer {

    public interface OnClickListener {
        void onClick(Layer layer, View view);
    }

    public interface OnLongClickListener {
        boolean onLongClick(Layer layer, View view);
    }

    public interface OnDismissListener {
        void onDismissing(Layer layer);

        void onDismissed(Layer layer);
    }

    public interface AnimatorCreator {
        Animator createInAnimator(View target);

        Animator createOutAnimator(View target);
    }

    protected final Activity activity;
    private ViewGroup parent;
    private View root;
    private boolean shown;
    private final List<OnDismissListener> dismissListeners = new ArrayList<>();

    protected Layer(Context context) {
        this.activity = findActivity(context);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalArgumentException("A layer needs an Activity context");
    }

    /** Builds the layer's view tree; it is added over the activity's decor view. */
    protected abstract View onCreateLayer(ViewGroup parent);

    /** Called after the layer's views are attached. */
    protected void onAttached(View root) {
    }

    protected Animator onCreateInAnimator(View root) {
        return null;
    }

    protected Animator onCreateOutAnimator(View root) {
        return null;
    }

    protected void addOnDismissListener(OnDismissListener listener) {
        dismissListeners.add(listener);
    }

    public boolean isShown() {
        return shown;
    }

    public void show() {
        if (shown) return;
        parent = (ViewGroup) activity.getWindow().getDecorView();
        root = onCreateLayer(parent);
        parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
        onAttached(root);
        Animator in = onCreateInAnimator(root);
        if (in != null) in.start();
    }

    public void dismiss() {
        dismiss(true);
    }

    public void dismiss(boolean withAnim) {
        if (!shown) return;
        shown = false;
        for (OnDismissListener l : new ArrayList<>(dismissListeners)) l.onDismissing(this);
        final View removing = root;
        Animator out = withAnim ? onCreateOutAnimator(removing) : null;
        if (out == null) {
            detach(removing);
            return;
        }
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                detach(removing);
            }
        });
        out.start();
    }

    private void detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        for (OnDismissListener l : new ArrayList<>(dismissListeners)) l.onDismissed(this);
    }
}
