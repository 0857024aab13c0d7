/*
 * Shows the user's profile (avatar, nickname, gender, birthday, masked mobile number and health
 * labels) and lets the user edit each field. After the views and click handlers are bound,
 * initViews creates the two presenters and requests the profile. onLoadUserData stores it in
 * customerInfo, and setData paints it. Each edit calls editUserInfo with only one argument slot
 * filled. Both onEditUserInfo and onError then fetch the profile again, so the screen always shows
 * the server's state. An avatar change first goes through a permission check and a camera or
 * gallery pick, then an upload, and onUploadSuccess sends the returned URL as an edit.
 */
package com.minezo.yonghu.core.mine;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.core.mine.adapter.UserHealthLabelAdapter;
import com.minezo.yonghu.core.mine.presenter.UploadPicPresenterCompl;
import com.minezo.yonghu.core.mine.presenter.UserInfoEditPresenterCompl;
import com.minezo.yonghu.core.mine.view.IUploadPicView;
import com.minezo.yonghu.core.mine.view.IUserInfoEditView;
import com.minezo.yonghu.interfaces.OnItemSelectListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.CustomerInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.UserHealthInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.DateTimePickerUtil;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.OptionPickerUtil;
import com.minezo.yonghu.utils.pictureselector.GlideEngine;
import com.minezo.yonghu.utils.pictureselector.YsCompressFileEngine;
import com.minezo.yonghu.view.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.notification.NotificationLayer;

public class UserInfoActivity extends BaseMVPActivity implements IUploadPicView, IUserInfoEditView, View.OnClickListener {

    UploadPicPresenterCompl uploadPicPresenterCompl;
    UserInfoEditPresenterCompl userInfoEditPresenterCompl;
    /**
     * Latest profile. It starts from the intent extra and is replaced on every onLoadUserData.
     * setData reads it without a null check, so setData may only run after a profile has loaded.
     */
    CustomerInfo customerInfo;

    CircleImageView userinfoHeaderIv;
    TextView userinfoNicknameTv;
    TextView userinfoGenderTv;
    TextView userinfoBirthdayTv;
    TextView userinfo_mobile_tv;
    ImageView userinfoBirthdayArrowIv;

    RecyclerView au_body_label_rv;
    LinearLayout au_body_label_ll;
    TextView au_body_label_tv;

    /**
     * Label names taken from the loaded profile. setData shows the label section only when
     * ListUtils.isEmpty reports this list as non-empty.
     */
    List<String> labelList = new ArrayList<>();
    UserHealthLabelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        __bindViews();
        __bindClicks();

        // May be null when the extra is absent; it is replaced by the loaded profile in
        // onLoadUserData, and the nickname, birthday and avatar handlers check it for null.
        customerInfo = getIntent().getParcelableExtra("CustomerInfo");

        // Runs after customerInfo is read, so the click handlers can already see any profile
        // passed in the intent.
        initViews();
    }

    private void __bindClicks() {
        findViewById(R.id.userinfo_header_iv).setOnClickListener(this);
        findViewById(R.id.userinfo_nickname_ll).setOnClickListener(this);
        findViewById(R.id.userinfo_gender_ll).setOnClickListener(this);
        findViewById(R.id.userinfo_birthday_ll).setOnClickListener(this);
        findViewById(R.id.au_body_label_tv).setOnClickListener(this);
    }


    private void __bindViews() {
        userinfoHeaderIv = (CircleImageView) findViewById(R.id.userinfo_header_iv);
        userinfoNicknameTv = (TextView) findViewById(R.id.userinfo_nickname_tv);
        userinfoGenderTv = (TextView) findViewById(R.id.userinfo_gender_tv);
        userinfoBirthdayTv = (TextView) findViewById(R.id.userinfo_birthday_tv);
        userinfo_mobile_tv = findViewById(R.id.userinfo_mobile_tv);
        userinfoBirthdayArrowIv = (ImageView) findViewById(R.id.userinfo_birthday_arrow_iv);
        au_body_label_rv = findViewById(R.id.au_body_label_rv);
        au_body_label_ll = findViewById(R.id.au_body_label_ll);
        au_body_label_tv = findViewById(R.id.au_body_label_tv);

    }

    private void initViews() {
        initGoBack();

        setTitle("个人资料");

        au_body_label_rv.setNestedScrollingEnabled(false);
        // Lays the labels out three per row, with nested scrolling off so the grid scrolls with
        // its parent layout.
        au_body_label_rv.setLayoutManager(new GridLayoutManager(activity, 3));
        // Starts with no data; setData fills it once the profile arrives.
        adapter = new UserHealthLabelAdapter(null, false);
        au_body_label_rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        uploadPicPresenterCompl = new UploadPicPresenterCompl(this);
        userInfoEditPresenterCompl = new UserInfoEditPresenterCompl(this);

        // The result comes back through onLoadUserData, or through onError if it fails.
        userInfoEditPresenterCompl.getUserInfo();
    }

    @Override
    public void onError(int errorId, String errorText) {
        showToast(errorText);
        userInfoEditPresenterCompl.getUserInfo();
    }

    /**
     * position is the index of the dialog choice: 0 for camera, 1 for gallery. It is handed to
     * dealOnClick only after the permissions are granted.
     */
    private void requestPerMission(int position) {

        // A duration of -1 keeps the explanation on screen until it is tapped or until either
        // permission callback dismisses it.
        NotificationLayer notificationLayer = new NotificationLayer(activity)
                .title("拍照和存储权限使用说明")
                .desc("拍摄或选择照片需要使用拍照权限,裁剪图片需要使用存储权限,请同意")
                .duration(-1)
                .onNotificationClick((layer, v) -> {
                    layer.dismiss();
                });
        notificationLayer.show();

        onRequestPerimssion(CommonUtils.getPermissionPhoto(),
                new MyPermissionCallback() {
                    @Override
                    public void onPermissionSuccess() {
                        notificationLayer.dismiss();
                        // Clears the picture selector's cached image files before the camera or
                        // gallery opens.
                        PictureCacheManager.deleteCacheRefreshDirFile(activity, SelectMimeType.ofImage());
                        dealOnClick(position);
                    }

                    @Override
                    public void onPermissionFailed() {
                        notificationLayer.dismiss();
                        showToast("拍照和存储权限被拒绝,此功能暂时无法使用");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.au_body_label_tv:
                userInfoEditPresenterCompl.getUserLabelList();
                break;
            case R.id.userinfo_header_iv:
                AlertDialogUtils.showListDialog(activity, "请选择", new String[]{"拍摄照片", "选择照片"}, "取消", (dialog, which) -> {
                    // If the photo permissions are already held, the explanation and request step
                    // is skipped.
                    if (((BaseActivity) activity).checkPermissions(CommonUtils.getPermissionPhoto())) {
                        dealOnClick(which);
                    } else {
                        requestPerMission(which);
                    }
                });
                break;

            case R.id.userinfo_nickname_ll:
                // The input field is prefilled with the current nickname, or left empty when no
                // profile is loaded.
                View view = mInflater.inflate(R.layout.view_input, null);
                EditText editText = (EditText) getView(R.id.view_input_et, view);
                editText.setText(customerInfo != null ? customerInfo.getUserName() : "");
                editText.setHint("请输入昵称");
                AlertDialogUtils.showCustomView(activity, "请输入昵称", view, "确定", (dialog, which) -> {
                    String nickname = editText.getText().toString().trim();
                    // The text is trimmed first, so a nickname made only of spaces is rejected.
                    if (!TextUtils.isEmpty(nickname)) {
                        // Only the second slot, the nickname, is filled. Other handlers fill the
                        // avatar URL, gender, birthday and tags slots in that order.
                        userInfoEditPresenterCompl.editUserInfo(null, nickname, null, null, null);
                    } else {
                        showToast("请输入昵称");
                    }
                }, "取消", null, true);
                break;
            case R.id.userinfo_gender_ll:
                List<String> genderList = new ArrayList<>();
                genderList.add("男");
                genderList.add("女");
                OptionPickerUtil.showOptionPicker(activity, "请选择性别", genderList, new OnItemSelectListener<Integer>() {
                    @Override
                    public void onItemSelect(Integer item) {
                        // Picker index 0 (男) maps to "1" and index 1 (女) to "2". Any other index
                        // keeps the default "1".
                        String gender = "1";
                        if (item == 0) {
                            gender = "1";
                        } else if (item == 1) {
                            gender = "2";
                        }
                        userInfoEditPresenterCompl.editUserInfo(null, null, gender, null, null);
                    }
                });
                break;
            case R.id.userinfo_birthday_ll:
                // 生日只能修改一次
                if (customerInfo == null) {
                    break;
                }
                if (TextUtils.isEmpty(customerInfo.getVipBirthday())) {
                    // The picker is given the pattern yyyy-MM-dd and the date string 1990-04-02.
                    // The chosen string goes straight into the birthday slot.
                    DateTimePickerUtil.showDatePicker(activity, "yyyy-MM-dd", "1990-04-02", new DateTimePickerUtil.DateTimePickerListener() {
                        @Override
                        public void onTimeSelect(String dateStr) {
                            userInfoEditPresenterCompl.editUserInfo(null, null, null, dateStr, null);
                        }
                    });
                } else {
                    showToast("您已修改过生日, 如需修改请联系客服");
                }
                break;

        }
    }

    /**
     * 0 opens the camera, 1 opens the gallery, and any other value does nothing. Both paths send
     * the picked image to onGetPicture.
     */
    private void dealOnClick(int position) {
        if (position == 0) {
            PictureSelector.create(this)
                    .openCamera(SelectMimeType.ofImage())
                    .setLanguage(0)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .setCameraImageFormatForQ("image/jpeg")
                    .setCompressEngine(new YsCompressFileEngine())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            // Only the first item is used, since a single photo is taken.
                            onGetPicture(result.get(0));
                        }

                        @Override
                        public void onCancel() {
                            showToast("取消拍照");
                        }
                    });
        } else if (position == 1) {
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setLanguage(0)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .setMaxSelectNum(1)
                    .setMinSelectNum(1)
                    .isPreviewImage(true)
                    .isEmptyResultReturn(true)
                    .isGif(false)
                    .isWebp(false)
                    .isBmp(false)
                    .isMaxSelectEnabledMask(true)
                    .setFilterMinFileSize(5)
                    .isFilterSizeDuration(true)
                    .setCameraImageFormatForQ("image/jpeg")
                    .setCompressEngine(new YsCompressFileEngine())
                    .isDisplayCamera(false)
                    .setPermissionsInterceptListener(new OnPermissionsInterceptListener() {
                        @Override
                        public boolean hasPermissions(Fragment fragment, String[] permissionArray) {
                            return true;
                        }

                        @Override
                        public void requestPermission(Fragment fragment, String[] permissionArray, OnRequestPermissionListener permissionResultCallback) {

                        }
                    })
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            onGetPicture(result.get(0));
                        }

                        @Override
                        public void onCancel() {
                            showToast("取消选择");
                        }
                    });
        }
    }

    /**
     * Resolves the picked media to a file path and records it as the local avatar until the upload
     * answers. It then posts the file; the reply arrives in onUploadSuccess.
     */
    private void onGetPicture(LocalMedia localMedia) {
        String realPath = CommonUtils.getPictureSelectorPath(activity, localMedia);

        if (customerInfo != null) {
            customerInfo.setFaceUrl(realPath);
        }

        uploadPicPresenterCompl.postPic(new File(realPath));
    }

    @Override
    public void onUploadSuccess(String url, String name) {
        if (customerInfo != null) {
            customerInfo.setFaceUrl(url);
        }
        userInfoEditPresenterCompl.editUserInfo(url, null, null, null, null);
    }

    @Override
    public void onEditUserInfo(int errorId, String errorText) {
        userInfoEditPresenterCompl.getUserInfo();
        showToast(errorText);
    }

    @Override
    public void onLoadUserData(CustomerInfo data) {
        customerInfo = data;

        // The arrow is hidden once a birthday exists, which matches the one-time rule in the
        // birthday click handler.
        if (!TextUtils.isEmpty(data.getVipBirthday())) {
            userinfoBirthdayArrowIv.setVisibility(View.INVISIBLE);
        } else {
            userinfoBirthdayArrowIv.setVisibility(View.VISIBLE);
        }

        labelList = customerInfo.getLabelList();

        setData();
    }

    @Override
    public void onGetUserLabelList(List<UserHealthInfo> labels) {
        AlertDialogUtils.showUserHealthDialog(activity, labels, chooseList -> {
            StringBuilder tags = new StringBuilder();
            for (int i = 0; i < chooseList.size(); i++) {
                if (i != 0) {
                    tags.append(",");
                }
                tags.append(chooseList.get(i).getId());
            }

            LogUtils.e("tags " + tags.toString());
            userInfoEditPresenterCompl.editUserInfo(null, null, null, null, tags.toString());
        });
    }

    /**
     * Must run only after customerInfo is set, because every field read here dereferences it.
     */
    public void setData() {
        Glide.with(activity).load(customerInfo.getFaceUrl()).placeholder(R.drawable.userinfo_header).into(userinfoHeaderIv);
        userinfoNicknameTv.setText(customerInfo.getUserName());
        userinfoGenderTv.setText(customerInfo.getGenderStr());
        userinfoBirthdayTv.setText(customerInfo.getVipBirthday());

        // Uses the profile's mobile number if it has one, otherwise the number held by
        // AccountInfo.
        String mobile = "";
        if (!TextUtils.isEmpty(customerInfo.getMobile())) {
            mobile = (customerInfo.getMobile());
        } else {
            mobile = AccountInfo.getInstance().getMobile();
        }

        // Keeps the first three characters and everything from index 7 onward; for example
        // "12345678901" becomes "123****8901". A number shorter than seven characters, or a null
        // number, throws here. The exception is swallowed and the label keeps its previous text.
        try {
            String firstStr = mobile.substring(0, 3);
            String lastStr = mobile.substring(7);
            userinfo_mobile_tv.setText(firstStr + "****" + lastStr);
        } catch (Exception e) {

        }

        if (!ListUtils.isEmpty(labelList)) {
            au_body_label_ll.setVisibility(View.VISIBLE);
            // Wraps each label name in a DataInfo with 0.0F as its second value, which is the item
            // type the adapter takes.
            List<DataInfo> temp = new ArrayList<>();
            for (int i = 0; i < labelList.size(); i++) {
                temp.add(new DataInfo(labelList.get(i), 0.0F));
            }
            adapter.setNewData(temp);
            adapter.notifyDataSetChanged();
        } else {
            au_body_label_ll.setVisibility(View.GONE);
        }
    }


}
