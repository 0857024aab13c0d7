/*
 * Shows one YangshengFragment inside the shared container layout under a white title bar, with the
 * title taken from the launching intent or from a fixed default.
 */
package com.minezo.yonghu.core.project;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.project.fragment.YangshengFragment;

/**
 * 养生专栏页面
 */
public class YangShengActivity extends BaseMVPActivity {

    @BindView(R.id.common_titlebar_main_rl)
    RelativeLayout commonTitlebarMainRl;

    @BindView(R.id.common_titlebar_white_main_ll)
    LinearLayout commonTitlebarWhiteMainRl;

    @BindView(R.id.ommon_container_main_ll)
    LinearLayout ommon_container_main_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks up the bound views in it,
        // and binding must come before initViews, which uses those fields right away.
        setContentView(R.layout.activity_common_container);
        ButterKnife.bind(this);
        initStatusBar(true);
        initViews();
    }

    private void initViews() {

        // The main title bar is hidden and then detached from the container, which leaves only the
        // white bar showing.
        commonTitlebarMainRl.setVisibility(View.GONE);
        commonTitlebarWhiteMainRl.setVisibility(View.VISIBLE);
        ommon_container_main_ll.removeView(commonTitlebarMainRl);

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("yangshengFragment") == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            YangshengFragment yangshengFragment = new YangshengFragment();
            // The tag lets the fragment be found again by name. It is added only when no fragment
            // with that tag was restored.
            fragmentTransaction.add(R.id.common_container_ll, yangshengFragment, "yangshengFragment");
            fragmentTransaction.show(yangshengFragment);
            // commitAllowingStateLoss does not throw if the activity's state was already saved,
            // but in that case the added fragment may not be restored after recreation.
            fragmentTransaction.commitAllowingStateLoss();
        }


        String title = "养生专栏";
        // Only the presence of the key is checked, so whatever getStringExtra returns for it, even
        // null, replaces the default title.
        if (getIntent().hasExtra("Title")) {
            title = getIntent().getStringExtra("Title");
        }

        initGoBack();
        setTitle(title);
    }


    @Override
    public void onError(int whatAction, String errorMsg) {

    }
}
