/*
 * Shows a full-screen popup over a dimmed background where the user picks one of three order
 * options. The option at the passed index is highlighted. showWindow builds the popup and shows it
 * at the anchor view's window coordinates. Tapping an option reads its numeric tag, passes it to a
 * ShowOrderSelectListener, then closes the popup. Tapping the title, or releasing a touch below
 * the menu block, closes the popup without a callback.
 */
package com.minezo.yonghu.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowOrdreSelectPopupWindow extends PopupWindow implements BaseConfig, View.OnClickListener {
    private Context mContext;
    private ShowOrderSelectListener onClickListener;
    private View mMenuView;
    private List<TextView> tvList=new ArrayList<>();


    public ShowOrdreSelectPopupWindow(Context context, int index, final ShowOrderSelectListener clickListener) {
        super(context);
        this.mContext = context;
        this.onClickListener = clickListener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.view_order_select, null);
        TextView titleText = (TextView) mMenuView.findViewById(R.id.tv_common_name);
        mMenuView.findViewById(R.id.titlebar_space_ll).setVisibility(View.GONE);
        // The cast assumes the title's parent is a RelativeLayout; removing both horizontal
        // anchoring rules frees the title from its neighbouring views.
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) titleText.getLayoutParams();
        params.removeRule(RelativeLayout.RIGHT_OF);
        params.removeRule(RelativeLayout.LEFT_OF);
        titleText.setLayoutParams(params);
        titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.arrow_gray_up,0);
        titleText.setCompoundDrawablePadding(ConvertUtil.dip2px(context,5));
        titleText.setText("订单");
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvList.add((TextView) mMenuView.findViewById(R.id.o_s_0_tv));
        tvList.add((TextView) mMenuView.findViewById(R.id.o_s_1_tv));
        tvList.add((TextView) mMenuView.findViewById(R.id.o_s_2_tv));
        int size=tvList.size();
        // Only an index from 0 to 2 changes backgrounds: that option gets the selected drawable
        // and the others the unselected one. An index of 3 or more keeps the layout's own
        // backgrounds. A negative index never matches, so all three get the unselected drawable.
        if(index<size) {
            for (int i = 0; i < size; i++) {
                if (i == index) {
                    tvList.get(i).setBackground(context.getResources().getDrawable(R.drawable.order_btn_66c72a_13));
                } else {
                    tvList.get(i).setBackground(context.getResources().getDrawable(R.drawable.order_btn_f2f2f2_13));
                }
            }
        }

        for(int i=0;i<size;i++){

            dismiss();

            tvList.get(i).setOnClickListener(this);
        }
        this.setContentView(mMenuView);
        // Matching the parent in both directions makes the popup cover the window, so the dark
        // translucent background dims everything behind the menu.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Dismiss when the touch is released below the menu area
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The menu block's bottom and the touch y share mMenuView's coordinates, so a
                // release below the block dismisses. Returning true consumes every touch that
                // reaches this view.
                int height = mMenuView.findViewById(R.id.o_s_main_ll).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(onClickListener!=null){
            // This relies on each option view carrying a String tag of digits, such as "1"; any
            // other tag makes parsing throw. With no listener set, the popup stays open.
            int index=Integer.parseInt((String) v.getTag());

            onClickListener.onClick(index);
            dismiss();
        }
    }

    /**
     * Receives the tag value of the chosen option.
     */
    public interface ShowOrderSelectListener {
        void onClick(int index);
    }

    public static ShowOrdreSelectPopupWindow showWindow(Context context, View relativeView, int index, final ShowOrderSelectListener clickListener) {
        int[] relativeViewLocation = new int[2];
        relativeView.getLocationInWindow(relativeViewLocation);
        int x = relativeViewLocation[0];
        int y = relativeViewLocation[1];
        ShowOrdreSelectPopupWindow popupWindow=new ShowOrdreSelectPopupWindow(context, index, clickListener);
        // The anchor's window x and y are used as offsets from the top-centre gravity, not as
        // absolute screen coordinates.
        popupWindow.showAtLocation(relativeView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, x, y);
        return popupWindow;
    }
}
