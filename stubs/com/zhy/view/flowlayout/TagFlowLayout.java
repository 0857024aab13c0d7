// Stand-in for zhy flowlayout TagFlowLayout (flow of tag views that toggle selected on tap).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter adapter;
    private int maxSelect = -1;
    private final Set<Integer> selected = new TreeSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("max_select".equals(attrs.getAttributeName(i))) maxSelect = attrs.getAttributeIntValue(i, -1);
            }
        }
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        rebuild();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    /** Positions of the tags currently selected. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            TagView tagView = new TagView(getContext());
            tag.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams given = tag.getLayoutParams();
            if (given instanceof MarginLayoutParams) {
                tagView.setLayoutParams(new MarginLayoutParams((MarginLayoutParams) given));
                ((MarginLayoutParams) given).setMargins(0, 0, 0, 0);
            } else {
                // A tag with no layout params gets zero margins in this stub, unlike the library,
                // which gives such a tag 5dp on each side.
                tagView.setLayoutParams(generateDefaultLayoutParams());
            }
            tagView.addView(tag, new FrameLayout.LayoutParams(
                    given != null ? given.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    given != null ? given.height : ViewGroup.LayoutParams.WRAP_CONTENT));
            final int position = i;
            tagView.setOnClickListener(v -> toggle(tagView, position));
            addView(tagView);
        }
    }

    private void toggle(TagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            selected.remove(position);
            return;
        }
        if (maxSelect == 0) return;
        if (maxSelect == 1 && selected.size() == 1) {
            int previous = selected.iterator().next();
            ((TagView) getChildAt(previous)).setChecked(false);
            selected.clear();
        } else if (maxSelect > 0 && selected.size() >= maxSelect) {
            return;
        }
        tagView.setChecked(true);
        selected.add(position);
    }

    /** Wraps each tag so its drawable state follows the checked (selected) flag. */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked == checked) return;
            this.checked = checked;
            setSelected(checked);
            refreshDrawableState();
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) mergeDrawableStates(state, CHECKED_STATE);
            return state;
        }
    }
}
