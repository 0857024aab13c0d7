/*
 * Hosts a three-page service screen (masseur list, project and fast masseur pages) in one
 * ViewPager2 with swiping turned off, so pages change only through the tab TextViews, setSubTab or
 * the start-page argument. The three child fragments are kept in fields and built once, using the
 * first-page address that AddressDb holds for the current user. Later address changes arrive
 * through the event_update_service6 event or address-picking activity results and are pushed into
 * the children. setSelect styles the tab bar, and the page-change callback repeats that styling so
 * programmatic jumps keep the tabs in step.
 */
package com.minezo.yonghu.core.Home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.LogUtils;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.FirstPagePagerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseFragment;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.masseur.fragment.FastMasseurFragment;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class ServiceNew6Fragment extends BaseMVPFragment implements View.OnClickListener {

    LinearLayout fs_address_ll;
    ViewPager2 fs_content_vp;
    TextView fs_masseur_tv;
    TextView fs_project_tv;
    TextView fs_fast_tv;
    ImageView fs_collect_iv;
    ImageView fs_search_iv;
    ServiceMasseurFragment serviceMasseurFragment;
    ServiceProjectFragment serviceProjectFragment;
    FastMasseurFragment serviceFastFragment;
    /**
     * initViews stores the argument as given (e.g. 102), but setSubTab stores the already reduced
     * value (e.g. 2).
     */
    public int subTab = -1;

    /**
     * The index is stored in the arguments and read by initViews. Only its value modulo 100 picks
     * the page, so 102 opens the fast page (2), and -1 leaves the pager on its default first page.
     */
    public static ServiceNew6Fragment newInstance(int  subTabIndex) {
        ServiceNew6Fragment fragment = new ServiceNew6Fragment();
        Bundle args = new Bundle();
        args.putInt("subTabIndex", subTabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_service6, null);
        // Views must be bound before initViews, which configures fs_content_vp.
        __bindViews(view);
        __bindClicks(view);
        initViews();
        return view;
    }

    private void initViews() {
        // Clearing first stops a recreated view from adding the children a second time. The
        // children themselves are reused when already built, so they outlive view recreation.
        fragments.clear();
        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        if (serviceMasseurFragment == null) {
            serviceMasseurFragment = ServiceMasseurFragment.newInstance(addressInfo, "" ,"0");
        }
        if (serviceProjectFragment == null) {
            serviceProjectFragment = ServiceProjectFragment.newInstance(addressInfo, "", 0);
        }
        if (serviceFastFragment == null) {
            serviceFastFragment = FastMasseurFragment.newInstance(addressInfo);
        }
        fragments.add(serviceMasseurFragment);
        fragments.add(serviceProjectFragment);
        fragments.add(serviceFastFragment);
        serviceFastFragment.setViewPager(fs_content_vp , this);
        FirstPagePagerAdapter firstPagePagerAdapter = new FirstPagePagerAdapter(fragments, this);
        // A limit equal to the page count (3) keeps every page alive, so switching tabs never
        // recreates a child.
        fs_content_vp.setOffscreenPageLimit(fragments.size());
        fs_content_vp.setAdapter(firstPagePagerAdapter);
        // With user swiping disabled, only setCurrentItem calls move the pager.
        fs_content_vp.setUserInputEnabled(false);
        fs_content_vp.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        fs_content_vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                // Runs for tab taps and programmatic jumps alike. Only the masseur page logs a
                // view event here, and any position other than 0 or 1 is treated as the fast page.
                super.onPageSelected(position);
                if (position == 0){
                    collectPointV6("V_Master_list","2");
                    setSelect(true, fs_masseur_tv);
                    setSelect(false, fs_project_tv);
                    setSelect(false, fs_fast_tv);
                }else  if(position == 1){
                    setSelect(false, fs_masseur_tv);
                    setSelect(true, fs_project_tv);
                    setSelect(false, fs_fast_tv);
                }else {
                    setSelect(false, fs_masseur_tv);
                    setSelect(false, fs_project_tv);
                    setSelect(true, fs_fast_tv);
                }
            }

        });
        int subTabIndex = 0;
        // Java's % keeps the sign, so -1 stays -1 and returns early below, while -150 becomes -50
        // and is clamped to 0.
        if (getArguments().containsKey("subTabIndex")){
            subTab = getArguments().getInt("subTabIndex",-1);
            subTabIndex = subTab % 100;
        }
        if (isAdded() && fs_content_vp != null){
            if (subTabIndex == -1)      return;
            if (subTabIndex < 0) subTabIndex = 0;
            // Opening on the fast page from the argument marks it as a code-driven entry ("1")
            // before the jump.
            if (subTabIndex == 2) {
                if (serviceFastFragment != null){
                    fastFrom = "1";
                    serviceFastFragment.setFrom("1");
                }
            }
            // Jumps without animation so the start page appears directly.
            fs_content_vp.setCurrentItem(subTabIndex,false);
        }
    }

    @Subscriber(tag = "event_update_service6")
    private void updateAll(String a) {
        LogUtils.e("ServiceNewFragment EVENT_UPDATE_SERVICE ");
        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        if (serviceMasseurFragment != null) {
            serviceMasseurFragment.setAddress(addressInfo);
        }
        if (serviceProjectFragment != null) {
            serviceProjectFragment.setAddress(addressInfo);
        }
        if (serviceFastFragment != null) {
            serviceFastFragment.setAddress(addressInfo);
        }
    }
    /**
     * All five controls route to onClick, which tells them apart by view id.
     */
    private void __bindClicks(View view) {
        view.findViewById(R.id.fs_masseur_tv).setOnClickListener(this);
        view.findViewById(R.id.fs_project_tv).setOnClickListener(this);
        view.findViewById(R.id.fs_fast_tv).setOnClickListener(this);
        view.findViewById(R.id.fs_search_iv).setOnClickListener(this);
        view.findViewById(R.id.fs_collect_iv).setOnClickListener(this);
    }

    private void __bindViews(View view) {
        fs_address_ll = (LinearLayout) view.findViewById(R.id.fs_address_ll);
        fs_content_vp = (ViewPager2) view.findViewById(R.id.fs_content_vp);
        fs_masseur_tv = (TextView) view.findViewById(R.id.fs_masseur_tv);
        fs_project_tv = (TextView) view.findViewById(R.id.fs_project_tv);
        fs_fast_tv = (TextView) view.findViewById(R.id.fs_fast_tv);
        fs_collect_iv = (ImageView) view.findViewById(R.id.fs_collect_iv);
        fs_search_iv = (ImageView) view.findViewById(R.id.fs_search_iv);
    }
    private final List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Selected tabs get a bold typeface, dark colour, 19sp and the indicator as bottom drawable;
     * unselected tabs get the default typeface, grey, 16sp and the empty indicator. The fast tab
     * passes its start icon in both states, because the relative-drawable call replaces all four
     * slots at once.
     */
    private void setSelect(boolean isSelect, TextView chooseTv) {
        if (isSelect){
            chooseTv.setTypeface(null, Typeface.BOLD);
            chooseTv.setTextColor(CommonUtils.getColor(R.color.color_333333));
            chooseTv.setTextSize(19);
            if(chooseTv.getId() == R.id.fs_fast_tv){
                chooseTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.service_fast_icon, 0, 0, R.drawable.view_tab_indicator_service);
            }else {
                chooseTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.drawable.view_tab_indicator_service);
            }
        }else {
            chooseTv.setTypeface(Typeface.DEFAULT);
            chooseTv.setTextColor(CommonUtils.getColor(R.color.color_999999));
            chooseTv.setTextSize(16);
            if(chooseTv.getId() == R.id.fs_fast_tv){
                chooseTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.service_fast_icon, 0, 0, R.drawable.view_tab_indicator_service_empty);
            }else {
                chooseTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.drawable.view_tab_indicator_service_empty);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        // A top padding equal to the status bar height moves the address bar below it, and the
        // bottom gets 5dp.
        fs_address_ll.setPadding(0, statusBarHeight, 0, ConvertUtil.dp2px(5));
    }

    @Override
    public void onClick(View view) {
        // Each tab restyles the bar first, then animates to its page only when that page is not
        // already current. The page callback then applies the same styling again.
        switch (view.getId()) {
            case R.id.fs_masseur_tv:
                // No click event is logged for this tab. The view event comes from onPageSelected,
                // so tapping an already-current masseur tab logs nothing.
                setSelect(true, fs_masseur_tv);
                setSelect(false, fs_project_tv);
                setSelect(false, fs_fast_tv);
                if (fs_content_vp.getCurrentItem() != 0){
                    fs_content_vp.setCurrentItem(0 ,true);
                }
                break;
            case R.id.fs_project_tv:
                setSelect(false, fs_masseur_tv);
                setSelect(true, fs_project_tv);
                setSelect(false, fs_fast_tv);
                if (fs_content_vp.getCurrentItem() != 1){
                    fs_content_vp.setCurrentItem(1,true);
                }
                collectPointV6("C_Master_list_master_action","project");
                break;
            case R.id.fs_fast_tv:
                setSelect(false, fs_masseur_tv);
                setSelect(false, fs_project_tv);
                setSelect(true, fs_fast_tv);
                // A tap marks the fast page as user-driven ("2") before switching, so the child
                // has its source before it is shown.
                if (serviceFastFragment != null){
                    fastFrom = "2";
                    serviceFastFragment.setFrom("2");
                }
                if (fs_content_vp.getCurrentItem() != 2){
                    fs_content_vp.setCurrentItem(2,true);
                }
                collectPointV6("C_Master_list_master_action","fast");
                break;
            case R.id.fs_collect_iv:
                // Opens the collection screen only when isLogin(0) passes, but the click event is
                // logged either way.
                if (isLogin(0)) {
                    GoUtils.GoMyCollectActivity(activity);
                }
                collectPointV6("C_Master_list_master_action","collect");
                break;
            case R.id.fs_search_iv:
                GoUtils.GoSearchActivity(activity, new HomeDataInfo());
                collectPointV6("C_Master_list_master_action","search");
                break;
        }
    }

    /**
     * Reduces the index modulo 100 (101 opens page 1) and clamps negatives to 0, so unlike
     * initViews, -1 opens the first page. Before the view exists the call is dropped and subTab is
     * left unchanged. The fast child is told "1" whichever page is chosen; it is non-null here
     * because a bound pager means initViews has run.
     */
    public void setSubTab(int subTabIndex) {
        com.minezo.yonghu.utils.LogUtils.e("ServiceNewFragment setSubTab " + subTabIndex);
        subTabIndex = subTabIndex % 100;
        if (fs_content_vp == null)  return;
        if (subTabIndex < 0) subTabIndex = 0;
        fastFrom = "1";
        serviceFastFragment.setFrom("1");
        subTab = subTabIndex;
        fs_content_vp.setCurrentItem(subTabIndex,false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Last source passed to the fast child's setFrom: "1" for a code-driven entry, "2" for a tab
     * tap.
     */
    String fastFrom = "1";


    @Override
    public void onPause() {
        // Stops the fast child's timer whenever this fragment pauses, before the base class
        // handles the pause.
        if (serviceFastFragment != null) serviceFastFragment.cancelTimer();
        super.onPause();
    }

    @Override
    public void onError(int code, String error) {
        super.onError(code, error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // 2011 and 2014 return a picked address. It is saved as the first-page address only if
            // CommonUtils.isAvailableAddress accepts it, yet any non-null address is still
            // broadcast and pushed to all three children. 2012 is forwarded to the masseur child,
            // and 2015 and 2016 to the fast child.
            if (requestCode == 2011 || requestCode == 2014) {
                AddressInfo addressInfo = data.getParcelableExtra("AddressInfo");
                if (CommonUtils.isAvailableAddress(addressInfo)) {
                    AddressDb.setFirstPageAddress(addressInfo, AccountInfo.getInstance().getUid(activity));
                }
                if (addressInfo != null) {
                    postEvent("event_update_first_page_list6");
                    serviceMasseurFragment.setAddress(addressInfo);
                    serviceMasseurFragment.setExpanded();
                    serviceProjectFragment.setAddress(addressInfo);
                    serviceFastFragment.setAddress(addressInfo);
                }
            } else if (requestCode == 2012) {
                serviceMasseurFragment.onActivityResult(requestCode, resultCode, data);
            }else if (requestCode == 2016){
                serviceFastFragment.onActivityResult(requestCode, resultCode, data);
            }else if (requestCode == 2015){
                serviceFastFragment.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    /**
     * True only while the view exists, the fast page is current and this fragment is not hidden.
     */
    public boolean isFastVisible() {
        return fs_content_vp != null && fs_content_vp.getCurrentItem() == 2 && !isHidden();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fast child is told it is hidden unless this fragment is being shown with the fast
        // page current. For example, showing this fragment on page 1 still reports hidden to the
        // fast child.
        if (fs_content_vp.getCurrentItem() != 2 || hidden) {
            if (serviceFastFragment != null){
                serviceFastFragment.onHiddenChanged(true);
            }
        } else {
            if (serviceFastFragment != null){
                serviceFastFragment.onHiddenChanged(false);
            }
        }
    }

}
