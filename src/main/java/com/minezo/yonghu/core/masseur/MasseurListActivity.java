/*
 * Lists practitioners through ServiceMasseurFragment under a custom title bar with back, search
 * and collection buttons. onCreate replaces the title content and pads its spacer for the status
 * bar. getTargetFragment creates the fragment once from the intent's sort and tagId and the stored
 * first-page address. A RESULT_OK for request 2003 closes this screen with RESULT_OK as well, and
 * every other result goes to the fragment.
 */
package com.minezo.yonghu.core.masseur;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.fragment.ServiceMasseurFragment;
import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.statusbar.StatusBarUtil;

public class MasseurListActivity extends BaseFragmentListActivity {

    ServiceMasseurFragment projectFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleMain().removeAllViews();
        View header = LayoutInflater.from(activity).inflate(R.layout.common_titlebar_masseur_list, null);
        getTitleMain().addView(header);

        LinearLayout spaceLL = (LinearLayout) getView(R.id.ctml_space_ll);
        // The top padding equals the status bar height so the buttons sit below it, and 5dp is
        // added underneath.
        spaceLL.setPadding(0, StatusBarUtil.getStatusBarHeight(activity), 0, ConvertUtil.dp2px(5.0F));

        // Search opens with an empty HomeDataInfo, and the collection screen opens only when
        // isLogin(0) passes.
        getView(R.id.ctml_back_iv).setOnClickListener(v -> activity.finish());
        getView(R.id.ctml_search_iv).setOnClickListener(v -> GoUtils.GoSearchActivity(activity, new HomeDataInfo()));
        getView(R.id.ctml_collect_iv).setOnClickListener(v -> {
            if (isLogin(0)) {
                GoUtils.GoMyCollectActivity(activity);
            }
        });

    }

    @Override
    public BaseMVPFragment getTargetFragment() {
        setTitle("调理师列表");
        if (projectFragment == null) {
            // getStringExtra returns null for a missing extra, so sort and tagId can reach the
            // fragment as null.
            String sort = getIntent().getStringExtra("sort");
            String tagId = getIntent().getStringExtra("tagId");
            AddressInfo curAddress = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
            projectFragment = ServiceMasseurFragment.newInstance(curAddress, sort, tagId);
        }
        initGoBack();
        return projectFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful 2003 result is passed back to this screen's caller as RESULT_OK before it
        // closes, so the flow unwinds past this list too.
        if (resultCode == Activity.RESULT_OK && requestCode == 2003) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // Every other result is forwarded only if the fragment has been created.
            if (projectFragment != null) {
                projectFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
