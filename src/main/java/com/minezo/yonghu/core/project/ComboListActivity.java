/*
 * Hosts a ComboListFragment under the combo-list title and forwards every activity result to it.
 * When "event_combo_share" arrives, it builds ShareInfo from the given URL and adds a share icon
 * to the title bar.
 */
package com.minezo.yonghu.core.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.project.fragment.ComboListFragment;
import com.minezo.yonghu.model.ShareInfo;

import org.simple.eventbus.Subscriber;

public class ComboListActivity extends BaseFragmentListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set in getTargetFragment and read by onActivityResult.
     */
    ComboListFragment fragment;
    @Override
    public BaseMVPFragment getTargetFragment() {
        initGoBack();
        setTitle("套餐列表");
        fragment = new ComboListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the fragment through this call.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The received URL serves as both share URL and target URL; the icon's click calls
     * share2WechatBoard with false and empty strings.
     */
    @Subscriber(tag = "event_combo_share")
    private void onShowShare(String shareUrl) {
        mShareInfo = new ShareInfo();
        mShareInfo.setTitle("躺平养生 享受新一代健康生活");
        mShareInfo.setContent("特惠身体调理套餐，让健康成为一种习惯~");
        mShareInfo.setImgDrawable(R.drawable.ysjk_icon);
        mShareInfo.setShareUrl(shareUrl);
        mShareInfo.setTargetUrl(shareUrl);
        initRightImg(R.drawable.masseur_detail_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share2WechatBoard(false, "", "");
            }
        });

    }
}
