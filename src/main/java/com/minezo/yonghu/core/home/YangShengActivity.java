package com.minezo.yonghu.core.home;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.home.fragment.YangshengFragment;

/**
 * 养生专栏资讯数据
 */

public class YangShengActivity extends BaseMVPActivity {

    @Override
    public void onError(int requestCode, String message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, which looks up common_container_ll and adds the
        // fragment into it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);
        initViews();
    }

    /**
     * Adds a YangshengFragment only when none tagged "yangshengFragment" is already present, so a
     * restored one is reused; the "Title" extra, when present, replaces the default heading even if its
     * value is null.
     */
    private void initViews() {
        if (getSupportFragmentManager().findFragmentByTag("yangshengFragment") == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            YangshengFragment mHomeFragment = new YangshengFragment();
            fragmentTransaction.add(R.id.common_container_ll, mHomeFragment, "yangshengFragment");
            fragmentTransaction.show(mHomeFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        String title = "养生专栏";
        if (getIntent().hasExtra("Title")){
            title = getIntent().getStringExtra("Title");
        }
        initGoBack();
        setTitle(title);
    }
}
