/*
 * Binds service cards that the user toggles by tapping. After each toggle the card is redrawn and
 * the listener is told, so the host can react to the new selection. Each card shows the name with
 * an optional duration, joined tag titles, a one-line recommendation, the real price and a
 * struck-through offline price. masseurId controls two labels: when it is empty, iss_qi_tv is
 * shown and the rank-price entry may appear; when it is set, both are hidden.
 */
package com.minezo.yonghu.core.project.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ListUtils;

import java.util.List;

/**
 * 服务选择卡片列表
 */
public class ServiceSelection2Adapter extends MyBaseRecyclerAdapter<ProjectInfo> {
    /**
     * Host callbacks: one fires after any selection toggle, the other when the rank-price entry is
     * tapped for a project.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged();

        void onRankPriceClick(ProjectInfo project);
    }

    private OnSelectionChangedListener listener;
    /**
     * Fixed at construction; whether it is empty alone decides the iss_qi_tv label and, together
     * with the rank list, the rank-price entry.
     */
    private final String masseurId;

    public ServiceSelection2Adapter(List<ProjectInfo> list, String masseurId) {
        super(R.layout.item_project_service_selection, list);
        this.masseurId = masseurId;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener l) {
        this.listener = l;
    }

    @Override
    protected void convert(MyBaseViewHolder h, ProjectInfo t) {
        // Captured at bind time and used by the card click handler below to refresh this card.
        final int pos = h.getAdapterPosition();
        // A time length of "60" turns the line into the name followed by " · 60分钟"; an empty value
        // leaves the name alone.
        String timeStr = TextUtils.isEmpty(t.getTimeLen()) ? "" : " · " + t.getTimeLen() + "分钟";
        h.setText(R.id.iss_name_tv, t.getProjectName() + timeStr);

        String tagsStr = joinTags(t.getTags());
        if (!TextUtils.isEmpty(tagsStr)) {
            h.setVisibility(R.id.iss_tags_tv, View.VISIBLE);
            h.setText(R.id.iss_tags_tv, tagsStr);
        } else {
            h.setVisibility(R.id.iss_tags_tv, View.GONE);
        }

        if (!TextUtils.isEmpty(t.getRecommendReason())) {
            h.setVisibility(R.id.iss_recommend_tv, View.VISIBLE);
            // Line breaks are removed, so the reason is shown as one run of text.
            h.setText(R.id.iss_recommend_tv, t.getRecommendReason().replace("\n", ""));
        } else {
            h.setVisibility(R.id.iss_recommend_tv, View.GONE);
        }

        h.setText(R.id.iss_price_tv, "¥" + ConvertUtil.float2money(t.getRealPrice()));
        h.setVisibility(R.id.iss_qi_tv, TextUtils.isEmpty(masseurId) ? View.VISIBLE : View.GONE);

        TextView oldPriceTv = (TextView) h.getView(R.id.iss_old_price_tv);
        // The 0.001 threshold treats a zero or near-zero offline price as absent and hides the old
        // price.
        if (t.getOfflinePrice() > 0.001f) {
            oldPriceTv.setVisibility(View.VISIBLE);
            oldPriceTv.setText("¥" + ConvertUtil.float2money(t.getOfflinePrice()));
            // The OR keeps the view's existing paint flags and adds strike-through.
            oldPriceTv.setPaintFlags(oldPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            oldPriceTv.setVisibility(View.GONE);
        }

        ImageView check = (ImageView) h.getView(R.id.iss_check_iv);
        check.setImageResource(t.isSelect() ? R.drawable.checkbox_checked : R.drawable.checkbox_normal);
        h.getView(R.id.iss_main_rl).setBackgroundResource(
                t.isSelect() ? R.drawable.shape_service_card_selected : R.drawable.shape_service_card_normal);

        // Shown only when the project has a non-empty rank list and no masseurId is set.
        h.setVisibility(R.id.iss_rank_price_tv,
                (ListUtils.isEmpty(t.getRankList()) || !TextUtils.isEmpty(masseurId)) ? View.GONE : View.VISIBLE);
        h.getView(R.id.iss_rank_price_tv).setOnClickListener(v -> {
            if (listener != null) listener.onRankPriceClick(t);
        });

        h.getView(R.id.iss_main_rl).setOnClickListener(v -> {
            // Flips the flag on the item itself, so the change lives in the data list the host
            // reads.
            t.setSelect(!t.isSelect());
            notifyItemChanged(pos);
            notifySelectionChanged();
        });
    }

    private void notifySelectionChanged() {
        if (listener != null) listener.onSelectionChanged();
    }

    /**
     * Joins non-empty titles with "、" and skips null tags. For example, titles A, a null tag, ""
     * and B give "A、B"; a null or empty list gives "".
     */
    private String joinTags(List<DataInfo> tags) {
        if (tags == null || tags.isEmpty()) return "";
        StringBuilder s = new StringBuilder();
        for (DataInfo tag : tags) {
            if (tag != null && !TextUtils.isEmpty(tag.getTitle())) {
                if (s.length() > 0) s.append("、");
                s.append(tag.getTitle());
            }
        }
        return s.toString();
    }
}
