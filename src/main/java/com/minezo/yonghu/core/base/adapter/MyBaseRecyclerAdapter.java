/*
 * Base for single-type list adapters on BaseQuickAdapter. It has the same helpers as the
 * multi-type base: MyBaseViewHolder row holders, CommonUtils colour and drawable lookups, and a
 * rapid-click guard shared by all rows.
 */
package com.minezo.yonghu.core.base.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.LogUtils;

import java.util.List;

public abstract class MyBaseRecyclerAdapter<T> extends BaseQuickAdapter<T, MyBaseViewHolder> implements BaseConfig {

    /**
     * i is passed to the library constructor as the item layout resource id.
     */
    public MyBaseRecyclerAdapter( int i,  List<T> list) {
        super(i, list);
    }

    public MyBaseRecyclerAdapter( List<T> list) {
        super(list);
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
