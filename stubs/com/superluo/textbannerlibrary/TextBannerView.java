// Stand-in for TextBannerView (one-line text banner that flips through its items and reports taps).
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class TextBannerView extends RelativeLayout {

    private static final int INTERVAL = 3000;
    private final ViewFlipper flipper;
    private final List<String> datas = new ArrayList<>();
    private ITextBannerItemClickListener listener;

    public TextBannerView(Context context) {
        this(context, null);
    }

    /**
     * Custom XML attributes are not read here, so the flip interval and text look stay fixed; the
     * real view takes them from the layout.
     */
    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flipper = new ViewFlipper(context);
        flipper.setFlipInterval(INTERVAL);
        flipper.setOnClickListener(v -> {
            int position = flipper.getDisplayedChild();
            if (listener != null && position >= 0 && position < datas.size()) listener.onItemClick(datas.get(position), position);
        });
        addView(flipper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setDatas(List<String> list) {
        datas.clear();
        if (list != null) datas.addAll(list);
        flipper.removeAllViews();
        for (String text : datas) {
            TextView tv = new TextView(getContext());
            tv.setText(text);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            flipper.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (datas.size() > 1) flipper.startFlipping();
        else flipper.stopFlipping();
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        this.listener = listener;
    }

    public void startViewAnimator() {
        if (datas.size() > 1) flipper.startFlipping();
    }

    public void stopViewAnimator() {
        flipper.stopFlipping();
    }
}
