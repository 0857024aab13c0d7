/*
 * Feeds banner pages to the health page's pager, one image per NoticeInfo, and reports taps
 * through an optional listener. With looping on, getCount claims Integer.MAX_VALUE pages and
 * getPosition folds each pager index back into the list using the size cached by the constructor
 * or setList, so a new list must go through setList to keep that size in step.
 */
package com.minezo.yonghu.core.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.adapter.RecyclingPagerAdapter;
import com.minezo.yonghu.model.NoticeInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ListUtils;

import java.util.List;

/**
 * 养生页 Banner 适配器
 */

public class YangshengHeaderAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<NoticeInfo> list;
    /**
     * Starts true and no shown code changes it, so the pager is always in looping mode.
     */
    private boolean isInfiniteLoop = true;
    private int size;
    private RecyclingPagerOnclickListener listener;

    public YangshengHeaderAdapter(Context context, List<NoticeInfo> list) {
        this.context = context;
        this.list = list;
        this.size = ListUtils.getSize(this.list);
    }

    @Override
    public int getCount() {
        // Infinite loop
        return ListUtils.isEmpty(list) ? 0 : isInfiniteLoop ? Integer.MAX_VALUE : ListUtils
                .getSize(list);
    }

    /**
     * get real position in the list
     */
    private int getPosition(int position) {
        // Example: with 3 items, pager index 7 maps to 7 % 3 = item 1.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {

        // With a null or empty list the incoming view is returned unchanged.
        if (list != null && list.size() != 0) {
            view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            final ImageView bannerImage = (ImageView) CommonUtils.initHolder(R.id.banner_iv, view);
            final NoticeInfo info = list.get(getPosition(position));
            ImageLoader.getInstance().displayImage(info.getBigPic(), bannerImage, MyApplicationLike.bannerImgOption);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The item is looked up in the current list at tap time, while the raw
                        // pager index is passed on as position.
                        listener.onclick(v, list.get(position % list.size()), position);
                    }
                }
            });
        }
        return view;
    }

    public void setList(List<NoticeInfo> list) {
        this.list = list;
        this.size = ListUtils.getSize(this.list);
    }


    public void setOnclickListener(RecyclingPagerOnclickListener listener) {
        this.listener = listener;
    }

    public interface RecyclingPagerOnclickListener {

        void onclick(View v, NoticeInfo item, int position);
    }
}
