/*
 * Shows a pull-to-refresh list of articles with an auto-scrolling banner header, filling the hooks
 * of BaseRecyclerListFragment. Each start and each swipe refresh calls update(null); getMap holds
 * the first-page request and onLoadMore asks only for the next offset. onLoadData receives one
 * response carrying both the "list" rows for the adapter and the "top" entries for the banner.
 * headerList is shared with the page listener so that the caption under the banner follows the
 * visible page.
 */
package com.minezo.yonghu.core.home.fragment;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.core.home.adapter.YangshengAdapter;
import com.minezo.yonghu.core.home.adapter.YangshengHeaderAdapter;
import com.minezo.yonghu.model.NoticeInfo;
import com.minezo.yonghu.model.ShareInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 首页---养生Fragment
 */

public class YangshengFragment extends BaseRecyclerListFragment implements IBaseView {

    /**
     * The banner pager, its caption and its adapter are created in getHeaderView; setBanner and
     * the page listener use them and rely on getHeaderView having run first.
     */
    AutoScrollViewPager bannerPager;
    TextView common_header_txt_tv;
    YangshengHeaderAdapter pagerAdapter;
    /**
     * Banner entries from the last non-empty "top" response; the page listener indexes into it, so
     * it starts as an empty list rather than null.
     */
    List<NoticeInfo> headerList = new ArrayList<>();
    /**
     * Banner size in pixels, set in getHeaderView from the screen width.
     */
    int mHeight = 0;
    int mWidth = 0;

    @Override
    public void onStart() {
        super.onStart();
        // Requests fresh data each time the fragment starts, not only on first creation.
        update(null);
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // The adapter starts with no rows; onLoadData supplies them through reloadData.
        return new YangshengAdapter(null);
    }

    @Override
    public TreeMap<String, String> getMap() {
        // First-page request for rows 1 to 20 of getArticleList; load-more sends only a new start
        // value.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "User");
        params.put("method", "getArticleList");
        params.put("start", "1");
        params.put("total", "20");
        return params;
    }

    @Override
    public View getHeaderView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.common_header_viewpager, null);
        bannerPager = getView(R.id.common_header_vp_asvp, view);
        // banner spans the screen width with a fixed aspect ratio
        mHeight = (int) (screenMetrics.widthPixels / 2.909091f);
        mWidth = screenMetrics.widthPixels;
        // The inflated pager's own layout params are overwritten with the computed size, e.g. a
        // 1080 px wide screen gives (int)(1080 / 2.909091f) = 371 px height.
        ViewGroup.LayoutParams lp = bannerPager.getLayoutParams();
        lp.height = mHeight;
        lp.width = mWidth;
        bannerPager.setLayoutParams(lp);
        common_header_txt_tv = getView(R.id.common_header_txt_tv, view);


        // Created without entries; setBanner fills it once a response has "top" items.
        pagerAdapter = new YangshengHeaderAdapter(activity, null);
        bannerPager.setAdapter(pagerAdapter);
        bannerPager.addOnPageChangeListener(onPagerChangeListener());
        // Scrolling itself begins only in setBanner, after entries exist.
        bannerPager.setInterval(5000);
        pagerAdapter.setOnclickListener(new YangshengHeaderAdapter.RecyclingPagerOnclickListener() {
            @Override
            public void onclick(View v, NoticeInfo info, int position) {
                ShareInfo shareInfo = null;
                // Share data is passed only for entries that allow sharing; otherwise null goes to
                // the web page.
                if (info.isShowShare()) {
                    shareInfo = new ShareInfo(info);
                }
                GoUtils.goActiveWebVewActivity(activity, info.getSysobjKey(), info.getTitle(), "", shareInfo);
            }
        });
        return view;
    }

    @NonNull
    private ViewPager.OnPageChangeListener onPagerChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The modulo keeps any pager position inside the list, e.g. position 7 with 3
                // entries shows entry 1; the empty check avoids a modulo by zero.
                if (!ListUtils.isEmpty(headerList)) {
                    common_header_txt_tv.setText(headerList.get(position % (headerList.size())).getTitle());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener onRefresh() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                update(null);
            }
        };
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Unlike banner clicks, article clicks always build share data with sharing forced
                // on, and log a click event keyed by the article id before opening the page.
                NoticeInfo item = (NoticeInfo) adapter.getItem(i);
                ShareInfo shareInfo = new ShareInfo(item);
                shareInfo.setShare(true);
                pointCollect("kr_home_article_ID_click",item.getId());
                GoUtils.goActiveWebVewActivity(activity, item.getSysobjKey(), item.getTitle(), "", false, shareInfo, true, item);
            }
        };
    }

    @Override
    public BaseQuickAdapter.RequestLoadMoreListener onLoadMore() {
        return new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                TreeMap<String, String> params = new TreeMap<>();
                // The next page starts after the rows already held: with 20 loaded, start is 21,
                // matching the 1-based start used in getMap.
                params.put("start", (getDataSize() + 1) + "");
                loadMore(params);
            }
        };
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public void onLoadData(JSONObject j, boolean isUpdate) {
        // One response feeds both the article list and the banner.
        JSONArray jar = j.getJSONArray("list");
        List<NoticeInfo> list = NoticeInfo.fillYangshengList(jar);

        JSONArray topar = j.getJSONArray("top");
        // This local list shadows the field; the field is replaced only when this list is
        // non-empty.
        List<NoticeInfo> headerList = NoticeInfo.fillYangshengList(topar);

        reloadData(isUpdate, list);
        if (!ListUtils.isEmpty(headerList)) {
            this.headerList = headerList;
            setBanner(headerList);
        } else {
            removeHeader();
        }
    }

    private void setBanner(List<NoticeInfo> headerList) {
        // The caption is set directly for the first entry because the listener updates it only
        // when a page is selected.
        common_header_txt_tv.setText(headerList.get(0).getTitle());
        pagerAdapter.setList(headerList);
        pagerAdapter.notifyDataSetChanged();
        bannerPager.startAutoScroll();
    }

    @Override
    public void onError(int eCode, String eMsg) {
        // Failures only show the message as a toast.
        showToast(eMsg);
    }
}
