/*
 * Supplies a TagFlowLayout with one inflated TextView per LabelInfo, showing each label's title as
 * a tag.
 */
package com.minezo.yonghu.core.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.model.LabelInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class LableAdapter extends TagAdapter<LabelInfo> {
    private final Context context;
    /**
     * Used as the inflation parent in getView.
     */
    private final TagFlowLayout tagFlowLayout;

    public LableAdapter(Context context,List<LabelInfo> labelInfos,TagFlowLayout tagFlowLayout) {
        super(labelInfos);
        this.context=context;
        this.tagFlowLayout=tagFlowLayout;
    }

    @Override
    public View getView(FlowLayout parent, int position, LabelInfo labelInfo) {
        // Inflating against the layout without attaching it keeps the layout parameters from
        // comment_label_tv, while the flow layout adds the returned view itself.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.comment_label_tv, tagFlowLayout,false);
        textView.setText(labelInfo.getTitle());

        return textView;
    }

}
