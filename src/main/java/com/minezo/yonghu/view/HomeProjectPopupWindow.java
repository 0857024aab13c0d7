/*
 * Builds a full-width popup from home_project_popup and adds one inflated row per ProjectInfo,
 * showing the name, formatted real price, time length and image. Each row carries its ProjectInfo
 * as its tag. A tap dismisses the popup and then passes the row view to itemsOnClick, so the
 * listener reads the chosen project from v.getTag(). A null list leaves the list empty, and the
 * close icon only dismisses.
 */
package com.minezo.yonghu.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.R;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CommonUtils;

import java.util.List;

/**
 * Bottom sheet listing projects to book; a tapped row, whose tag is its ProjectInfo, goes to the
 * caller's listener and closes the sheet.
 */
public class HomeProjectPopupWindow extends PopupWindow {

    public HomeProjectPopupWindow(Activity context, List<ProjectInfo> list, final View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View menuView = inflater.inflate(R.layout.home_project_popup, null);
        LinearLayout listLl = (LinearLayout) menuView.findViewById(R.id.hpp_list_ll);
        if (list != null) {
            for (ProjectInfo info : list) {
                // Inflating with the parent and attachToRoot false lets the row's layout params
                // come from the LinearLayout; addView below then attaches the row.
                View row = inflater.inflate(R.layout.home_project_popup_item, listLl, false);
                ((TextView) row.findViewById(R.id.hppi_name_tv)).setText(info.getProjectName());
                ((TextView) row.findViewById(R.id.hppi_price_tv)).setText(CommonUtils.getShowPrice(info.getRealPrice()));
                ((TextView) row.findViewById(R.id.hppi_time_tv)).setText(info.getTimeLen());
                ImageLoader.getInstance().displayImage(info.getProjectImage(), (ImageView) row.findViewById(R.id.hppi_img_iv));
                row.setTag(info);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        itemsOnClick.onClick(v);
                    }
                });
                listLl.addView(row);
            }
        }
        menuView.findViewById(R.id.hpp_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events such as back. The background drawable set below
        // is fully transparent, so nothing is painted behind the layout, and AnimBottom sets the
        // show and hide animation.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
