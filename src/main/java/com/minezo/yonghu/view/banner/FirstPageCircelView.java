/*
 * Draws a filled, anti-aliased circle whose radius equals the screen width. The circle is centered
 * horizontally and sits 170 dp above the view's top, so only its lower arc shows as a curved
 * colored band. setBgColor changes the color and triggers a redraw.
 */
package com.minezo.yonghu.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.minezo.yonghu.utils.ConvertUtil;

@Deprecated
public class FirstPageCircelView extends View {

    Paint paint; //画笔
    /**
     * Starts at 0, a fully transparent color, so nothing is visible until setBgColor is called.
     */
    int bgColor = 0;

    public FirstPageCircelView(Context context) {
        super(context);
    }

    public FirstPageCircelView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public FirstPageCircelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint= new Paint();
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);//设置填充样式
        paint.setAntiAlias(true);//抗锯齿
        //绘制大圆
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        canvas.drawCircle(width/2, -ConvertUtil.dp2px(getContext(),170), width, paint);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }
}
