/*
 * Implements a product search screen for the mall: a header with a search box and a
 * recent-searches panel sits above a two-column grid of results. A search copies the trimmed input
 * into the words field, and getMap reads that field when the base list class requests data; the
 * response comes back through onLoadData. Each search word is also saved to MyDb under a per-user
 * key as a JSON array of at most 20 strings, newest first. getHistory redraws that array as
 * tappable tags, and tapping a tag runs the search again. A text watcher shows the history panel
 * while the box is empty and hides it while there is input.
 */
package com.minezo.yonghu.core.mall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.ServiceMallAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.FirstPageMixInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

public class MallSearchFragment extends BaseRecyclerListFragment<FirstPageMixInfo> implements View.OnClickListener {
    EditText vst_search_et;
    TextView vst_search_btn_tv;
    ImageView vst_clear_iv;
    ImageView mst_delete_iv, mst_expend_iv;
    FlexboxLayout mst_last_fblml;
    RelativeLayout mst_last_rl;
    LinearLayout mst_history_ll;
    LinearLayout mst_status_bar_ll;
    ServiceMallAdapter adapter;
    /**
     * Creates the fragment with an empty arguments Bundle; no arguments are read back in the shown
     * code.
     */
    public static MallSearchFragment newInstance() {
        MallSearchFragment fragment = new MallSearchFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Keyword sent as the "words" request parameter. Only searchProduct sets it, so getMap keeps
     * sending the last submitted word even after the box is edited.
     */
    String words = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBaseRecyclerListSwip().setBackgroundColor(CommonUtils.getColor(R.color.color_f5f5f5));
        // The whole search header comes from one layout inflated without a parent. Every view
        // field below is looked up inside it, and it is then handed to the refresh list as its top
        // view.
        View header1 = LayoutInflater.from(activity).inflate(R.layout.activity_mall_search, null);
        vst_search_et =  getView(R.id.vst_search_et, header1);
        vst_search_btn_tv =  getView(R.id.vst_search_btn_tv, header1);
        vst_clear_iv =  getView(R.id.vst_clear_iv, header1);
        mst_delete_iv =  getView(R.id.mst_delete_iv, header1);
        mst_last_fblml =  getView(R.id.mst_last_fblml, header1);
        mst_last_rl =  getView(R.id.mst_last_rl, header1);
        mst_expend_iv =  getView(R.id.mst_expend_iv, header1);
        mst_status_bar_ll =  getView(R.id.mst_status_bar_ll, header1);
        mst_history_ll =  getView(R.id.mst_history_ll, header1);
        getView(R.id.vst_search_et, header1).setOnClickListener(this);
        getView(R.id.mst_delete_iv, header1).setOnClickListener(this);
        getView(R.id.vst_back_iv, header1).setOnClickListener(this);
        getView(R.id.vst_clear_iv, header1).setOnClickListener(this);
        getView(R.id.vst_search_btn_tv, header1).setOnClickListener(this);
        setRefreshTopView(header1);
        int height = StatusBarUtil.getStatusBarHeight(activity);
        // Pads the header top by the status bar height so the search row sits below the status
        // bar, plus 5 dp at the bottom.
        mst_status_bar_ll.setPadding(0, height, 0, ConvertUtil.dp2px(5.0f));
        // Must run after the fields above are bound, because it attaches the watcher to
        // vst_search_et and fills mst_last_fblml.
        initViewHeaderTop();
    }

    private void initViewHeaderTop() {
        vst_search_et.setHint("搜索商品名称");
        vst_search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, so typing only spaces keeps the history
                // panel visible.
                if (!TextUtils.isEmpty(s.toString().trim())) {   //说明有输入
                    vst_clear_iv.setVisibility(View.VISIBLE);
                    mst_history_ll.setVisibility(View.GONE);
                } else {   //没有输入
                    vst_clear_iv.setVisibility(View.GONE);
                    mst_history_ll.setVisibility(View.VISIBLE);
                    //将空布局移除掉
                    try {
                        FrameLayout emptyView = (FrameLayout) adapter.getEmptyView();
                        ViewParent parent = emptyView.getParent();
                        if (parent instanceof ViewGroup) {
                            ViewGroup viewGroup = (ViewGroup) parent;
                            viewGroup.removeView(emptyView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Replaces the results with an empty list and redraws the history, which may
                    // have gained the last search word.
                    reloadData(true, new ArrayList<FirstPageMixInfo>(), false, 20);
                    getHistory();
                }
            }
        });
        getHistory();
        vst_search_et.requestFocus();
        // Focuses the box, then posts the keyboard request 500 ms later rather than making it at
        // once, so it runs after this view setup has finished.
        vst_search_et.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(vst_search_et, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        disableLoading(getAdapter());
    }

    @Override
    public TreeMap<String, String> getMap() {
        AddressInfo address = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));

        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Project");
        map.put("method", "serviceList");
        map.put("type", "2");
        map.put("words", words);

        if (address != null) {
            map.put("address_id", address.getId());
            map.put("city_id", address.getCityId());
            map.put("city_name", address.getCityName());
            map.put("l_lat", "" + address.getLat());
            map.put("l_lng", "" + address.getLng());
        } else {
            map.put("city_id", "2");
            map.put("city_name", "北京");
        }

        map.put("start", "1");
        map.put("total", "20");
        return map;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return null;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // Created lazily and kept in the field, so the text watcher and this method work on the
        // same adapter instance.
        if (adapter == null) {
            adapter = new ServiceMallAdapter(null);
        }
        return adapter;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        // Reacts to clicks on child views of an item and opens the product detail page for the id
        // of the item at that position.
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FirstPageMixInfo mixInfo = (FirstPageMixInfo) adapter.getItem(position);
                GoUtils.GoMallProductDetailActivity(activity, mixInfo.getId());
            }
        };
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two columns, scrolling vertically; item heights may differ.
        return new StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void onLoadData(JSONObject data, boolean isRefresh) {
        // Results are applied only while the box still holds text. A response that arrives after
        // the box was cleared therefore leaves the list empty instead of showing stale items. The
        // page size of 20 matches "total" in getMap.
        if (!TextUtils.isEmpty(vst_search_et.getText().toString().trim())) {
            reloadData(isRefresh, FirstPageMixInfo.fillList(data.getJSONArray("list")), true, 20);
        } else {   //没有输入
            reloadData(isRefresh, new ArrayList<FirstPageMixInfo>(), false, 20);
        }
    }

    @Override
    public void onEndRefresh() {
        super.onEndRefresh();
    }

    public void updateDate() {
        // Reloads with the current words value; it is also the retry action of the network-error
        // view.
        update(null);
    }

    @Override
    public void onError(int code, String msg) {
        // Only code 400 gets the network-error empty view with a retry click. Other codes change
        // nothing here.
        if (code == 400) {
            setEmptyView(getAdapter(), "网络好像不给力哦", R.drawable.common_network_error, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDate();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first passes the double-click check, so a rapid second tap is dropped before
        // any branch runs.
        if (checkDoubleClick()) return;
        switch (v.getId()) {
            case R.id.vst_back_iv:
                activity.finish();
                break;
            case R.id.vst_search_btn_tv:
                // An empty or whitespace-only box shows a toast and sends no request.
                if (TextUtils.isEmpty(vst_search_et.getText().toString().trim())) {
                    showToast("请输入商品名称");
                    return;
                }
                searchProduct();
                break;
            case R.id.vst_clear_iv:
                // Clearing the text triggers the watcher's empty branch, which resets the list and
                // shows the history again.
                vst_search_et.setText("");
                break;
            case R.id.mst_delete_iv: {
                showAlertDialog("确定要删除历史记录吗?", "删除", "再想想", new OnMyDialogClickListener() {
                    @Override
                    public void doOK(View view) {
                        // Overwrites the stored list for this user, then getHistory redraws the
                        // tags from the new value.
                        MyDb.insert(getStoreKey(), "");
                        getHistory();
                    }

                    @Override
                    public void doCancel(View view) {

                    }
                });
                break;
            }
        }
    }

    private void searchProduct() {
        // words has to be set before update(null) so that getMap sends the new keyword. The word
        // is saved to history afterwards, and the keyboard is closed.
        words = vst_search_et.getText().toString().trim();
        update(null);

        saveSearchLog(words);

        CommonUtils.closeInput(activity);
    }

    private String getStoreKey() {
        // Appends the account uid, so each user keeps a separate history.
        return "db_cache_mall_history" + AccountInfo.getInstance().getUid(activity);
    }

    /**
     * Keeps the history as a most-recent-first list of unique words. Example: the stored value is
     * ["a","b"] and the new word is "b". Removing "b" gives ["a"], and addFirst gives ["b","a"].
     * With 20 stored words that don't include the new one, the oldest is dropped before the new
     * word goes to the front, so the list stays at 20.
     */
    private void saveSearchLog(String word) {
        if (TextUtils.isEmpty(word)) return;

        //使用LinkedList，新增到头，达到20个则删除尾部元素
        String json = MyDb.select(getStoreKey());
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            list.add(word);
        } else {
            List<String> old = JSONArray.parseArray(json, String.class);
            LinkedList<String> qlist = new LinkedList(old);
            qlist.remove(word);
            if (qlist.size() == 20) { //如果达到20个
                qlist.removeLast();
            }
            qlist.addFirst(word);
            list = new ArrayList(qlist);
        }
        String historyJson = JSON.toJSONString(list);

        MyDb.insert(getStoreKey(), historyJson);
    }

    private void getHistory() {
        String json = MyDb.select(getStoreKey());
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
        } else {
            list = JSON.parseArray(json, String.class);
        }
        // Old tags are removed first, so repeated calls rebuild the panel instead of appending
        // duplicate tags.
        mst_last_fblml.removeAllViews();

        if (!ListUtils.isEmpty(list)) { //有最近搜索关键词
            mst_delete_iv.setVisibility(View.VISIBLE);
            // With words present, the tags flow from the start edge and the delete icon is shown.
            // With no words, the empty-state layout is centred and the expand and delete icons are
            // hidden.
            mst_last_fblml.setAlignContent(AlignContent.FLEX_START);
            mst_last_fblml.setJustifyContent(JustifyContent.FLEX_START);
            mst_last_fblml.setAlignItems(AlignItems.FLEX_START);
            for (int i = 0; i < list.size(); i++) {
                View v = LayoutInflater.from(activity).inflate(R.layout.search_tag_view, null);
                TextView tv = getView(R.id.item_tag_tv, v);
                tv.setText(list.get(i));
                tv.setTextColor(CommonUtils.getColor(R.color.color_333));
                // Each tag gets its own listener that carries that tag's word.
                tv.setOnClickListener(getClickSearchInfo(list.get(i)));
                mst_last_fblml.addView(v);
            }
        } else { //无关键词
            mst_last_fblml.setAlignContent(AlignContent.CENTER);
            mst_last_fblml.setJustifyContent(JustifyContent.CENTER);
            mst_last_fblml.setAlignItems(AlignItems.CENTER);
            View v = LayoutInflater.from(activity).inflate(R.layout.search_keywords_empty, null);
            mst_last_fblml.addView(v);
            mst_expend_iv.setVisibility(View.GONE);
            mst_delete_iv.setVisibility(View.GONE);
        }
    }

    /**
     * Setting the text fires the watcher with non-empty input, which hides the history panel. The
     * cursor then moves to the end, and searchProduct runs the search and moves the word to the
     * front of the history.
     */
    public View.OnClickListener getClickSearchInfo(final String word) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkDoubleClick()) return;
                vst_search_et.setText(word);
                vst_search_et.setSelection(vst_search_et.getText().length());
                searchProduct();
            }
        };
    }
}
