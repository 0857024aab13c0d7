/*
 * A drop-down "more" menu for an order, built as a PopupWindow around the order_list_more layout.
 * The constructor shows the cancel and change-time items only when their flags are set and hooks
 * both to the same caller listener. It picks an upward or downward background from the reversal
 * flag and sizes the popup to its content with a transparent background. A touch listener on the
 * root view dismisses the popup when a finger lifts outside the order_more_ll panel.
 */
package com.minezo.yonghu.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.minezo.yonghu.R;

public class OrderMorePopupWindow extends PopupWindow{
    private final View mMenuView;
    /**
     * Set once from the constructor argument and used only there to choose the background, so
     * changing it later does not redraw the popup.
     */
    public boolean isReversal = false;

    public OrderMorePopupWindow(Activity context, View.OnClickListener itemsOnClick, boolean showCancel,
                                boolean showChangeTime, boolean IsReversal) {
        super(context);
        
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.order_list_more, null);

        isReversal = IsReversal;
        
        TextView cancel = (TextView) mMenuView.findViewById(R.id.order_more_cancel_tv);
        TextView changetime = (TextView) mMenuView.findViewById(R.id.order_more_changetime_tv);
        LinearLayout ll = (LinearLayout) mMenuView.findViewById(R.id.order_more_ll);
        if(showCancel){
            cancel.setVisibility(View.VISIBLE);
            // Both items share one listener, so the caller tells them apart by the clicked view's
            // id.
            cancel.setOnClickListener(itemsOnClick);
        }else{
            cancel.setVisibility(View.GONE);
        }
        if(showChangeTime){
            changetime.setVisibility(View.VISIBLE);
            changetime.setOnClickListener(itemsOnClick);
        }else{
            changetime.setVisibility(View.GONE);
        }
        if(isReversal){
            ll.setBackgroundResource(R.drawable.order_list_more_bg_up);
        }else{
            ll.setBackgroundResource(R.drawable.order_list_more_bg);
        }
  		
  		context.getResources().getDisplayMetrics();
        
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With clipping off, the popup may be positioned partly past the screen edges instead of
        // being pushed inside them.
        this.setClippingEnabled(false);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // A fully transparent background drawable lets the popup receive outside touches and back
        // presses for dismissal without drawing a visible frame.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // 点击菜单区域之外时关闭
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {              
                // Top, bottom, left and right of the panel are in the root view's coordinates, the
                // same frame as event.getX/getY. Each of the four checks dismisses on ACTION_UP
                // above, below, right of or left of the panel.
                int height = mMenuView.findViewById(R.id.order_more_ll).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                int height1 = mMenuView.findViewById(R.id.order_more_ll).getBottom();
                int y1 = (int) event.getY();
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(y1 > height1){
                        dismiss();
                    }
                }
                int width1 = mMenuView.findViewById(R.id.order_more_ll).getRight();
                int x1 = (int) event.getX();
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(x1 > width1){
                        dismiss();
                    }
                }
                
                int width2 = mMenuView.findViewById(R.id.order_more_ll).getLeft();
                int x2 = (int) event.getX();
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(x2 < width2){
                        dismiss();
                    }
                }
                // Consuming every event, including ACTION_DOWN, is what makes the later ACTION_UP
                // reach this listener at all.
                return true;
            }
        });
    }
}
