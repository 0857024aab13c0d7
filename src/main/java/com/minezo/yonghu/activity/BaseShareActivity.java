/*
 * Adds social sharing through the Umeng share SDK on top of the login base. Subclasses fill
 * mShareInfo, then call a share method for WeChat chat, Moments or a mini program, or open the
 * two-item popup from share2WeChat. Every share uses the same listener, which shows a progress
 * dialog while sharing, toasts the outcome, and on success posts message 6000 to mHandler.
 * onActivityResult forwards results to the SDK and onDestroy releases it.
 */
package com.minezo.yonghu.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;
import com.minezo.yonghu.R;
import com.minezo.yonghu.model.ShareInfo;
import com.minezo.yonghu.view.SelectPicPopupWindow;

import java.io.File;

public class BaseShareActivity extends BaseLoginActivity {
    private ProgressDialog dialog;
    public ShareInfo mShareInfo = new ShareInfo();
    private SelectPicPopupWindow menuWindow; //分享的弹窗
    /**
     * Not assigned in this class; a subclass has to set it before a share succeeds, because
     * onResult sends to it without a null check.
     */
    public Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the progress dialog here so the share listener has one to show and close.
        initView();
    }

    private void initView (){
        dialog = new ProgressDialog(activity);
    }

    /**
     * 分享图片 微信
     */
    public void shareWxImg() {
        UMImage umImage = new UMImage(activity, mShareInfo.getSharePic());
        // The image is used as its own thumbnail.
        umImage.setThumb(umImage);
        new ShareAction(activity).withMedia(umImage).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();

    }

    /**
     * 分享图片 朋友圈
     *
     * @param isLocalFile 是否是本地路径
     */
    public void shareWxPyqImg(boolean isLocalFile) {
        UMImage umImage;
        // A local path is wrapped in a File; otherwise the string is passed to UMImage unchanged.
        if (isLocalFile) {
            umImage = new UMImage(activity, new File(mShareInfo.getSharePic()));
        } else {
            umImage = new UMImage(activity, mShareInfo.getSharePic());
        }
        umImage.setThumb(umImage);
        new ShareAction(activity).withMedia(umImage).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
    }

    /**
     * 微信分享
     */

    public void shareWx() {
        // 分享资源模型给友盟
        UMWeb web = new UMWeb(mShareInfo.getShareUrl());
        web.setTitle(mShareInfo.getTitle());// 标题
        UMImage shareImage = new UMImage(this, mShareInfo.getSharePic());
        web.setThumb(shareImage);
        web.setDescription(mShareInfo.getContent());// 描述
        ShareAction shareAction = new ShareAction(activity).withText(mShareInfo.getTitle()).withMedia(web);
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
    }

    /**
     * 微信朋友圈分享
     */
    public void shareWxPengyouquan() {
        // 分享资源模型给友盟
        UMWeb web = new UMWeb(mShareInfo.getShareUrl());
        web.setTitle(mShareInfo.getTitle());// 标题
        UMImage shareImage = new UMImage(this, mShareInfo.getSharePic());
        web.setThumb(shareImage);
        // This second setThumb replaces the first, so the thumbnail comes from getImageUrl rather
        // than getSharePic.
        web.setThumb(new UMImage(this, mShareInfo.getImageUrl()));
        web.setDescription(mShareInfo.getContent());// 描述
        ShareAction shareAction = new ShareAction(activity).withText(mShareInfo.getTitle()).withMedia(web);
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
    }


    /**
     * 微信小程序分享
     */
    public void shareXiaochegnxu() {
        // Uses getDefaultUrl as the UMMin url, getSharePath as the page path and getXcxId as the
        // user name, and shares to the WEIXIN platform.
        UMMin umMin = new UMMin(mShareInfo.getDefaultUrl());
        UMImage image = new UMImage(this, mShareInfo.getImageUrl());
        umMin.setThumb(image);
        umMin.setTitle(mShareInfo.getTitle());
        umMin.setDescription(mShareInfo.getContent());
        umMin.setPath(mShareInfo.getSharePath());
        umMin.setUserName(mShareInfo.getXcxId());
        new ShareAction(activity).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
    }


    /***
     * 分享结果回调
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA arg0) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activity, "分享成功~", Toast.LENGTH_LONG).show();
            SocializeUtils.safeCloseDialog(dialog);
            if (platform == SHARE_MEDIA.WEIXIN) {
                // Message 6000 has arg1 200, arg2 set to 1, 2 or 3 for chat, Moments or MORE, and
                // the active id as obj; other platforms post nothing.
                mHandler.sendMessage(mHandler.obtainMessage(6000, 200, 1, mShareInfo.getActiveId()));
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                mHandler.sendMessage(mHandler.obtainMessage(6000, 200, 2, mShareInfo.getActiveId()));
            } else if (platform == SHARE_MEDIA.MORE) {
                mHandler.sendMessage(mHandler.obtainMessage(6000, 200, 3, mShareInfo.getActiveId()));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            // When t.getMessage() is null, Java string concatenation makes the toast end with
            // "null".
            Toast.makeText(activity, "分享失败, " + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();

        }

    };


    /**
     * 分享弹窗
     *
     * @param v
     */
    protected void share2WeChat(View v) {
        String[] strings = {"分享微信好友", "分享朋友圈"};
        // A new popup is built on each call and anchored at the bottom centre of v's window.
        menuWindow = new SelectPicPopupWindow(activity, itemsOnClick, strings);
        menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 分享弹窗点击事件
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.way_tv_1:

                    shareWx();
                    break;
                case R.id.way_tv_2:

                    shareWxPengyouquan();
                    break;
                default:
                    if (menuWindow != null) {
                        menuWindow.dismiss();
                    }
                    break;
            }
            // Dismisses the popup after every click, whichever branch ran.
            if (menuWindow != null) {
                menuWindow.dismiss();
            }
        }

    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the SDK receives results from the apps it launched for sharing.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK after the base class has unregistered from the event bus.
        UMShareAPI.get(this).release();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes the share popup when leaving the screen; the base onPause has already closed the
        // progress dialog and possibly the alert dialog.
        if (menuWindow != null) {
            menuWindow.dismiss();
        }
    }
}
