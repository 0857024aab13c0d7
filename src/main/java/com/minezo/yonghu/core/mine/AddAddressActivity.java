/*
 * Runs the form for creating or editing one address, all of it kept in curAddressInfo. That object
 * comes from the launching intent, or starts empty, and initViews copies it into the form. City
 * and map-area pickers are started for result, and onActivityResult merges what they return into
 * the same object. saveAddress checks the form, copies the typed text in and passes the object to
 * the presenter. The presenter then calls back onError, which clears isSubmiting so the user can
 * retry, or onAddAddress, which returns RESULT_OK and closes the screen.
 */
package com.minezo.yonghu.core.mine;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.mine.presenter.AddAddressPresenterCompl;
import com.minezo.yonghu.core.mine.view.IAddAddressView;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;

public class AddAddressActivity extends BaseMVPActivity implements IAddAddressView {

    @BindView(R.id.address_edit_name_et)
    EditText addressEditNameEt;
    @BindView(R.id.address_edit_mobile_et)
    EditText addressEditMobileEt;
    @BindView(R.id.address_edit_contact_iv)
    ImageView addressEditContactIv;
    @BindView(R.id.address_edit_city_tv)
    TextView addressEditCityTv;
    @BindView(R.id.address_edit_city_ll)
    LinearLayout addressEditCityLl;
    @BindView(R.id.address_edit_area_tv)
    TextView addressEditAreaTv;
    @BindView(R.id.address_edit_area_ll)
    LinearLayout addressEditAreaLl;
    @BindView(R.id.address_edit_detail_et)
    EditText addressEditDetailEt;
    @BindView(R.id.address_edit_setdefault_iv)
    ImageView addressEditSetdefaultIv;

    /**
     * Presenter that receives the saved address and reports back through the IAddAddressView
     * callbacks in this class.
     */
    AddAddressPresenterCompl compl;
    /**
     * Only changes the screen title; an empty id on curAddressInfo, not this flag, decides whether
     * onAddAddress records an edit or an add event.
     */
    boolean isEdit;
    /**
     * The single model the form reads from and writes to; picker results, the default toggle and
     * saveAddress all change it in place.
     */
    AddressInfo curAddressInfo;
    /**
     * Set just before the presenter call and cleared only in onError, so a second tap on save is
     * ignored while a request is in flight.
     */
    boolean isSubmiting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        ButterKnife.bind(this);
        initStatusBar(true);
        // The extra is keyed by the class's simple name; without it the form starts from a blank
        // AddressInfo.
        if (getIntent().hasExtra(AddressInfo.class.getSimpleName()))
            curAddressInfo = getIntent().getParcelableExtra(AddressInfo.class.getSimpleName());
        else curAddressInfo = new AddressInfo();
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        initViews();

        compl = new AddAddressPresenterCompl(this);

        // The title bar's right button is the only way to submit the form.
        initRightBtn("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
    }

    private void initViews() {
        initGoBack();
        setTitle(isEdit ? "编辑地址" : "新增地址");
        addressEditNameEt.setText(curAddressInfo.getUserName());
        addressEditMobileEt.setText(curAddressInfo.getMobile());
        addressEditCityTv.setText(curAddressInfo.getCityName());
        // The area line shows location and title joined with no separator, the same way the
        // map-picker result is shown.
        addressEditAreaTv.setText(curAddressInfo.getLocation() + curAddressInfo.getTitle());
        addressEditDetailEt.setText(curAddressInfo.getDetailAddress());

        // The default icon reflects the model's flag at open time; later toggles update it in
        // onViewClicked.
        if (curAddressInfo.isDefault()) {
            addressEditSetdefaultIv.setImageResource(R.drawable.address_default_selected);
        } else {
            addressEditSetdefaultIv.setImageResource(R.drawable.address_default_unselected);
        }
    }

    @Override
    public void onError(int errType, String errMsg) {
        showToast(errMsg);
        // Clearing the flag here lets the user correct the input and save again after a failure.
        isSubmiting = false;
    }

    @OnClick({R.id.address_edit_contact_iv, R.id.address_edit_area_ll, R.id.address_edit_city_ll, R.id.address_edit_setdefault_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address_edit_contact_iv:
                break;
            case R.id.address_edit_city_ll:
                GoUtils.GoCityListActivity(activity, 12004);
                break;
            case R.id.address_edit_area_ll:
                CityInfo cityInfo = new CityInfo();
                // A latitude below 0.001 counts as unset, so the map opens on the city's centre
                // instead. For example, after a city change resetDetailAddress sets lat to 0, and
                // the city latitude is sent.
                cityInfo.setLat(curAddressInfo.getLat() < 0.001 ? curAddressInfo.getCityLat() : curAddressInfo.getLat());
                cityInfo.setLng(curAddressInfo.getLng() < 0.001 ? curAddressInfo.getCityLng() : curAddressInfo.getLng());
                cityInfo.setCityId(curAddressInfo.getCityId());
                cityInfo.setCityName(curAddressInfo.getCityName());
                GoUtils.GoMapAddressActivityForResult(activity, cityInfo, 12005);
                break;
            case R.id.address_edit_setdefault_iv:
                // Toggling only changes the in-memory model and icon; nothing is saved until
                // saveAddress runs.
                curAddressInfo.setDefault(!curAddressInfo.isDefault());
                if (curAddressInfo.isDefault()) {
                    addressEditSetdefaultIv.setImageResource(R.drawable.address_default_selected);
                } else {
                    addressEditSetdefaultIv.setImageResource(R.drawable.address_default_unselected);
                }
                break;
        }
    }

    public void saveAddress() {
        if (TextUtils.isEmpty(addressEditNameEt.getText().toString().trim())) {
            showToast("请填写姓名");
            return;
        }
        // The trimmed number must be exactly 11 characters; trim drops only outer spaces, so "138
        // 0000 0000" is 13 characters and is rejected.
        if (TextUtils.isEmpty(addressEditMobileEt.getText().toString().trim()) || addressEditMobileEt.getText().toString().trim().length() != 11) {
            showToast("请填写正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(addressEditCityTv.getText().toString().trim())) {
            showToast("请选择城市");
            return;
        }
        // The area text is empty after resetDetailAddress, so changing city forces a new map pick
        // before saving.
        if (TextUtils.isEmpty(addressEditAreaTv.getText().toString().trim())) {
            showToast("请选择区域");
            return;
        }
        if (TextUtils.isEmpty(addressEditDetailEt.getText().toString().trim())) {
            showToast("请输入详细地址");
            return;
        }
        // The fields are checked before this guard, so a tap while a request is pending can still
        // show a validation toast but never sends a second request.
        if (isSubmiting) {
            LogUtils.e("isSubmiting " + isSubmiting);
            return;
        }
        isSubmiting = true;
        // Only name, mobile and detail come from the edit fields; city, area and coordinates were
        // already set on the model by the pickers.
        curAddressInfo.setUserName(addressEditNameEt.getText().toString().trim());
        curAddressInfo.setMobile(addressEditMobileEt.getText().toString().trim());
        curAddressInfo.setDetailAddress(addressEditDetailEt.getText().toString().trim());
        compl.addAddress(curAddressInfo);
    }


    /**
     * Opens the system contact picker with the given request code; any exception from starting it
     * is printed and ignored.
     */
    private void readContact(int requestId) {
        //跳转到联系人界面，获取联系人信息
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results are matched by the request codes used when starting them: 11005 for
        // contacts, 12004 for city and 12005 for map area.
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the form unchanged.
        if (resultCode == RESULT_OK) {
            String name = "";
            String phone = "";
            if (requestCode == 11005) {
                if (data != null) {
                    Uri uri = data.getData();
                    try {
                        // 创建内容解析者
                        ContentResolver contentResolver = getContentResolver();
                        // Reads the picked contact's display name, phone flag and id from the
                        // returned URI.
                        Cursor cursor = contentResolver.query(uri,
                                new String[]{"display_name", "has_phone_number", "_id"},
                                null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            name = cursor.getString(cursor.getColumnIndex("display_name")); // 获取联系人姓名
                            String hasPhone = cursor.getString(cursor.getColumnIndex("has_phone_number"));
                            String id = cursor.getString(cursor.getColumnIndex("_id"));
                            addressEditNameEt.setText(name);
                            curAddressInfo.setUserName(name);
                            // The phone table is queried only when the contact reports a number,
                            // matching rows by contact id and taking the first number.
                            if ("1".equals(hasPhone)) {
                                Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                                if (phones != null && phones.moveToFirst()) {
                                    phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    addressEditMobileEt.setText(phone);
                                    curAddressInfo.setMobile(phone);
                                }
                            }

                        }
                    } catch (Exception e) {
                        // A failed lookup is printed and the form keeps whatever was filled in
                        // before the error.
                        e.printStackTrace();
                    }

                }
            } else if (requestCode == 12004) {
                CityInfo cityInfo = data.getParcelableExtra(CityInfo.class.getSimpleName());
                // A different city id makes the previous area, detail and coordinates invalid, so
                // they are cleared before the new city is stored.
                if (!cityInfo.getCityId().equals(curAddressInfo.getCityId()))
                    resetDetailAddress();
                addressEditCityTv.setText(cityInfo.getCityName());
                curAddressInfo.setCityId(cityInfo.getCityId());
                curAddressInfo.setCityName(cityInfo.getCityName());
                // City coordinates are kept separately so the map picker can fall back to them
                // while the address's own point is zero.
                curAddressInfo.setCityLat(cityInfo.getLat());
                curAddressInfo.setCityLng(cityInfo.getLng());
            } else if (requestCode == 12005) {
                AddressInfo addressInfo = data.getParcelableExtra(AddressInfo.class.getSimpleName());
                addressEditAreaTv.setText(addressInfo.getLocation() + addressInfo.getTitle());
                // The id is copied only when the picker returns one, so an edited address keeps
                // its existing id otherwise.
                if (!TextUtils.isEmpty(addressInfo.getId()))
                    curAddressInfo.setId(addressInfo.getId());
                curAddressInfo.setLng(addressInfo.getLng());
                curAddressInfo.setLat(addressInfo.getLat());
                curAddressInfo.setTitle(addressInfo.getTitle());
                curAddressInfo.setLocation(addressInfo.getLocation());
                // saveAddress later replaces this detail address with the trimmed text of the
                // detail field.
                curAddressInfo.setDetailAddress(addressInfo.getDetailAddress());
            }
        }
    }

    /**
     * Clears the area and detail fields and the matching model values. Zeroed coordinates make the
     * map picker fall back to the city's centre.
     */
    private void resetDetailAddress() {
        addressEditAreaTv.setText("");
        addressEditDetailEt.setText("");

        curAddressInfo.setTitle("");
        curAddressInfo.setDetailAddress("");
        curAddressInfo.setLocation("");
        curAddressInfo.setLat(0d);
        curAddressInfo.setLng(0d);
    }

    @Override
    public void onAddAddress(AddressInfo addressInfo) {
        // A successful add or edit goes through the same finishing path as the message overload,
        // using a fixed success message.
        onAddAddress("成功");
    }

    @Override
    public void onDelAddress(String msg, String id) {
    }

    @Override
    public void onAddAddress(String errMsg) {
        // A non-empty id means an existing address was edited, so the edit event is recorded
        // instead of the add event.
        if (!TextUtils.isEmpty(curAddressInfo.getId()))
            CommonUtils.collectPoint(activity, "yn_address_list_edit");
        else
            CommonUtils.collectPoint(activity, "yn_address_list_add");

        showToast(errMsg);
        // RESULT_OK tells the address list, which starts this screen with request 12003, to reload
        // its fragment.
        setResult(RESULT_OK);
        activity.finish();
    }
}
