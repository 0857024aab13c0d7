/*
 * Shows ProjectCommentFragment4 under the customer-review title, built from the ProjectInfo
 * parcelable passed in the "ProjectInfo" intent extra.
 */
package com.minezo.yonghu.core.project;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.project.fragment.ProjectCommentFragment4;
import com.minezo.yonghu.model.ProjectInfo;

public class ProjectCommentListActivity extends BaseFragmentListActivity {
    @Override
    public BaseMVPFragment getTargetFragment() {
        initGoBack();
        setTitle("顾客评价");
        return ProjectCommentFragment4.newInstance((ProjectInfo) getIntent().getParcelableExtra("ProjectInfo"));
    }
}
