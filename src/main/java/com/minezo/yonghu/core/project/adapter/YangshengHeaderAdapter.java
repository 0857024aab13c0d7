/*
 * Supplies banner pages to a recycling pager that appears to scroll without end. When the list is
 * non-empty, getCount reports Integer.MAX_VALUE pages, and getPosition folds each pager position
 * back into the list by taking it modulo the cached size. getView inflates a banner view, loads
 * the item's big picture with the shared banner image options and attaches a click handler that
 * passes the item to the registered listener. The cached size must match the list, so the
 * constructor and setList always set both together.
 */
package com.minezo.yonghu.core.project.adapter;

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

public class YangshengHeaderAdapter extends RecyclingPagerAdapter {

    private boolean isInfiniteLoop = true;
    private List<NoticeInfo> list;
    /**
     * Cached item count used by getPosition; it is zero when the list is null or empty, but
     * getCount returns 0 pages in that case, so getPosition is never asked to divide by it.
     */
    private int size;
    private Context context;
    private RecyclingPagerOnclickListener listener;

    public YangshengHeaderAdapter(Context context, List<NoticeInfo> list) {
        this.context = context;
        this.list = list;
        this.size = ListUtils.getSize(this.list);
    }

    @Override
    public int getCount() {
        // A null or empty list yields no pages, even in loop mode.
        if (ListUtils.isEmpty(list))
            return 0;
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(list);
    }

    /**
     * get really position
     *
     * @param position
     * @return
     */
    private int getPosition(int position) {
        // With 3 items, pager position 7 maps to item 7 % 3 = 1, so positions 1, 4, 7 and so on
        // all show the same banner.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        if (list == null || list.size() == 0)
            return view;
        // A fresh view is inflated on every call, and the view passed in is not reused.
        view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
        ImageView banner_iv = (ImageView) CommonUtils.initHolder(R.id.banner_iv, view);
        // 根据位置获取轮播数据
        final NoticeInfo bannerInfo = list.get(getPosition(position));
        ImageLoader.getInstance().displayImage(bannerInfo.getBigPic(), banner_iv,
                MyApplicationLike.bannerImgOption);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onclick(view, list.get(position % list.size()), position);
            }
        });
        return view;
    }

    public void setList(List<NoticeInfo> list) {
        this.list = list;
        size = ListUtils.getSize(list);
    }

    public void setOnclickListener(RecyclingPagerOnclickListener listener) {
        this.listener = listener;
    }

    public interface RecyclingPagerOnclickListener {
        /**
         * 统一监听
         *
         * @param view       view
         * @param bannerInfo 对应的实体
         * @param position   点击的位置
         */
        void onclick(View view, NoticeInfo bannerInfo, int position);
    }

}
