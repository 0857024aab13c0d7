package com.minezo.yonghu.core.base;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;

/**
 * Screen made of the white title bar and one fragment: subclasses supply the fragment through
 * getTargetFragment(), which is asked for during onCreate, after the layout is set.
 */
public abstract class BaseFragmentListActivity extends BaseMVPActivity {

    LinearLayout commonTitlebarWhiteMainLl;
    LinearLayout ommon_container_main_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);
        commonTitlebarWhiteMainLl = findViewById(R.id.common_titlebar_white_main_ll);
        // The view id is spelled this way in the layout.
        ommon_container_main_ll = findViewById(R.id.ommon_container_main_ll);
        // Only the white title bar is used; the coloured one is taken out of the container.
        View colouredTitle = findViewById(R.id.common_titlebar_main_rl);
        if (colouredTitle != null && ommon_container_main_ll != null) {
            ommon_container_main_ll.removeView(colouredTitle);
        }
        // The layout is expected to contain the white title bar; a missing view throws here.
        commonTitlebarWhiteMainLl.setVisibility(View.VISIBLE);

        // On recreation this runs on a new activity instance, so subclasses that cache their
        // fragment build a new one.
        BaseMVPFragment fragment = getTargetFragment();
        // A null fragment leaves the container empty.
        if (fragment != null) {
            // replace, so a fragment restored after recreation is not stacked under the new one.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.common_container_ll, fragment)
                    .commitAllowingStateLoss();
        }
    }

    public LinearLayout getTitleMain() {
        return commonTitlebarWhiteMainLl;
    }

    public abstract BaseMVPFragment getTargetFragment();
}
