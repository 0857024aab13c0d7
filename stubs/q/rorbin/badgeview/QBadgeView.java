// Stand-in for badgeview QBadgeView (draws a number badge in the top-right corner of its target, via the target's overlay).
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class QBadgeView extends View implements Badge {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BadgeDrawable badgeDrawable = new BadgeDrawable();
    private int badgeNumber;
    private boolean exact;
    private float offsetX, offsetY, padding;
    private Drawable badgeBackground;
    private View target;
    private OnDragStateChangedListener dragListener;

    public QBadgeView(Context context) {
        this(context, null);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(px(11, TypedValue.COMPLEX_UNIT_SP));
        backgroundPaint.setColor(0xFFE84E40);
        offsetX = px(1, TypedValue.COMPLEX_UNIT_DIP);
        offsetY = offsetX;
        padding = px(5, TypedValue.COMPLEX_UNIT_DIP);
    }

    private float px(float value, int unit) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    /** Text shown: "" for a dot (negative number), "99+" past 99 unless exact mode, else the number. */
    public String getBadgeText() {
        if (badgeNumber < 0) return "";
        if (!exact && badgeNumber > 99) return "99+";
        return String.valueOf(badgeNumber);
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        refresh();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public Badge setExactMode(boolean isExact) {
        exact = isExact;
        refresh();
        return this;
    }

    @Override
    public Badge setGravityOffset(float x, float y, boolean isDpValue) {
        offsetX = isDpValue ? px(x, TypedValue.COMPLEX_UNIT_DIP) : x;
        offsetY = isDpValue ? px(y, TypedValue.COMPLEX_UNIT_DIP) : y;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeBackground(Drawable drawable) {
        badgeBackground = drawable;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        textPaint.setColor(color);
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? px(size, TypedValue.COMPLEX_UNIT_SP) : size);
        refresh();
        return this;
    }

    @Override
    public Badge setBadgePadding(float value, boolean isDpValue) {
        padding = isDpValue ? px(value, TypedValue.COMPLEX_UNIT_DIP) : value;
        refresh();
        return this;
    }

    @Override
    public Badge bindTarget(View view) {
        if (target != null) target.getOverlay().remove(badgeDrawable);
        target = view;
        if (target != null) {
            target.getOverlay().add(badgeDrawable);
            target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> refresh());
        }
        refresh();
        return this;
    }

    public View getTargetView() {
        return target;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener l) {
        dragListener = l;
        return this;
    }

    /** Removes the badge from its target. */
    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored in this stub, so the badge always vanishes at once, unlike
        // badgeview, which can animate hiding.
        if (target != null) target.getOverlay().remove(badgeDrawable);
        target = null;
        badgeNumber = 0;
    }

    private void refresh() {
        if (target == null) return;
        String text = getBadgeText();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float height = badgeNumber < 0 ? padding * 2 : textHeight + padding;
        float width = badgeNumber < 0 ? height : Math.max(height, textPaint.measureText(text) + padding * 2);
        float right = target.getWidth() - offsetX;
        float top = offsetY;
        badgeDrawable.setBounds((int) (right - width), (int) top, (int) right, (int) (top + height));
        badgeDrawable.setVisible(badgeNumber != 0, false);
        target.invalidate();
    }

    private class BadgeDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            if (badgeNumber == 0) return;
            Rect b = getBounds();
            if (badgeBackground != null) {
                badgeBackground.setBounds(b);
                badgeBackground.draw(canvas);
            } else {
                float r = b.height() / 2f;
                canvas.drawRoundRect(new RectF(b), r, r, backgroundPaint);
            }
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(getBadgeText(), b.exactCenterX(), b.exactCenterY() - (fm.ascent + fm.descent) / 2, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            textPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
