/*
 * Supplies banner pages for a pager from a list of NoticeInfo, optionally presenting them as an
 * endless loop. getCount and getPosition work together: in loop mode the pager sees
 * Integer.MAX_VALUE pages and each page index is folded back onto the real list with a modulo over
 * the cached size. Each page loads its picture and, on tap, logs an analytics event and opens a
 * destination chosen by the notice's type and key. The cached size must stay in step with the
 * list, which the constructor and setList both maintain.
 */
package com.minezo.yonghu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.activity.CompanyReservationActivity;
import com.minezo.yonghu.model.NoticeInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.ShareInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.WebRedirectUtils;

import java.util.List;

/**
 * 图片Pager的适配器
 */
public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private final Context context;
    /**
     * Must not be null when the pager asks for a count, since getCount reads its size directly.
     */
    private List<NoticeInfo> bannerList;

    /**
     * Cached list size, the divisor for loop-mode positions.
     */
    private int size;
    private boolean isInfiniteLoop;

    public ImagePagerAdapter(Context context, List<NoticeInfo> activityList) {
        this.context = context;
        this.bannerList = activityList;
        this.size = ListUtils.getSize(activityList);
        // Looping is off until setInfiniteLoop is called.
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return bannerList.size() == 0 ? 0 : isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(bannerList);
    }

    /**
     * get real position in the banner list
     */
    private int getPosition(int position) {
        // In loop mode a page index maps onto the list by remainder, e.g. size 3 and position 7
        // give item 1; outside loop mode the index is used as is.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        if (bannerList == null || bannerList.size() == 0) {
            // With no banners the passed view is returned unchanged rather than inflating an empty
            // page.
            return view;
        }
        // A new page is inflated for every call; the recycled view is not reused.
        view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
        ImageView bannerImage = (ImageView) CommonUtils.initHolder(R.id.banner_iv, view);
        NoticeInfo activityInfo = bannerList.get(getPosition(position));
        ImageLoader.getInstance().displayImage(activityInfo.getPic(), bannerImage, MyApplicationLike.bannerImgOption);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoticeInfo noticeInfo = bannerList.get(getPosition(position));
                MobclickAgent.onEvent(context, "kr_home_banner_click");
                // Dispatch by type: 1 opens a project detail using the key as item id, 2 opens
                // company reservation, 3 treats the key as a link, 4 passes the key to
                // GoDianActivity; types 1 and 3 need a non-empty key.
                if (noticeInfo.getType() == 1 && !TextUtils.isEmpty(noticeInfo.getSysobjKey())) {
                    ProjectInfo projectInfo = new ProjectInfo();
                    projectInfo.setItemId(noticeInfo.getSysobjKey());
                    GoUtils.GoProjectDetailActivity(context, projectInfo);
                } else if (noticeInfo.getType() == 2) {
                    Intent intent = new Intent(context, CompanyReservationActivity.class);
                    context.startActivity(intent);
                } else if (noticeInfo.getType() == 3 && !TextUtils.isEmpty(noticeInfo.getSysobjKey())) {
                    // Links recognised by the router are handled in-app; others open in a web view
                    // with share options taken from the notice.
                    if (WebRedirectUtils.checkRouterUrl(noticeInfo.getSysobjKey())) {
                        WebRedirectUtils.DoRedirect(context, null, noticeInfo.getSysobjKey());
                    } else {
                        NoticeInfo info = bannerList.get(getPosition(position));
                        ShareInfo shareInfo = new ShareInfo(info);
                        shareInfo.setShare(info.isShowShare());
                        GoUtils.goActiveWebVewActivity(context, noticeInfo.getSysobjKey(), "", null, shareInfo);
                    }
                } else if (noticeInfo.getType() == 4) {
                    GoUtils.GoDianActivity(context, noticeInfo.getSysobjKey());
                }
            }
        });
        return view;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the loop flag can be set while constructing the adapter.
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    public void setList(List<NoticeInfo> bannerList) {
        this.bannerList = bannerList;
        // Keeps the cached size in step with the new list so loop positions fold correctly.
        this.size = ListUtils.getSize(bannerList);
    }
}
