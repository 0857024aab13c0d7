/*
 * Shows one shop's details and lets the user edit the contact name, contact mobile,
 * province-city-district and street address, and the licence image. Presenter callbacks fill the
 * screen: onGetShopInfo fills the fields, onGetArea opens the area picker and onUploadSuccess
 * shows the new licence image. The right title button moves between view and edit mode. In edit
 * mode it saves through saveData, which checks the fields, copies them into shopInfo, resolves
 * coordinates with NativeAddressViewPresenterCompl or a GeoCoder, and then calls compl.postData.
 * The shared state is shopInfo, isEdit, the three current area choices and lat/lng, and onPostData
 * puts the screen back into view mode.
 */
package com.minezo.yonghu.core.aj;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.BaseKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.aj.presenter.AjShopInfoPresenterCompl;
import com.minezo.yonghu.core.aj.presenter.GetAreaInfoCompl;
import com.minezo.yonghu.core.aj.view.IAjShopInfoView;
import com.minezo.yonghu.core.aj.view.IGetAreaInfoView;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.core.mine.presenter.NativeAddressViewPresenterCompl;
import com.minezo.yonghu.core.mine.presenter.UploadPicPresenterCompl;
import com.minezo.yonghu.core.mine.view.IGetNativeAddressView;
import com.minezo.yonghu.core.mine.view.IUploadPicView;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.db.RequestDb;
import com.minezo.yonghu.interfaces.OnItemsSelectListener;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.AjShopInfo;
import com.minezo.yonghu.model.AreaInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.OptionPickerUtil;
import com.minezo.yonghu.utils.pictureselector.GlideEngine;
import com.minezo.yonghu.utils.pictureselector.YsCompressFileEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.notification.NotificationLayer;

/**
 * Acts as the view for four presenters and gets each presenter's result through the matching
 * interface callback below.
 */
public class AjShopSettingActivity extends BaseMVPActivity implements IAjShopInfoView, IGetAreaInfoView, IUploadPicView, View.OnClickListener,IGetNativeAddressView {

    TextView aassShopNameTv, aassBossNameTv, aassBossMobileTv;
    EditText aassContactNameEt, aassContactMobileEt, aassAddressEt;
    TextView aassAddressSsqTv;
    LinearLayout aassYyzzLl;
    RelativeLayout aassYyzzRv;
    ImageView aassYyzzIv, aassYyzzDelIv;

    /**
     * Becomes true when the right button enters edit mode and goes back to false only in
     * onPostData. It decides whether taps on the area text, the licence add area and the delete
     * icon do anything.
     */
    boolean isEdit = false;

    AjShopInfoPresenterCompl compl;
    GetAreaInfoCompl getAreaInfoCompl;
    UploadPicPresenterCompl picPresenterCompl;

    /**
     * Holds the three EditTexts that setEditable locks and unlocks. It must be filled before
     * setEditable is first called.
     */
    List<EditText> editList = new ArrayList<EditText>();
    /**
     * Seeded from the loaded shop in setData and replaced by the area picker. saveData copies them
     * into shopInfo, and onGetArea uses their ids to preselect the picker.
     */
    private AreaInfo curProvience = null, curCity = null, curArea = null;
    AjShopInfo shopInfo;
    NativeAddressViewPresenterCompl nativeAddressViewPresenterCompl;

    /**
     * Chosen once in onCreate. When true the save uses the native POI lookup, otherwise it uses
     * the GeoCoder.
     */
    boolean useNative = false;

    GeoCoder mCoder;

    /**
     * Start at 0 and are overwritten by each successful address lookup. They are sent with every
     * postData, so a save that skips the lookup sends whatever values they hold, which is 0,0 if
     * no lookup has succeeded yet.
     */
    double lat=0,lng=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aj_shop_setting);

        __bindViews();
        __bindClicks();

        initGoBack();
        setTitle("商家设置");
        // The first tap after the shop loads enters edit mode and every later tap saves. A save
        // that fails validation or lookup leaves isEdit true, so the next tap tries to save again.
        initRightBtn("编辑", view -> {
            if (isEdit) {
                //　点击保存
                saveData();
            } else {
                // Taps before the shop has loaded are ignored, because setEditable(true) reads
                // shopInfo.
                if (shopInfo == null) {
                    return;
                }
                setEditable(true);
                setRightBtn("保存");
                isEdit = true;
            }
        });

        String shopId = getIntent().getStringExtra("shopId");
        // The native lookup is used when the stored "loc_use_native" setting is exactly "1" or
        // when the CommonUtils device check returns true.
        useNative = "1".equals(MyDb.select("loc_use_native")) || CommonUtils.isHuaWei();

        // In debug mode the choice is both logged and recorded through RequestDb.
        if (MyApplication.DEVELOPER_DEBUG_MODE) {
            String log = "是否使用原生 " + useNative;
            LogUtils.e(log);
            RequestDb.insert(log);
        }

        compl = new AjShopInfoPresenterCompl(this);
        // The shop loads asynchronously, and shopInfo stays null until onGetShopInfo runs.
        // Edit mode waits for it, and the licence buttons and saving are used only in edit mode.
        compl.getShopInfo(shopId);// 获取商家信息
        getAreaInfoCompl = new GetAreaInfoCompl(this);// 获取省市区
        picPresenterCompl = new UploadPicPresenterCompl(this);// 上传照片
        nativeAddressViewPresenterCompl = new NativeAddressViewPresenterCompl(this);// 原生 查询地址详情


        // The fields must be added before setEditable(false) runs, because that method only loops
        // over editList and would otherwise leave them editable.
        editList.add(aassContactNameEt);
        editList.add(aassContactMobileEt);
        editList.add(aassAddressEt);
        // The screen starts read-only, and this call also hides the licence delete icon.
        setEditable(false);
        // 百度 查询地址详情
        mCoder = GeoCoder.newInstance();
        // Receives the result of the mCoder.geocode call made in saveData. Success posts the shop
        // together with the found coordinates. Any other outcome hides the progress and leaves the
        // screen in edit mode so the address can be corrected.
        mCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // A null result or location hides the progress shown in saveData and asks for a
                // new address.
                if (geoCodeResult == null || geoCodeResult.getLocation() == null) {
                    onShowProgress(false);
                    showToast("未查询到门店详细地址,请重新输入");
                    return;
                }

                // Only the NO_ERROR code counts as success. The coordinates are kept in lat/lng,
                // so a later save that skips the lookup reuses them.
                if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    // 检索成功
                    lat = geoCodeResult.getLocation().latitude;
                    lng = geoCodeResult.getLocation().longitude;

                    compl.postData(shopInfo, lat, lng);
                } else {
                    onShowProgress(false);
                    // 检索失败
                    showToast("未查询到门店详细地址,请重新输入");
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

            }
        });
    }

    /**
     * All four clickable areas go to the onClick switch of this activity.
     */
    private void __bindClicks() {
        findViewById(R.id.aass_yyzz_ll).setOnClickListener(this);
        findViewById(R.id.aass_yyzz_iv).setOnClickListener(this);
        findViewById(R.id.aass_address_ssq_tv).setOnClickListener(this);
        findViewById(R.id.aass_yyzz_del_iv).setOnClickListener(this);
    }

    private void __bindViews() {
        aassShopNameTv = findViewById(R.id.aass_shop_name_tv);
        aassBossNameTv = findViewById(R.id.aass_boss_name_tv);
        aassBossMobileTv = findViewById(R.id.aass_boss_mobile_tv);

        aassContactNameEt = findViewById(R.id.aass_contact_name_et);
        aassContactMobileEt = findViewById(R.id.aass_contact_mobile_et);
        aassAddressEt = findViewById(R.id.aass_address_et);
        aassAddressSsqTv = findViewById(R.id.aass_address_ssq_tv);

        aassYyzzLl = findViewById(R.id.aass_yyzz_ll);
        aassYyzzRv = findViewById(R.id.aass_yyzz_rv);
        aassYyzzIv = findViewById(R.id.aass_yyzz_iv);
        aassYyzzDelIv = findViewById(R.id.aass_yyzz_del_iv);
    }

    /**
     * When false, it removes each field's key listener and focus so nothing can be typed, and it
     * hides the delete icon. When true, it installs a key listener per field and shows either the
     * licence image with its delete icon or the empty add area, depending on shopInfo's image URL.
     * The true branch needs shopInfo to be non-null, and the visibility block runs once for each
     * of the three fields with the same result.
     */
    private void setEditable(boolean isEdit) {
        for (int i = 0; i < editList.size(); i++) {
            if (!isEdit) {
                editList.get(i).setFocusableInTouchMode(false);
                editList.get(i).setKeyListener(null);
                editList.get(i).getKeyListener();
                editList.get(i).setClickable(false);
                editList.get(i).setFocusable(false);

                aassYyzzDelIv.setVisibility(View.GONE);
            } else {
                editList.get(i).setFocusableInTouchMode(true);
                final int finalI = i;
                // finalI captures the loop index, so each listener checks its own field's id when
                // the input type is asked for.
                editList.get(i).setKeyListener(new BaseKeyListener() {
                    @Override
                    public int getInputType() {
                        if (editList.get(finalI).getId() == R.id.aass_contact_mobile_et) {

                            InputFilter[] arrayOfInputFilter = new InputFilter[1];
                            // Limits the mobile field to 11 characters, which matches the length
                            // check in saveData.
                            arrayOfInputFilter[0] = new InputFilter.LengthFilter(11);
                            editList.get(finalI).setFilters(arrayOfInputFilter);
                            return InputType.TYPE_CLASS_PHONE;
                        }
                        return InputType.TYPE_CLASS_TEXT;
                    }
                });

                editList.get(i).setClickable(true);
                editList.get(i).setFocusable(true);

                if (!TextUtils.isEmpty(shopInfo.getImageUrl())) {
                    ImageUtils.showImage(activity, shopInfo.getImageUrl(), aassYyzzIv);
                    aassYyzzLl.setVisibility(View.GONE);
                    aassYyzzRv.setVisibility(View.VISIBLE);
                    aassYyzzIv.setVisibility(View.VISIBLE);
                    aassYyzzDelIv.setVisibility(View.VISIBLE);
                } else {
                    aassYyzzLl.setVisibility(View.VISIBLE);
                    aassYyzzIv.setVisibility(View.GONE);
                    aassYyzzDelIv.setVisibility(View.GONE);
                    aassYyzzRv.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Every action first closes the soft keyboard through closeInput.
        switch (view.getId()) {
            case R.id.aass_address_ssq_tv:
                closeInput();
                if (isEdit) {
                    // 选择省市区
                    getAreaInfoCompl.getArea("1");
                }
                break;
            case R.id.aass_yyzz_ll:
            case R.id.aass_yyzz_iv:
                closeInput();
                // Tapping the licence image opens a preview even in view mode. Tapping the add
                // area starts a pick only in edit mode.
                if (view.getId() == R.id.aass_yyzz_iv) {
                    if (!TextUtils.isEmpty(shopInfo.getImageUrl())) {
                        // 预览营业执照
                        ArrayList<String> data = new ArrayList<String>();
                        data.add(shopInfo.getImageUrl());
                        GoUtils.GoPhotoPreviewActivity(activity, data, 0);
                    }
                } else {
                    if (isEdit) {
                        // 选择图片
                        selectImg();
                    }
                }
                break;
            case R.id.aass_yyzz_del_iv:
                closeInput();
                // Clears the URL and path only in the local shopInfo. The server learns of the
                // removal only when saveData posts shopInfo.
                if (isEdit) {
                    aassYyzzLl.setVisibility(View.VISIBLE);
                    aassYyzzIv.setVisibility(View.GONE);
                    aassYyzzDelIv.setVisibility(View.GONE);
                    aassYyzzRv.setVisibility(View.GONE);
                    shopInfo.setImageUrl("");
                    shopInfo.setImagePath("");
                }
                break;
        }
    }

    // 选择图片
    private void selectImg() {
        // The chosen index (0 for camera, 1 for gallery) goes straight to dealOnClick when the
        // photo permissions are already held. Otherwise it goes through requestPerMission, which
        // calls dealOnClick with the same index once the permissions are granted.
        AlertDialogUtils.showListDialog(activity, "请选择", new String[]{"拍摄照片", "选择照片"},
                "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (((BaseActivity) activity).checkPermissions(CommonUtils.getPermissionPhoto())) {
                            dealOnClick(which);
                        } else {
                            requestPerMission(which);
                        }
                    }
                });
    }

    /**
     * Both branches compress the picture with YsCompressFileEngine and pass one LocalMedia to
     * onGetPicture, which uploads it.
     */
    private void dealOnClick(int which) {
        switch (which) {
            case 0:
                // 摄像头
                PictureSelector.create(AjShopSettingActivity.this)
                        .openCamera(SelectMimeType.ofImage())
                        .setLanguage(0)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .setCameraImageFormatForQ("image/jpeg")
                        .setCompressEngine(new YsCompressFileEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // Uses the first captured item from the result list.
                                LocalMedia media = result.get(0);
                                onGetPicture(media);
                            }

                            @Override
                            public void onCancel() {
                                showToast("取消拍照");
                            }
                        });
                break;
            case 1:
                //　相册
                PictureSelector.create(AjShopSettingActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setLanguage(0)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setSelectionMode(1)
                        .setMaxSelectNum(1)
                        .setMinSelectNum(1)
                        .isPreviewImage(true) // 是否可预览图片
                        .isEmptyResultReturn(true)
                        .isGif(false)
                        .isWebp(false)
                        .isBmp(false)
                        .isMaxSelectEnabledMask(true)
                        .setFilterMinFileSize(5L)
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
                            public void requestPermission(Fragment fragment, String[] permissionArray, OnRequestPermissionListener call) {

                            }
                        }).forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // isEmptyResultReturn(true) lets the gallery return an empty list, and in
                        // that case nothing is uploaded.
                        if (ListUtils.isEmpty(result)) {
                            return;
                        }
                        LocalMedia media = result.get(0);
                        onGetPicture(media);
                    }

                    @Override
                    public void onCancel() {
                        showToast("取消选择");
                    }
                });
                break;
        }
    }

    /**
     * 请求权限
     *
     * @param which 拍照,选择照片
     */
    private void requestPerMission(int which) {
        // The explanation banner stays up while the permission request runs. Both the success and
        // the failure callback dismiss it.
        NotificationLayer layer = new NotificationLayer(activity)
                .title("拍照和存储权限使用说明")
                .desc("拍摄或选择照片需要使用拍照权限,裁剪图片需要使用存储权限,请同意")
                .duration(-1L)
                .onNotificationClick((layer1, v) -> {
                    layer1.dismiss();
                });
        layer.show();
        onRequestPerimssion(CommonUtils.getPermissionPhoto(), new MyPermissionCallback() {
            @Override
            public void onPermissionSuccess() {
                layer.dismiss();
                // Clears the selector's image cache directory before opening the camera or gallery
                // for the first time after the grant.
                PictureCacheManager.deleteCacheRefreshDirFile(activity, SelectMimeType.ofImage());
                dealOnClick(which);
            }

            @Override
            public void onPermissionFailed() {
                layer.dismiss();
                showToast("拍照和存储权限被拒绝,此功能暂时无法使用");
            }
        });
    }

    /**
     * 获取到上传图片数据
     *
     * @param ms 选中的图片
     */
    private void onGetPicture(LocalMedia ms) {
        // Converts the selected media into a file path and uploads it. The resulting URL and path
        // come back through onUploadSuccess.
        String path = CommonUtils.getPictureSelectorPath(activity, ms);
        picPresenterCompl.postPic(new File(path));
    }


    // 获取商家信息成功
    @Override
    public void onGetShopInfo(AjShopInfo shop) {
        // This is the point after which edit mode, image preview and saving can use shopInfo.
        this.shopInfo = shop;
        setData();
    }

    // 设置数据
    private void setData() {
        // Fills the read-only and editable fields. The area label joins the three titles with
        // dashes, so titles A, B and C show as "A-B-C".
        aassShopNameTv.setText(shopInfo.getName());
        aassBossNameTv.setText(shopInfo.getBossName());
        aassBossMobileTv.setText(shopInfo.getBossMobile());

        aassContactNameEt.setText(shopInfo.getContractName());
        aassContactMobileEt.setText(shopInfo.getContractMobile());
        aassAddressSsqTv.setText(shopInfo.getProvinceTitle() + "-" + shopInfo.getCityTitle() + "-" + shopInfo.getDistrictTitle());
        aassAddressEt.setText(shopInfo.getAddress());

        // In view mode the existing licence is shown without its delete icon. setEditable(true)
        // later adds the icon.
        if (!TextUtils.isEmpty(shopInfo.getImageUrl())) {
            ImageUtils.showImage(activity, shopInfo.getImageUrl(), aassYyzzIv);
            aassYyzzLl.setVisibility(View.GONE);
            aassYyzzRv.setVisibility(View.VISIBLE);
            aassYyzzIv.setVisibility(View.VISIBLE);
            aassYyzzDelIv.setVisibility(View.GONE);
        } else {
            aassYyzzLl.setVisibility(View.VISIBLE);
            aassYyzzIv.setVisibility(View.GONE);
            aassYyzzDelIv.setVisibility(View.GONE);
            aassYyzzRv.setVisibility(View.GONE);
        }

        // The area choices are rebuilt from the shop's own ids and titles. The picker can then
        // preselect them, and saveData writes them back unchanged if the user picks nothing new.
        curProvience = new AreaInfo();
        curProvience.setTitle(shopInfo.getProvinceTitle());
        curProvience.setId(shopInfo.getProvinceId());

        curCity = new AreaInfo();
        curCity.setTitle(shopInfo.getCityTitle());
        curCity.setId(shopInfo.getCityId());

        curArea = new AreaInfo();
        curArea.setTitle(shopInfo.getDistrictTitle());
        curArea.setId(shopInfo.getDistrictId());

    }


    // 保存数据
    private void saveData() {
        // An empty name or mobile shows that field's hint as the message. The checks run in order
        // and the first failure stops the save.
        if (TextUtils.isEmpty(aassContactNameEt.getText().toString().trim())) {
            showToast(aassContactNameEt.getHint().toString());
            return;
        }

        if (TextUtils.isEmpty(aassContactMobileEt.getText().toString().trim())) {
            showToast(aassContactMobileEt.getHint().toString());
            return;
        }

        // The mobile must begin with "1" after trimming and be exactly 11 characters long before
        // trimming. For example "13800000000" passes, while the 10-character "1380000000" fails.
        if (!aassContactMobileEt.getText().toString().trim().startsWith("1") || aassContactMobileEt.getText().toString().length() != 11) {
            showToast("请输入正确的联系人电话");
            return;
        }

        // Writes the current area choices into shopInfo. Each one is skipped while it is still
        // null.
        if (curProvience != null) {
            shopInfo.setProvinceTitle(curProvience.getTitle());
            shopInfo.setProvinceId(curProvience.getId());

        }
        if (curCity != null) {
            shopInfo.setCityTitle(curCity.getTitle());
            shopInfo.setCityId(curCity.getId());

        }
        if (curArea != null) {
            shopInfo.setDistrictTitle(curArea.getTitle());
            shopInfo.setDistrictId(curArea.getId());

        }
        shopInfo.setAddress(aassAddressEt.getText().toString().trim());

        shopInfo.setContractName(aassContactNameEt.getText().toString().trim());
        shopInfo.setContractMobile(aassContactMobileEt.getText().toString().trim());


        // The progress indicator shown here is hidden again on the lookup failure paths.
        onShowProgress(true);

        // With no city or no street address, no coordinate lookup is made and the shop is posted
        // at once with the stored lat/lng.
        if (TextUtils.isEmpty(shopInfo.getCityTitle()) || TextUtils.isEmpty(shopInfo.getAddress())) {
            compl.postData(shopInfo, lat, lng);// 保存数据
            return;
        }
        // The native path returns its result in onGetAddressList, and the GeoCoder path returns
        // through the listener set up in onCreate.
        if (useNative) {
            nativeAddressViewPresenterCompl.getPoiList(shopInfo.getCityTitle(), shopInfo.getAddress(), 5);
        } else {
            mCoder.geocode(new GeoCodeOption().city(shopInfo.getCityTitle()).address(shopInfo.getAddress()));
        }
    }

    @Override
    public void onGetShopError(String msg) {
        showToast(msg);
    }

    // 保存信息成功
    @Override
    public void onPostData(String msg) {
        showToast(msg);

        setEditable(false);
        setRightBtn("编辑");
        isEdit = false;
    }


    @Override
    public void onGetArea(final List<AreaInfo> options1Items, final ArrayList<ArrayList<AreaInfo>> options2Items, final ArrayList<ArrayList<ArrayList<AreaInfo>>> options3Items) {
        int o1 = 0, o2 = 0, o3 = 0;
        if (curProvience.getId() != null) {
            for (int i = 0; i < options1Items.size(); i++) {
                if (curProvience.getId().equals(options1Items.get(i).getId())) {
                    o1 = i;
                    if (options2Items.get(i).size() > 0) {
                        // 有市
                        for (int j = 0; j < options2Items.get(i).size(); j++) {
                            if (curCity.getId().equals(options2Items.get(i).get(j).getId())) {
                                o2 = j;

                                if (options3Items.get(i).get(j).size() > 0) {
                                    // 有县
                                    for (int k = 0; k < options3Items.get(i).get(j).size(); k++) {
                                        if (curArea.getId().equals(options3Items.get(i).get(j).get(k).getId())) {
                                            o3 = k;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        OptionPickerUtil.showOptionPicker(activity, "选择省市区", options1Items, options2Items,
                options3Items, o1, o2, o3, new OnItemsSelectListener() {
                    @Override
                    public void onItemSelect(int p1, int p2, int p3) {
                        curProvience = options1Items.get(p1);// 省
                        curCity = (options2Items.get(p1)).get(p2);// 市
                        curArea = ((options3Items.get(p1)).get(p2)).get(p3);// 区

                        shopInfo.setProvinceId(curProvience.getId());
                        shopInfo.setProvinceTitle(curProvience.getTitle());

                        shopInfo.setCityId(curCity.getId());
                        shopInfo.setCityTitle(curCity.getTitle());

                        shopInfo.setDistrictId(curArea.getId());
                        shopInfo.setDistrictTitle(curArea.getTitle());

                        aassAddressSsqTv.setText(shopInfo.getProvinceTitle() + "-" + shopInfo.getCityTitle() + "-" + shopInfo.getDistrictTitle());

                    }
                });
    }

    @Override
    public void onError(int code, String msg) {
        // The base handling runs first. Code 30000 then shows the message in a dialog whose
        // confirm button opens the main activity with argument 4, and every other code just shows
        // the message.
        super.onError(code, msg);
        if (code == 30000) {
            AlertDialogUtils.showMsgDialog(activity, null, msg, "知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GoUtils.GoMainActivity(activity, 4);
                }
            });

        } else {
            showToast(msg);
        }
    }

    // 上传图片成功
    @Override
    public void onUploadSuccess(String url, String path) {
        // Stores the uploaded URL and server path on shopInfo and shows the new image with its
        // delete icon. An upload can only start from edit mode.
        shopInfo.setImageUrl(url);
        shopInfo.setImagePath(path);
        ImageUtils.showImage(activity, url, aassYyzzIv);
        aassYyzzLl.setVisibility(View.GONE);
        aassYyzzRv.setVisibility(View.VISIBLE);
        aassYyzzIv.setVisibility(View.VISIBLE);
        aassYyzzDelIv.setVisibility(View.VISIBLE);
    }

    // 获取地址坐标成功
    @Override
    public void onGetAddressList(ArrayList<AddressInfo> list) {
        // An empty result hides the progress and keeps edit mode open. Otherwise the first entry's
        // coordinates are used for the post.
        if (ListUtils.isEmpty(list)) {
            onShowProgress(false);
            showToast("未查询到商家详细地址,请重新输入");
        } else {

            lat=list.get(0).lat;
            lng=list.get(0).lng;
            compl.postData(shopInfo, lat, lng);

        }
    }

    @Override
    public void onPostSparkData(String msg) {

    }

    @Override
    public void onGetAddressInfoByLatLng(AddressInfo addressInfo, List<AddressInfo> addressInfos) {

    }

    @Override
    protected void onDestroy() {
        // Releases the GeoCoder created in onCreate.
        super.onDestroy();
        if (mCoder != null) {
            mCoder.destroy();
        }
    }
}
