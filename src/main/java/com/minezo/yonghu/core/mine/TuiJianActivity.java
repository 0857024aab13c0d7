/*
 * Screen with a rules image and three share images, each of which asks TuijianPresenterCompl for
 * pictures using a different code. The presenter answers through OnGetImgs, which opens a bottom
 * popup of those pictures. Its two buttons fill the inherited mShareInfo with the picked URL and a
 * fixed title, then share it. The handler field is handed to the inherited mHandler and dismisses
 * that popup when it receives message 6000. Presenter errors arrive in onError and are shown as a
 * toast.
 */
package com.minezo.yonghu.core.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.mine.presenter.TuijianPresenterCompl;
import com.minezo.yonghu.core.mine.view.ITuijianView;
import com.minezo.yonghu.view.TuiJianSharePopupWindow;
import com.minezo.yonghu.view.dialog.MyTuiJianRuleDialog;

import java.util.List;

@Deprecated
public class TuiJianActivity extends BaseMVPActivity implements ITuijianView, View.OnClickListener {

    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 6000) {
                // The null and isShowing checks make the message harmless before any popup exists
                // or after it has closed.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }

        }
    };

    LinearLayout mTuijianMainLl;
    ImageView mTuijianTuizeIv;
    ImageView mTuijianFriendsIv;
    ImageView mTuijianLoverIv;
    ImageView mTuijianFamilyIv;
    TuijianPresenterCompl compl;
    TuiJianSharePopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the two bind methods, since both look up views in it.
        setContentView(R.layout.activity_tuijian);
        __bindViews();
        __bindClicks();
        mHandler = handler;
        initGoBack();
        setTitle("邀请有礼");
        compl = new TuijianPresenterCompl(this);
    }

    private void __bindClicks() {
        findViewById(R.id.tuijian_tuize_iv).setOnClickListener(this);
        findViewById(R.id.tuijian_friends_iv).setOnClickListener(this);
        findViewById(R.id.tuijian_lover_iv).setOnClickListener(this);
        findViewById(R.id.tuijian_family_iv).setOnClickListener(this);
    }

    private void __bindViews() {
        mTuijianMainLl = (LinearLayout) findViewById(R.id.tuijian_main_ll);
        mTuijianTuizeIv = (ImageView) findViewById(R.id.tuijian_tuize_iv);
        mTuijianFriendsIv = (ImageView) findViewById(R.id.tuijian_friends_iv);
        mTuijianLoverIv = (ImageView) findViewById(R.id.tuijian_lover_iv);
        mTuijianFamilyIv = (ImageView) findViewById(R.id.tuijian_family_iv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuijian_tuize_iv:
                final MyTuiJianRuleDialog dialog = new MyTuiJianRuleDialog(activity);
                // Any click inside the rules dialog just closes it.
                dialog.setOnClickListener(new MyTuiJianRuleDialog.onClickListener() {
                    @Override
                    public void onClick(MyTuiJianRuleDialog dialog, View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.tuijian_friends_iv:
                // The friends, lover and family images send "1", "2" and "3"; the presenter's
                // reply comes back through OnGetImgs.
                compl.getImgList("1");
                break;
            case R.id.tuijian_lover_iv:
                compl.getImgList("2");
                break;
            case R.id.tuijian_family_iv:
                compl.getImgList("3");
                break;
        }
    }

    @Override
    public void onError(int state, String info) {
        showToast(info);
    }

    @Override
    public void OnGetImgs(List<String> imgs) {
        //弹出一个底部选择框
        popupWindow = new TuiJianSharePopupWindow(this, imgs, new TuiJianSharePopupWindow.TuiJianOnClickListener() {
            @Override
            public void onPyqClick(String imgUrl) {
                // Both buttons set the same fixed title; only the share method called differs,
                // shareWxPyqImg here and shareWxImg below.
                mShareInfo.setImageUrl(imgUrl);
                mShareInfo.setTitle("宜生健康上门理疗直约");
                shareWxPyqImg(false);
            }

            @Override
            public void onWeChatClick(String imgUrl) {
                mShareInfo.setImageUrl(imgUrl);
                mShareInfo.setTitle("宜生健康上门理疗直约");
                shareWxImg(false);
            }
        });
        // The root LinearLayout anchors the popup at the bottom center with no offset.
        popupWindow.showAtLocation(mTuijianMainLl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
