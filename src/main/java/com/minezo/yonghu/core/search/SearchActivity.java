/*
 * Search entry screen: it sets the field's hint from the HomeDataInfo passed in, draws cached
 * keyword lists at once, and asks the presenter for fresh ones on every resume. Both cached and
 * loaded lists go through onGetSearchKeyWords, which rebuilds the ranking list, the recent-search
 * tags (clipped to two rows with an expand button) and the hot tags. Typed text, the hint, a
 * recent tag and a hot tag all end as a HomeDataInfo with a search type handed to compl.saveWords.
 * onSaveWords takes a saved entry with its statistics id and opens the native result screen or a
 * web page according to its skip value. compl is created in initViews during onCreate, so it
 * exists before onResume uses it.
 */
package com.minezo.yonghu.core.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.search.adapter.SearchHotAllAdapter;
import com.minezo.yonghu.core.search.presenter.SearchPresenterCompl;
import com.minezo.yonghu.core.search.view.ISearchView;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CacheUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.statusbar.StatusBarUtil;

import java.util.List;

public class SearchActivity extends BaseMVPActivity implements ISearchView, View.OnClickListener {

    ImageView vstBackIv;

    ImageView vstClearIv;

    EditText vstSearchEt;

    TextView vstSearchBtnTv;

    /**
     * Holds the recent-search tags; the number of flex lines it wraps into decides whether the
     * list is clipped and the expand button shown.
     */
    FlexboxLayout searchLastFblml;

    ImageView searchDeleteIv;

    /**
     * Wrapper whose fixed height clips the recent-search tags to two rows until the expand button
     * sets it back to wrap content.
     */
    RelativeLayout searchLastRl;

    /**
     * Visible only when the recent tags need more than two rows; its click listener is attached in
     * onGetSearchKeyWords, not in __bindClicks.
     */
    ImageView searchExpendIv;

    /**
     * Holds the hot keyword tags; it is cleared and refilled on each keyword callback.
     */
    FlexboxLayout searchHotFblml;

    LinearLayout searchHotLl;

    /**
     * Ranking list of projects, given a new adapter with a header view on each keyword callback.
     */
    RecyclerView searchHotListRv;
    LinearLayout as_status_bar_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Order matters: initViews reads the bound fields and creates compl, which the click
        // handlers and onResume both need.
        __bindViews();
        __bindClicks();
        initViews();
    }

    /**
     * searchExpendIv is not wired here; it gets its listener only after the tags are laid out in
     * onGetSearchKeyWords.
     */
    private void __bindClicks() {
        findViewById(R.id.vst_back_iv).setOnClickListener(this);
        findViewById(R.id.vst_clear_iv).setOnClickListener(this);
        findViewById(R.id.vst_search_btn_tv).setOnClickListener(this);
        findViewById(R.id.search_delete_iv).setOnClickListener(this);
    }

    private void __bindViews() {
        vstBackIv = (ImageView) findViewById(R.id.vst_back_iv);
        vstBackIv = (ImageView) findViewById(R.id.vst_back_iv);
        vstSearchEt = (EditText) findViewById(R.id.vst_search_et);
        vstClearIv = (ImageView) findViewById(R.id.vst_clear_iv);
        vstSearchBtnTv = (TextView) findViewById(R.id.vst_search_btn_tv);
        searchDeleteIv = (ImageView) findViewById(R.id.search_delete_iv);
        searchLastFblml = (FlexboxLayout) findViewById(R.id.search_last_fblml);
        searchLastRl = (RelativeLayout) findViewById(R.id.search_last_rl);
        searchExpendIv = (ImageView) findViewById(R.id.search_expend_iv);
        searchHotFblml = (FlexboxLayout) findViewById(R.id.search_hot_fblml);
        searchHotLl = (LinearLayout) findViewById(R.id.search_hot_ll);
        searchHotListRv = (RecyclerView) findViewById(R.id.search_hot_list_rv);
        as_status_bar_ll=(LinearLayout) findViewById(R.id.as_status_bar_ll);
    }

    /**
     * Presenter created in initViews; loading, saving and deleting keywords all go through it.
     */
    SearchPresenterCompl compl;
    /**
     * Entry passed in under the "HomeDataInfo" extra; it may be null, and then the default
     * placeholder hint is used.
     */
    HomeDataInfo homeDataInfo;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the keywords each time the screen comes back to the front, so a search saved
        // before leaving shows up in the history on return.
        onShowProgress(true);
        compl.loadData();
    }

    private void initViews() {
        //statusbar
        int statusBarHei = StatusBarUtil.getStatusBarHeight(activity);
        // Pads the top container by the status bar height so the content starts below the status
        // bar.
        as_status_bar_ll.setPadding(0, statusBarHei, 0, 0);
        // Its title becomes the hint below; the search button later searches that title when the
        // field is left empty.
        homeDataInfo = (HomeDataInfo) getIntent().getParcelableExtra("HomeDataInfo");
        // Created before the cache lookup below, because the cache key is built from the
        // presenter's search map.
        compl = new SearchPresenterCompl(this);

        /**
         * 默认关键字
         */
        vstSearchEt.setHint(null == homeDataInfo || TextUtils.isEmpty(homeDataInfo.getTitle()) ? "请输入服务项目/技师/门店等" : homeDataInfo.getTitle());
        vstSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the field holds text; tapping it sets empty
                // text, which runs this again and hides the icon.
                if (s.toString().length() > 0){
                    vstClearIv.setVisibility(View.VISIBLE);
                }else {
                    vstClearIv.setVisibility(View.GONE);
                }
            }
        });

        /**
         * 获取关键字
         */
        String saveJson = CacheUtils.loadCache(CacheUtils.getRandomKey(compl.getSearchMap()));
        // Draws cached keywords at once, before the load started in onResume answers; the JSON
        // keys "user", "hot" and "top_all" feed the recent, hot and ranking lists. With no cache,
        // the lists stay empty until the load returns.
        if (!TextUtils.isEmpty(saveJson)) {
            JSONObject jsonObject = JSONObject.parseObject(saveJson);
            onGetSearchKeyWords(HomeDataInfo.fillSearchList(jsonObject.getJSONArray("user")),
                    HomeDataInfo.fillSearchList(jsonObject.getJSONArray("hot")), ProjectInfo.fillList(jsonObject.getJSONArray("top_all")));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.vst_back_iv://返回
                activity.finish();
                break;

            case R.id.vst_clear_iv://清空
                vstSearchEt.setText("");
                break;

            case R.id.vst_search_btn_tv://搜索
                // Returns early when checkDoubleClick reports a repeated tap, so one tap does not
                // save the search twice.
                if (checkDoubleClick())
                    return;

                // Defaults for a typed search: search type "2", skip 0 and an empty link.
                String search = "2";
                int skip = 0;
                String url = "", text = "";
                String input = vstSearchEt.getText().toString().trim(); // 用户输入文本框
                String hint = vstSearchEt.getHint().toString().trim(); // 初始化提示语
                boolean isHint = false; // 是否需要搜索初始化提示语
                // An empty field searches the hint only when the hint is not one of the two
                // default placeholders; for example, the hint "请输入服务项目/技师/门店等" leaves isHint false
                // and text empty.
                if (TextUtils.isEmpty(input)) {
                    isHint = !TextUtils.isEmpty(hint) && !hint.equals("请输入服务项目/技师/门店等") && !hint.equals("搜项目/技师");
                    // A hint other than the placeholders came from homeDataInfo's title in
                    // initViews, so that entry's skip and sysobjKey are carried along with search
                    // type "0".
                    if (isHint) {
                        search = "0";
                        skip = homeDataInfo.getSkip();
                        url = homeDataInfo.getSysobjKey();
                        text = hint;
                    }
                } else {
                    text = vstSearchEt.getText().toString().trim();
                }
                // Built fresh rather than changing homeDataInfo, so the entry passed in keeps its
                // own values.
                HomeDataInfo newHomeDataInfo = new HomeDataInfo();
                newHomeDataInfo.setSearchType(search);
                newHomeDataInfo.setTitle(text);
                newHomeDataInfo.setSkip(skip);
                newHomeDataInfo.setSysobjKey(url);
                compl.saveWords(newHomeDataInfo);
                break;

            case R.id.search_delete_iv://清除历史记录
                // History is deleted only when the dialog is confirmed; cancel does nothing.
                showAlertDialog("确定要删除历史记录吗?", "删除", "再想想", new OnMyDialogClickListener() {
                    @Override
                    public void doOK(View view) {
                        compl.delWords();
                    }

                    @Override
                    public void doCancel(View view) {
                    }
                });
                break;
        }
    }

    @Override
    public void onGetSearchKeyWords(List<HomeDataInfo> listUser, List<HomeDataInfo> listHot, List<ProjectInfo> listTop) {
        // Clears both tag containers first, because this runs once for the cache and again for
        // each load, and would otherwise append duplicate tags.
        searchLastFblml.removeAllViews();
        searchHotFblml.removeAllViews();

        if (!ListUtils.isEmpty(listTop)) { // 大家都在搜(实时项目数据)
            // Logs a view event for the ranking block only when it has items to show.
            collectPointV6("V_Search_Ranking");
            searchHotListRv.setVisibility(View.VISIBLE);
            searchHotListRv.setNestedScrollingEnabled(false);
            searchHotListRv.setLayoutManager(new LinearLayoutManager(activity));
            SearchHotAllAdapter adapterProjects = new SearchHotAllAdapter(listTop, 0);
            searchHotListRv.setAdapter(adapterProjects);
            View viewHeader = LayoutInflater.from(activity).inflate(R.layout.search_hot_header, null);
            adapterProjects.addHeaderView(viewHeader);
            adapterProjects.notifyDataSetChanged();
        } else {
            searchHotListRv.setVisibility(View.GONE);
        }

        // Recent searches: tags are left-aligned here, while the empty branch below centers a
        // placeholder instead.
        if (!ListUtils.isEmpty(listUser)) { // 最近搜索
            searchDeleteIv.setVisibility(View.VISIBLE);
            searchLastFblml.setAlignContent(AlignContent.FLEX_START);
            searchLastFblml.setJustifyContent(JustifyContent.FLEX_START);
            searchLastFblml.setAlignItems(AlignItems.FLEX_START);

            for (int it = 0; it < listUser.size(); it++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.search_tag_view, null);
                TextView textView = (TextView) getView(R.id.item_tag_tv, view);
                textView.setText(listUser.get(it).getTitle());
                textView.setTag(listUser.get(it));
                // In the recent list type 0 is shown orange, while in the hot list below it is
                // type 1 that is orange.
                if (listUser.get(it).getType() == 0) { // 编辑框常驻关键词
                    textView.setTextColor(CommonUtils.getColor(R.color.color_f48a36));
                } else {
                    textView.setTextColor(CommonUtils.getColor(R.color.color_333));
                }
                // false: a tapped recent tag is saved again with search type "3".
                textView.setOnClickListener(getClickSearchInfo(false));
                searchLastFblml.addView(view);
            }

            // Waits 10 ms and then posts to the layout, so the tags have been measured and split
            // into flex lines before their heights are read.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchLastFblml.post(new Runnable() {
                        @Override
                        public void run() {
                            // This branch runs only with a non-empty listUser, so child 0 exists.
                            // Height is one tag's height times the smaller of the line count and
                            // 2; for example, 40 px tags over 5 lines give 80 px, which clips to
                            // two rows and shows the expand button.
                            int lastViewHeight = searchLastFblml.getChildAt(0).getMeasuredHeight();
                            int lines = searchLastFblml.getFlexLinesInternal().size() > 2 ? 2 : searchLastFblml.getFlexLinesInternal().size();

                            ViewGroup.LayoutParams layoutParams = searchLastRl.getLayoutParams();
                            layoutParams.height = lastViewHeight * lines;
                            searchLastRl.setLayoutParams(layoutParams);
                            searchExpendIv.setVisibility(searchLastFblml.getFlexLinesInternal().size() <= 2 ? View.GONE : View.VISIBLE);
                            searchExpendIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Lifts the line limit and lets the wrapper wrap its content,
                                    // then rebuilds the tags from listUser so they are laid out
                                    // again without the clip.
                                    searchLastFblml.setMaxLine(100);
                                    searchExpendIv.setVisibility(View.GONE);
                                    ViewGroup.LayoutParams params = searchLastRl.getLayoutParams();
                                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                                    searchLastFblml.removeAllViews();
                                    for (int it = 0; it < listUser.size(); it++) {
                                        View view = LayoutInflater.from(activity).inflate(R.layout.search_tag_view, null);
                                        TextView textView = (TextView) getView(R.id.item_tag_tv, view);
                                        textView.setText(listUser.get(it).getTitle());
                                        textView.setTag(listUser.get(it));
                                        if (listUser.get(it).getType() == 0) { // 编辑框常驻关键词
                                            textView.setTextColor(CommonUtils.getColor(R.color.color_f48a36));
                                        } else {
                                            textView.setTextColor(CommonUtils.getColor(R.color.color_333));
                                        }
                                        textView.setOnClickListener(getClickSearchInfo(false));
                                        searchLastFblml.addView(view);
                                    }
                                }
                            });
                        }
                    });
                }
            }, 10);
        } else {
            // No history: centers an empty-state view and hides both the delete and expand icons,
            // since there is nothing to remove or expand.
            searchLastFblml.setAlignContent(AlignContent.CENTER);
            searchLastFblml.setJustifyContent(JustifyContent.CENTER);
            searchLastFblml.setAlignItems(AlignItems.CENTER);
            View view = LayoutInflater.from(activity).inflate(R.layout.search_keywords_empty, null);
            searchLastFblml.addView(view);

            searchExpendIv.setVisibility(View.GONE);
            searchDeleteIv.setVisibility(View.GONE);
        }

        // Hot keywords: the whole block is hidden when the list is empty.
        if (!ListUtils.isEmpty(listHot)) { // 大家都在搜(后台数据)
            searchHotLl.setVisibility(View.VISIBLE);
            for (int it = 0; it < listHot.size(); it++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.search_tag_view, null);
                TextView textView = (TextView) getView(R.id.item_tag_tv, view);
                textView.setText(listHot.get(it).getTitle());
                textView.setTag(listHot.get(it));
                if (listHot.get(it).getType() == 1) {
                    textView.setTextColor(CommonUtils.getColor(R.color.color_f48a36));
                } else {
                    textView.setTextColor(CommonUtils.getColor(R.color.color_333));
                }
                // true: the saved search type follows the tag's type, "0" for type 0 and "1" for
                // anything else.
                textView.setOnClickListener(getClickSearchInfo(true));
                searchHotFblml.addView(view);
            }
        } else {
            searchHotLl.setVisibility(View.GONE);
        }

        /**
         * 弹出SearchActivity的键盘
         */
        vstSearchEt.requestFocus();
        // Focuses the field and opens the keyboard after 500 ms; this runs on every keyword
        // refresh, including the cached one drawn from initViews.
        vstSearchEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(vstSearchEt,InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }

    @Override
    public void onSaveWords(HomeDataInfo saveData, String statisticsId) {
        // Attaches the statistics id to the entry before it is handed to the next screen.
        saveData.setStatisticsId(statisticsId);
        // A skip value matching neither constant opens nothing and leaves the user on this screen.
        if (saveData.getSkip() == HomeDataInfo.SKIP_0_SEARCH) { // 原生搜索系数
            GoUtils.GoSearchDetailActivity(activity, saveData);
        } else if (saveData.getSkip() == HomeDataInfo.SKIP_1_LINK) { // 链接搜索系数
            GoUtils.GoPubWebViewActivity(activity, saveData.getSysobjKey());
        }
    }

    @Override
    public void onError(int code, String msg) {
        showToast(msg);
    }

    /**
     * @param isHot true -> 大家都在搜(后台数据)   false -> 历史记录
     */
    public View.OnClickListener getClickSearchInfo(boolean isHot) {
        // Reads the HomeDataInfo stored as the tapped view's tag, so it works only on tags built
        // in onGetSearchKeyWords; that same entry object is changed and saved.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeDataInfo homeDataInfo = (HomeDataInfo) v.getTag();
                // Recent tags keep "3"; hot tags get "0" or "1" from their type.
                String searchType = "3";
                if (isHot) {
                    if (homeDataInfo.getType() == 0) { // 服务系数
                        searchType = "0";
                    } else {
                        searchType = "1";
                    }
                }
                homeDataInfo.setSearchType(searchType);
                compl.saveWords(homeDataInfo);
            }
        };
    }
}
