/*
 * Shows a pull-to-refresh, paged article list with an auto-scrolling banner header, built on
 * BaseRecyclerListFragment2 through the methods it overrides. getMap gives the first request
 * ("start" 1, "total" 20), onLoadMore asks for the next start, and onStart and refresh both call
 * update(null). Each response reaches onLoadData: "list" entries go to the list through reloadData
 * and "top" entries fill the banner, which is removed when "top" is empty. The banner caption
 * follows the selected page. Taps on the banner and on list items both open a web view.
 */
package com.minezo.yonghu.core.project.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment2;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.core.project.adapter.YangshengAdapter;
import com.minezo.yonghu.core.project.adapter.YangshengHeaderAdapter;
import com.minezo.yonghu.model.NoticeInfo;
import com.minezo.yonghu.model.ShareInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class YangshengFragment extends BaseRecyclerListFragment2 implements IBaseView {

      /**
       * Created in getHeaderView and used by setBanner, so the header must exist before data
       * arrives.
       */
      AutoScrollViewPager bannerPager;
      TextView common_header_txt_tv;
    /**
     * The last non-empty banner list. onPageSelected reads it to pick the caption.
     */
    List<NoticeInfo> headerList = new ArrayList<>();
          /**
           * Banner size in pixels, computed in getHeaderView from the screen width.
           */
          int mHeight = 0;
    int mWidth = 0;

    YangshengHeaderAdapter pagerAdapter;

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to the fragment reloads from the first page.
        update(null);

    }


    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        return new YangshengAdapter(null);
    }

    @Override
    public TreeMap<String, String> getMap() {
        // A TreeMap keeps the keys sorted. "start" is 1-based, and onLoadMore continues from it.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("module", "User");
        treeMap.put("method", "getArticleList");
        treeMap.put("start", "1");
        treeMap.put("total", "20");
        return treeMap;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public View getHeaderView() {

        View top = LayoutInflater.from(activity).inflate(R.layout.common_header_viewpager, null);
        bannerPager = (AutoScrollViewPager) getView(R.id.common_header_vp_asvp, top);
        // banner width-to-height ratio
        float ratio = 2.909091f;
        // The height comes from the width and the ratio. For example, a 1080-pixel-wide screen
        // gives 1080 / 2.909091 = 371.25, which the cast truncates to 371.
        mHeight = (int) (screenMetrics.widthPixels / ratio);
        mWidth = screenMetrics.widthPixels;
        // Assumes the pager already has layout params from the inflated layout; a null here would
        // fail.
        ViewGroup.LayoutParams layoutP = bannerPager.getLayoutParams();
        layoutP.height = mHeight;
        layoutP.width = mWidth;
        bannerPager.setLayoutParams(layoutP);


        common_header_txt_tv = (TextView) getView(R.id.common_header_txt_tv, top);


        pagerAdapter = new YangshengHeaderAdapter(activity, null);
        bannerPager.setAdapter(pagerAdapter);
        bannerPager.addOnPageChangeListener(onPagerChangeListener());
        // Auto-scroll interval of 5000. Scrolling itself only begins in setBanner.
        bannerPager.setInterval(5000);
        pagerAdapter.setOnclickListener(new YangshengHeaderAdapter.RecyclingPagerOnclickListener() {
            @Override
            public void onclick(View view, NoticeInfo info, int position) {
                ShareInfo shareInfo = null;
                // Banner items get share data only when isShowShare is true. Otherwise shareInfo
                // stays null.
                if (info.isShowShare()) {
                    shareInfo = new ShareInfo(info);
                }

                GoUtils.goActiveWebVewActivity(activity, info.getSysobjKey(), info.getTitle(), "", shareInfo);
            }
        });
        return top;
    }

    private ViewPager.OnPageChangeListener onPagerChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (!ListUtils.isEmpty(headerList)) {
                    // The modulo keeps the index inside the list even if the pager reports
                    // positions past its size. For example, with 3 items, position 7 maps to item
                    // 1.
                    common_header_txt_tv.setText(headerList.get(position % headerList.size()).getTitle());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return new OnYsRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the same way onStart does.
                update(null);
            }
        };
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeInfo info = (NoticeInfo) adapter.getItem(position);

                // List items are always shareable, unlike banner items.
                ShareInfo shareInfo = new ShareInfo(info);
                shareInfo.setShare(true);
                GoUtils.goActiveWebVewActivity(activity, info.getSysobjKey(), info.getTitle(), "", false, shareInfo, true, info, false);
            }
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return new OnYsLoadMoreListener() {
            @Override
            public void onLoadMore() {
                TreeMap<String, String> treeMap = new TreeMap<>();
                // Continues right after the loaded items. With 20 items loaded, the next request
                // asks for start 21.
                treeMap.put("start", "" + (getDataSize() + 1));
                loadMore(treeMap);
            }
        };
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isUpDate) {


        List<NoticeInfo> list = NoticeInfo.fillYangshengList(jsonObject.getJSONArray("list"));
        // This local shadows the field, which is updated only when the new list is non-empty.
        List<NoticeInfo> headerList = NoticeInfo.fillYangshengList(jsonObject.getJSONArray("top"));

        // The list is refreshed before the banner is handled, whatever "top" contains.
        reloadData(isUpDate, list);


        if (!ListUtils.isEmpty(headerList)) {
            this.headerList = headerList;
            setBanner(headerList);
        } else {
            // An empty or missing "top" removes the header. The field keeps the previous banner
            // list.
            removeHeader();
        }
    }


    private void setBanner(List<NoticeInfo>headerList){


        // The first caption is set here because the page-change listener reports changes of page,
        // not the page shown first.
        common_header_txt_tv.setText(headerList.get(0).getTitle());

        pagerAdapter.setList(headerList);
        pagerAdapter.notifyDataSetChanged();
        // Runs on every load that brings banner items.
        bannerPager.startAutoScroll();

    }


    @Override
    public void onError(int errorType, String message) {
        // Errors are shown to the user as a toast message.
        showToast(message);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }
}
