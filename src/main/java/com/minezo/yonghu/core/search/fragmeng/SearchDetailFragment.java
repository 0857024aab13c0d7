/*
 * Runs a tabbed search-results screen: a search bar on top, four result pages (all, projects,
 * masseurs, stores) and an address label under the tabs. A search starts from the search button or
 * after an address is picked. It goes through SearchPresenterCompl.saveWords and returns in
 * onSaveWords, which stores the new query, keeps the selected tab, calls initTabViews and then
 * searchAll. searchAll starts three presenters. Their callbacks put each list into both the "all"
 * page and the page for that one result type. The field homeDataInfo is the query state that the
 * pages and presenters read.
 */
package com.minezo.yonghu.core.search.fragmeng;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.presenter.ServiceProjectPresenterCompl;
import com.minezo.yonghu.core.Home.view.IServiceProjectView;
import com.minezo.yonghu.core.base.fragment.BaseTabFragment;
import com.minezo.yonghu.core.search.interfaces.ChangeAddressListener;
import com.minezo.yonghu.core.search.presenter.SearchAllPresenterCompl;
import com.minezo.yonghu.core.search.presenter.SearchMasseurPresenterCompl;
import com.minezo.yonghu.core.search.presenter.SearchPresenterCompl;
import com.minezo.yonghu.core.search.view.ISearchAllView;
import com.minezo.yonghu.core.search.view.ISearchMasseurView;
import com.minezo.yonghu.core.search.view.ISearchView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderCategory;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.StoreInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.view.CenterAlignImageSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页，按全部/项目/调理师/门店分标签展示
 */
public class SearchDetailFragment extends BaseTabFragment implements ISearchView, ChangeAddressListener, ISearchAllView, IServiceProjectView, ISearchMasseurView {

    /**
     * Address label under the tabs; set when the view is created and again after an address is
     * picked.
     */
    TextView location;

    /**
     * The page fields are replaced on every getFragmentList call, and the result callbacks write
     * into whichever instances are current.
     */
    SearchListFragment searchProjectListFragment;
    SearchListFragment searchStoreListFragment;
    SearchAllListFragment searchAllListFragment;
    SearchMasseurFragment searchMasseurListFragment;
    SearchPresenterCompl compl;

    /**
     * Reused list that getFragmentList clears before refilling.
     */
    List<Fragment> fragments = new ArrayList<>();
    EditText vstSearchEt;

    /**
     * Current query; taken from the arguments when the key is present, otherwise null until
     * onSaveWords replaces it.
     */
    HomeDataInfo homeDataInfo;
    ImageView vstClearIv;


    /**
     * Stores the query under the key "HomeDataInfo", which onCreate reads back.
     */
    public static SearchDetailFragment newInstance(HomeDataInfo homeDataInfo) {
        SearchDetailFragment fragment = new SearchDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("HomeDataInfo", homeDataInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments().containsKey("HomeDataInfo")) {
            homeDataInfo = getArguments().getParcelable("HomeDataInfo");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base title bar is hidden because the inflated search bar takes its place through
        // setTopView.
        getTitleBarMainRl().setVisibility(View.GONE);
        compl = new SearchPresenterCompl(this);

        // Inflated without a parent, then handed to setTopView below, which places the bar.
        View topView = LayoutInflater.from(activity).inflate(R.layout.view_search_top, null);
        vstSearchEt = (EditText) getView(R.id.vst_search_et, topView);
        vstClearIv = (ImageView) getView(R.id.vst_clear_iv, topView);

        vstSearchEt.setHint("请输入服务项目/技师/门店等");
        if (homeDataInfo != null) {
            // The field text is prefilled with the incoming title, so the text shown matches the
            // query that the first searchAll sends.
            vstSearchEt.setText(homeDataInfo.getTitle());
        }
        // The watcher is added after the prefill, so the prefilled text does not change the clear
        // icon's visibility here.
        vstSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field has text: typing "a" shows it, and
                // deleting back to empty hides it.
                if (!TextUtils.isEmpty(s.toString())) {
                    vstClearIv.setVisibility(View.VISIBLE);
                } else {
                    vstClearIv.setVisibility(View.GONE);
                }
            }
        });
        vstClearIv.setOnClickListener(v -> vstSearchEt.setText(""));
        getView(R.id.vst_back_iv, topView).setOnClickListener(v -> activity.finish());
        TextView vstSearchBtnTv = (TextView) getView(R.id.vst_search_btn_tv, topView);
        vstSearchBtnTv.setOnClickListener(v -> {
            // The keyboard is closed before the double-click check, so a tap that is ignored still
            // hides it.
            CommonUtils.closeInput(activity, vstSearchEt);
            if (checkDoubleClick()) return;
            searchWords();
        });
        view.post(this::searchAll); // after the first layout, when the result pages exist
        setTopView(topView);
        getFsTabTl().setBackgroundColor(CommonUtils.getColor(R.color.white));
        // The tab strip's first child is the row of tabs; it gets divider lines between tabs,
        // padded by 15 dp.
        LinearLayout linearLayout = (LinearLayout) getFsTabTl().getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(ConvertUtil.dp2px(activity, 15));
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(activity, R.drawable.shape_tab_gape));
        View tabBottomView = LayoutInflater.from(activity).inflate(R.layout.search_tab_bottom, null);
        location = (TextView) getView(R.id.vst_location_tv, tabBottomView);
        AddressInfo address = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        location.setText(address.getShowAddress());
        location.setOnClickListener(v -> {
            clickAddress();
        });
        setTabBottomView(tabBottomView);
    }

    private void clickAddress() {
        AddressInfo address = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        // Request code 12006 is matched in onActivityResult, which stores the chosen address and
        // searches again.
        GoUtils.GoAddressManageActivityForResult(activity, address, 12006);
    }

    /**
     * 搜索关键词
     */
    private void searchWords() {
        // Builds a new query in one of three cases. Typed text such as "foot" gives type "2", skip
        // 0 and an empty key. With an empty field, a hint other than the two placeholder texts
        // becomes the word, and skip and key are copied from the current query with type "0".
        // Anything else gives an empty word with type "2".
        String word = vstSearchEt.getText().toString().trim();
        String hint = vstSearchEt.getHint().toString().trim();
        HomeDataInfo homeDataInfo = new HomeDataInfo();
        if (!TextUtils.isEmpty(word)) {
            word = vstSearchEt.getText().toString().trim();
            homeDataInfo.setSearchType("2");
            homeDataInfo.setSkip(0);
            homeDataInfo.setSysobjKey("");
        } else if (!TextUtils.isEmpty(hint) && !hint.equals("请输入服务项目/技师/门店等") && !hint.equals("搜项目/技师")) {
            word = hint;
            // Reads the current query, so this branch needs homeDataInfo to be non-null.
            homeDataInfo.setSkip(this.homeDataInfo.getSkip());
            homeDataInfo.setSysobjKey(this.homeDataInfo.getSysobjKey());
            homeDataInfo.setSearchType("0");
        } else {
            word = "";
            homeDataInfo.setSearchType("2");
            homeDataInfo.setSkip(0);
            homeDataInfo.setSysobjKey("");
        }
        homeDataInfo.setTitle(word);
        // The saved query comes back through onSaveWords.
        compl.saveWords(homeDataInfo);
    }

    @Override
    public List<Fragment> getFragmentList() {
        // Clearing first keeps repeated calls from adding pages twice. Each call builds fresh
        // pages from the current query.
        fragments.clear();
        searchAllListFragment = SearchAllListFragment.newInstance(this.homeDataInfo);
        // Lets the "all" page switch the tab row to a given index.
        searchAllListFragment.setOnTabSelectListener(position -> getFsTabTl().getTabAt(position).select());
        searchProjectListFragment = SearchListFragment.newInstance(this.homeDataInfo, "0");
        searchMasseurListFragment = SearchMasseurFragment.newInstance(this.homeDataInfo);
        searchAllListFragment.setOnChangeAddressListener(this);
        searchMasseurListFragment.setOnChangeAddressListener(this);
        searchStoreListFragment = SearchListFragment.newInstance(this.homeDataInfo, "11");
        // The order all, project ("0"), masseur, store ("11") must match the titles and the
        // positions handled in onPageSelected.
        fragments.add(searchAllListFragment);
        fragments.add(searchProjectListFragment);
        fragments.add(searchMasseurListFragment);
        fragments.add(searchStoreListFragment);
        return fragments;
    }

    @Override
    public ArrayList<OrderCategory> getFragmentCategory() {
        // No category list; the tab labels come from getFragmentTitle.
        return null;
    }

    @Override
    public CharSequence[] getFragmentTitle() {
        // The first label uses the "select" icon because page 0 is the page shown at first.
        CharSequence[] titles = new CharSequence[]{
                getSpannableString("  全部 ", R.drawable.sdf_all_select),
                getSpannableString("  项目 ", R.drawable.sdf_project_normal),
                getSpannableString("  调理师", R.drawable.sdf_masseur_normal),
                getSpannableString("  门店 ", R.drawable.sdf_store_normal)
        };
        return titles;
    }

    public SpannableString getSpannableString(String title, int iconId) {
        SpannableString spannableString = new SpannableString(title);
        // The whole title is set to 14; the true flag makes the unit dip rather than pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable drawable = CommonUtils.getDrawable(iconId);
        // The image span draws the drawable within these bounds, so they are set to its own size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The image covers only the first character, which is why every title starts with a space.
        spannableString.setSpan(new CenterAlignImageSpan(drawable), 0, 1, 1);
        return spannableString;
    }

    @Override
    public ViewPager.OnPageChangeListener getPagerChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each position sets exactly one tab to its "select" icon and the other three to
                // "normal"; position 2, for example, marks only the masseur tab. Positions outside
                // 0 to 3 leave the labels as they are.
                if (position == 0) {
                    getFsTabTl().getTabAt(0).setText(getSpannableString("  全部 ", R.drawable.sdf_all_select));
                    getFsTabTl().getTabAt(1).setText(getSpannableString("  项目 ", R.drawable.sdf_project_normal));
                    getFsTabTl().getTabAt(2).setText(getSpannableString("  调理师", R.drawable.sdf_masseur_normal));
                    getFsTabTl().getTabAt(3).setText(getSpannableString("  门店 ", R.drawable.sdf_store_normal));
                } else if (position == 1) {
                    getFsTabTl().getTabAt(0).setText(getSpannableString("  全部 ", R.drawable.sdf_all_normal));
                    getFsTabTl().getTabAt(1).setText(getSpannableString("  项目 ", R.drawable.sdf_project_select));
                    getFsTabTl().getTabAt(2).setText(getSpannableString("  调理师", R.drawable.sdf_masseur_normal));
                    getFsTabTl().getTabAt(3).setText(getSpannableString("  门店 ", R.drawable.sdf_store_normal));
                } else if (position == 2) {
                    getFsTabTl().getTabAt(0).setText(getSpannableString("  全部 ", R.drawable.sdf_all_normal));
                    getFsTabTl().getTabAt(1).setText(getSpannableString("  项目 ", R.drawable.sdf_project_normal));
                    getFsTabTl().getTabAt(2).setText(getSpannableString("  调理师", R.drawable.sdf_masseur_select));
                    getFsTabTl().getTabAt(3).setText(getSpannableString("  门店 ", R.drawable.sdf_store_normal));
                } else if (position == 3) {
                    getFsTabTl().getTabAt(0).setText(getSpannableString("  全部 ", R.drawable.sdf_all_normal));
                    getFsTabTl().getTabAt(1).setText(getSpannableString("  项目 ", R.drawable.sdf_project_normal));
                    getFsTabTl().getTabAt(2).setText(getSpannableString("  调理师", R.drawable.sdf_masseur_normal));
                    getFsTabTl().getTabAt(3).setText(getSpannableString("  门店 ", R.drawable.sdf_store_select));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 12006) {
                AddressInfo addressInfo = data.getParcelableExtra("AddressInfo");
                // Only an address that passes isAvailableAddress is stored. The search below reads
                // the stored address, so after a rejected pick it uses the previous one, while the
                // label still shows the new pick.
                if (CommonUtils.isAvailableAddress(addressInfo)) {
                    AddressDb.setFirstPageAddress(addressInfo, AccountInfo.getInstance().getUid(activity));
                }
                // Two events are posted so that other screens that listen for them refresh with
                // the new address.
                postEvent("event_update_service6");
                postEvent("event_update_first_page_list6");
                this.searchWords();
                // Shows the title, or the location when the title is empty; the first label used
                // getShowAddress instead.
                location.setText(TextUtils.isEmpty(addressInfo.getTitle()) ? addressInfo.getLocation() : addressInfo.getTitle());
            } else if (requestCode == 2012) {
                // Request 2012 is passed to the masseur page to handle.
                searchMasseurListFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSaveWords(HomeDataInfo homeDataInfo, String id) {
        this.homeDataInfo = homeDataInfo;
        homeDataInfo.setStatisticsId(id);
        // The selected tab index is recorded before the tabs are rebuilt, so the user stays on the
        // same tab.
        setCurIndex(getFsTabTl().getSelectedTabPosition());
        initTabViews();
        this.searchAll();
    }

    private void searchAll() {
        // All three requests share one stored address and the current query. Their results come
        // back in the three callbacks in no fixed order.
        AddressInfo address = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        ServiceProjectPresenterCompl projectPresenterCompl = new ServiceProjectPresenterCompl(this);
        projectPresenterCompl.getServiceProject(address, "", this.homeDataInfo);

        SearchMasseurPresenterCompl masseurPresenterCompl = new SearchMasseurPresenterCompl(this);
        masseurPresenterCompl.getSearchMasseur(address, this.homeDataInfo);
        SearchAllPresenterCompl allPresenterCompl = new SearchAllPresenterCompl(this);
        // "11" is the same code given to the store page in getFragmentList.
        allPresenterCompl.searchAll("11", this.homeDataInfo, address);
    }

    @Override
    public void onChangeAddressListener() {
        clickAddress();
    }

    @Override
    public void onSearchStore(List<StoreInfo> devStoreList) {
        searchAllListFragment.setStoreListData(devStoreList);
        searchStoreListFragment.setStoreListData(devStoreList);
    }

    @Override
    public void onGetServiceProject(ArrayList<ProjectInfo> devProjectList, ArrayList<HomeDataInfo> service, boolean isSee) {
        searchAllListFragment.setProjectListData(devProjectList);
        searchProjectListFragment.setProjectListData(devProjectList);
    }

    @Override
    public void onGetSearchMasseur(ArrayList<MasseurInfo> masseurServeListData, List<MasseurInfo> homeMasseurInfoList) {
        searchAllListFragment.setMasseurListData(masseurServeListData);
        searchMasseurListFragment.setMasseurListData(masseurServeListData, homeMasseurInfoList);
    }


    @Override
    public void onGetSearchKeyWords(List<HomeDataInfo> homeDataInfos, List<HomeDataInfo> list, List<ProjectInfo> hotSearchList) {

    }
}
