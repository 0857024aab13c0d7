/*
 * Base for multi-type list adapters built on BaseMultiItemQuickAdapter. It makes every row holder
 * a MyBaseViewHolder, sends colour and drawable lookups to CommonUtils, and keeps one click
 * timestamp per adapter for a rapid-click guard.
 */
package com.minezo.yonghu.core.base.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.LogUtils;

import java.util.List;

public abstract class MyBaseMultilRecyclerAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, MyBaseViewHolder> implements BaseConfig {

    public MyBaseMultilRecyclerAdapter( List<T> data) {
        super(data);
    }

    @Override
    protected MyBaseViewHolder createBaseViewHolder( View view) {
        return new MyBaseViewHolder(view);
    }
    protected int getColor( int id) {
        return CommonUtils.getColor(id);
    }
    protected Drawable getDrawable( int id) {
        return CommonUtils.getDrawable(id);
    }



    /**
     * Time in ms of the last click that checkDoubleClick accepted. Because it starts at 0, the
     * first call never counts as rapid.
     */
    long lastClickTime=0;
    /**
     * 判断是否是快速点击 默认为1000MS,如果是则返回true
     * @return
     */
    public boolean checkDoubleClick() {
        return checkDoubleClick(1000);
    }
    /**
     * 判断是否是快速点击 如果是则返回true
     * @param intervalTime
     * @return
     */
    public boolean checkDoubleClick(int intervalTime) {
        long curTime=System.currentTimeMillis();
        if(curTime-lastClickTime<intervalTime) {
            LogUtils.e("curTime "+curTime+"  lastClickTime "+lastClickTime+" 差值: "+(curTime-lastClickTime));
            return true;
        }
        lastClickTime=curTime;
        return false;
    }
}
