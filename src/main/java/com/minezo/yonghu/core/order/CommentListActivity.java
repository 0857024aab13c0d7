/*
 * Shows one of two review lists in the shared container, chosen by the "comment_type" extra. Type
 * 1, which is also the default when the extra is missing, builds a project review list from the
 * order, project and "destination" extras. Any other value builds a reviewer list from the
 * "masseurId" extra. The chosen fragment and its tag are kept in fields, and initViews then adds
 * and shows the fragment and sets the fixed title.
 */
package com.minezo.yonghu.core.order;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.minezo.yonghu.R;
import com.minezo.yonghu.activity.BaseActivity;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.order.fragment.MasseurCommentListFragment;
import com.minezo.yonghu.core.order.fragment.ProjectCommentListFragment;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;

/**
 * 按摩师评价列表 和 项目评价列表
 */
public class CommentListActivity extends BaseActivity {

    public static final int COMMENT_PROJCET = 1;
    public static final int COMMENT_MASSEUR = 2;
    /**
     * Starts at the project type, and onCreate overwrites it from the intent before anything reads
     * it.
     */
    int commentType = COMMENT_PROJCET;

    /**
     * Set in onCreate to the tag of whichever fragment was built, so initViews can add it without
     * knowing its type.
     */
    String tag = "";
    BaseRecyclerListFragment fragment;
    FragmentManager fragmentManager;
    String title = "评价";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);

        // Only the value 1 selects the project list, so 2, 0 or any other number all lead to the
        // masseur branch.
        commentType = getIntent().getIntExtra("comment_type", COMMENT_PROJCET);
        if (commentType == COMMENT_PROJCET) {
            OrderInfo order = getIntent().getParcelableExtra("OrderInfo");
            ProjectInfo project = getIntent().getParcelableExtra("ProjectInfo");
            int destro = getIntent().getIntExtra("destination", 0);
            new ProjectCommentListFragment();
            fragment = ProjectCommentListFragment.newInstance(order, project, destro);
            tag = "ProjectCommentListFragment";
        } else {
            String masId = getIntent().getStringExtra("masseurId");
            new MasseurCommentListFragment();
            fragment = MasseurCommentListFragment.newInstance(masId);
            tag = "MasseurCommentListFragment";
        }
        initViews();
    }

    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // No tag lookup is done here, so every run of onCreate, including after recreation, adds
        // the freshly built fragment.
        transaction.add(R.id.common_container_ll, fragment, tag);
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
        initGoBack();
        setTitle(title);
    }

}
