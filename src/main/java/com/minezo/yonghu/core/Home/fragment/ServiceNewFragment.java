/*
 * Hosts a two-page ViewPager2 switching between a masseur page and a project page, both built with
 * the home-page address stored for the current account. The page can be chosen from the two header
 * tabs, from setSubTab, or from the "subTabIndex" argument. subTab holds the chosen index, and
 * onPageSelected keeps it and the tab styling in step with the pager. Tapping the address opens
 * address management with request 2011. Its result, like the "event_update_service6" event,
 * updates the label and pushes the address into both child pages, and results for 2012 go to the
 * masseur page.
 */
package com.minezo.yonghu.core.Home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.LogUtils;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.FirstPagePagerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseFragment;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class ServiceNewFragment extends BaseMVPFragment implements View.OnClickListener {
    LinearLayout fs_address_ll;
    ViewPager2 fs_content_vp;
    TextView fs_address_tv;
    TextView fs_masseur_tv;
    TextView fs_project_tv;


    /**
     * -1 means no tab chosen yet, 0 is the masseur page and 1 the project page.
     */
    public int subTab = -1;
    /**
     * Both child fragments are created once and reused when initViews runs again, so their state
     * survives recreating this view.
     */
    ServiceMasseurFragment serviceMasseurFragment;
    ServiceProjectFragment serviceProjectFragment;

    /**
     * The index is kept in the arguments, which initViews reads only while subTab is still -1.
     */
    public static ServiceNewFragment newInstance(int subIndex) {
        ServiceNewFragment fragment = new ServiceNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("subTabIndex", subIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Cleared and refilled in initViews, so running it again never doubles the pages.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_service, null);
        // The views must be bound before initViews, which uses these fields straight away.
        __bindViews(view);
        __bindClicks(view);
        initViews();
        return view;
    }

    private void initViews() {
        fragments.clear();
        LogUtils.e("ServiceNewFragment initViews ");
        AddressInfo address = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        fs_address_tv.setText(address.getShowAddress());
        if (serviceMasseurFragment == null) {
            serviceMasseurFragment = ServiceMasseurFragment.newInstance(address);
        }
        if (serviceProjectFragment == null) {
            serviceProjectFragment = ServiceProjectFragment.newInstance(address);
        }
        fragments.add(serviceMasseurFragment);
        fragments.add(serviceProjectFragment);
        FirstPagePagerAdapter adapter = new FirstPagePagerAdapter(fragments, this);
        // The offscreen limit equals the page count, 2, so both pages stay alive while either one
        // is shown.
        fs_content_vp.setOffscreenPageLimit(fragments.size());
        fs_content_vp.setAdapter(adapter);
        // Swiping is off, so pages change only through the tabs, setSubTab or the stored index.
        fs_content_vp.setUserInputEnabled(false);
        fs_content_vp.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);


        fs_content_vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Recording the position here keeps subTab current for initViews and for later
                // reads. Position 0 highlights the masseur tab, and any other position highlights
                // the project tab.
                subTab = position;
                if (position == 0) {
                    setSelect(true, fs_masseur_tv);
                    setSelect(false, fs_project_tv);
                } else {
                    setSelect(false, fs_masseur_tv);
                    setSelect(true, fs_project_tv);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

            }
        });

        if (subTab == -1 && getArguments().containsKey("subTabIndex")) {
            subTab = getArguments().getInt("subTabIndex", -1);
        }
        // Applies the requested sub-tab once the pager exists. The arguments are read only when
        // no tab has been set by setSubTab or selected on the pager.
        if (isAdded() && fs_content_vp != null && subTab != -1) {
            fs_content_vp.setCurrentItem(subTab, true);
        }

    }

    /**
     * Re-reads the stored address for the account and passes it on. The children are null-checked
     * because they exist only after initViews has run.
     */
    @Subscriber(tag = "event_update_service6")
    private void updateAll(String msg) {
        LogUtils.e("ServiceNewFragment EVENT_UPDATE_SERVICE ");
        AddressInfo address = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        fs_address_tv.setText(address.getShowAddress());
        if (serviceMasseurFragment != null) {
            serviceMasseurFragment.setAddress(address);
        }
        if (serviceProjectFragment != null) {
            serviceProjectFragment.setAddress(address);
        }
    }


    /**
     * Only the address text and the two tabs get click handling, not the address container.
     */
    private void __bindClicks(View view) {
        view.findViewById(R.id.fs_address_tv).setOnClickListener(this);
        view.findViewById(R.id.fs_masseur_tv).setOnClickListener(this);
        view.findViewById(R.id.fs_project_tv).setOnClickListener(this);

    }

    private void __bindViews(View view) {
        fs_address_ll = ((LinearLayout) view.findViewById(R.id.fs_address_ll));
        fs_content_vp = ((ViewPager2) view.findViewById(R.id.fs_content_vp));
        fs_address_tv = ((TextView) view.findViewById(R.id.fs_address_tv));
        fs_masseur_tv = ((TextView) view.findViewById(R.id.fs_masseur_tv));
        fs_project_tv = ((TextView) view.findViewById(R.id.fs_project_tv));

    }

    /**
     * A selected tab has white text on green, and an unselected one has green text on white.
     */
    private void setSelect(boolean isSelect, TextView textView) {
        if (isSelect) {
            textView.setTextColor(CommonUtils.getColor(R.color.white));
            textView.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r4));
        } else {
            textView.setTextColor(CommonUtils.getColor(R.color.color_green));
            textView.setBackground(CommonUtils.getDrawable(R.drawable.shape_white_r4));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);

        // The top padding equals the status bar height, so the address row sits below it, with 5dp
        // of padding at the bottom.
        fs_address_ll.setPadding(0, statusBarHeight, 0, ConvertUtil.dp2px(5));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fs_address_tv:
                // 修改首页地址
                AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                // Request code 2011 is matched in onActivityResult to apply the chosen address.
                GoUtils.GoAddressManageActivityForResult(activity, addressInfo, 2011);
                break;
            case R.id.fs_masseur_tv:
                // The tabs are restyled at once, and the pager moves only if it is not already on
                // the target page. onPageSelected then applies the same styling again.
                setSelect(true, fs_masseur_tv);
                setSelect(false, fs_project_tv);
                if (fs_content_vp.getCurrentItem() != 0) {
                    fs_content_vp.setCurrentItem(0, true);
                }
                break;
            case R.id.fs_project_tv:
                setSelect(false, fs_masseur_tv);
                setSelect(true, fs_project_tv);
                if (fs_content_vp.getCurrentItem() != 1) {
                    fs_content_vp.setCurrentItem(1, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * An index above 1 is reset to 0, so 2 becomes 0. A negative value is stored as is, and -1
     * leaves the pager alone and lets initViews fall back to the arguments.
     */
    public void setSubTab(int subIndex) {
        com.minezo.yonghu.utils.LogUtils.e("ServiceNewFragment setSubTab " + subIndex);
        if (subIndex > 1) {
            subIndex = 0;
        }
        subTab = subIndex;
        // If the view is not ready yet, the index is only stored in subTab, and initViews applies
        // it in place of the arguments.
        if (isAdded() && fs_content_vp != null && subTab != -1) {
            fs_content_vp.setCurrentItem(subTab, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onError(int type, String message) {
        super.onError(type, message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and other result codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2011) {
                AddressInfo addressInfo = (AddressInfo) data.getParcelableExtra("AddressInfo");
                // The address is saved only when isAvailableAddress accepts it. Any non-null
                // address still updates the label, posts the first-page refresh event and goes to
                // both child pages.
                if (CommonUtils.isAvailableAddress(addressInfo))
                    AddressDb.setFirstPageAddress(addressInfo, AccountInfo.getInstance().getUid(activity));
                if (addressInfo != null) {
                    fs_address_tv.setText(addressInfo.getShowAddress());
                    postEvent("event_update_first_page_list6");
                    serviceMasseurFragment.setAddress(addressInfo);
                    serviceProjectFragment.setAddress(addressInfo);
                }
            } else if (requestCode == 2012) {
                // Results for request 2012 are passed on to the masseur page's own
                // onActivityResult.
                serviceMasseurFragment.onActivityResult(requestCode, resultCode, data);

            }
        }
    }
}
