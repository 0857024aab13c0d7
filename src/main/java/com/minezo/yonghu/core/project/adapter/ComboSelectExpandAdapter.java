/*
 * Backs an ExpandableListView of combo orders. Each group is a ComboOrderDetail and each child is
 * one of its ProjectInfo entries. Group rows show the name, a rank badge, the remaining count, the
 * validity period and the deduction total. Child rows are styled as the body of the selected
 * group's card. The list can be swapped with setList; callers then refresh the view themselves.
 */
package com.minezo.yonghu.core.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.minezo.yonghu.R;
import com.minezo.yonghu.model.ComboOrderDetail;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ListUtils;

import java.util.List;

public class ComboSelectExpandAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Replaced by setList. The group and child methods read it on each call.
     */
    private List<ComboOrderDetail> list;

    public ComboSelectExpandAdapter(Context context, List<ComboOrderDetail> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for an empty list, a null group or a group without projects, so such groups
        // expand to nothing.
        if (ListUtils.isEmpty(list) || list.get(groupPosition) == null || ListUtils.isEmpty(list.get(groupPosition).getProjectList())) {
            return 0;
        }
        return list.get(groupPosition).getProjectList().size();
    }

    @Override
    public ComboOrderDetail getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public ProjectInfo getChild(int groupPosition, int childPosition) {
        // Returns null under the same conditions that make getChildrenCount return 0.
        if (ListUtils.isEmpty(list) || list.get(groupPosition) == null || ListUtils.isEmpty(list.get(groupPosition).getProjectList())) {
            return null;
        }
        return list.get(groupPosition).getProjectList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions are used as ids, which is consistent with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no state carries over
        // from earlier groups.
        View view = LayoutInflater.from(context).inflate(R.layout.item_reservation_combo_expand_father_list, null);
        TextView nameTv = view.findViewById(R.id.ircefl_name_tv);
        TextView timesTv = view.findViewById(R.id.ircefl_times_tv);
        TextView expTv = view.findViewById(R.id.ircefl_exp_tv);
        TextView deductionTv = view.findViewById(R.id.ircefl_deduction_tv);
        LinearLayout divideLl = view.findViewById(R.id.ircefl_divide_ll);
        LinearLayout mainLl = view.findViewById(R.id.ircefl_main_ll);

        ComboOrderDetail info = list.get(groupPosition);
        if (info.isSelect()) {
            // An expanded, selected group with children gets a top-only card shape so that the
            // child rows below continue the card. Otherwise it gets the full card shape, and the
            // divider shows only when the group is selected.
            mainLl.setBackground(CommonUtils.getDrawable(isExpanded && getChildrenCount(groupPosition) > 0 ? R.drawable.shape_combo_available_selected_top : R.drawable.shape_combo_available_selected));
            divideLl.setVisibility(View.VISIBLE);
        } else {
            mainLl.setBackground(CommonUtils.getDrawable(R.drawable.shape_combo_available_normal));
            divideLl.setVisibility(View.GONE);
        }

        // Type "1" shows the total count, e.g. 6 gives "6次｜组合项目套餐". Any other type shows the
        // per-session unit price.
        if ("1".equals(info.getComboType())) {
            timesTv.setText(info.getTotalNumber()+"次｜组合项目套餐");
        } else {
            timesTv.setText("折合¥" + ConvertUtil.float2money(info.getUnitPrice()) + "/次");
        }
        nameTv.setText(info.getComboName());
        expTv.setText("套餐余" + info.getTotalCanUseNumber() + "次；" + info.getResidueDays() + "天内有效");
        deductionTv.setText("可抵扣" + info.getTotalDiscountNumber() + "次共 ¥" + ConvertUtil.float2money(info.getTotalDeductionPrice()));
        // The rank badge is drawn on the name text.
        setRankImage(nameTv, info.getRank());

        view.setClickable(false);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reservation_combo_expand_child_list, null);
        TextView buTv = view.findViewById(R.id.ircecl_bu_tv);
        TextView nameTv = view.findViewById(R.id.ircecl_name_tv);
        TextView timesTv = view.findViewById(R.id.ircecl_times_tv);
        ConstraintLayout mainCl = view.findViewById(R.id.ircecl_main_cl);
        // The last child uses the bottom-rounded shape that closes the card, and earlier children
        // use the middle shape. This relies on the group's project list being non-null, which
        // holds whenever getChildrenCount returned more than 0.
        if (childPosition == list.get(groupPosition).getProjectList().size() - 1) {
            mainCl.setBackground(CommonUtils.getDrawable(R.drawable.shape_combo_available_selected_bottom));
        } else {
            mainCl.setBackground(CommonUtils.getDrawable(R.drawable.shape_combo_available_selected_middle));
        }
        ProjectInfo info = list.get(groupPosition).getProjectList().get(childPosition);
        nameTv.setText((info.isGift() ? "赠送・" : "购买・") + info.getProjectName());
        // Example: waitAppointmentNumber 4 and discountNumber 1 give "余4，抵扣1次".
        timesTv.setText("余" + info.getWaitAppointmentNumber() + "，抵扣" + info.getDiscountNumber() + "次");
        // The 0.0001 threshold treats tiny float differences as zero, so the extra-payment label
        // shows only for a real positive difference.
        if (info.getDifferencePrice() > 0.0001) {
            buTv.setVisibility(View.VISIBLE);
        } else {
            buTv.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 只要子项是可点击的就设置为true
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Because this returns false, ExpandableListView does not treat child rows as selectable,
        // so it does not report child clicks.
        return false;
    }

    public void setList(List<ComboOrderDetail> list) {
        this.list = list;
    }

    /**
     * Maps ranks "11", "21" and "31" to their badge drawables; any other value, including null,
     * leaves 0. The chosen drawable replaces all four compound drawables of the given TextView
     * with just an end-side badge, and 0 leaves it without one.
     */
    private void setRankImage(TextView timesTv, String rank) {
        int rankImgRes = 0;
        if (TextUtils.equals("11", rank)) {
            rankImgRes = R.drawable.res_alert_combo_zs;
        } else if (TextUtils.equals("21", rank)) {
            rankImgRes = R.drawable.res_alert_combo_jp;
        } else if (TextUtils.equals("31", rank)) {
            rankImgRes = R.drawable.res_alert_combo_zj;
        }
        timesTv.setVisibility(View.VISIBLE);
        timesTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, rankImgRes, 0);
    }
}
