/*
 * Supplies the home banner pages for a pager. Each page gets a new inflated layout, loads its
 * NoticeInfo picture through Glide at a fixed size, and on tap records a click event and calls the
 * item's bannerDispatch. When infinite looping is switched on, getCount reports Integer.MAX_VALUE
 * and getPosition folds any page index back into the list using the cached size, so the banners
 * repeat in order. setList replaces the data and refreshes that cached size, which getPosition
 * depends on.
 */
package com.minezo.yonghu.core.project.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.minezo.yonghu.R;
import com.minezo.yonghu.adapter.RecyclingPagerAdapter;
import com.minezo.yonghu.model.NoticeInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ListUtils;

import java.util.List;

public class BannerPagerAdapter extends RecyclingPagerAdapter {

    private Activity context;
    private List<NoticeInfo> bannerList;

    /**
     * Cached list length, used as the modulo divisor in getPosition. It must match bannerList, so
     * it is refreshed wherever the list is replaced.
     */
    private int size;
    /**
     * Starts false, so a new adapter shows each banner once until setInfiniteLoop(true) is called.
     */
    private boolean isInfiniteLoop;

    public BannerPagerAdapter(Activity context, List<NoticeInfo> banners) {
        this.context = context;
        this.bannerList = banners;
        this.size = ListUtils.getSize(bannerList);
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // An empty list gives 0 pages even with looping on, so getPosition is never asked to take
        // a modulo by zero.
        if (bannerList.size() == 0) {
            return 0;
        }
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(bannerList);
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // Maps a pager index to a list index. With 3 banners and looping on, page 7 gives 7 % 3 =
        // 1, the second banner. With looping off, the index is used as it is.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        // When there are no banners, the view passed in is returned untouched.
        if (bannerList != null && bannerList.size() != 0) {
            // Inflates a new page on every call and does not reuse the incoming view, so the
            // holder below is never stored on the view.
            view = LayoutInflater.from(context).inflate(R.layout.home_banner_item, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) CommonUtils.initHolder(R.id.banner_iv, view);
            // 绑定数据
            NoticeInfo noticeInfo = bannerList.get(getPosition(position));

            // Asks Glide to decode the picture at 375 by 200 dp, converted to pixels for this
            // screen.
            RequestOptions options =
                    new RequestOptions().override(ConvertUtil.dip2px(context, 375), ConvertUtil.dip2px(context, 200));

            Glide.with(context).load(noticeInfo.getPic()).apply(options).into(holder.imageView);
            // 设置监听
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CommonUtils.collectPoint(context, "Yn_home_banner_click");//Banner
                    // 获得当前的广告实体类
                    NoticeInfo noticeInfo = bannerList.get(getPosition(position));
                    noticeInfo.bannerDispatch(context);
                }
            });
        }
        return view;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public BannerPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        // Returns the adapter so the call can be chained right after the constructor.
        return this;
    }

    /**
     * Does not notify the pager itself. The caller must trigger a refresh for the new list to
     * appear.
     */
    public void setList(List<NoticeInfo> bannerList) {
        this.bannerList = bannerList;
        size = ListUtils.getSize(bannerList);
    }
}
