/*
 * Lets the user rate a finished order. The screen shows the order's masseur, project and start
 * time, and the user picks one of three ratings, toggles labels tied to that rating, writes text
 * and attaches up to nine images before posting. The order arrives as the Parcelable intent extra
 * "OrderInfo". OrderCommentPresenterCompl supplies the per-rating label sets through onLabels and
 * posts the comment, answering through onCommentComplete or onError. UploadPicPresenterCompl
 * uploads each image, answering through onUploadSuccess. The starNum field indexes
 * commentLabelList and is shared by the rating buttons, the label click handler and makeComment.
 * On submit, images are uploaded first and the comment is sent once uploadedImgs has as many names
 * as selectList.
 */
package com.minezo.yonghu.core.order;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.core.mine.presenter.UploadPicPresenterCompl;
import com.minezo.yonghu.core.mine.view.IUploadPicView;
import com.minezo.yonghu.core.order.adapter.GridImageAdapter;
import com.minezo.yonghu.core.order.adapter.LabelAdapter;
import com.minezo.yonghu.core.order.presenter.OrderCommentPresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderCommentView;
import com.minezo.yonghu.core.order.view.YSFullyGridLayoutManager;
import com.minezo.yonghu.interfaces.MyTextWatcher;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.model.CommentLabelInfo;
import com.minezo.yonghu.model.LabelInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.pictureselector.GlideEngine;
import com.minezo.yonghu.utils.pictureselector.YsCompressFileEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.notification.NotificationLayer;

public class OrderComment2Activity extends BaseMVPActivity implements IOrderCommentView, IUploadPicView,
        View.OnClickListener {
    RoundedImageView comment_masseur_header_riv;
    TextView commentMasseurNameTv;
    TextView commentProjectTv;
    TextView comment_time_tv;
    RecyclerView commentPhotoPickerRv;
    CheckBox comment_anonymous_cb;
    TextView normal_bottom_btn_tv;
    EditText comment_content_et;
    RecyclerView comment_labels_rv;
    LinearLayout comment_star_0_ll;
    ImageView comment_star_0_iv;
    LinearLayout comment_star_2_ll;
    ImageView comment_star_2_iv;
    LinearLayout comment_star_4_ll;
    ImageView comment_star_4_iv;
    TextView comment_text_len_tv;
    LinearLayout comment_text_len_ll;
    private OrderInfo curOrderInfo;
    /**
     * One CommentLabelInfo per rating index, read with starNum. It stays null until onLabels gets
     * a non-empty list, and it needs at least five entries because index 4 is read right away.
     */
    private List<CommentLabelInfo> commentLabelList;
    private LabelAdapter labelAdapter;
    OrderCommentPresenterCompl compl;
    UploadPicPresenterCompl uploadPicPresenterCompl;
    /**
     * Names returned by the image uploads for the current submit attempt. They are serialised to a
     * JSON array in makeComment.
     */
    List<String> uploadedImgs = new ArrayList<>();
    private GridImageAdapter adapter;
    /**
     * Images chosen through the camera or the gallery. Each picker result replaces the whole list,
     * and the grid adapter and the preview read it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment2);
        // The views must be bound before init, which reads these fields. __bindClicks routes all
        // four clickable views to this activity's onClick.
        __bindViews();
        __bindClicks();
        init();
    }

    private void __bindClicks() {
        findViewById(R.id.normal_bottom_btn_tv).setOnClickListener(this);
        findViewById(R.id.comment_star_0_ll).setOnClickListener(this);
        findViewById(R.id.comment_star_2_ll).setOnClickListener(this);
        findViewById(R.id.comment_star_4_ll).setOnClickListener(this);
    }

    private void __bindViews() {
        comment_content_et = findViewById(R.id.comment_content_et);
        normal_bottom_btn_tv = findViewById(R.id.normal_bottom_btn_tv);
        comment_labels_rv = findViewById(R.id.comment_labels_rv);
        comment_anonymous_cb = findViewById(R.id.comment_anonymous_cb);
        comment_masseur_header_riv = findViewById(R.id.comment_masseur_header_riv);
        commentMasseurNameTv = findViewById(R.id.comment_masseur_name_tv);
        commentProjectTv = findViewById(R.id.comment_project_tv);
        comment_time_tv = findViewById(R.id.comment_time_tv);
        commentPhotoPickerRv = findViewById(R.id.comment_photo_picker_rv);
        comment_star_0_ll = findViewById(R.id.comment_star_0_ll);
        comment_star_0_iv = findViewById(R.id.comment_star_0_iv);
        comment_star_2_ll = findViewById(R.id.comment_star_2_ll);
        comment_star_2_iv = findViewById(R.id.comment_star_2_iv);
        comment_star_4_ll = findViewById(R.id.comment_star_4_ll);
        comment_star_4_iv = findViewById(R.id.comment_star_4_iv);
        comment_text_len_tv = findViewById(R.id.comment_text_len_tv);
        comment_text_len_ll = findViewById(R.id.comment_text_len_ll);
    }

    private void init() {
        initGoBack();
        setTitle("评价");
        // The code assumes this extra is present, because curOrderInfo is dereferenced on the next
        // line and again in showDataToView.
        curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        normal_bottom_btn_tv.setText("发布评价");
        compl = new OrderCommentPresenterCompl(this, curOrderInfo.getOrderId(), curOrderInfo.getOrderNo());

        showDataToView();
        // The header is filled from intent data first. Rating labels come later from the
        // presenter, and until then the label grid is empty.
        compl.loadData();

        initLabelView();
        initPhotoPickerAction();
        // Shows how many trimmed characters are still missing to reach 10. For example, "abc  "
        // trims to length 3, so "7字" is shown, and at 10 or more the row is hidden. Posting itself
        // only requires 5 characters (see onClick).
        comment_content_et.addTextChangedListener((MyTextWatcher) editable -> {
            if (comment_content_et.getText().toString().trim().length() >= 10) {
                comment_text_len_ll.setVisibility(View.GONE);
            } else {
                comment_text_len_ll.setVisibility(View.VISIBLE);
                int len = 10 - comment_content_et.getText().toString().trim().length();
                comment_text_len_tv.setText(len + "字");
            }
        });
    }

    private void initLabelView() {
        if (labelAdapter == null) {
            // The adapter starts with no data; setStars gives it the label list of the chosen
            // rating.
            labelAdapter = new LabelAdapter(null);
        }
        comment_labels_rv.setLayoutManager(new GridLayoutManager(activity, 3));
        comment_labels_rv.setAdapter(labelAdapter);
        labelAdapter.notifyDataSetChanged();
        labelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Items exist only after setStars has filled the adapter, so commentLabelList is
                // set here. The loop flips the select flag of just the tapped label in the current
                // rating's list, then redraws that one item.
                CommentLabelInfo info = commentLabelList.get(starNum);
                for (int i = 0; i < info.getLabelList().size(); i++) {
                    if (i == position) {
                        info.getLabelList().get(i).setSelect(!info.getLabelList().get(i).isSelect());
                    }
                }
                adapter.notifyItemChanged(position);
            }
        });
    }

    private void initPhotoPickerAction() {
        commentPhotoPickerRv.setNestedScrollingEnabled(false);
        YSFullyGridLayoutManager manager = new YSFullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        commentPhotoPickerRv.setLayoutManager(manager);
        adapter = new GridImageAdapter(activity, onAddPicClickListener);
        // The adapter gets the current selectList object. Picker results later replace selectList,
        // so they call setList again.
        adapter.setList(selectList);
        // Nine matches the gallery's setMaxSelectNum(9).
        adapter.setSelectMax(9);
        commentPhotoPickerRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview prefers each image's compressed path and falls back to its original
                // path. The tapped position is passed so the preview opens on that image.
                if (selectList.size() > 0) {
                    ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia media = selectList.get(i);
                        String picUrl;
                        if (media.getCompressPath() != null) {
                            picUrl = media.getCompressPath();
                        } else {
                            picUrl = media.getPath();
                        }
                        urls.add(picUrl);
                    }
                    GoUtils.GoPhotoPreviewActivity(activity, urls, position);
                }
            }
        });
    }

    private void showDataToView() {
        // Needs the order's masseur and project objects to be non-null.
        commentMasseurNameTv.setText(curOrderInfo.getOrderMasseur().getUserName());
        commentProjectTv.setText(curOrderInfo.getOrderProject().getProjectName());
        comment_time_tv.setText(curOrderInfo.getBeginTime());
        ImageUtils.showImage(activity, curOrderInfo.getOrderMasseur().getFaceUrl(), comment_masseur_header_riv);
    }

    private void makeComment() {
        String content = comment_content_et.getText().toString().trim();
        CommentInfo info = new CommentInfo();
        info.setOrderNo(curOrderInfo.getOrderNo());
        info.setContent(content);
        info.setAnonymous(comment_anonymous_cb.isChecked());
        // The three rating buttons set starNum to 0, 2 or 4, so the rank sent is 1, 3 or 5.
        info.setTotalRank(starNum + 1);
        // When no label sets have loaded, the comment is sent without a label list. Otherwise only
        // the selected labels of the current rating are sent.
        if (!ListUtils.isEmpty(commentLabelList)) {
            CommentLabelInfo labelInfo = commentLabelList.get(starNum);
            List<LabelInfo> list = new ArrayList<>();
            for (int i = 0; i < labelInfo.getLabelList().size(); i++) {
                if (labelInfo.getLabelList().get(i).isSelect()) {
                    list.add(labelInfo.getLabelList().get(i));
                }
            }
            info.setLabelList(list);
        }
        // For example, names a.jpg and b.jpg become ["a.jpg","b.jpg"], and with no images the
        // string is "[]".
        String jsonmedia = JSON.toJSONString(uploadedImgs);
        compl.postComment(info, jsonmedia);
    }

    protected void goWebView(String url) {
        // A null or empty URL does nothing and leaves the screen open. Otherwise the page is
        // opened and this activity closes.
        if (!TextUtils.isEmpty(url)) {
            GoUtils.GoPubWebViewActivity(activity, url, "", 3, null, true, false);
            activity.finish();
        }
    }

    @Override
    public void onCommentComplete(String okUrl, String cancelUrl, String title, String msg, String okStr,
                                  String cancelStr, String toast) {
        // Both events are posted before any dialog, so order lists are told to refresh however the
        // user answers.
        postEvent("event_update_order_list6");
        postEvent("event_update_order_list_num6");
        // The four branches cover every combination of empty and non-empty okStr and cancelStr.
        // With neither, a toast is shown and the screen closes. In the other cases a dialog opens,
        // and its button labelled "取消" closes the screen.
        if (TextUtils.isEmpty(okStr) && TextUtils.isEmpty(cancelStr)) {
            showToast(toast);
            activity.finish();
        } else if (!TextUtils.isEmpty(okStr) && !TextUtils.isEmpty(cancelStr)) {
            // Three buttons: the first opens okUrl, the second opens cancelUrl and the third
            // closes the screen.
            AlertDialogUtils.showMsgDialog(activity, title, msg, okStr, cancelStr, "取消", (di, i) -> {
                di.dismiss();
                goWebView(okUrl);
            }, (di, i) -> {
                di.dismiss();
                goWebView(cancelUrl);
            }, (di, i) -> {
                di.dismiss();
                activity.finish();
            });
        } else if (TextUtils.isEmpty(okStr) && !TextUtils.isEmpty(cancelStr)) {
            AlertDialogUtils.showMsgDialog(activity, title, msg, cancelStr, "取消", (di, i) -> {
                di.dismiss();
                goWebView(cancelUrl);
            }, (di, i) -> {
                di.dismiss();
                activity.finish();
            });
        } else if (!TextUtils.isEmpty(okStr) && TextUtils.isEmpty(cancelStr)) {
            AlertDialogUtils.showMsgDialog(activity, title, msg, okStr, "取消", (di, i) -> {
                di.dismiss();
                goWebView(okUrl);
            }, (di, i) -> {
                di.dismiss();
                activity.finish();
            });
        }
    }

    @Override
    public void onLabels(List<CommentLabelInfo> labelInfos) {
        // A null or empty result is ignored and commentLabelList stays unset. Otherwise the
        // default rating index 4 (rank 5) is shown.
        if (!ListUtils.isEmpty(labelInfos)) {
            this.commentLabelList = labelInfos;
            starNum = 4;
            setStars();
        }
    }

    @Override
    public void onError(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each rating layout sets its index and redraws labels, hint and icons through
            // setStars.
            case R.id.comment_star_0_ll:
                starNum = 0;
                setStars();
                break;
            case R.id.comment_star_2_ll:
                starNum = 2;
                setStars();
                break;
            case R.id.comment_star_4_ll:
                starNum = 4;
                setStars();
                break;
            case R.id.normal_bottom_btn_tv:
                String content = comment_content_et.getText().toString().trim();
                // The length is checked after trimming. For example, "  good " trims to 4
                // characters and is rejected.
                if (content.length() < 5) {
                    showToast("至少输入5个字才能发布评价");
                    return;
                }
                showProgress(false);
                // With images, each one is uploaded on its own and makeComment waits for
                // onUploadSuccess. The list is cleared first so names from an earlier attempt are
                // not counted.
                if (!ListUtils.isEmpty(selectList)) {
                    uploadedImgs.clear();
                    for (LocalMedia media : selectList) {
                        String picUrl = CommonUtils.getPictureSelectorPath(activity, media);
                        uploadImages(new File(picUrl));
                    }
                } else {
                    makeComment();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rating index shared by setStars, the label click handler and makeComment. Only 0, 2 and 4
     * are assigned, and it starts at 4.
     */
    int starNum = 4;

    private void setStars() {
        // All labels of the chosen rating are deselected, so switching away and back clears
        // earlier picks.
        CommentLabelInfo info = commentLabelList.get(starNum);
        for (int i = 0; i < info.getLabelList().size(); i++) {
            info.getLabelList().get(i).setSelect(false);
        }
        labelAdapter.setNewData(info.getLabelList());
        comment_labels_rv.setAdapter(labelAdapter);
        labelAdapter.notifyDataSetChanged();
        // The text box hint comes from the chosen rating's label set.
        comment_content_et.setHint(info.getRandomStr());

        // The chosen rating's icon plays its animated image, and the other two get their static
        // images.
        switch (starNum) {
            case 0:
                ImageUtils.showGIf(activity, comment_star_0_iv, R.drawable.comment_angry, 1);
                comment_star_2_iv.setImageResource(R.drawable.comment_3_normal);
                comment_star_4_iv.setImageResource(R.drawable.comment_5_normal);
                break;
            case 2:
                comment_star_0_iv.setImageResource(R.drawable.comment_1_normal);
                ImageUtils.showGIf(activity, comment_star_2_iv, R.drawable.comment_average, 1);
                comment_star_4_iv.setImageResource(R.drawable.comment_5_normal);
                break;
            case 4:
                comment_star_0_iv.setImageResource(R.drawable.comment_1_normal);
                comment_star_2_iv.setImageResource(R.drawable.comment_3_normal);
                ImageUtils.showGIf(activity, comment_star_4_iv, R.drawable.comment_satisfied, 1);
                break;
        }

    }

    private void uploadImages(File f) {
        // Created lazily on the first upload and reused for every later file.
        if (uploadPicPresenterCompl == null) {
            uploadPicPresenterCompl = new UploadPicPresenterCompl(this);
        }
        uploadPicPresenterCompl.postPic(f);
    }

    @Override
    public void onUploadSuccess(String url, String picName) {
        LogUtils.e("onUploadSuccess url " + url + "  path " + picName);
        // uploadedImgs is cleared each time the post button starts uploads, so the count reaches
        // selectList once every upload of that attempt has reported back.
        uploadedImgs.add(picName);
        if (uploadedImgs.size() == selectList.size()) {
            showProgress(false);
            makeComment();
        }
    }

    private void requestPerMission(int which) {
        // Explains to the user why the photo permissions are requested. It is dismissed whether
        // the request succeeds or fails.
        NotificationLayer notificationLayer = new NotificationLayer(activity)
                .title("拍照和存储权限使用说明")
                .desc("拍摄或选择照片需要使用拍照权限,裁剪图片需要使用存储权限,请同意")
                .duration(-1)
                .onNotificationClick((layer, v) -> layer.dismiss());

        notificationLayer.show();
        onRequestPerimssion(CommonUtils.getPermissionPhoto(), new MyPermissionCallback() {
            @Override
            public void onPermissionSuccess() {
                notificationLayer.dismiss();
                // Once permission is granted, the same dialog choice that was made before is
                // carried out.
                dealOnClick(which);
            }

            @Override
            public void onPermissionFailed() {
                notificationLayer.dismiss();
                showToast("拍照和存储权限被拒绝,此功能暂时无法使用");
            }
        });
    }

    private void dealOnClick(int i) {
        // Indexes follow the dialog items in onAddPicClickListener: 0 is the first item (camera)
        // and 1 the second (gallery). Any other value does nothing.
        switch (i) {
            case 0: {
                //启动相机
                PictureSelector.create(activity)
                        .openCamera(SelectMimeType.ofImage())
                        .setLanguage(0)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .setCameraImageFormatForQ("image/jpeg")
                        .setCompressEngine(new YsCompressFileEngine())
                        .setSelectedData(selectList)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // The picker's result replaces the whole selection; the current
                                // list was passed in through setSelectedData.
                                selectList = result;
                                adapter.setList(selectList);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel() {
                                showToast("取消拍照");
                            }
                        });
            }
            break;
            case 1: {
                // 进入相册
                PictureSelector.create(activity)
                        .openGallery(SelectMimeType.ofImage())
                        .setLanguage(0)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setSelectionMode(SelectModeConfig.MULTIPLE)//多选
                        .setMaxSelectNum(9)//最大图片选择数量
                        .setMinSelectNum(1)// 最小选择数量
                        .isPreviewImage(true)//是否可以预览图片
                        .isEmptyResultReturn(true)
                        .isGif(false)//是否显示gif图片
                        .isWebp(false)//是否显示webp图片
                        .isBmp(false)//是否显示bmp图片
                        .isMaxSelectEnabledMask(true)//最大图片选择数量，启用遮罩层
                        .setFilterMinFileSize(5)
                        .isFilterSizeDuration(true)// 是否开启文件筛选功能
                        .setCameraImageFormatForQ("image/jpeg")//相机图片格式后缀
                        .setCompressEngine(new YsCompressFileEngine())// 设置自定义压缩引擎
                        .isDisplayCamera(false)//是否显示拍照按钮
                        .setSelectedData(selectList)
                        .setPermissionsInterceptListener(new OnPermissionsInterceptListener() {
                            // Photo permissions are checked before dealOnClick runs, and this
                            // listener tells the gallery they are held; requestPermission does
                            // nothing.
                            @Override
                            public boolean hasPermissions(Fragment fragment, String[] permissionArray) {
                                return true;
                            }

                            @Override
                            public void requestPermission(Fragment fragment, String[] permissionArray, OnRequestPermissionListener call) {
                            }
                        })
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // The result replaces the selection, and its paths are logged
                                // before the grid is redrawn.
                                selectList = result;
                                adapter.setList(selectList);
                                for (int i = 0; i < selectList.size(); i++) {
                                    LocalMedia media = selectList.get(i);
                                    LogUtils.e("--- Path：" + media.getPath());
                                    LogUtils.e("--- CompressPath：" + media.getCompressPath());
                                    LogUtils.e("--- AvailablePath：" + media.getAvailablePath());
                                    LogUtils.e("--- RealPath：" + media.getRealPath());
                                }
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel() {
                                showToast("取消选择");
                            }
                        });
            }
            break;
        }
    }

    private final GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            AlertDialogUtils.showListDialog(activity, "请选择", new String[]{"拍摄照片", "选择照片"}, "取消",
                    (di, which) -> {
                        // With the permissions already held, the choice runs at once. Otherwise
                        // requestPerMission asks for them first and then runs the same choice.
                        boolean hasPermission = ((BaseActivity) activity).checkPermissions(CommonUtils.getPermissionPhoto());
                        if (hasPermission) {
                            dealOnClick(which);
                        } else {
                            requestPerMission(which);
                        }
                    });

        }
    };
}
