/*
 * Lets the user pick a masseur for an order from a tabbed pager with one list fragment per
 * category. Intent extras supply the order, the masseur list, the categories and two flags. In
 * edit mode the screen hides the tabs and asks a presenter for the list, building its single page
 * when onLoadList arrives; otherwise it builds the pages from the categories at once. Each page
 * change pushes the shared masseurList into that page's fragment. A pre-selection marks one entry
 * across that list and refreshes all pages, while a final selection, or a result for request
 * 11004, returns the masseur and order to the caller and finishes.
 */
package com.minezo.yonghu.core.masseur;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.adapter.FragmentAdapter;
import com.minezo.yonghu.core.base.fragment.BaseFragment;
import com.minezo.yonghu.core.masseur.fragment.ReservationMasseurListFragment;
import com.minezo.yonghu.core.masseur.interfaces.OnSelMasseurListener;
import com.minezo.yonghu.core.order.presenter.MasseurListByProjectPresenterCompl;
import com.minezo.yonghu.core.order.view.IMasseurList2ProjectReversionView;
import com.minezo.yonghu.core.order.view.IMasseurListByProjectView;
import com.minezo.yonghu.model.CategoryInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

//有分类的项目选择技师
public class ReservationMasseurList2Activity extends BaseMVPActivity implements ViewPager.OnPageChangeListener,
        IMasseurList2ProjectReversionView, IMasseurListByProjectView, OnSelMasseurListener {
    @BindView(R.id.selmasseur_viewpager_vp)
    MyViewPager selmasseurViewpagerVp;
    @BindView(R.id.selmasseur_tab_view_in)
    SlidingTabLayout slidingTabLayout;
    private String[] titles;
    /**
     * The same list instance is handed to every page fragment, so selection flags set here show on
     * all pages.
     */
    ArrayList<MasseurInfo> masseurList = new ArrayList<>();
    ArrayList<CategoryInfo> categoryList = new ArrayList<>();
    OrderInfo curOrderInfo;
    /**
     * Index i here matches titles[i], categoryList entry i and tab position i; setListData casts
     * entries to ReservationMasseurListFragment.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    boolean isEditMasseur = false; //是否修改技师
    boolean isPreSale = false;
    MasseurListByProjectPresenterCompl masseurListByProjectPresenterCompl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.revervation_masseur_list_layout);
        // Binding has to come before init, because init touches the pager and the tab strip.
        ButterKnife.bind(activity);
        initStatusBar(true);
        init();
    }


    private void init() {
        initGoBack();
        setTitle("选择技师");
        if (getIntent().hasExtra("OrderInfo")) {
            curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        }
        if (getIntent().hasExtra("isPreSale")) {
            isPreSale = getIntent().getBooleanExtra("isPreSale", false);
        }
        if (getIntent().hasExtra("masseurList")) {
            masseurList = getIntent().getParcelableArrayListExtra("masseurList");
        }
        if (getIntent().hasExtra("categoryList")) {
            categoryList = getIntent().getParcelableArrayListExtra("categoryList");
        }
        // The mere presence of this extra, whatever its value, replaces any passed categories with
        // one all-masseurs entry whose id is -1.
        if (getIntent().hasExtra("isEditMasseur")) {
            isEditMasseur = getIntent().getBooleanExtra("isEditMasseur", false);
            categoryList = new ArrayList<>();
            categoryList.add(new CategoryInfo("全部技师", "-1")); //编辑不分类
        }
        // In edit mode the pager gets no adapter here; initViews runs later, in onLoadList, once
        // the presenter delivers the list.
        if (isEditMasseur) {
            selmasseurViewpagerVp.setCurrentItem(0);
            //禁止滑动
            selmasseurViewpagerVp.setScrollAble(false);
            slidingTabLayout.setVisibility(View.GONE);
            masseurListByProjectPresenterCompl = new MasseurListByProjectPresenterCompl(this, curOrderInfo, isEditMasseur, isPreSale);
            masseurListByProjectPresenterCompl.loadData();
        } else {
            initViews();
            // Expects at least one category; with none, fragments stays empty and fragments.get(0)
            // throws IndexOutOfBoundsException.
            setListData(0);
        }
    }

    private void initViews() {
        // For example, three categories give a titles array of length 3, three fragments and an
        // offscreen limit of 3, so all pages stay alive.
        titles = new String[categoryList.size()];
        for (int i = 0; i < categoryList.size(); i++) {
            titles[i] = categoryList.get(i).getTitle();
            ReservationMasseurListFragment fragment = ReservationMasseurListFragment.newInstance(isEditMasseur, categoryList.get(i).getCategoryId(), curOrderInfo);
            fragment.setOnSelMasseurListener(this);
            fragments.add(fragment);
        }
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        selmasseurViewpagerVp.setOffscreenPageLimit(categoryList.size());
        selmasseurViewpagerVp.setAdapter(adapter);
        selmasseurViewpagerVp.setCurrentItem(0);
        selmasseurViewpagerVp.setScrollAble(true);
        selmasseurViewpagerVp.addOnPageChangeListener(this);

        slidingTabLayout.setViewPager(selmasseurViewpagerVp, titles);
        slidingTabLayout.setCurrentTab(0);
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selmasseurViewpagerVp.setCurrentItem(position);
                setListData(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 111:

                    break;
                // Passes the masseur from the child screen's result straight back to this screen's
                // caller.
                case 11004: //直接回去订单页面，并传递选中技师下一个技师信息
                    MasseurInfo masseurInfo = data.getParcelableExtra("MasseurInfo");
                    back2Reservation(masseurInfo);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The result always carries MasseurInfo, and carries OrderInfo only when one came in with the
     * launching intent.
     */
    public void back2Reservation(MasseurInfo masseurInfo) {
        Intent intent = new Intent();
        intent.putExtra("MasseurInfo", masseurInfo);
        if (curOrderInfo != null) {
            intent.putExtra("OrderInfo", curOrderInfo);
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        slidingTabLayout.setCurrentTab(position);
        setListData(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onError(int id, String msg) {
        showToast(msg);
    }

    @Override
    public void onMasseurPreSelect(MasseurInfo masseurInfo) {//控制所有列表选中状态
        for (int i = 0; i < masseurList.size(); i++) {
            MasseurInfo masseurInfo1 = masseurList.get(i);
            if (masseurInfo1.getUid().equals(masseurInfo.getUid())) {
                masseurList.get(i).setIsSelect(true);
            } else {
                masseurList.get(i).setIsSelect(false);
            }
        }
        for (int i = 0; i < fragments.size(); i++) {
            setListData(i);
        }
    }

    @Override
    public void onMasseurSelected(MasseurInfo masseurInfo) { //通知直接回退
        back2Reservation(masseurInfo);
    }

    @Override
    public void onLoadMasseurList(ArrayList<MasseurInfo> curList, ArrayList<MasseurInfo> allList, int type) {
        // Appends allList onto curList and adopts curList as the shared list; for example, 2 plus
        // 3 entries gives 5. Only the current tab is refreshed.
        curList.addAll(allList);
        masseurList = curList;
        setListData(slidingTabLayout.getCurrentTab());
    }

    @Override
    public void onLoadList(ArrayList<MasseurInfo> masseurInfos, OrderInfo orderInfo) {
        masseurList = masseurInfos;
        initViews();
        slidingTabLayout.setVisibility(View.GONE);
        if (!ListUtils.isEmpty(masseurList)) {
            setListData(0);
        }
    }

    private void setListData(int position) {
        // position must lie within fragments, which holds one entry per category.
        ReservationMasseurListFragment fragment = (ReservationMasseurListFragment) fragments.get(position);
        fragment.setMasseurList(masseurList);
    }
}
