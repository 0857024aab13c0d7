/*
 * Shows five text details of one ProjectInfo as a page of an AutoHeightViewPager. newInstance puts
 * the info and the page index into the argument Bundle, and onCreate reads them back. onCreateView
 * inflates and binds the layout, hands the root view to the pager under that index, and then fills
 * the text views. The pager is registered only if setViewPager was called before onCreateView, and
 * onDestroyView releases the bindings.
 */
package com.minezo.yonghu.core.project.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.view.AutoHeightViewPager;

public class ProjectLeadFragment extends BaseMVPFragment {

    /**
     * Read from the arguments in onCreate. setData uses it without a null check, so a fragment
     * created without a "ProjectInfo" argument fails in onCreateView.
     */
    private ProjectInfo projectInfo;
    /**
     * Position of this page in the pager, passed to setObjectForPosition. It stays 0 when the
     * arguments are missing or lack "index".
     */
    int index = 0;
    @BindView(R.id.project_detail_lead_shiyong_tv)
    TextView projectDetailLeadShiyongTv;
    @BindView(R.id.project_detail_lead_gongxiao_tv)
    TextView projectDetailLeadGongxiaoTv;
    @BindView(R.id.project_detail_lead_fangfa_tv)
    TextView projectDetailLeadFangfaTv;
    @BindView(R.id.project_detail_lead_yongpin_tv)
    TextView projectDetailLeadYongpinTv;
    @BindView(R.id.project_detail_lead_notice_tv)
    TextView projectDetailLeadNoticeTv;
    View view;
    Unbinder unbinder;

    /**
     * Read only while the view is being created, so setting it after onCreateView has no effect
     * until the view is created again. Unlike the arguments, it is not restored when the fragment
     * is recreated.
     */
    private AutoHeightViewPager viewPager;

    /**
     * The keys "ProjectInfo" and "index" must match the ones onCreate reads.
     */
    public static ProjectLeadFragment newInstance(ProjectInfo data, int index) {
        ProjectLeadFragment newFragment = new ProjectLeadFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ProjectInfo", data);
        bundle.putInt("index", index);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    public void setViewPager(AutoHeightViewPager viewPager) {
        this.viewPager = viewPager;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            projectInfo = getArguments().getParcelable("ProjectInfo");
            index = getArguments().getInt("index", 0);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is kept in a field so it can be handed to the pager and returned.
        view = inflater.inflate(R.layout.fragment_project_detail_lead, null);
        // Binding must come before setData, which writes to the bound TextViews. The Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // Any exception from the pager registration is swallowed, so the view is still filled and
        // returned.
        try {
            if (viewPager != null) {
                viewPager.setObjectForPosition(view, index);
                LogUtils.e("ProjectLeadFragment setObjectForPosition  index  " + index);

            }
        } catch (Exception e) {
        }


        setData();

        return view;
    }


    /**
     * Copies the suit, effect, method, equipment and notice values of projectInfo onto the five
     * bound TextViews, one each.
     */
    private void setData() {


        projectDetailLeadShiyongTv.setText(projectInfo.getSuit());
        projectDetailLeadGongxiaoTv.setText(projectInfo.getEffect());
        projectDetailLeadFangfaTv.setText(projectInfo.getMethod());
        projectDetailLeadYongpinTv.setText(projectInfo.getEquipment());
        projectDetailLeadNoticeTv.setText(projectInfo.getNotice());

    }

    @Override
    public void onError(int errorType, String message) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the five TextView fields, so setData must not run after this. A second unbind
        // throws IllegalStateException.
        unbinder.unbind();
    }
}
