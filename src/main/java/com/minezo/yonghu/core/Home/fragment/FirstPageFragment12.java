package com.minezo.yonghu.core.Home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.minezo.yonghu.core.MainActivity9;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.FirstPageImageTextInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.ProjectInfo;

import java.util.ArrayList;

/**
 * @Description: 首页 of MainActivity9: FirstPageFragment9 with the featured, project and mall tab
 * lists, and the back-to-top state of the home tab icon.
 */
public class FirstPageFragment12 extends FirstPageFragment9 {

    /**
     * Projects of the home data, shown by the first (featured) tab without a request of its own.
     */
    private ArrayList<ProjectInfo> featuredList = new ArrayList<>();

    {
        // MainActivity9 routes results 1000–1999 to this tab.
        requestCodeBase = 1000;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listener below casts activity to MainActivity9, so this fragment only works inside
        // that activity. For example, with a scroll range of 300, an offset of -300 shows
        // back-to-top and -299 hides it; a header with range 0 never shows it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Once the header has scrolled away completely the home icon offers back-to-top.
        fhAppbarAbl.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBar, offset) ->
                ((MainActivity9) activity).setHomeScrollToTopVisible(appBar.getTotalScrollRange() > 0 && -offset >= appBar.getTotalScrollRange()));
        return view;
    }

    public void setFragmentShow(boolean show) {
        // Hiding the fragment closes the float layer; showing it again does not reopen it.
        if (!show && floatLayer != null) {
            floatLayer.dismiss();
        }
    }

    /**
     * Expands the header; MainActivity9 scrolls the shown list itself.
     */
    public void scrollToTop() {
        // Null before the view has been built, in which case the call does nothing.
        if (fhAppbarAbl != null) {
            fhAppbarAbl.setExpanded(true, true);
        }
    }

    @Override
    public void onHomeData(ArrayList<HomeDataInfo> banner, ArrayList<HomeDataInfo> navigation, FirstPageImageTextInfo imageText, ArrayList<HomeDataInfo> categoryNav,
                           ArrayList<HomeDataInfo> search, ArrayList<HomeDataInfo> homeSearch, ArrayList<ProjectInfo> list, boolean isSign, boolean isCityOpen, int notifyNumber, boolean isCache) {
        // Set before super runs, so tabs created while handling this data get the new list.
        featuredList = list;
        super.onHomeData(banner, navigation, imageText, categoryNav, search, homeSearch, list, isSign, isCityOpen, notifyNumber, isCache);
    }

    /**
     * Category type 2 is the mall; the first tab shows the home data's projects; the others load
     * their category's projects.
     */
    @Override
    Fragment newTabFragment(int position, HomeDataInfo category, AddressInfo address) {
        // Checked before position, so a mall category in the first tab still gets the mall page.
        if (category.getType() == 2) {
            return FirstPageMallFragment.newInstance(category);
        }
        if (position == 0) {
            return FirstPageProjectJxFragment.newInstance(featuredList, address);
        }
        return FirstPageProjectListFragment.newInstance(category, address);
    }

    /**
     * MainActivity9's service tab: sub tab 100 therapists, 101 projects.
     */
    @Override
    void selectServiceTab(int page) {
        ((MainActivity9) activity).setBottomSelection(1, page == 1 ? 100 : 101);
    }
}
