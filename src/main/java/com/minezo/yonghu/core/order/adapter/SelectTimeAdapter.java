/*
 * Binds one 30-minute time slot per list row, styling the row by its type string and marking which
 * of its three 10-minute parts are not available. A selected range (a start row and a length in
 * minutes) is painted across consecutive rows. getSelectedEndMinute gives how far into each row
 * the range reaches, getSelectedStartOffsetMinutes gives where it begins inside the start row, and
 * createSelectedRangeBackground layers clipped drawables to fill exactly that span in green.
 * setSelectedTimeRange only stores the range, so rows change only when they are bound again.
 */
package com.minezo.yonghu.core.order.adapter;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.WorkTimeInfo;
import com.minezo.yonghu.model.WorkTimePartInfo;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeAdapter extends MyBaseRecyclerAdapter<WorkTimeInfo> {
    /**
     * Length of each of a row's three parts; a part's index times this is its offset into the row,
     * e.g. index 2 starts at minute 20.
     */
    private static final int TIME_PART_MINUTES = 10;
    /**
     * Length of one row, used both to step from row to row and to turn minutes into a ClipDrawable
     * level.
     */
    private static final int TIME_BLOCK_MINUTES = 30;

    /**
     * Adapter position where the selected range starts; -1 means no range, and then no row gets
     * the overlay.
     */
    private int selectedRangeStartPosition = -1;
    /**
     * Length of the selected range; negatives are stored as 0, which also turns the overlay off.
     */
    private int selectedRangeDurationMinutes = 0;

    public SelectTimeAdapter(List<WorkTimeInfo> data) {
        super(R.layout.item_time, data);
    }

    public void setSelectedTimeRange(int startPosition, int durationMinutes) {
        selectedRangeStartPosition = startPosition;
        selectedRangeDurationMinutes = Math.max(0, durationMinutes);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, WorkTimeInfo item) {
        helper.setText(R.id.time_item_time_tv, item.getTime());
        if (item.isNight()) {
            helper.setVisibility(R.id.time_item_traffic_iv, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.time_item_traffic_iv, View.GONE);
        }
        // Each type picks a badge and background. Only "available" and unlisted types register the
        // row click; "coupon", "rest", "overtime" and "far" rows do not.
        switch (item.getType()) {
            case "available":
                if (item.isSel()) {
                    helper.setVisibility(R.id.time_item_select_iv, View.VISIBLE);
                    helper.setBackgroundDrawable(R.id.time_item_rl, getDrawable(R.drawable.shape_green_b1_r8_full));
                    helper.setTextColor(R.id.time_item_time_tv, getColor(R.color.color_green));
                } else {
                    helper.setVisibility(R.id.time_item_select_iv, View.GONE);
                    helper.setBackgroundDrawable(R.id.time_item_rl, getDrawable(R.drawable.shape_time_unselect));
                    helper.setTextColor(R.id.time_item_time_tv, getColor(R.color.color_333));
                }
                // The three views stand for the row's three 10-minute parts, in order.
                List<View> pVList = new ArrayList<>();
                pVList.add(helper.getView(R.id.it_item_1_ll));
                pVList.add(helper.getView(R.id.it_item_2_ll));
                pVList.add(helper.getView(R.id.it_item_3_ll));
                // Markers are used only when exactly three parts exist; a part whose type is not
                // "available" shows its marker, so parts [rest, available, available] show only
                // the first one. Any other list size hides all three.
                if (!ListUtils.isEmpty(item.getTimePartList()) && item.getTimePartList().size() == 3) {
                    for (int i = 0; i < pVList.size(); i++) {
                        if (!item.getTimePartList().get(i).getType().equals("available")) {
                            pVList.get(i).setVisibility(View.VISIBLE);
                        } else {
                            pVList.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    for (int i = 0; i < pVList.size(); i++) {
                        pVList.get(i).setVisibility(View.INVISIBLE);
                    }
                }
                helper.addOnClickListener(R.id.time_item_rl);
                helper.setVisibility(R.id.time_item_left_top_iv, View.GONE);
                break;
            case "coupon":
                helper.setVisibility(R.id.time_item_select_iv, View.GONE);
                helper.setVisibility(R.id.time_item_left_top_iv, View.VISIBLE);
                helper.setImageResource(R.id.time_item_left_top_iv, R.drawable.time_xianzhi);
                helper.setBackgroundDrawable(R.id.time_item_rl, getDrawable(R.drawable.common_shap_seldate_locked));
                helper.setTextColor(R.id.time_item_time_tv, getColor(R.color.color_c5c5c5));
                break;
            case "rest":
                helper.setVisibility(R.id.time_item_select_iv, View.GONE);
                helper.setVisibility(R.id.time_item_left_top_iv, View.VISIBLE);
                helper.setImageResource(R.id.time_item_left_top_iv, R.drawable.time_rest);
                helper.setBackgroundDrawable(R.id.time_item_rl, getDrawable(R.drawable.common_shap_seldate_locked));
                helper.setTextColor(R.id.time_item_time_tv, getColor(R.color.color_c5c5c5));
                break;
            case "overtime":
                helper.setVisibility(R.id.time_item_select_iv, View.GONE);
                helper.setVisibility(R.id.time_item_left_top_iv, View.VISIBLE);
                helper.setImageResource(R.id.time_item_left_top_iv, R.drawable.time_overtime);
                helper.setBackgroundDrawable(R.id.time_item_rl, getDrawable(R.drawable.common_shap_seldate_locked));
                helper.setTextColor(R.id.time_item_time_tv, getColor(R.color.color_c5c5c5));
                break;
            case "far":
                helper.setVisibility(R.id.time_item_select_iv, View.GONE);
                helper.setVisibility(R.id.time_item_left_top_iv, View.VISIBLE);
                helper.setImageResource(R.id.time_item_left_top_iv, R.drawable.time_far);
                helper.setBackgroundDrawable(R.id.time_item_rl, getDrawable(R.drawable.common_shap_seldate_locked));
                helper.setTextColor(R.id.time_item_time_tv, getColor(R.color.color_c5c5c5));
                break;
            default:
                helper.setVisibility(R.id.time_item_select_iv, View.GONE);
                helper.setVisibility(R.id.time_item_left_top_iv, View.VISIBLE);
                helper.setImageResource(R.id.time_item_left_top_iv, R.drawable.time_full);
                helper.setBackgroundDrawable(R.id.time_item_rl, getDrawable(R.drawable.common_shap_seldate_locked));
                helper.setTextColor(R.id.time_item_time_tv, getColor(R.color.color_c5c5c5));
                helper.addOnClickListener(R.id.time_item_rl);
                break;
        }
        // Runs after the type styling so the range overlay can replace that row's background, text
        // colour and check mark.
        int adapterPosition = helper.getAdapterPosition();
        int endOffsetMinutes = getSelectedEndMinute(adapterPosition);
        if (endOffsetMinutes > 0) {
            // Only the start row can begin partway through; every later row in the range begins at
            // minute 0.
            int startOffsetMinutes = adapterPosition == selectedRangeStartPosition ? getSelectedStartOffsetMinutes() : 0;
            // Rows that cannot be ordered keep the text colour chosen for their type.
            if (item.isCanOrder()) {
                helper.setTextColor(R.id.time_item_time_tv, getColor(R.color.color_green));
            }
            helper.setBackgroundDrawable(R.id.time_item_rl, createSelectedRangeBackground(startOffsetMinutes, endOffsetMinutes, item.getType()));
            helper.setVisibility(R.id.time_item_select_iv, adapterPosition == selectedRangeStartPosition ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns how many minutes of this row the range covers from the row's start, 1 to 30, or 0
     * when no range is set or the row lies before or past it. The start offset is added to the
     * duration because minutes are counted from the start row's first minute. Example: start row
     * 4, offset 10, duration 60 gives 70; row 4 gets min(30, 70) = 30, row 5 gets 40, capped to
     * 30, row 6 gets 10, row 7 gets -20, so 0.
     */
    private int getSelectedEndMinute(int position) {
        if (selectedRangeStartPosition < 0 || position < selectedRangeStartPosition || selectedRangeDurationMinutes <= 0) {
            return 0;
        }
        int startOffsetMinutes = getSelectedStartOffsetMinutes();
        int blockStartMinutes = (position - selectedRangeStartPosition) * TIME_BLOCK_MINUTES;
        int remainingMinutes = startOffsetMinutes + selectedRangeDurationMinutes - blockStartMinutes;
        if (remainingMinutes <= 0) {
            return 0;
        }
        return Math.min(TIME_BLOCK_MINUTES, remainingMinutes);
    }

    /**
     * Gives the minute where the range begins in its start row: the index of the first "available"
     * part times 10, so parts [rest, available, available] give 10. Returns 0 if the start row is
     * out of bounds, lacks exactly three parts, or has no available part.
     */
    private int getSelectedStartOffsetMinutes() {
        if (selectedRangeStartPosition < 0 || selectedRangeStartPosition >= getData().size()) {
            return 0;
        }
        List<WorkTimePartInfo> timePartList = getData().get(selectedRangeStartPosition).getTimePartList();
        if (ListUtils.isEmpty(timePartList) || timePartList.size() != 3) {
            return 0;
        }
        for (int i = 0; i < timePartList.size(); i++) {
            if ("available".equals(timePartList.get(i).getType())) {
                return i * TIME_PART_MINUTES;
            }
        }
        return 0;
    }

    /**
     * Builds the layered background for a row the range covers only in part. A ClipDrawable level
     * of 10000 shows the full width, so minutes are scaled by 10000 / 30. A green layer is clipped
     * to the end offset, and a nonzero start adds a copy of the base clipped to the start offset
     * on top to hide the green before it. Example: start 10, end 30 gives green level 10000 and
     * cover level round(3333.3) = 3333, leaving the right two thirds green.
     */
    private Drawable createSelectedRangeBackground(int startOffsetMinutes, int endOffsetMinutes, String type) {
        // A span from minute 0 through 30 fills the row, so the plain full green shape is enough.
        if (startOffsetMinutes <= 0 && endOffsetMinutes >= TIME_BLOCK_MINUTES) {
            return getDrawable(R.drawable.shape_green_b1_r8_full);
        }
        // The cover layer reuses this resource so the uncovered left part matches the rest of the
        // row.
        int baseBackgroundRes = "available".equals(type) ? R.drawable.shape_time_unselect : R.drawable.common_shap_seldate_locked;
        // Mutated so this row's drawable does not share state with other drawables loaded from the
        // same resource.
        Drawable baseDrawable = getDrawable(baseBackgroundRes).mutate();

        ClipDrawable selectedDrawable = new ClipDrawable(getDrawable(R.drawable.shape_green_b1_r8_full).mutate(), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        selectedDrawable.setLevel(Math.round(endOffsetMinutes * 10000f / TIME_BLOCK_MINUTES));

        if (startOffsetMinutes <= 0) {
            return new LayerDrawable(new Drawable[]{baseDrawable, selectedDrawable});
        }

        ClipDrawable holeDrawable = new ClipDrawable(getDrawable(baseBackgroundRes).mutate(), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        holeDrawable.setLevel(Math.round(startOffsetMinutes * 10000f / TIME_BLOCK_MINUTES));
        return new LayerDrawable(new Drawable[]{baseDrawable, selectedDrawable, holeDrawable});
    }
}
