/*
 * Screen for writing a review of the order passed in the "OrderInfo" intent extra. initView fills
 * in the store, project and masseur details, then sets up three five-icon rating rows, a live
 * character counter for the text box, and a horizontal strip of attached images whose footer opens
 * PictureSelector's camera or gallery. Picker results come back through onActivityResult, which
 * updates imgList and switches the footer between a counter and a full state. imgList is the
 * backing list of commentImageAdapter, so every change to it is followed by a notify call. The
 * bottom button goes through onClick to submitComment, which checks the text length.
 */
package com.minezo.yonghu.core.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.animators.AnimationType;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.language.LanguageConfig;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.core.order.adapter.CommentImageAdapter;
import com.minezo.yonghu.core.order.adapter.CommentRankAdapter;
import com.minezo.yonghu.utils.pictureselector.GlideEngine;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseMVPActivity {

    @BindView(R.id.acn_store_name_tv)
    TextView acnStoreNameTv;
    @BindView(R.id.acn_store_project_tv)
    TextView acnStoreProjectTv;
    @BindView(R.id.acn_store_masseur_header_civ)
    CircleImageView acnStoreMasseurHeaderCiv;
    @BindView(R.id.acn_store_masseur_name_tv)
    TextView acnStoreMasseurNameTv;
    @BindView(R.id.acn_service_rv)
    RecyclerView acnServiceRv;
    @BindView(R.id.acn_masseur_env_rv)
    RecyclerView acnMasseurEnvRv;
    @BindView(R.id.acn_store_env_rv)
    RecyclerView acnStoreEnvRv;
    @BindView(R.id.acn_content_et)
    EditText acnContentEt;
    @BindView(R.id.acn_input_num_tv)
    TextView acnInputNumTv;
    @BindView(R.id.acn_imgs_rv)
    RecyclerView acnImgsRv;
    @BindView(R.id.acn_radio_rb)
    RadioButton acnRadioRb;
    @BindView(R.id.normal_bottom_btn_tv)
    TextView normalBottomBtnTv;
    /**
     * Read from the intent in onCreate; initView dereferences its store, project and masseur
     * objects, so the extra must be present with all three filled or the screen throws on open.
     */
    OrderInfo curOrderInfo;
    CommentImageAdapter commentImageAdapter;//评论图片
    /**
     * Footer of the image strip, acting as the add button; onActivityResult updates its three
     * child views to show either the "n/9" counter or the full state.
     */
    View imgsFooter;
    ImageView footerBg, cameraIv;
    TextView textTv;
    /**
     * The same list instance is handed to CommentImageAdapter and passed as the gallery's
     * pre-selection, so adding or removing items here changes what both of them see.
     */
    List<LocalMedia> imgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_new);
        // Binding must happen after setContentView so the annotated views exist; initView uses
        // those fields right away.
        ButterKnife.bind(this);
        curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        initView();
    }

    private void initView() {
        initGoBack();
        setTitle("发表评论");
        initRightBtn("点评说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //信息
        acnStoreNameTv.setText(curOrderInfo.getStoreInfo().getStoreName());
        acnStoreProjectTv.setText(curOrderInfo.getOrderProject().getProjectName());
        acnStoreMasseurNameTv.setText(curOrderInfo.getOrderMasseur().getUserName());
        ImageUtils.showImage(activity, curOrderInfo.getOrderMasseur().getFaceUrl(), acnStoreMasseurHeaderCiv);

        //字数
        acnContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For 3 characters the label becomes "至少5个字，3/500"; from 5 characters on, only the
                // count is shown, e.g. "5/500".
                StringBuilder builder = new StringBuilder();
                if (s.length() < 5) {
                    builder.append("至少5个字，");
                }
                builder.append(s.length()).append("/500");
                acnInputNumTv.setText(builder);
            }
        });
        // Each row gets its own list and adapter from initCommentIcon, so the three ratings change
        // independently.
        initCommentIcon(acnServiceRv);
        initCommentIcon(acnMasseurEnvRv);
        initCommentIcon(acnStoreEnvRv);


        //---------------评论图片--------------------
        acnImgsRv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        commentImageAdapter = new CommentImageAdapter(imgList);
        // Inflated with a null parent, so the root's layout_* attributes in the XML are not
        // applied when it becomes the footer.
        imgsFooter = LayoutInflater.from(activity).inflate(R.layout.store_footer_comment, null);
        footerBg = getView(R.id.sfc_bg_iv, imgsFooter);
        cameraIv = getView(R.id.sfc_camera_iv, imgsFooter);
        textTv = getView(R.id.sfc_text_tv, imgsFooter);
        imgsFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 9 or more images the footer shows a toast instead of the picker dialog;
                // position 0 of the dialog is the camera and position 1 is the gallery.
                if (imgList.size() < 9) {
                    AlertDialogUtils.showListDialog(activity, "请选择", new String[]{"拍摄照片", "选择照片"},
                            "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int position) {
                                    switch (position) {
                                        case 0://拍摄照片
                                            // The captured photo comes back with REQUEST_CAMERA
                                            // and is appended to imgList in onActivityResult.
                                            PictureSelector.create(activity)
                                                    .openCamera(SelectMimeType.ofImage())
                                                    .setLanguage(LanguageConfig.CHINESE)
                                                    .isCompress(true)
                                                    .isPreviewImage(true)
                                                    .synOrAsy(true)
                                                    .imageEngine(GlideEngine.createGlideEngine()) // 图片加载引擎
                                                    .forResult(PictureConfig.REQUEST_CAMERA);
                                            break;
                                        case 1://选择照片
                                            // The current imgList is passed as the pre-selection,
                                            // and the CHOOSE_REQUEST result replaces imgList
                                            // completely, so this path never yields more than the
                                            // 9 the picker allows.
                                            PictureSelector.create(activity)
                                                    .openGallery(SelectMimeType.ofImage())//图片
                                                    .setLanguage(LanguageConfig.CHINESE)//语言
                                                    .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                                                    .maxSelectNum(9)// 最大图片选择数量
                                                    .minSelectNum(1)// 最小选择数量
                                                    .imageSpanCount(4)// 每行显示个数
                                                    .selectionMode(SelectModeConfig.MULTIPLE)// 多选
                                                    .isPreviewImage(true)// 是否可预览图片
                                                    .isCamera(false)// 是否显示拍照按钮
                                                    .isPageStrategy(true)// 是否开启分页模式
                                                    .isZoomAnim(true)// 图片列表点击 缩放效果
                                                    .setRecyclerAnimationMode(AnimationType.DEFAULT_ANIMATION)//列表动画效果
                                                    .imageFormat(PictureMimeType.ofJPEG())//图片格式
                                                    .isCompress(true)//是否压缩
                                                    .isAndroidQTransform(true)// Android Q路径转换
                                                    .synOrAsy(true)//同步true或异步false 压缩
                                                    .minimumCompressSize(200)// 小于200kb的图片不压缩
                                                    .selectionData(imgList)// 已选图片
                                                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                                            break;
                                    }
                                }
                            });
                } else {
                    showToast("最多上传9张图片");
                }
            }
        });
        // The footer is added before the adapter is attached, so it always sits after the last
        // image.
        commentImageAdapter.addFooterView(imgsFooter);
        acnImgsRv.setAdapter(commentImageAdapter);
        commentImageAdapter.notifyDataSetChanged();


        // Image items come before the footer, so a tap position 0..size-1 maps directly to
        // imgList. For a preview, every LocalMedia is turned into a path and the tapped position
        // becomes the start page.
        acnImgsRv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ici_img_riv) {//图片
                    ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < imgList.size(); i++) {
                        urls.add(ImageUtils.getLocalMediaPath(imgList.get(i)));
                    }
                    GoUtils.GoPhotoPreviewActivity(activity, urls, position);
                } else if (view.getId() == R.id.ici_del_iv) {//删除
                    // Guards against a position beyond the list, such as a stale one from a second
                    // fast tap, before removing the item and animating its removal.
                    if (imgList.size() > position) {
                        imgList.remove(position);
                        adapter.notifyItemRemoved(position);
                    }
                }
            }
        });


        //权限
        onRequestPerimssion(PERMISSIONS_PHOTO, new MyPermissionCallback() {
            @Override
            public void onPermissionSuccess() {
                // 清空图片缓存，包括裁剪、压缩后的图片
                PictureCacheManager.deleteAllCacheDirFile(activity);
            }

            @Override
            public void onPermissionFailed() {
                showToast("读取内存卡权限被拒绝,此功能暂时无法使用");
            }
        });
    }

    /**
     * Each row starts with five comment_rank_5 icons. The click listener keeps the same list, so
     * clicking rewrites it in place: tapping position p fills slots 0..p with the icon
     * comment_rank_(p+1) and the rest with comment_rank_0. Tapping the third icon (p=2) gives
     * three comment_rank_3 icons, then two comment_rank_0. A LinearLayoutManager built from only a
     * context lays the items out vertically.
     */
    private void initCommentIcon(RecyclerView recyclerView) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            list.add(R.drawable.comment_rank_5);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        CommentRankAdapter commentRankAdapter = new CommentRankAdapter(list);
        recyclerView.setAdapter(commentRankAdapter);
        commentRankAdapter.notifyDataSetChanged();
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The adapter holds this same list, so clearing and refilling it and then calling
                // notifyDataSetChanged redraws the row; the default branch covers any position
                // outside 0..4.
                list.clear();
                int lightIcon;
                switch (position) {
                    case 0:
                        lightIcon = R.drawable.comment_rank_1;
                        break;
                    case 1:
                        lightIcon = R.drawable.comment_rank_2;
                        break;
                    case 2:
                        lightIcon = R.drawable.comment_rank_3;
                        break;
                    case 3:
                        lightIcon = R.drawable.comment_rank_4;
                        break;
                    case 4:
                        lightIcon = R.drawable.comment_rank_5;
                        break;
                    default:
                        lightIcon = R.drawable.comment_rank_0;
                        break;
                }
                for (int i = 0; i < 5; i++) {
                    if (i <= position) {
                        list.add(lightIcon);
                    } else {
                        list.add(R.drawable.comment_rank_0);
                    }
                }
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored, and the footer is left as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://选
                    // The gallery was seeded with the current images, so its result is the full
                    // new selection and replaces the list. The camera branch instead appends its
                    // new photo.
                    imgList.clear();
                    imgList.addAll(PictureSelector.obtainMultipleResult(data));
                    commentImageAdapter.notifyDataSetChanged();
                    break;
                case PictureConfig.REQUEST_CAMERA://拍
                    List<LocalMedia> newLmList = PictureSelector.obtainMultipleResult(data);
                    imgList.addAll(newLmList);
                    commentImageAdapter.notifyDataSetChanged();
                    break;
            }
            // For example, 4 images show "照片4/9" with the camera icon; at 9 the text and icon are
            // hidden and the background switches to the full image, matching the 9-image guard on
            // the footer click.
            if (imgList.size() < 9) {
                textTv.setText("照片" + imgList.size() + "/9");
                textTv.setVisibility(View.VISIBLE);
                cameraIv.setVisibility(View.VISIBLE);
                footerBg.setImageResource(R.drawable.comment_img_bg);
            } else {
                textTv.setVisibility(View.GONE);
                cameraIv.setVisibility(View.GONE);
                footerBg.setImageResource(R.drawable.comment_img_full);
            }
        }
    }


    /**
     * All three ids are wired here by the generated binding with debounced listeners; of the
     * three, only the text button runs submitComment.
     */
    @OnClick({R.id.normal_bottom_btn_rl, R.id.normal_bottom_btn_tv, R.id.acn_radio_rb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.normal_bottom_btn_rl:

                break;
            case R.id.normal_bottom_btn_tv:
                submitComment();
                break;
            case R.id.acn_radio_rb:
                break;
        }
    }

    private void submitComment() {
        // length() counts the characters of the current text; below 5 a toast is shown and nothing
        // further runs.
        if (acnContentEt.length() < 5) {
            showToast("评价内容至少5个字");
            return;
        }
    }
}
