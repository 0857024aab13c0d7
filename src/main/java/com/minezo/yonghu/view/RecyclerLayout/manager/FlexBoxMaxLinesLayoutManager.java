package com.minezo.yonghu.view.RecyclerLayout.manager;

import android.content.Context;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

/**
 * FlexboxLayoutManager whose setMaxLine really limits the lines: lines past the maximum are
 * dropped, so their items are not laid out.
 */
public class FlexBoxMaxLinesLayoutManager extends FlexboxLayoutManager {

    public FlexBoxMaxLinesLayoutManager(Context context) {
        super(context);
    }

    @Override
    public List<FlexLine> getFlexLinesInternal() {
        List<FlexLine> lines = super.getFlexLinesInternal();
        int max = getMaxLine();
        // A max of zero or less means no limit here. Otherwise the lines past max are cleared from
        // the returned list.
        if (max > 0 && lines.size() > max) {
            lines.subList(max, lines.size()).clear();
        }
        return lines;
    }
}
