/*
 * Loads a masseur's reviews page by page with the getRateList request and filters them by the star
 * rating chosen in a header row of six tabs. getMap builds the request parameters from masseurId,
 * curRate and page. Refresh, load-more and tab taps reset or advance page before passing a map of
 * parameters to update or loadMore. Each response is parsed into CommentInfo rows. When the
 * response carries a "number" object, the per-rating counts are written into the tab labels. A
 * tab's index in headerList equals the rate it filters by, and setbg relies on that to highlight
 * the active tab.
 */
package com.minezo.yonghu.core.order.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.order.adapter.MasseurCommentAdapter;
import com.minezo.yonghu.core.order.view.ICommentListView;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 功能:技师评论列表，按评分筛选
 */
public class MasseurCommentListFragment extends BaseRecyclerListFragment implements ICommentListView, View.OnClickListener {

    String masseurId = "";

    /**
     * These tabs are assigned in getHeaderView, and setHeaderNum and setbg both assume it has
     * already run.
     */
    TextView comment_header_0, comment_header_1, comment_header_2, comment_header_3, comment_header_4, comment_header_5;
    /**
     * The index equals the rating: index 0 is "all" (rate 0) and indexes 1 to 5 are one to five
     * stars.
     */
    List<TextView> headerList = new ArrayList<>();

    /**
     * page is 1-based. Load-more raises it before the request, and onLoadError lowers it again
     * when a load-more fails.
     */
    int page = 1;
    /**
     * 0 means all ratings; 1 to 5 select that star count.
     */
    int curRate = 0;

    public static MasseurCommentListFragment newInstance(String masseurId) {
        MasseurCommentListFragment masseurCommentListFragment = new MasseurCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("masseurId", masseurId);
        masseurCommentListFragment.setArguments(bundle);
        return masseurCommentListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            masseurId = getArguments().getString("masseurId");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resetting page here makes the first load start from page 1 even if the field was left
        // higher before.
        page = 1;
        update(null);
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        return new MasseurCommentAdapter(activity, null, 2);
    }

    @Override
    public TreeMap<String, String> getMap() {
        // rate and page are read from the fields when getMap is called, and the page size is fixed
        // at 20.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("module", "Regulater");
        params.put("method", "getRateList");
        params.put("id", masseurId);
        params.put("rate", String.valueOf(curRate));   //全部传0
        params.put("page", String.valueOf(page));
        params.put("total", String.valueOf(20));
        return params;
    }

    @Override
    public View getHeaderView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.comment_header2, null);
        comment_header_0 = getView(R.id.comment_header_0, view);
        comment_header_1 = getView(R.id.comment_header_1, view);
        comment_header_2 = getView(R.id.comment_header_2, view);
        comment_header_3 = getView(R.id.comment_header_3, view);
        comment_header_4 = getView(R.id.comment_header_4, view);
        comment_header_5 = getView(R.id.comment_header_5, view);

        // The order of these adds fixes the index-to-rate mapping that setbg uses, so it must stay
        // 0 to 5.
        headerList.add(comment_header_0);
        headerList.add(comment_header_1);
        headerList.add(comment_header_2);
        headerList.add(comment_header_3);
        headerList.add(comment_header_4);
        headerList.add(comment_header_5);

        // The "all" tab starts selected, which matches curRate's starting value of 0.
        comment_header_0.setSelected(true);
        comment_header_0.setOnClickListener(this);
        comment_header_1.setOnClickListener(this);
        comment_header_2.setOnClickListener(this);
        comment_header_3.setOnClickListener(this);
        comment_header_4.setOnClickListener(this);
        comment_header_5.setOnClickListener(this);
        return view;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return new OnYsRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so a later load-more continues from page 2.
                page = 1;
                TreeMap<String, String> map = new TreeMap<String, String>();
                map.put("page", "1");
                update(map);
            }
        };
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return null;
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return new OnYsLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request, and onLoadError undoes the raise if the load
                // fails, so a retry asks for the same page. For example, on page 2 load-more sets
                // 3; if that fails page goes back to 2, and the next load-more asks for 3 again.
                page++;
                TreeMap<String, String> map = new TreeMap<String, String>();
                map.put("page", String.valueOf(page));
                loadMore(map);

            }
        };
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public void onLoadData(JSONObject jObj, boolean isRefresh) {
        List<CommentInfo> billCommentList = new ArrayList<CommentInfo>();
        // Each element of the "list" array is filled into its own CommentInfo through fillThis,
        // keeping the server's order.
        JSONArray listObj = jObj.getJSONArray("list");
        for (int i = 0; i < listObj.size(); i++) {
            CommentInfo billCommentInfo = new CommentInfo();
            billCommentInfo.fillThis(listObj.getJSONObject(i));
            billCommentList.add(billCommentInfo);
        }
        reloadData(isRefresh, billCommentList);

        // The empty-state image appears only when a refresh returns no rows; an empty load-more
        // page keeps the rows already shown.
        if (isRefresh && ListUtils.isEmpty(billCommentList)) {
            onEmptyView(R.drawable.common_tips_comment);
        }

        // Tab counts are updated only when "number" is present, and any missing key falls back to
        // "0". For example, {"all":"12","five":"9"} gives 全部 (12), 非常满意 (9) and (0) on the other
        // four tabs.
        if (jObj.containsKey("number")) {
            JSONObject jsonObject = jObj.getJSONObject("number");
            if (jsonObject != null) {

                String one = "0", two = "0", three = "0", four = "0", five = "0", all = "0";

                if (jsonObject.containsKey("one"))
                    one = CommonUtils.resolveJsonString(jsonObject, "one", "0"); //1星人数
                if (jsonObject.containsKey("two"))
                    two = CommonUtils.resolveJsonString(jsonObject, "two", "0"); //2星人数
                if (jsonObject.containsKey("three"))
                    three = CommonUtils.resolveJsonString(jsonObject, "three", "0");//3星人数
                if (jsonObject.containsKey("four"))
                    four = CommonUtils.resolveJsonString(jsonObject, "four", "0"); //4星人数
                if (jsonObject.containsKey("five"))
                    five = CommonUtils.resolveJsonString(jsonObject, "five", "0"); //5星人数
                if (jsonObject.containsKey("all"))
                    all = CommonUtils.resolveJsonString(jsonObject, "all", "0");//总人数

                setHeaderNum(all, one, two, three, four, five);

            }
        }


    }

    /**
     * Tab 5 gets the five-star count and tab 1 the one-star count, following the same
     * index-equals-rating mapping as headerList.
     */
    private void setHeaderNum(String all, String one, String two, String three, String four, String five) {
        comment_header_0.setText("全部 (" + all + ")");
        comment_header_5.setText("非常满意 (" + five + ")");
        comment_header_4.setText("比较满意 (" + four + ")");
        comment_header_3.setText("一般 (" + three + ")");
        comment_header_2.setText("不满意 (" + two + ")");
        comment_header_1.setText("非常不满意 (" + one + ")");
    }

    @Override
    public void onLoadError(boolean bIsRefresh) {
        // Only load-more failures roll back page, because a refresh has already set it to 1.
        if (!bIsRefresh) {
            page--;
        }
    }

    @Override
    public void onError(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onClick(View v) {
        // An id not listed keeps the current curRate but still restyles the tabs and reloads.
        switch (v.getId()) {
            case R.id.comment_header_0:
                curRate = 0;
                break;
            case R.id.comment_header_5:
                curRate = 5;
                break;
            case R.id.comment_header_4:
                curRate = 4;
                break;
            case R.id.comment_header_3:
                curRate = 3;
                break;
            case R.id.comment_header_2:
                curRate = 2;
                break;
            case R.id.comment_header_1:
                curRate = 1;
                break;
        }
        setbg();
        updateList();
    }

    /**
     * Highlights the tab whose index equals curRate. Inactive tabs 1 and 2, the low ratings, get
     * the unhappy background and the others the normal one. For example, with curRate 4, tab 4 is
     * checked with white text, tabs 1 and 2 are unhappy, and tabs 0, 3 and 5 are normal.
     */
    private void setbg() {
        for (int i = 0; i < headerList.size(); i++) {
            if (i == curRate) {
                headerList.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.comment_shap_checked));
                headerList.get(i).setTextColor(getResources().getColor(R.color.white));
            } else {
                if (i == 1 || i == 2) {
                    headerList.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.comment_shap_unhappy));
                } else {
                    headerList.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.comment_shap_normal));
                }
                headerList.get(i).setTextColor(getResources().getColor(R.color.color_333333));
            }
        }
    }

    /**
     * Changing the filter always restarts at page 1 and resets the page field, so a later
     * load-more continues from page 2 of the new filter.
     */
    private void updateList() {
        page = 1;
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("page", "1");
        // rate is sent explicitly here, while the refresh listener's map carries only page.
        map.put("rate", String.valueOf(curRate));
        update(map);
    }
}
