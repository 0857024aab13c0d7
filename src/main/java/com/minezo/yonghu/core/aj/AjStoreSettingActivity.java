/*
 * Lets the user add a store, or view, edit and delete an existing one, keeping the form in step
 * with a single AjStoreInfo object. onCreate reads the mode from the intent extras. When adding,
 * it restores a cached draft; for an existing store it loads the store through
 * AjStoreInfoPresenterCompl. Saving runs uploadData, which validates the fields and copies them
 * into storeInfo with saveInputData. It then geocodes the city and street address through
 * NativeAddressViewPresenterCompl or the Baidu GeoCoder, and only then posts the store with the
 * found latitude and longitude. Presenter callbacks such as onGetStoreInfo, onGetArea,
 * onUploadSuccess, onPostData and onDelStore write back into the same storeInfo and the area
 * selection fields.
 */
package com.minezo.yonghu.core.aj;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.BaseKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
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
import com.minezo.yonghu.core.aj.presenter.AjStoreInfoPresenterCompl;
import com.minezo.yonghu.core.aj.presenter.GetAreaInfoCompl;
import com.minezo.yonghu.core.aj.view.IAjStoreInfoView;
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
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.AjShopInfo;
import com.minezo.yonghu.model.AjStoreInfo;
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
 * Description :门店设置页面
 */

public class AjStoreSettingActivity extends BaseMVPActivity implements IAjStoreInfoView, IGetAreaInfoView, IUploadPicView, View.OnClickListener, IGetNativeAddressView {
    /**
     * The four aassYyzz views swap between two states: the Ll placeholder shown alone when
     * storeInfo has no image URL, or the Rv container with the Iv image and, where deletion is
     * allowed, the Del icon.
     */
    LinearLayout aassYyzzLl;
    RelativeLayout aassYyzzRv;
    ImageView aassYyzzIv;
    ImageView aassYyzzDelIv;
    EditText aassSStoreNameEt;
    EditText aassSManagerNameEt;
    EditText aassSManagerMobileEt;
    TextView aassSAddressSsqTv;
    EditText aassSAddressEt;
    EditText aassSYearEt;
    EditText aassSYyeEt;
    EditText aassSRjEt;
    EditText aassSMjEt;
    EditText aassSFjslEt;
    EditText aassSCwslEt;
    EditText aassSXfkhEt;
    EditText aassSLxkhEt;
    EditText aassSYgslEt;
    EditText aassSJsslEt;
    TextView aassSSubmitTv;
    /*是否编辑*/
    boolean isEdit = false;
    /**
     * The one model the form reads from and writes to. It is replaced wholesale by a cached draft
     * in onCreate or by the loaded store in onGetStoreInfo, so anything holding an earlier
     * instance would see stale data.
     */
    AjStoreInfo storeInfo = new AjStoreInfo();
    AjStoreInfoPresenterCompl compl;
    GetAreaInfoCompl getAreaInfoCompl;
    UploadPicPresenterCompl picPresenterCompl;
    /**
     * Hint line shown only in the add form (empty storeId) and hidden once an existing store is
     * loaded.
     */
    TextView aass_s_add_text_tv;

    /*是否是添加*/
    boolean isAdd = false;

    /*所有可编辑的输入框*/
    List<EditText> editList = new ArrayList<>();
    /*提交前必须填写的输入框*/
    List<EditText> checkEditList = new ArrayList<>();

    /**
     * Overwritten from the "shopId" extra in onCreate, so it is null if that extra is absent. It
     * is sent with every post and used to reopen the shop home after deletion.
     */
    String shopId = "";

    /*------百度地址搜索，转经纬度-----*/
    GeoCoder mCoder;
    /**
     * Coordinates of the typed address, filled by whichever geocoding callback answers and passed
     * straight to compl.postData.
     */
    double lat, lng;

    /*是否使用原生地址搜索*/
    boolean useNative = false;
    /**
     * Used instead of mCoder when useNative is true; its results arrive in onGetAddressList.
     */
    NativeAddressViewPresenterCompl nativeAddressViewPresenterCompl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aj_store_setting);
        // Views must be bound before anything below reads the fields; the click bindings look the
        // same views up again by id.
        __bindViews();
        __bindClicks();

        /*
        如果是添加门店，点击返回，自动保存当前信息
         */
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The draft is saved only in add mode. saveInputData first pulls the current field
                // text and area choice into storeInfo, so the JSON reflects what is on screen. The
                // key is suffixed with the account uid, so each account keeps its own draft.
                if (isAdd && storeInfo != null) {
                    saveInputData();
                    String value = JSONObject.toJSONString(storeInfo);
                    MyDb.insert("db_cache_aj_create_store" + AccountInfo.getInstance().getUid(activity), value);
                }

                activity.finish();
            }
        });

        // storeId picks the screen mode further down (empty means a new store), while isAdd
        // separately decides draft caching, whether the image can be deleted and what the submit
        // button does.
        String storeId = getIntent().getStringExtra("storeId");
        shopId = getIntent().getStringExtra("shopId");
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        if (isAdd) {
            //===================如果是添加门店，则查看本地是否有保存的数据==================
            //查询本地是否有缓存的门店数据
            String value = MyDb.select("db_cache_aj_create_store" + AccountInfo.getInstance().getUid(activity));

            // setData runs here before the text watchers are attached further down, so restored
            // draft values are shown without passing through them.
            if (!TextUtils.isEmpty(value)) {
                storeInfo = JSONObject.parseObject(value, AjStoreInfo.class);
                setData();
            }

            //===================如果是添加门店，则查看本地是否有保存的数据==================
        }

        //=========================是否使用原生地址搜索===========================
        if ("1".equals(MyDb.select("loc_use_native")) || CommonUtils.isHuaWei()) {
            useNative = true;
        } else {
            useNative = false;
        }

        // In developer debug mode the chosen search path is both logged and recorded through
        // RequestDb.
        if (MyApplication.DEVELOPER_DEBUG_MODE) {
            String insertMsg = "是否使用原生 " + useNative;
            LogUtils.e(insertMsg);
            RequestDb.insert(insertMsg);
        }
        //=========================是否使用原生地址搜索结束===========================

        compl = new AjStoreInfoPresenterCompl(this);
        // Each presenter receives this activity as its view, so their results come back through
        // the interface methods implemented further down.
        getAreaInfoCompl = new GetAreaInfoCompl(this);
        picPresenterCompl = new UploadPicPresenterCompl(this);
        nativeAddressViewPresenterCompl = new NativeAddressViewPresenterCompl(this);


        // Only these four fields block submission in uploadData. Their order matters, because the
        // hint of the first empty one becomes the toast.
        checkEditList.add(aassSStoreNameEt);
        checkEditList.add(aassSManagerNameEt);
        checkEditList.add(aassSManagerMobileEt);
        checkEditList.add(aassSAddressEt);

        // Every field here gets the input-limiting watcher below and is locked or unlocked
        // together by setEditable.
        editList.add(aassSStoreNameEt);
        editList.add(aassSManagerNameEt);
        editList.add(aassSManagerMobileEt);
        editList.add(aassSAddressEt);
        editList.add(aassSYearEt);
        editList.add(aassSYyeEt);
        editList.add(aassSMjEt);
        editList.add(aassSRjEt);
        editList.add(aassSFjslEt);
        editList.add(aassSCwslEt);

        editList.add(aassSXfkhEt);
        editList.add(aassSLxkhEt);
        editList.add(aassSYgslEt);
        editList.add(aassSJsslEt);


        // With an empty storeId the form is set up for adding. Otherwise the store is fetched, the
        // submit button turns into a delete button, and the right title button toggles between
        // editing and saving.
        if (TextUtils.isEmpty(storeId)) {
            setTitle("添加门店");
            aassSSubmitTv.setText("添加");
            aass_s_add_text_tv.setVisibility(View.VISIBLE);

        } else {
            aass_s_add_text_tv.setVisibility(View.GONE);
            setTitle("门店设置");
            compl.getStoreInfo(storeId);
            aassSSubmitTv.setText("删除门店");
            aassSSubmitTv.setVisibility(View.VISIBLE);

            // The first tap unlocks the fields and relabels the button. The second tap, with
            // isEdit true, validates and saves. isEdit goes back to false only in onPostData,
            // after the post succeeds.
            initRightBtn("编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEdit) {
                        //保存
                        uploadData();
                    } else {
                        setEditable(true);
                        setRightBtn("保存");
                        isEdit = true;
                    }

                }
            });

            // Fields start read-only for an existing store until the edit button is tapped.
            setEditable(false);
        }

        //=================百度poi查询地址===============
        // 初始化搜索模块，注册事件监听
        mCoder = GeoCoder.newInstance();
        // The instance created here is released in onDestroy.
        mCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // A missing result or location and a result carrying an error both hide the
                // progress and ask for a new address. Only a result with NO_ERROR goes on to post
                // the store with its coordinates.
                if (geoCodeResult == null || geoCodeResult.getLocation() == null) {
                    onShowProgress(false);
                    showToast("未查询到门店详细地址,请重新输入");
                } else {
                    if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        lat = geoCodeResult.getLocation().latitude;
                        lng = geoCodeResult.getLocation().longitude;
                        compl.postData(storeInfo, shopId, lat, lng);


                    } else {
                        onShowProgress(false);
                        showToast("未查询到门店详细地址,请重新输入");
                    }
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            }
        });
        //=================百度地址查询结束===============

        //===========所有输入框添加监听，限制长度和小数位数=============

        for (int i = 0; i < editList.size(); i++) {
            // position is captured per field so that each watcher acts on its own EditText.
            // Calling setText inside afterTextChanged fires this same watcher again with the new
            // text, so each rewrite has to reach a stable value on its next pass.
            final int position = i;
            editList.get(position).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String value = s.toString();

                    // A lone "0" is cleared; uploadData also treats "0" in a required field as
                    // empty.
                    if (value.equals("0")) {
                        editList.get(position).setText("");
                    }

                    // The manager phone must begin with "1": any non-empty text that doesn't, for
                    // example "2", is wiped as soon as it is typed.
                    if (editList.get(position) == aassSManagerMobileEt && !value.startsWith("1")) {
                        if (!editList.get(position).getText().toString().trim().equals("")) {
                            editList.get(position).setText("");
                        }
                    }

                    // A second decimal point is dropped together with what follows it, so "1.2.3"
                    // becomes "1.2", and the cursor is moved to the end.
                    if (value.indexOf(".") != value.lastIndexOf(".")) {
                        editList.get(position).setText(value.substring(0, value.lastIndexOf(".")));
                        editList.get(position).setSelection(editList.get(position).getText().toString().length());
                        editList.get(position).requestFocus();
                    } else {
                        // maxLength caps the digits before a decimal point, or the whole text when
                        // there is none. The caps are 4 for the year, 11 for the phone, 30 for the
                        // store name and the address, 15 for the manager name, 10 for
                        // aass_s_yye_et and 7 for every other field.
                        int maxLength;

                        if (editList.get(position).getId() == R.id.aass_s_year_et) {
                            maxLength = 4;
                        } else if (editList.get(position).getId() == R.id.aass_s_manager_mobile_et) {
                            maxLength = 11;
                        } else if (editList.get(position).getId() == R.id.aass_s_store_name_et) {
                            maxLength = 30;
                        } else if (editList.get(position).getId() == R.id.aass_s_manager_name_et) {
                            maxLength = 15;
                        } else if (editList.get(position).getId() == R.id.aass_s_address_et) {
                            maxLength = 30;
                        } else if (editList.get(position).getId() == R.id.aass_s_yye_et) {
                            maxLength = 10;
                        } else {
                            maxLength = 7;
                        }

                        // When there is a point with 1 to 18 digits before it, the fraction is cut
                        // to two places and parseLong drops leading zeros. In a field capped at 7,
                        // "007.456" gives strI "7" and temp "45", so the text becomes "7.45".
                        // "12345678.5" has an 8-digit strI and becomes "1234567.5". Text such as
                        // ".5" fails the pattern and falls through to the plain length check.
                        if (value.contains(".") && value.substring(0, value.indexOf(".")).matches("\\d{1,18}")) {
                            String temp = value.substring(value.indexOf(".") + 1);
                            if (temp.length() > 2) {
                                temp = temp.substring(0, 2);
                            }
                            // parseLong only runs when the part before the point is 1 to 18
                            // digits, as checked in the condition above.
                            long strInt = Long.parseLong(value.substring(0, value.indexOf(".")));

                            String strI = String.valueOf(strInt);

                            if (strI.length() > maxLength) {

                                editList.get(position).setText(strI.substring(0, maxLength) + "." + temp);
                            } else {

                                // This equality check ends the re-entry: on the second pass the
                                // text already equals strI + "." + temp and is left alone.
                                if (!editList.get(position).getText().toString().trim().equals(strI + "." + temp)) {
                                    editList.get(position).setText(strI + "." + temp);

                                }
                            }
                            editList.get(position).setSelection(editList.get(position).getText().toString().length());
                            editList.get(position).requestFocus();

                        } else {

                            // Without a usable decimal part only the length is enforced, so
                            // "20231" in the year field becomes "2023".
                            if (value.length() > maxLength) {
                                editList.get(position).setText(value.substring(0, maxLength));
                                editList.get(position).setSelection(editList.get(position).getText().toString().length());
                                editList.get(position).requestFocus();

                            }
                        }
                    }
                }
            });
        }

        //===========所有输入框添加监听，限制长度和小数位数=============

    }

    /**
     * Clicks on these five views all go to onClick, which checks the mode before acting.
     */
    private void __bindClicks() {
        findViewById(R.id.aass_yyzz_ll).setOnClickListener(this);
        findViewById(R.id.aass_yyzz_iv).setOnClickListener(this);
        findViewById(R.id.aass_yyzz_del_iv).setOnClickListener(this);
        findViewById(R.id.aass_s_address_ssq_tv).setOnClickListener(this);
        findViewById(R.id.aass_s_submit_tv).setOnClickListener(this);
    }

    private void __bindViews() {
        aassYyzzLl = (LinearLayout) findViewById(R.id.aass_yyzz_ll);
        aassYyzzRv = (RelativeLayout) findViewById(R.id.aass_yyzz_rv);
        aassYyzzIv = (ImageView) findViewById(R.id.aass_yyzz_iv);
        aassYyzzDelIv = (ImageView) findViewById(R.id.aass_yyzz_del_iv);
        aassSStoreNameEt = (EditText) findViewById(R.id.aass_s_store_name_et);
        aassSManagerNameEt = (EditText) findViewById(R.id.aass_s_manager_name_et);
        aassSManagerMobileEt = (EditText) findViewById(R.id.aass_s_manager_mobile_et);
        aassSAddressSsqTv = (TextView) findViewById(R.id.aass_s_address_ssq_tv);
        aassSAddressEt = (EditText) findViewById(R.id.aass_s_address_et);
        aassSYearEt = (EditText) findViewById(R.id.aass_s_year_et);
        aassSYyeEt = (EditText) findViewById(R.id.aass_s_yye_et);
        aassSRjEt = (EditText) findViewById(R.id.aass_s_rj_et);
        aassSMjEt = (EditText) findViewById(R.id.aass_s_mj_et);
        aassSFjslEt = (EditText) findViewById(R.id.aass_s_fjsl_et);
        aassSCwslEt = (EditText) findViewById(R.id.aass_s_cwsl_et);
        aassSXfkhEt = (EditText) findViewById(R.id.aass_s_xfkh_et);
        aassSLxkhEt = (EditText) findViewById(R.id.aass_s_lxkh_et);
        aassSYgslEt = (EditText) findViewById(R.id.aass_s_ygsl_et);
        aassSJsslEt = (EditText) findViewById(R.id.aass_s_jssl_et);
        aassSSubmitTv = (TextView) findViewById(R.id.aass_s_submit_tv);
        aass_s_add_text_tv = (TextView) findViewById(R.id.aass_s_add_text_tv);
    }

    /**
     * Read-only mode removes each field's key listener and focus so no text can be typed. Edit
     * mode restores focus and installs a new key listener whose input type depends on the field.
     * The image views are set on each pass of the loop, so their final state depends only on
     * storeInfo and the mode.
     */
    private void setEditable(boolean edit) {
        for (int i = 0; i < editList.size(); i++) {
            if (!edit) {
                editList.get(i).setFocusableInTouchMode(false);
                editList.get(i).setKeyListener(null);
                editList.get(i).getKeyListener();
                editList.get(i).setClickable(false);
                editList.get(i).setFocusable(false);
                aassYyzzDelIv.setVisibility(View.GONE);
            } else {
                editList.get(i).setFocusableInTouchMode(true);
                final int position = i;
                editList.get(i).setKeyListener(new BaseKeyListener() {
                    @Override
                    public int getInputType() {
                        // The listed count fields get a number keyboard. The phone field gets a
                        // phone keyboard, plus an 11-character LengthFilter applied whenever its
                        // input type is queried. The name and address get plain text.
                        if (editList.get(position).getId() == R.id.aass_s_year_et || editList.get(position).getId() == R.id.aass_s_yye_et || editList.get(position).getId() == R.id.aass_s_rj_et
                                || editList.get(position).getId() == R.id.aass_s_mj_et || editList.get(position).getId() == R.id.aass_s_fjsl_et || editList.get(position).getId() == R.id.aass_s_cwsl_et
                                || editList.get(position).getId() == R.id.aass_s_xfkh_et || editList.get(position).getId() == R.id.aass_s_lxkh_et || editList.get(position).getId() == R.id.aass_s_ygsl_et
                                || editList.get(position).getId() == R.id.aass_s_jssl_et) {
                            return InputType.TYPE_CLASS_NUMBER;
                        } else if (editList.get(position).getId() == R.id.aass_s_manager_mobile_et) {
                            editList.get(position).setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                            return InputType.TYPE_CLASS_PHONE;
                        } else {
                            return InputType.TYPE_CLASS_TEXT;
                        }
                    }
                });

                editList.get(i).setClickable(true);
                editList.get(i).setFocusable(true);

                // In edit mode the delete icon appears only when an image URL exists; otherwise
                // the add placeholder is shown.
                if (!TextUtils.isEmpty(storeInfo.getImageUrl())) {
                    ImageUtils.showImage(activity, storeInfo.getImageUrl(), aassYyzzIv);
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
    public void onClick(View v) {
        // Each handler first hides the keyboard through closeInput. Picking an image, deleting it
        // and choosing the area only work while editing or adding; previewing works in any mode.
        switch (v.getId()) {
            case R.id.aass_yyzz_ll:
                closeInput();
                if (isEdit || isAdd) {
                    //点击选择照片
                    selectImg();
                }
                break;
            case R.id.aass_yyzz_iv:
                closeInput();
                if (!TextUtils.isEmpty(storeInfo.getImageUrl())) {
                    //图片预览
                    ArrayList<String> data = new ArrayList<>();
                    data.add(storeInfo.getImageUrl());
                    GoUtils.GoPhotoPreviewActivity(activity, data, 0);
                }
                break;
            case R.id.aass_yyzz_del_iv:
                closeInput();
                if (isEdit || isAdd) {
                    //删除图片
                    aassYyzzLl.setVisibility(View.VISIBLE);
                    aassYyzzIv.setVisibility(View.GONE);
                    aassYyzzDelIv.setVisibility(View.GONE);
                    aassYyzzRv.setVisibility(View.GONE);
                    // Clearing both the URL and the path means the next post carries no image
                    // unless a new one is uploaded.
                    storeInfo.setImageUrl("");
                    storeInfo.setImagePath("");
                }
                break;
            case R.id.aass_s_address_ssq_tv:
                closeInput();
                if (isEdit || isAdd) {
                    // getArea with "1" answers in onGetArea, which opens the three-level area
                    // picker.
                    getAreaInfoCompl.getArea("1");
                }

                break;
            case R.id.aass_s_submit_tv:
                // In add mode this button submits; for an existing store it deletes, and saving
                // goes through the title button instead.
                closeInput();
                //提交或删除
                if (isAdd) {
                    uploadData();
                } else {
                    //删除
                    delStore();
                }
                break;
        }

    }

    /**
     * Deletion is refused while the store reports bound devices: a deviceNum of "3" shows the
     * unbind message. An empty or non-numeric value leaves the count at 0, so the confirmation
     * dialog appears, and confirming calls compl.delStore, which is answered in onDelStore.
     */
    private void delStore() {
        int deviceNum = 0;
        try {
            deviceNum = Integer.parseInt(TextUtils.isEmpty(storeInfo.getDeviceNum()) ? "0" : storeInfo.getDeviceNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (deviceNum > 0) {
            AlertDialogUtils.showMsgDialog(activity, null, "请将该门店所有绑定设备解绑后，方能删除门店", "知道了");
        } else {
            AlertDialogUtils.showMsgDialog(activity, null, "是否确认删除该门店？", "确定", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //删除
                    compl.delStore(storeInfo.getId());
                }
            });
        }

    }

    /**
     * Item 0 opens the camera and item 1 the gallery. The tapped index is passed unchanged to
     * dealOnClick, directly when the photo permissions are already held, or after
     * requestPerMission obtains them.
     */
    private void selectImg() {
        String[] items = new String[2];
        items[0] = "拍摄照片";
        items[1] = "选择照片";

        AlertDialogUtils.showListDialog(activity, "请选择", items, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BaseActivity activity = (BaseActivity) AjStoreSettingActivity.this.activity;
                if (activity.checkPermissions(CommonUtils.getPermissionPhoto())) {
                    dealOnClick(which);
                } else {
                    requestPerMission(which);
                }
            }
        });
    }

    /**
     * 已经有权限，直接打开相机或图库
     */
    private void dealOnClick(int which) {
        // Both branches compress the image with YsCompressFileEngine and hand the first result to
        // onGetPicture for upload. The camera result is read at index 0 directly, while the
        // gallery result is checked for emptiness first.
        switch (which) {
            case 0:
                //拍照
                PictureSelector.create(this)
                        .openCamera(SelectMimeType.ofImage())
                        .setLanguage(0)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .setCameraImageFormatForQ("image/jpeg")
                        .setCompressEngine(new YsCompressFileEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                onGetPicture(result.get(0));
                            }

                            @Override
                            public void onCancel() {
                                showToast("取消拍照");
                            }
                        });
                break;
            case 1:
                //从相册选择
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setLanguage(0)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setSelectionMode(1)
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
                            // The gallery is told the permissions are already held and is never
                            // asked to request them, because selectImg checks or requests them
                            // before dealOnClick runs.
                            @Override
                            public void requestPermission(Fragment fragment, String[] permissionArray, OnRequestPermissionListener call) {

                            }

                            @Override
                            public boolean hasPermissions(Fragment fragment, String[] permissionArray) {
                                return true;
                            }

                        })
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {

                                if (!ListUtils.isEmpty(result)) {
                                    onGetPicture(result.get(0));
                                }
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
     * 请求拍照和存储权限
     */
    private void requestPerMission(int which) {
        // The explanation layer is dismissed by tapping it or by either permission outcome below.
        NotificationLayer layer = new NotificationLayer(activity)
                .title("拍照和存储权限使用说明")
                .desc("拍摄或选择照片需要使用拍照权限,裁剪图片需要使用存储权限,请同意")
                .duration(-1)
                .onNotificationClick((lay, view) -> {
                    lay.dismiss();
                });

        layer.show();

        onRequestPerimssion(CommonUtils.getPermissionPhoto(), new MyPermissionCallback() {
            @Override
            public void onPermissionSuccess() {
                layer.dismiss();

                // On grant, the picture selector's cached image directory is cleared before the
                // chosen action runs with the original index.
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

    private void onGetPicture(LocalMedia localMedia) {

        // The local path comes from CommonUtils. The upload answers in onUploadSuccess, which
        // stores the returned URL and path in storeInfo.
        String photoPath = CommonUtils.getPictureSelectorPath(activity, localMedia);
        File file = new File(photoPath);

        picPresenterCompl.postPic(file);


    }

    /**
     * The current province, city and district choices. setData rebuilds them from storeInfo,
     * onGetArea replaces them with picker selections, and saveInputData copies them back into
     * storeInfo. They also decide which entries the picker opens on.
     */
    private AreaInfo curProvince = new AreaInfo();
    private AreaInfo curCity = new AreaInfo();
    private AreaInfo curArea = new AreaInfo();

    /**
     * Fills the form from storeInfo. The area label shows "province-city-district" only when all
     * three titles are present and is blank otherwise. Once the watchers are attached, setting
     * text here runs them, so loaded values pass through the same length and decimal limits.
     */
    private void setData() {
        curProvince = new AreaInfo();
        curProvince.setTitle(storeInfo.getProvinceTitle());
        curProvince.setId(storeInfo.getProvinceId());
        curCity = new AreaInfo();
        curCity.setTitle(storeInfo.getCityTitle());
        curCity.setId(storeInfo.getCityId());
        curArea = new AreaInfo();
        curArea.setTitle(storeInfo.getDistrictTitle());
        curArea.setId(storeInfo.getDistrictId());

        aassSStoreNameEt.setText(storeInfo.getName());
        aassSManagerNameEt.setText(storeInfo.getManager_name());
        aassSManagerMobileEt.setText(storeInfo.getManager_mobile());
        if (!TextUtils.isEmpty(curProvince.getTitle()) && !TextUtils.isEmpty(curCity.getTitle()) && !TextUtils.isEmpty(curArea.getTitle())) {
            aassSAddressSsqTv.setText(curProvince.getTitle() + "-" + curCity.getTitle() + "-" + curArea.getTitle());
        } else {
            aassSAddressSsqTv.setText("");
        }

        aassSAddressEt.setText(storeInfo.getAddress());
        aassSYearEt.setText(storeInfo.getEstablishment_year());
        aassSYyeEt.setText(storeInfo.getBusiness_volume());
        aassSMjEt.setText(storeInfo.getArea());
        aassSRjEt.setText(storeInfo.getPassenger_flow());
        aassSFjslEt.setText(storeInfo.getRoom_num());
        aassSCwslEt.setText(storeInfo.getBed_num());
        aassSXfkhEt.setText(storeInfo.getActivity_member_num());
        aassSLxkhEt.setText(storeInfo.getEstablish_member_num());
        aassSYgslEt.setText(storeInfo.getStaff_num());
        aassSJsslEt.setText(storeInfo.getRegulater_num());

        // In add mode the delete icon is shown whenever there is an image; in edit mode it appears
        // later, through setEditable(true).
        if (!TextUtils.isEmpty(storeInfo.getImageUrl())) {
            ImageUtils.showImage(activity, storeInfo.getImageUrl(), aassYyzzIv);
            aassYyzzLl.setVisibility(View.GONE);
            aassYyzzRv.setVisibility(View.VISIBLE);
            aassYyzzIv.setVisibility(View.VISIBLE);
            if (isAdd) {
                aassYyzzDelIv.setVisibility(View.VISIBLE);
            } else {
                aassYyzzDelIv.setVisibility(View.GONE);
            }

        } else {
            aassYyzzLl.setVisibility(View.VISIBLE);
            aassYyzzIv.setVisibility(View.GONE);
            aassYyzzDelIv.setVisibility(View.GONE);
            aassYyzzRv.setVisibility(View.GONE);
        }
    }

    /**
     * Checks stop at the first failure with a toast: a required field empty or "0" (its hint is
     * shown), a store name rejected by CommonUtils.matchingString, a phone that doesn't start with
     * "1" or isn't 11 characters, then a missing province, city or district id. Only after all of
     * them pass is the form copied into storeInfo and the progress shown.
     */
    private void uploadData() {
        for (int i = 0; i < checkEditList.size(); i++) {
            if (TextUtils.isEmpty(checkEditList.get(i).getText().toString().trim()) ||
                    checkEditList.get(i).getText().toString().trim().equals("0")) {
                showToast(checkEditList.get(i).getHint().toString());
                return;
            }
        }

        //门店全名验证
        if (CommonUtils.matchingString(aassSStoreNameEt.getText().toString())) {
            showToast("门店全称支持中文、字母、数字、括号、&符号");
            return;
        }

        //验证手机号是否正确
        if (!aassSManagerMobileEt.getText().toString().trim().startsWith("1") || aassSManagerMobileEt.getText().toString().length() != 11) {
            showToast("请输入正确的店长电话");
            return;
        }

        if (TextUtils.isEmpty(storeInfo.getProvinceId()) || TextUtils.isEmpty(storeInfo.getCityId()) || TextUtils.isEmpty(storeInfo.getDistrictId())) {
            showToast("请选择省市区");
            return;
        }


        saveInputData();
        onShowProgress(true);

        // Both lookups use the city title and street address just saved into storeInfo. The store
        // is then posted from whichever callback answers, onGetAddressList or the GeoCoder
        // listener, not here.
        if (useNative) {
            nativeAddressViewPresenterCompl.getPoiList(storeInfo.getCityTitle(), storeInfo.getAddress(), 5);
        } else {
            //先查询经纬度，再上传门店信息
            mCoder.geocode(new GeoCodeOption().city(storeInfo.getCityTitle()).address(storeInfo.getAddress()));
        }


    }

    /**
     * Copies the area choice and all trimmed field text into storeInfo. A null area field leaves
     * the matching storeInfo values untouched instead of clearing them. It also refreshes the
     * image views from storeInfo, the same way setData does.
     */
    private void saveInputData() {
        if (curProvince != null) {
            storeInfo.setProvinceId(curProvince.getId());
            storeInfo.setProvinceTitle(curProvince.getTitle());
        }
        if (curCity != null) {
            storeInfo.setCityId(curCity.getId());
            storeInfo.setCityTitle(curCity.getTitle());
        }
        if (curArea != null) {
            storeInfo.setDistrictId(curArea.getId());
            storeInfo.setDistrictTitle(curArea.getTitle());
        }
        storeInfo.setName(aassSStoreNameEt.getText().toString().trim());
        storeInfo.setManager_name(aassSManagerNameEt.getText().toString().trim());
        storeInfo.setManager_mobile(aassSManagerMobileEt.getText().toString().trim());
        storeInfo.setAddress(aassSAddressEt.getText().toString().trim());
        storeInfo.setEstablishment_year(aassSYearEt.getText().toString().trim());
        storeInfo.setBusiness_volume(aassSYyeEt.getText().toString().trim());
        storeInfo.setArea(aassSMjEt.getText().toString().trim());
        storeInfo.setPassenger_flow(aassSRjEt.getText().toString().trim());
        storeInfo.setRoom_num(aassSFjslEt.getText().toString().trim());
        storeInfo.setBed_num(aassSCwslEt.getText().toString().trim());
        storeInfo.setActivity_member_num(aassSXfkhEt.getText().toString().trim());
        storeInfo.setEstablish_member_num(aassSLxkhEt.getText().toString().trim());
        storeInfo.setStaff_num(aassSYgslEt.getText().toString().trim());
        storeInfo.setRegulater_num(aassSJsslEt.getText().toString().trim());

        if (!TextUtils.isEmpty(storeInfo.getImageUrl())) {
            ImageUtils.showImage(activity, storeInfo.getImageUrl(), aassYyzzIv);
            aassYyzzLl.setVisibility(View.GONE);
            aassYyzzRv.setVisibility(View.VISIBLE);
            aassYyzzIv.setVisibility(View.VISIBLE);
            if (isAdd) {
                aassYyzzDelIv.setVisibility(View.VISIBLE);
            } else {
                aassYyzzDelIv.setVisibility(View.GONE);
            }

        } else {
            aassYyzzLl.setVisibility(View.VISIBLE);
            aassYyzzIv.setVisibility(View.GONE);
            aassYyzzDelIv.setVisibility(View.GONE);
            aassYyzzRv.setVisibility(View.GONE);
        }
    }

    /**
     * After a successful add, this account's cached draft is deleted and the screen closes. After
     * an edit, the fields are locked again and the title button goes back to "编辑".
     */
    @Override
    public void onPostData(String value) {
        showToast(value);

        if (isAdd) {
            //查看本地存储有没有值，清除
            String cache = MyDb.select("db_cache_aj_create_store" + AccountInfo.getInstance().getUid(activity));
            if (!TextUtils.isEmpty(cache)) {
                //清除
                MyDb.delete("db_cache_aj_create_store" + AccountInfo.getInstance().getUid(activity));
            }
            activity.finish();
        } else {
            setEditable(false);
            setRightBtn("编辑");
            isEdit = false;
        }

    }

    /**
     * The screen closes and the shop home opens with an AjShopInfo that carries only shopId.
     */
    @Override
    public void onDelStore(String msg) {
        showToast(msg);
        activity.finish();
        AjShopInfo shopInfo = new AjShopInfo();
        shopInfo.setId(shopId);
        GoUtils.GoAjShopHomeActivity(activity, shopInfo);
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);

        showToast(msg);

        // For code 30000, a dialog with the message is also shown, and its button opens the main
        // activity with argument 4.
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

    //=============照片上传接口=================
    @Override
    public void onUploadSuccess(String url, String imagePath) {
        // Setting these fields is what includes the image in later posts. The delete icon is shown
        // regardless of mode, because picking an image is only reachable while editing or adding.
        storeInfo.setImageUrl(url);
        storeInfo.setImagePath(imagePath);

        ImageUtils.showImage(activity, url, aassYyzzIv);
        aassYyzzLl.setVisibility(View.GONE);
        aassYyzzRv.setVisibility(View.VISIBLE);
        aassYyzzIv.setVisibility(View.VISIBLE);
        aassYyzzDelIv.setVisibility(View.VISIBLE);
    }

    //=============照片上传接口结束=================

    //=============获取地址信息接口================
    @Override
    public void onGetArea(List<AreaInfo> provinceList, ArrayList<ArrayList<AreaInfo>> cityList, ArrayList<ArrayList<ArrayList<AreaInfo>>> areaList) {
        // options1 to options3 index the province list and the matching nested city and district
        // lists. The chosen entries go into both the cur fields and storeInfo, so uploadData's
        // area check passes afterwards.
        OnItemsSelectListener onItemsSelectListener = new OnItemsSelectListener() {
            @Override
            public void onItemSelect(int options1, int options2, int options3) {

                curProvince = provinceList.get(options1);
                curCity = cityList.get(options1).get(options2);
                curArea = areaList.get(options1).get(options2).get(options3);

                storeInfo.setProvinceId(curProvince.getId());
                storeInfo.setProvinceTitle(curProvince.getTitle());
                storeInfo.setCityId(curCity.getId());
                storeInfo.setCityTitle(curCity.getTitle());
                storeInfo.setDistrictId(curArea.getId());
                storeInfo.setDistrictTitle(curArea.getTitle());
                aassSAddressSsqTv.setText(storeInfo.getProvinceTitle() + "-" + storeInfo.getCityTitle() + "-" + storeInfo.getDistrictTitle());
            }
        };

        // The picker opens on the current selection when its ids are found, else on index 0 at
        // each level. For example, if the province id matches entry 2 and the city id matches that
        // province's entry 5, the picker opens at 2, 5 and the matching district, or district 0 if
        // none matches. If an id appears more than once, the last match wins.
        int provinceIndex = 0;
        int cityIndex = 0;
        int areaIndex = 0;
        if (curProvince != null && curProvince.getId() != null) {
            for (int i = 0; i < provinceList.size(); i++) {
                if (curProvince.getId().equals(provinceList.get(i).getId())) {
                    provinceIndex = i;

                    if (cityList.get(i).size() > 0) {
                        for (int j = 0; j < cityList.get(i).size(); j++) {
                            if (curCity.getId().equals(cityList.get(i).get(j).getId())) {
                                cityIndex = j;

                                if (areaList.get(i).get(j).size() > 0) {
                                    for (int k = 0; k < areaList.get(i).get(j).size(); k++) {
                                        if (curArea.getId().equals(areaList.get(i).get(j).get(k).getId())) {
                                            areaIndex = k;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        OptionPickerUtil.showOptionPicker(activity, "选择省市区", provinceList, cityList, areaList, provinceIndex, cityIndex, areaIndex, onItemsSelectListener);
    }

    /**
     * This store list callback does nothing on this screen.
     */
    @Override
    public void onGetStoreList(ArrayList<AjStoreInfo> storeList) {

    }

    /**
     * The loaded store replaces storeInfo entirely before setData refreshes the form.
     */
    @Override
    public void onGetStoreInfo(AjStoreInfo storeInfo) {
        this.storeInfo = storeInfo;
        setData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the GeoCoder created in onCreate.
        if (mCoder != null) {
            mCoder.destroy();
        }
    }

    @Override
    public void onGetAddressInfoByLatLng(AddressInfo addressInfo, List<AddressInfo> addressInfoList) {


    }

    @Override
    public void onGetAddressList(ArrayList<AddressInfo> addressInfoList) {

        // An empty list hides the progress and asks for another address. Otherwise the first
        // address's coordinates are used to post the store.
        if (ListUtils.isEmpty(addressInfoList)) {
            onShowProgress(false);
            showToast("未查询到门店详细地址,请重新输入");
        } else {
            lat = addressInfoList.get(0).lat;
            lng = addressInfoList.get(0).lng;
            compl.postData(storeInfo, shopId, lat, lng);
        }
    }

    /**
     * These binding callbacks do nothing on this screen.
     */
    @Override
    public void onBindWifi(String value) {

    }

    @Override
    public void onBindDevice(String value) {

    }
}
