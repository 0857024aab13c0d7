/*
 * Shows the instruction text of one ProjectInfo as a page of an AutoHeightViewPager. It follows
 * the same order as the other detail page: arguments are read in onCreate, and onCreateView binds
 * the views, registers the root view with the pager under the index, then sets the text. The pager
 * must be set through setViewPager before the view is created, and the binding is released in
 * onDestroyView.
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

public class ProjectNoticeFragment extends BaseMVPFragment {

    /**
     * Read in onCreate and used without a null check in setData.
     */
    private ProjectInfo projectInfo;
    int index = 0;
    @BindView(R.id.project_detail_notice_tv)
    TextView projectDetailNoticeTv;
    View view;
    Unbinder unbinder;

    private AutoHeightViewPager viewPager;


    public static ProjectNoticeFragment newInstance(ProjectInfo data, int index) {
        ProjectNoticeFragment newFragment = new ProjectNoticeFragment();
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

        // The root view is kept so it can be registered with the pager.
        view = inflater.inflate(R.layout.fragment_project_detail_notice, null);
        unbinder = ButterKnife.bind(this, view);

        // Exceptions from the pager registration are swallowed so setData still runs.
        try {
            if (viewPager != null) {
                viewPager.setObjectForPosition(view, index);
                LogUtils.e("ProjectNoticeFragment setObjectForPosition  index  " + index);

            }
        } catch (Exception e) {
        }
        setData();

        return view;
    }

    private void setData() {
        // Needs the binding from onCreateView; after onDestroyView the TextView field is null.
        projectDetailNoticeTv.setText(projectInfo.getInstruction());
    }

    @Override
    public void onError(int errorType, String message) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding twice throws IllegalStateException.
        unbinder.unbind();
    }
}
