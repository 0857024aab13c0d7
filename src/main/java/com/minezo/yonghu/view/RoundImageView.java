/*
 * An ImageView that draws its image clipped to a rounded rectangle with 12-pixel corners. onLayout
 * caches the view's size, and onDraw builds the corner path from it before letting the normal
 * image drawing run inside the clip. Views too small for the radius are drawn without clipping.
 * Below API 18 the view is switched to a software layer, since clipPath is not
 * hardware-accelerated there.
 */
package com.minezo.yonghu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {

    /**
     * Cached from onLayout for onDraw; both are 0 before the first layout, which makes onDraw skip
     * clipping.
     */
    float width,height;

    /**
     * Each chained constructor also calls init, so the one-argument form runs it three times;
     * repeating setLayerType leaves the same result.
     */
    public RoundImageView(Context context) {
        this(context,null);
        init(context,null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        init(context,attrs);

    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);

    }

    private void init(Context context,AttributeSet attrs){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
            //可解决圆角失效问题
            setLayerType(LAYER_TYPE_SOFTWARE,null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = getWidth();
        height = getHeight();

    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Width uses a strict comparison and height uses <=, so a 12px-tall view is unclipped
        // while a 12px-wide one is clipped.
        if(width < CORNER_RADIUS || height <= CORNER_RADIUS){
            super.onDraw(canvas);
        }else {
            // Each quadTo uses the corner point as control, giving a curve that approximates a
            // 12px arc. For a 100×80 view the top edge runs from (12,0) to (88,0), then curves to
            // (100,12).
            Path path = new Path();
            path.moveTo(CORNER_RADIUS, 0);
            path.lineTo(width - CORNER_RADIUS, 0);  // 上
            path.quadTo(width, 0, width, CORNER_RADIUS); // 右上角
            path.lineTo(width, height - CORNER_RADIUS); // 右
            path.quadTo(width, height, width - CORNER_RADIUS, height); // 右下角
            path.lineTo(CORNER_RADIUS, height);     // 下
            path.quadTo(0, height, 0, height - CORNER_RADIUS);  // 左下角
            path.lineTo(0, CORNER_RADIUS);     // 左
            path.quadTo(0, 0, CORNER_RADIUS, 0);    //左上角
            // 闭合区域
            canvas.clipPath(path); // 裁剪画布
            // 绘制原来的图片上
            super.onDraw(canvas);
        }

    }


    /**
     * Given in raw pixels, not dp, so the rounding looks smaller on denser screens.
     */
    private static final float CORNER_RADIUS = 12;
}
