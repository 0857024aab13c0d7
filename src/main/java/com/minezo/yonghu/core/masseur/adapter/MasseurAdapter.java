/*
 * Binds each masseur record to a reused list row, and a mode number given at construction decides
 * which parts of the row appear. The switch on that mode runs first and sets visibility, the
 * distance or status line, the selection marker and the corner badge. After it, steps shared by
 * every mode fill the photo, name, level, years, rating, service count, price and rank title, then
 * rebuild the row of small icons. Because rows are recycled, most branches set both the shown and
 * the hidden state of a view.
 */
package com.minezo.yonghu.core.masseur.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.IconInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ListUtils;

import java.util.List;

public class MasseurAdapter extends MyBaseRecyclerAdapter<MasseurInfo> {

    /**
     * Display mode read on every bind. Values 1, 2, 4 and 5 have branches; any other value runs
     * only the shared steps after the switch.
     */
    private int curType;

    /**
     * Every row uses the item_masseur_list layout, and curType is fixed for the adapter's lifetime
     * because nothing here changes it.
     */
    public MasseurAdapter(List<MasseurInfo> data, int curType, boolean canSelectFlag) {
        super(R.layout.item_masseur_list, data);
        this.curType = curType;
    }


    /**
     * Called for each row shown, possibly with a holder that last showed another masseur, so every
     * view whose state depends on the item has to be set again here.
     */
    @Override
    protected void convert(MyBaseViewHolder helper, MasseurInfo item) {
        Context context = helper.getConvertView().getContext();
        switch (curType) {
            case 2:
                // Mode 2 has no order button at all.
                helper.setVisibility(R.id.masseur_list_btn_tv, View.GONE);
                TextView tempT = helper.getView(R.id.masseur_list_out_tv);
                // Status line: an orderable VIP shows VIP, or the out-of-VIP-range text when not
                // available. An orderable non-VIP shows its distance. A non-orderable masseur
                // shows the item's own unavailability reason in orange.
                if (item.isCanOrder()) {
                    if (item.isVip()) {
                        if (item.isAvailable()) {
                            tempT.setText("VIP");
                        } else {
                            tempT.setText("超出VIP服务距离");
                        }
                    } else {
                        tempT.setText(item.getDistance());
                    }
                    tempT.setTextColor(context.getResources().getColor(R.color.color_999999));
                } else {
                    tempT.setText(item.getDisavailableReason());
                    tempT.setTextColor(context.getResources().getColor(R.color.color_ff6633));
                }
                tempT.setVisibility(View.VISIBLE);
                // falls through to the shared layout of type 1
            case 1:
                // Corner badge over the photo, shown only when a small image URL exists. Otherwise
                // it is hidden so a recycled row does not keep an earlier masseur's badge.
                if (item.getNewIcon() != null && !TextUtils.isEmpty(item.getNewIcon().getSmall())) {
                    ImageView tempV = helper.getView(R.id.masseur_list_header_lt_iv);
                    // Size comes from the badge's width and height strings. Each is parsed as an
                    // int, converted by ConvertUtil.dip2px, and the pixel result is halved by
                    // integer division, so a width of "40" becomes dip2px(40) / 2. An empty or
                    // non-whole value such as "40.5" makes Integer.parseInt throw
                    // NumberFormatException.
                    tempV.setLayoutParams(new RelativeLayout.LayoutParams(ConvertUtil.dip2px(mContext, Integer.parseInt(item.getNewIcon().getWidth())) / 2, ConvertUtil.dip2px(mContext, Integer.parseInt(item.getNewIcon().getHeight())) / 2));
                    helper.setImageNew(R.id.masseur_list_header_lt_iv, item.getNewIcon().getSmall());
                    helper.setVisibility(R.id.masseur_list_header_lt_iv, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.masseur_list_header_lt_iv, View.GONE);
                }

                // The marker image mirrors the item's isSelect flag; whether the marker is visible
                // is decided just below.
                ImageView imageView = helper.getView(R.id.masseur_list_select_iv);
                if (item.getIsSelect()) {
                    imageView.setImageResource(R.drawable.p_r_masseur_selected);
                } else {
                    imageView.setImageResource(R.drawable.p_r_masseur_normal);
                }
                // These lines set the status text view again, so in mode 2 the text and colour
                // written above are replaced by these. A non-orderable masseur ends with the fixed
                // out-of-range text in orange.
                helper.setVisibility(R.id.masseur_list_out_tv, View.VISIBLE);
                if (item.isCanOrder()) {
                    helper.setVisibility(R.id.masseur_list_select_iv, View.VISIBLE);
                    helper.setTextColor(R.id.masseur_list_out_tv, context.getResources().getColor(R.color.color_999999));
                    if (item.isVip()) {
                        if (item.isAvailable()) {
                            helper.setText(R.id.masseur_list_out_tv, "VIP");
                        } else {
                            helper.setText(R.id.masseur_list_out_tv, "超出VIP服务距离");
                        }
                    } else {
                        helper.setText(R.id.masseur_list_out_tv, item.getDistance());
                    }

                } else {
                    // A masseur that cannot be ordered shows no selection marker.
                    helper.setVisibility(R.id.masseur_list_select_iv, View.GONE);
                    helper.setTextColor(R.id.masseur_list_out_tv, context.getResources().getColor(R.color.color_ff6633));
                    helper.setText(R.id.masseur_list_out_tv, "超出服务距离");
                }
                // Reset first; the has-served check below sets the final state. INVISIBLE keeps
                // the label's layout space, where GONE would not.
                helper.setVisibility(R.id.masseur_list_cengyue_tv, View.INVISIBLE);
                helper.setVisibility(R.id.masseur_list_bottom_ll, View.VISIBLE);
                // Mode 2 also reaches this line, so the rank label shows only in mode 1.
                if (curType == 1) {
                    helper.setVisibility(R.id.masseur_list_rank_tv, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.masseur_list_rank_tv, View.GONE);
                }
                if (item.getHasServe()) {
                    helper.setText(R.id.masseur_list_cengyue_tv, "曾约技师");
                    helper.setVisibility(R.id.masseur_list_cengyue_tv, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.masseur_list_cengyue_tv, View.INVISIBLE);
                }
                break;
            // Mode 4 shows a repeat-order area for masseurs who have a last project.
            case 4:
                // The last project's id decides whether the bottom area appears, while its name is
                // the text shown. With no id, only the bottom area is hidden; the button and price
                // views are not touched.
                if (!TextUtils.isEmpty(item.getLastProjectId())) {
                    helper.setText(R.id.masseur_list_cengyue_tv, "上次为您服务: " + item.getLastProjectName());
                    helper.setVisibility(R.id.masseur_list_cengyue_tv, View.VISIBLE);
                    helper.setVisibility(R.id.masseur_list_bottom_ll, View.VISIBLE);
                    helper.setVisibility(R.id.masseur_list_btn_tv, View.VISIBLE);
                    helper.setVisibility(R.id.masseur_list_price_tv, View.GONE);
                    // The button stays visible but is disabled for a non-orderable masseur, and
                    // its click is registered only when it is enabled.
                    if (item.isCanOrder()) {
                        helper.getView(R.id.masseur_list_btn_tv).setEnabled(true);
                        helper.addOnClickListener(R.id.masseur_list_btn_tv);
                    } else {
                        helper.getView(R.id.masseur_list_btn_tv).setEnabled(false);
                    }
                } else {
                    helper.setVisibility(R.id.masseur_list_bottom_ll, View.GONE);
                }
                if (item.isCanOrder()) {
                    if (item.isVip()) {
                        if (item.isAvailable()) {
                            helper.setText(R.id.masseur_list_out_tv, "VIP");
                        } else {
                            helper.setText(R.id.masseur_list_out_tv, "超出VIP服务距离");
                        }
                    } else {
                        helper.setText(R.id.masseur_list_out_tv, item.getDistance());
                    }
                    helper.setVisibility(R.id.masseur_list_out_tv, View.VISIBLE);
                    helper.setTextColor(R.id.masseur_list_out_tv, context.getResources().getColor(R.color.color_999999));
                } else {
                    // Unlike the mode 1 steps, a non-orderable masseur keeps the grey colour here.
                    helper.setTextColor(R.id.masseur_list_out_tv, context.getResources().getColor(R.color.color_999999));
                    helper.setText(R.id.masseur_list_out_tv, "超出服务距离");
                    helper.setVisibility(R.id.masseur_list_out_tv, View.VISIBLE);
                }
                if (item.getNewIcon() != null && !TextUtils.isEmpty(item.getNewIcon().getSmall())) {
                    ImageView tempV = helper.getView(R.id.masseur_list_header_lt_iv);
                    tempV.setLayoutParams(new RelativeLayout.LayoutParams(ConvertUtil.dip2px(mContext, Integer.parseInt(item.getNewIcon().getWidth())) / 2, ConvertUtil.dip2px(mContext, Integer.parseInt(item.getNewIcon().getHeight())) / 2));
                    helper.setImageNew(R.id.masseur_list_header_lt_iv, item.getNewIcon().getSmall());
                    helper.setVisibility(R.id.masseur_list_header_lt_iv, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.masseur_list_header_lt_iv, View.GONE);
                }
                // Mode 4 rows never show the selection marker.
                helper.setVisibility(R.id.masseur_list_select_iv, View.GONE);
                break;
            // Mode 5 is a selectable list that always shows the plain distance, with no VIP or
            // orderable checks, and hides the bottom area.
            case 5:
                ImageView tempImageView = helper.getView(R.id.masseur_list_select_iv);
                if (item.getIsSelect()) {
                    tempImageView.setImageResource(R.drawable.p_r_masseur_selected);
                } else {
                    tempImageView.setImageResource(R.drawable.p_r_masseur_normal);
                }
                helper.setTextColor(R.id.masseur_list_out_tv, context.getResources().getColor(R.color.color_999999));
                helper.setText(R.id.masseur_list_out_tv, item.getDistance());
                helper.setVisibility(R.id.masseur_list_out_tv, View.VISIBLE);
                helper.setVisibility(R.id.masseur_list_bottom_ll, View.GONE);
                helper.setVisibility(R.id.masseur_list_select_iv, View.VISIBLE);
                helper.addOnClickListener(R.id.masseur_list_btn_tv);
                if (item.getHasServe()) {
                    helper.setText(R.id.masseur_list_cengyue_tv, "曾约技师");
                    helper.setVisibility(R.id.masseur_list_cengyue_tv, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.masseur_list_cengyue_tv, View.INVISIBLE);
                }
                break;
            default:
                break;
        }
        // Registered after the switch, so the row body and the bottom area get click registration
        // whatever branch ran.
        helper.addOnClickListener(R.id.masseur_list_main_ll);
        helper.addOnClickListener(R.id.masseur_list_bottom_ll);

        helper.setImageNew(R.id.masseur_list_header_iv, item.getFaceUrl());
        helper.setText(R.id.masseur_list_name_tv, item.getUserName());
        helper.setText(R.id.masseur_list_level_tv, item.getMasseurTypeStr());
        // Numbers are joined to unit text. For example, workYears 5 gives "5年经验" (years of
        // experience) and highOpinion 98 gives "98%".
        helper.setText(R.id.masseur_list_yesrs_tv, item.getWorkYears() + "年经验");

        helper.setText(R.id.masseur_list_high_tv, item.getHighOpinion() + "%");
        helper.setText(R.id.masseur_list_count_tv, item.getServiceNum() + "");
        // Price is formatted by ConvertUtil.float2money and gets a 元 (yuan) suffix; the rank title
        // is followed by a colon and a space.
        helper.setText(R.id.masseur_list_price_tv, ConvertUtil.float2money(item.getTempPrice()) + "元");
        helper.setText(R.id.masseur_list_rank_tv, item.getRankTitle() + ": ");

        LinearLayout tempLL = helper.getView(R.id.masseur_list_icons_ll);
        // Cleared on every bind, because a recycled holder would otherwise keep the previous
        // masseur's icons and add new ones after them.
        tempLL.removeAllViews();

        if (!ListUtils.isEmpty(item.getIconList())) {
            for (int i = 0; i < item.getIconList().size(); i++) {
                IconInfo tempIcon = item.getIconList().get(i);
                ImageView tempIM = new ImageView(context);
                LinearLayout.LayoutParams tempLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Without both size strings an icon keeps WRAP_CONTENT. With them, each is parsed
                // as a float and halved before conversion, so "30" becomes dip2px(15.0), unlike
                // the badge, which halves after conversion. A non-numeric string makes
                // Float.parseFloat throw NumberFormatException.
                if (!TextUtils.isEmpty(tempIcon.getWidth()) && !TextUtils.isEmpty(tempIcon.getHeight())) {
                    tempLP = new LinearLayout.LayoutParams(ConvertUtil.dip2px(context, Float.parseFloat(tempIcon.getWidth()) / 2), ConvertUtil.dip2px(context, Float.parseFloat(tempIcon.getHeight()) / 2));
                }
                // A left margin of 5 dp goes before every icon except the first, so three icons
                // get offsets of 0, 5 and 5 dp.
                tempLP.setMargins(i == 0 ? 0 : ConvertUtil.dip2px(context, 5), 0, 0, 0);
                tempIM.setLayoutParams(tempLP);
                helper.setImage(tempIM, item.getIconList().get(i).getSmall(), MyApplicationLike.masseurProject);
                tempLL.addView(tempIM);
            }
        }
    }

}
