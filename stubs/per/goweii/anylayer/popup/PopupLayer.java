// Stand-in for AnyLayer 4.x PopupLayer (a dialog layer placed above or below an anchor view).
package per.goweii.anylayer.popup;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import per.goweii.anylayer.dialog.DialogLayer;

public class PopupLayer extends DialogLayer {

    public static class Align {
        public enum Direction {
            HORIZONTAL, VERTICAL
        }

        public enum Horizontal {
            CENTER, TO_PARENT_LEFT, TO_PARENT_RIGHT
        }

        public enum Vertical {
            CENTER, ABOVE, BELOW
        }
    }

    private final View targetView;
    private Align.Horizontal horizontal = Align.Horizontal.CENTER;
    private Align.Vertical vertical = Align.Vertical.BELOW;
    private boolean inside = true;

    public PopupLayer(View targetView) {
        super(targetView.getContext());
        this.targetView = targetView;
    }

    /**
     * The direction argument is ignored in this stub, while AnyLayer's PopupLayer uses it when
     * placing the popup against the target.
     */
    public PopupLayer align(Align.Direction direction, Align.Horizontal horizontal, Align.Vertical vertical, boolean inside) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.inside = inside;
        return this;
    }

    public PopupLayer outsideInterceptTouchEvent(boolean intercept) {
        setOutsideInterceptTouchEvent(intercept);
        return this;
    }

    @Override
    protected FrameLayout.LayoutParams createContentLayoutParams(ViewGroup parent, View content) {
        FrameLayout.LayoutParams lp = super.createContentLayoutParams(parent, content);
        int[] target = new int[2];
        int[] origin = new int[2];
        targetView.getLocationInWindow(target);
        parent.getLocationInWindow(origin);
        int left = target[0] - origin[0];
        int top = target[1] - origin[1];
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();

        int vGravity;
        if (vertical == Align.Vertical.ABOVE) {
            vGravity = Gravity.BOTTOM;
            lp.bottomMargin = Math.max(0, parentHeight - top);
        } else if (vertical == Align.Vertical.BELOW) {
            vGravity = Gravity.TOP;
            lp.topMargin = top + targetView.getHeight();
        } else {
            vGravity = Gravity.CENTER_VERTICAL;
        }

        lp.gravity = vGravity | Gravity.LEFT;
        if (horizontal == Align.Horizontal.TO_PARENT_RIGHT) {
            lp.gravity = vGravity | Gravity.RIGHT;
        } else if (horizontal == Align.Horizontal.CENTER && lp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            int widthSpec = lp.width >= 0 ? View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST);
            content.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int x = left + targetView.getWidth() / 2 - content.getMeasuredWidth() / 2;
            if (inside) x = Math.max(0, Math.min(x, parentWidth - content.getMeasuredWidth()));
            lp.leftMargin = x;
        }
        return lp;
    }
}
