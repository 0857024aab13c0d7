/*
 * Screen for creating or editing a shipping address. An "AddressInfo" intent extra switches it to
 * edit mode, which pre-fills the fields and area ids and adds a delete button; otherwise the
 * screen starts blank. Tapping the area field asks GetAreaInfoCompl for province, city and
 * district data. That data arrives in onGetArea, which opens a three-level picker; the choice
 * updates the cur* fields and the area text. submitAddress validates the inputs, copies them into
 * addressInfo and passes it to MallAddressAddPresenterCompl. The presenter's onSubmitAddress or
 * onDelAddress callback returns a result to the caller and closes the screen.
 */
package com.minezo.yonghu.core.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.aj.presenter.GetAreaInfoCompl;
import com.minezo.yonghu.core.aj.view.IGetAreaInfoView;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.mall.presenter.MallAddressAddPresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallAddressAddView;
import com.minezo.yonghu.interfaces.OnItemsSelectListener;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.AreaInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.OptionPickerUtil;

import java.util.ArrayList;
import java.util.List;

public class MallAddressAddActivity extends BaseMVPActivity implements IGetAreaInfoView,IMallAddressAddView, View.OnClickListener {

    MallAddressAddPresenterCompl addressAddPresenterCompl;

    EditText amaaNameEt;
    EditText amaaMobileEt;
    TextView amaaCityTv;
    EditText amaaDetailEt;
    TextView amaaSubmitTv;

    GetAreaInfoCompl getAreaInfoCompl;
    OptionsPickerView pickerView;

    /**
     * Null for a new address until submitAddress creates one. In edit mode it is the parcelable
     * from the intent and is updated in place.
     */
    AddressInfo addressInfo = null;
    /**
     * Also selects the back-button save prompt and the success toast text.
     */
    boolean isEdit = false;

    // 当前省市区信息
    private AreaInfo curProvience = new AreaInfo();
    /**
     * These start as empty objects, so their ids stay unset until setViews or a picker choice
     * fills them. submitAddress sends whatever ids they hold.
     */
    private AreaInfo curCity = new AreaInfo();
    private AreaInfo curArea = new AreaInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_address_add);
        // Views are bound first because the click handlers, setViews and the text watcher all read
        // these fields.
        __bindViews();
        __bindClicks();

        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode, leaving asks whether to save. Choosing save runs the full
                // validation, so invalid input keeps the screen open and shows a toast.
                if (isEdit){
                    showAlertDialog("是否保存本次修改的信息？", "保存", "不保存", new OnMyDialogClickListener() {
                        @Override
                        public void doOK(View v) {
                            submitAddress();
                        }

                        @Override
                        public void doCancel(View v) {
                            activity.finish();
                        }
                    });
                }else {
                    activity.finish();
                }
            }
        });
        if (getIntent().hasExtra("AddressInfo")) {
            addressInfo = getIntent().getParcelableExtra("AddressInfo");
            isEdit = true;
            initRightBtn("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertDialog("确认要删除该地址吗？", "确定", "取消", new OnMyDialogClickListener() {
                        @Override
                        public void doOK(View v) {
                            // The presenter is created later in onCreate, but this runs only on a
                            // click, by which time it exists.
                            addressAddPresenterCompl.delAddress(addressInfo.getId());
                        }

                        @Override
                        public void doCancel(View v) {

                        }
                    }).setOkTextColor(CommonUtils.getColor(R.color.color_d53d31));
                }
            });
            // This needs the views bound above, and it fills the cur* ids before any picker is
            // shown.
            setViews();
        }else{
            isEdit = false;
        }
        setTitle("编辑收货地址");
        getAreaInfoCompl = new GetAreaInfoCompl(this);
        addressAddPresenterCompl = new MallAddressAddPresenterCompl(this);

        amaaMobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any input that does not begin with 1 is wiped; typing 2 clears the field.
                // Clearing fires this watcher again with empty text, which the second check lets
                // through, so it does not loop.
                if (!s.toString().startsWith("1") && !amaaMobileEt.getText().toString().trim().equals("")){
                    amaaMobileEt.setText("");
                }
            }
        });
    }

    private void __bindClicks() {
        findViewById(R.id.amaa_city_tv).setOnClickListener(this);
        findViewById(R.id.amaa_submit_tv).setOnClickListener(this);

    }

    private void __bindViews() {
        amaaNameEt = (EditText) findViewById(R.id.amaa_name_et);
        amaaMobileEt = (EditText) findViewById(R.id.amaa_mobile_et);
        amaaCityTv = (TextView) findViewById(R.id.amaa_city_tv);
        amaaDetailEt = (EditText) findViewById(R.id.amaa_detail_et);
        amaaSubmitTv = (TextView) findViewById(R.id.amaa_submit_tv);

    }

    private void setViews() {
        amaaNameEt.setText(addressInfo.getUserName());
        amaaMobileEt.setText(addressInfo.getMobile());
        amaaCityTv.setText(addressInfo.getTitle());
        amaaDetailEt.setText(addressInfo.getDetailAddress());

        // Copies the stored ids so that submitting without reopening the picker keeps the saved
        // area, and so onGetArea can preselect it.
        curProvience.setId(addressInfo.getProvinceId());
        curCity.setId(addressInfo.getCityId());
        curArea.setId(addressInfo.getTownId());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.amaa_city_tv:
                closeInput();
                getAreaInfoCompl.getArea("1");
                break;
            case R.id.amaa_submit_tv:
                submitAddress();
                break;
        }
    }

    private void submitAddress() {
        if (TextUtils.isEmpty(amaaNameEt.getText().toString().trim())) {
            showToast("请输入收货人姓名");
            return;
        }

        // Requires exactly 11 characters starting with 1. For example, 12345678901 passes and
        // 1234567890 fails on length.
        if (TextUtils.isEmpty(amaaMobileEt.getText().toString().trim()) || amaaMobileEt.getText().toString().length() != 11 || !amaaMobileEt.getText().toString().startsWith("1")) {
            showToast("请输入正确格式的手机号");
            return;
        }

        // Only the picker or setViews fill this text, so empty text means no area was chosen.
        if (TextUtils.isEmpty(amaaCityTv.getText().toString().trim())) {
            showToast("请选择所在地区");
            return;
        }

        if (TextUtils.isEmpty(amaaDetailEt.getText().toString().trim())) {
            showToast("请输入详细地址");
            return;
        }
        // A new address gets an AddressInfo built with an empty argument; an edit reuses the one
        // from the intent.
        if (addressInfo == null)
            addressInfo = new AddressInfo("");
        addressInfo.setUserName(amaaNameEt.getText().toString().trim());
        addressInfo.setMobile(amaaMobileEt.getText().toString().trim());
        addressInfo.setProvinceId(curProvience.getId());
        addressInfo.setCityId(curCity.getId());
        addressInfo.setTownId(curArea.getId());
        addressInfo.setDetailAddress(amaaDetailEt.getText().toString().trim());
        addressInfo.setTitle(amaaCityTv.getText().toString().trim());
        // The location drops the picker's separators and appends the detail, so area "A-B-C" with
        // detail "Road 5" gives "ABCRoad 5".
        addressInfo.setLocation(amaaCityTv.getText().toString().trim().replace("-","") + amaaDetailEt.getText().toString().trim());
        addressAddPresenterCompl.submitAddress(addressInfo);
    }


    // *** 获取省市区数据成功回调 操作pickerView ***********************************************************//

    @Override
    public void onGetArea(final List<AreaInfo> options1Items, final ArrayList<ArrayList<AreaInfo>> options2Items, final ArrayList<ArrayList<ArrayList<AreaInfo>>> options3Items) {
        // 设置省市区选择器
        int options1 = 0;
        int options2 = 0;
        int options3 = 0;
        // Finds the current province, city and district in the lists to preselect them; anything
        // not found stays at index 0. The loops do not break, so a later equal id would win.
        if(curProvience != null && !TextUtils.isEmpty(curProvience.getId()) ) { // 有当前省市区数据
            for (int i = 0; i < options1Items.size(); i++) {
                if (curProvience.getId().equals(options1Items.get(i).getId())) {
                    // options2Items and options3Items are indexed in parallel with options1Items,
                    // so i and j select the matching sublists.
                    if (options2Items.get(i).size() > 0) {
                        for (int j = 0; j < options2Items.get(i).size(); j++) {
                            if (curCity.getId().equals(options2Items.get(i).get(j).getId())) {
                                if (options3Items.get(i).get(j).size() > 0) {
                                    for (int k = 0; k < options3Items.get(i).get(j).size(); k++) {
                                        if (curArea.getId().equals(options3Items.get(i).get(j).get(k).getId())) {
                                            options3 = k;
                                        }
                                    }
                                }
                                // j is recorded even when no district matched, which leaves
                                // options3 at 0.
                                options2 = j;
                            }
                        }
                    }
                    options1 = i;
                }
            }
        }
        // Closes any earlier picker so that repeated taps do not stack them.
        if (pickerView != null) {
            pickerView.dismiss();
        }
        pickerView = OptionPickerUtil.showOptionPicker(activity, "选择省市区", options1Items, options2Items, options3Items,options1,options2,options3, new OnItemsSelectListener() {
            @Override
            public void onItemSelect(int options1, int options2, int options3) {
                // Stores the selected objects in place of the ids from setViews and shows their
                // titles joined with "-", the form that submitAddress later strips.
                curProvience = options1Items.get(options1);
                curCity = options2Items.get(options1).get(options2);
                curArea = options3Items.get(options1).get(options2).get(options3);
                amaaCityTv.setText(curProvience.getTitle() + "-" + curCity.getTitle() + "-" + curArea.getTitle());
            }
        });
    }

    @Override
    public void onSubmitAddress(AddressInfo info) {
        showToast(isEdit ? "修改地址成功" : "保存新地址成功");
        Intent intent = new Intent();
        // The caller receives the saved address under the same "AddressInfo" key that starts an
        // edit.
        intent.putExtra("AddressInfo", info);
        setResult(RESULT_OK,intent);
        activity.finish();
    }

    @Override
    public void onDelAddress() {
        showToast("删除成功");
        Intent intent = new Intent();
        // "del" set to 1, with RESULT_OK, lets the caller tell a deletion apart from a save.
        intent.putExtra("del",1);
        setResult(RESULT_OK,intent);
        activity.finish();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Base error handling runs first, and then the message is also shown as a toast.
        super.onError(errorCode, errorMsg);
        showToast(errorMsg);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
