/*
 * Adds WeChat sharing to an activity. Callers fill the public mShareInfo, then open the bottom
 * share board (share2WechatBoard), open the two-item popup (share2WeChat), or call a share method
 * directly. Each share method first dismisses any open share board. It then builds an Umeng
 * payload (image, web link or mini-program card) from mShareInfo and sends it straight to one
 * WeChat target. One listener serves every share: it shows the progress dialog on start, closes it
 * on any outcome, and on success posts a message to mHandler when one is set. Umeng's result
 * forwarding and release run only when the stored secrecy_agree value parses to a positive number.
 */
package com.minezo.yonghu.core.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;
import com.minezo.yonghu.R;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.ShareInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ScreenUtils;
import com.minezo.yonghu.utils.ShareUtils;
import com.minezo.yonghu.view.SelectPicPopupWindow;
import com.minezo.yonghu.view.dialog.MyProgressDialog;

import java.io.File;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class BaseShareActivity extends BaseLoginActivity {

    /**
     * Shared input for every share method and for the board; its fields are read at click time, so
     * they only need to be filled before a share is sent.
     */
    public ShareInfo mShareInfo = new ShareInfo();

    /**
     * Optional receiver of success messages from shareListener; while it is null, successful
     * shares post nothing.
     */
    public Handler mHandler;
    private SelectPicPopupWindow menuWindow;
    private MyProgressDialog dialog;

    /**
     * Holds the most recently shown share board so share methods and board rows can dismiss it;
     * each share2WechatBoard call replaces it.
     */
    private Layer shareLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress dialog must exist before any share starts, since shareListener shows and
        // closes it.
        initShareView();
    }

    /**
     * @Description: 初始化控件
     */
    private void initShareView() {
        dialog = new MyProgressDialog(activity, R.style.loading_progress);
    }


    /**
     * @Description: 分享到微信
     */
    public void shareWxImg(boolean isLocalImg) {
        if (shareLayer != null) {
            shareLayer.dismiss();
        }
        // 构造一个image对象，参数Context，可以是activity或者application context
        UMImage image;
        // A local image is read from the file path in getSharePic and is its own thumbnail.
        // Otherwise getSharePic is used as a remote image with a separate scaled thumbnail, and
        // the main image is sent as quality-compressed JPEG.
        if (isLocalImg) {
            image = new UMImage(activity, new File(mShareInfo.getSharePic()));
            image.setThumb(image);
        } else {
            image = new UMImage(this, mShareInfo.getSharePic());

            UMImage thumb = new UMImage(this, mShareInfo.getSharePic());
            thumb.compressStyle = UMImage.CompressStyle.SCALE;
            image.setThumb(thumb);

            image.compressStyle = UMImage.CompressStyle.QUALITY;
            image.compressFormat = Bitmap.CompressFormat.JPEG;
        }

        /*构建分享内容对象**/
        ShareAction shareAction = new ShareAction(BaseShareActivity.this)
                .withText(mShareInfo.getTitle())
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(image)
                .setCallback(shareListener);
        shareAction.share();//直接分享，不会弹出面板
    }


    /**
     * @Description: 分享到朋友圈
     */
    public void shareWxPyqImg(boolean isLocalImg) {
        if (shareLayer != null) {
            shareLayer.dismiss();
        }
        // 构造一个image对象，参数Context，可以是activity或者application context
        UMImage image;

        // Both branches use the image itself as its thumbnail, unlike shareWxImg, which builds a
        // separate scaled thumbnail for remote images.
        if (isLocalImg) {
            image = new UMImage(activity, new File(mShareInfo.getSharePic()));
        } else {
            image = new UMImage(activity, mShareInfo.getSharePic());
        }
        image.setThumb(image);

        /*构建分享内容对象**/
        ShareAction shareAction = new ShareAction(activity)
                .withText(mShareInfo.getTitle())
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(image)
                .setCallback(shareListener);
        shareAction.share();//直接分享，不会弹出面板
    }


    /**
     * @Description: 分享到微信
     */
    public void shareWxWeb() {
        if (shareLayer != null) {
            shareLayer.dismiss();
        }

        // Building the web payload is left to ShareUtils; this method only closes the board and
        // supplies the shared listener.
        ShareUtils.shareWxWeb(activity, mShareInfo, shareListener);
    }


    /**
     * @Description: 分享到朋友圈
     */
    public void shareWxPyqWeb() {
        if (shareLayer != null) {
            shareLayer.dismiss();
        }

        // The link card targets getShareUrl, while shareXiaochegnxu uses getTargetUrl, so the
        // field matching the chosen path must be filled.
        UMWeb web = new UMWeb(mShareInfo.getShareUrl());
        web.setTitle(mShareInfo.getTitle());//标题
        UMImage thumb = new UMImage(this, mShareInfo.getSharePic());
        web.setThumb(thumb);  //缩略图
        web.setThumb(new UMImage(this, mShareInfo.getImageUrl()));
        web.setDescription(mShareInfo.getContent());//描述

        ShareAction shareAction = new ShareAction(activity)
                .withText(mShareInfo.getTitle())
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(shareListener);
        shareAction.share();//直接分享，不会弹出面板
    }

    /**
     * @Description: 分享小程序
     */
    public void shareXiaochegnxu() {
        if (shareLayer != null) {
            shareLayer.dismiss();
        }
        // The mini-program card is built from getTargetUrl, getImageUrl, getSharePath and getXcxId
        // and is sent only to the WeChat friends target.
        UMMin umMin = new UMMin(mShareInfo.getTargetUrl());
        // 小程序消息封面图片
        umMin.setThumb(new UMImage(this, mShareInfo.getImageUrl()));
        // 小程序消息title
        umMin.setTitle(mShareInfo.getTitle());
        // 小程序消息描述
        umMin.setDescription(mShareInfo.getContent());
        // 小程序页面路径
        umMin.setPath(mShareInfo.getSharePath());
        // 小程序原始id,在微信平台查询
        umMin.setUserName(mShareInfo.getXcxId());

        ShareAction shareAction = new ShareAction(activity)
                .withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener);
        shareAction.share();
    }


    /**
     * Single callback for every share in this class; it toggles the progress dialog and reports
     * each outcome by toast.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            /**分享开始的回调*/
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA app) {

            Toast.makeText(activity, "分享完成~", Toast.LENGTH_LONG).show();
            SocializeUtils.safeCloseDialog(dialog);

            // Success is posted with what 6000, arg1 200, obj the active id, and arg2 naming the
            // target: 1 for friends, 2 for moments, 3 for MORE. Any other target posts nothing.
            if (mHandler != null) {

                if (app == SHARE_MEDIA.WEIXIN) { // 微信好友
                    mHandler.sendMessage(mHandler.obtainMessage(6000, 200, 1, mShareInfo.getActiveId()));
                } else if (app == SHARE_MEDIA.WEIXIN_CIRCLE) { // 微信朋友圈
                    mHandler.sendMessage(mHandler.obtainMessage(6000, 200, 2, mShareInfo.getActiveId()));
                } else if (app == SHARE_MEDIA.MORE) {
                    mHandler.sendMessage(mHandler.obtainMessage(6000, 200, 3, mShareInfo.getActiveId()));
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(activity, "分享失败, " + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Shows a two-item bottom popup; itemsOnClick maps the first item to shareWxWeb and the second
     * to shareWxPyqWeb.
     */
    protected void share2WeChat(View view) {

        String[] strings = new String[]{"分享微信好友", "分享朋友圈"};
        // A new popup replaces menuWindow on each call, so onPause and the click listener dismiss
        // the latest one.
        menuWindow = new SelectPicPopupWindow(activity, itemsOnClick, strings);
        menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 为弹出窗口实现监听类
     */
    private final View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.way_tv_1:

                    shareWxWeb();

                    break;

                case R.id.way_tv_2:

                    shareWxPyqWeb();

                    break;

                default:
                    if (menuWindow != null) {
                        menuWindow.dismiss();
                    }

                    break;
            }
            // The popup closes after any click, including the two share items.
            if (menuWindow != null) {
                menuWindow.dismiss();
            }
        }

    };

    /**
     * Share board without buried-point tracking.
     */
    public void share2WechatBoard(boolean isShare2H5) {
        // Empty type and typeId make every collectPointV6 guard below fail, so no tracking call is
        // made.
        share2WechatBoard(isShare2H5, "", "");
    }

    /**
     * @param isShare2H5 是否显示复制链接
     * @Description: 分享到朋友圈的底部弹出菜单
     */
    public void share2WechatBoard(boolean isShare2H5, String type, String typeId) {

        // Both WeChat rows are shown; only the copy-link row depends on isShare2H5.
        share2WechatBoard(true, true, isShare2H5, type, typeId);
    }

    /**
     * @param isShare2H5 是否显示复制链接
     * @Description: 分享到朋友圈的底部弹出菜单
     */
    public void share2WechatBoard(boolean isShowFriends, boolean isShowBoard, boolean isShare2H5, String type, String typeId) {
        // The poster row stays hidden here because isShare2Hb is false and no listener is given.
        share2WechatBoard(isShowFriends, isShowBoard, isShare2H5, false, null, type, typeId);
    }

    /**
     * @param isShare2H5 是否显示复制链接
     * @Description: 分享到朋友圈的底部弹出菜单
     */
    public void share2WechatBoard(boolean isShowFriends, boolean isShowBoard, boolean isShare2H5, boolean isShare2Hb, onHaiBaoClickListener l, String type, String typeId) {
        // The layout is inflated anew on each call and its card is stretched to the full screen
        // width.
        View shareView = LayoutInflater.from(activity).inflate(R.layout.share_board_pop, null);

        CardView mainLl = getView(R.id.sbp_main_ll, shareView);
        ViewGroup.LayoutParams linearParams = mainLl.getLayoutParams();
        linearParams.width = ScreenUtils.getScreenWidth(activity);
        mainLl.setLayoutParams(linearParams);

        LinearLayout bgLl = getView(R.id.sbp_background_ll, shareView);
        TextView myShareTv = getView(R.id.sbp_my_share_tv, shareView);
        LinearLayout shareInfoLl = getView(R.id.sbp_share_info_ll, shareView);
        TextView showTitleTv = getView(R.id.sbp_show_title_tv, shareView);
        TextView showContentTv = getView(R.id.sbp_show_content_tv, shareView);
        // A non-empty invite id gives the board its invite look: a background image, a link to the
        // invite page, and the dialog title and content texts. Otherwise those parts are hidden
        // and the background is cleared.
        if (!TextUtils.isEmpty(mShareInfo.getActivityInviteId())){// 邀请有奖活动
            bgLl.setBackgroundResource(R.drawable.share_active_bg);
            myShareTv.setVisibility(View.VISIBLE);
            shareInfoLl.setVisibility(View.VISIBLE);
            myShareTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoUtils.GoPublicWebDesActivity(activity, "55", "邀请有礼", mShareInfo.getActivityInviteId());
                    if (shareLayer != null){
                        shareLayer.dismiss();
                    }
                }
            });
            showTitleTv.setText(mShareInfo.getDialogShowTitle());
            showContentTv.setText(mShareInfo.getDialogShowContent());
        }else {
            bgLl.setBackgroundResource(0);
            myShareTv.setVisibility(View.GONE);
            shareInfoLl.setVisibility(View.GONE);
        }
        if (isShowFriends) {
            getView(R.id.sbp_friends_ll, shareView).setVisibility(View.VISIBLE);
            getView(R.id.sbp_friends_ll, shareView).setOnClickListener(v -> {
                if (shareLayer != null) {
                    shareLayer.dismiss();
                }
                // Tracking runs only when both type and typeId are non-empty; for example, type
                // "a" with typeId "" sends nothing.
                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(typeId)) {
                    collectPointV6(type, typeId, "friends");
                }

                // 小程序分享
                if (mShareInfo.getShareType().equals("1")) {
                    // Share type "1" sends a mini-program card; any other value sends a web link.
                    shareXiaochegnxu();
                } else {
                    shareWxWeb();
                }
            });
        } else {
            getView(R.id.sbp_friends_ll, shareView).setVisibility(View.GONE);
        }

        if (isShowBoard) {
            getView(R.id.sbp_circle_ll, shareView).setVisibility(View.VISIBLE);
            getView(R.id.sbp_circle_ll, shareView).setOnClickListener(v -> {

                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(typeId)) {
                    collectPointV6(type, typeId, "circle");
                }

                // No explicit dismissal is needed here because shareWxPyqWeb dismisses shareLayer
                // itself.
                shareWxPyqWeb();
            });
        } else {
            getView(R.id.sbp_circle_ll, shareView).setVisibility(View.GONE);
        }

        if (isShare2H5) {
            getView(R.id.sbp_url_ll, shareView).setVisibility(View.VISIBLE);
            getView(R.id.sbp_url_ll, shareView).setOnClickListener(v -> {

                // Copies getShareUrl to the clipboard and closes the board without sending
                // anything to WeChat.
                CommonUtils.copyString(activity, mShareInfo.getShareUrl());

                showToast("已拷贝");

                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(typeId)) {
                    collectPointV6(type, typeId, "copy");
                }

                if (shareLayer != null) {
                    shareLayer.dismiss();
                }

            });
        } else {
            getView(R.id.sbp_url_ll, shareView).setVisibility(View.GONE);
        }

        // The poster row needs both the flag and a listener; the listener receives the fixed type
        // "4", and the board closes after it.
        if (isShare2Hb && l != null) {
            getView(R.id.sbp_haibao_ll, shareView).setVisibility(View.VISIBLE);
            getView(R.id.sbp_haibao_ll, shareView).setOnClickListener(v -> {
                l.onClick("4");
                if (shareLayer != null) {
                    shareLayer.dismiss();
                }
            });
        } else {
            getView(R.id.sbp_haibao_ll, shareView).setVisibility(View.GONE);
        }

        String dialogTitle = "分享到";
        // Falls back to the default title when getDialogTitle is null or empty.
        if (!TextUtils.isEmpty(mShareInfo.getDialogTitle())) {
            dialogTitle = mShareInfo.getDialogTitle();
        }

        ((TextView) getView(R.id.sbp_title_tv, shareView)).setText(dialogTitle);

        // A bottom sheet with a dimmed background, swipe-to-dismiss and the close icon wired to
        // dismiss; it is kept in shareLayer so share actions can close it.
        shareLayer = AnyLayer.dialog(activity)
                .contentView(shareView)
                .backgroundDimDefault()
                .gravity(Gravity.BOTTOM)
                .swipeDismiss(8)
                .onClickToDismiss(new int[]{R.id.sbp_close_iv});
        shareLayer.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng receives the result only when secrecy_agree holds a positive number such as "1";
        // an empty value or "0" skips the call.
        String key = MyDb.select("secrecy_agree");
        if (!TextUtils.isEmpty(key) && Integer.parseInt(key) > 0) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same secrecy_agree check as in onActivityResult guards the SDK release.
        String key = MyDb.select("secrecy_agree");
        if (!TextUtils.isEmpty(key) && Integer.parseInt(key) > 0) {
            UMShareAPI.get(this).release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Closes the popup and the progress dialog when the activity pauses, so neither stays open
        // over it.
        if (menuWindow != null) {
            menuWindow.dismiss();
        }

        SocializeUtils.safeCloseDialog(dialog);
    }

    /**
     * Callback for the poster row on the share board; it is always called with "4".
     */
    public interface onHaiBaoClickListener {
        void onClick(String type);
    }
}
