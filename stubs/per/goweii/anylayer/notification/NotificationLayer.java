// Stand-in for AnyLayer 4.x NotificationLayer (a title/description banner at the top of the activity).
package per.goweii.anylayer.notification;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import per.goweii.anylayer.Layer;

public class NotificationLayer extends Layer {

    private CharSequence title;
    private CharSequence desc;
    private long duration = 5000L;
    private OnClickListener clickListener;
    private final Runnable autoDismiss = () -> dismiss();

    public NotificationLayer(Context context) {
        super(context);
    }

    public NotificationLayer title(CharSequence title) {
        this.title = title;
        return this;
    }

    public NotificationLayer desc(CharSequence desc) {
        this.desc = desc;
        return this;
    }

    /** Time on screen in ms; 0 or less keeps it until dismissed. */
    public NotificationLayer duration(long duration) {
        this.duration = duration;
        return this;
    }

    public NotificationLayer onNotificationClick(OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    @Override
    protected View onCreateLayer(ViewGroup parent) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        FrameLayout root = new FrameLayout(context);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(pad, pad + (int) (24 * density), pad, pad);
        TextView titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(title);
        TextView descView = new TextView(context);
        descView.setTextColor(Color.DKGRAY);
        descView.setText(desc);
        card.addView(titleView);
        card.addView(descView);
        card.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onClick(NotificationLayer.this, v);
        });
        root.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return root;
    }

    @Override
    protected void onAttached(View root) {
        root.removeCallbacks(autoDismiss);
        if (duration > 0) root.postDelayed(autoDismiss, duration);
    }
}
