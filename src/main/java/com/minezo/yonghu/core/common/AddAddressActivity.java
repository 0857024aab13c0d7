/*
 * Shows a form that creates or edits one address record, held in curAddressInfo and taken from the
 * "AddressInfo" intent extra or built fresh. initViews picks edit mode when the record has an id;
 * otherwise it prefills the mobile from the account and the area from the cached first-page
 * address when that one is not a full address. Clicks change curAddressInfo (gender, state, area
 * through the map picker), and saveAddress validates the fields before handing the record to
 * AddAddressPresenterCompl. The presenter callbacks update the cached first-page address when ids
 * match, post events, set RESULT_OK and finish.
 */
package com.minezo.yonghu.core.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.mine.presenter.AddAddressPresenterCompl;
import com.minezo.yonghu.core.mine.view.IAddAddressView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.MyTextWatcher;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;

public class AddAddressActivity extends BaseMVPActivity implements IAddAddressView, View.OnClickListener {
    EditText addressEditNameEt;
    EditText addressEditMobileEt;
    ImageView address_edit_mobile_del_iv;
    ImageView address_edit_detail_del_iv;
    ImageView address_edit_name_del_iv;
    TextView addressEditAreaTv;
    LinearLayout addressEditAreaLl;
    EditText addressEditDetailEt;
    ImageView addressEditSetdefaultIv;
    TextView addressEditSubmitTv;
    ImageView addressEditDeleteTv;
    TextView addressEditNanTv;
    TextView addressEditNvTv;
    /**
     * The record being edited; clicks, picker results and saveAddress all write into it, and an
     * empty id means a new address.
     */
    AddressInfo curAddressInfo;

    AddAddressPresenterCompl compl;
    /**
     * Blocks double submits: set true once saveAddress passes validation and reset only in
     * onError, since success finishes the screen.
     */
    boolean isSubmiting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        __bindViews();
        __bindClicks();
        // Without the extra a fresh AddressInfo is used, and initViews treats it as new while its
        // id is empty.
        if (getIntent().hasExtra("AddressInfo"))
            curAddressInfo = getIntent().getParcelableExtra("AddressInfo");
        else
            curAddressInfo = new AddressInfo("");
        initViews();
        // The presenter is built after initViews; it is only used from click handlers, which run
        // after onCreate returns.
        compl = new AddAddressPresenterCompl(this);
    }

    private void __bindViews() {
        addressEditNameEt = (EditText)findViewById(R.id.address_edit_name_et);
        addressEditMobileEt = (EditText)findViewById(R.id.address_edit_mobile_et);
        address_edit_mobile_del_iv = (ImageView) findViewById(R.id.address_edit_mobile_del_iv);
        address_edit_detail_del_iv = (ImageView) findViewById(R.id.address_edit_detail_del_iv);
        address_edit_name_del_iv = (ImageView) findViewById(R.id.address_edit_name_del_iv);
        addressEditAreaTv = (TextView) findViewById(R.id.address_edit_area_tv);
        addressEditAreaLl = (LinearLayout) findViewById(R.id.address_edit_area_ll);
        addressEditDetailEt = (EditText) findViewById(R.id.address_edit_detail_et);
        addressEditSetdefaultIv = (ImageView) findViewById(R.id.address_edit_setdefault_iv);
        addressEditSubmitTv = (TextView) findViewById(R.id.address_edit_submit_tv);
        addressEditDeleteTv = (ImageView) findViewById(R.id.address_edit_delete_tv);
        addressEditNanTv = (TextView) findViewById(R.id.address_edit_nan_tv);
        addressEditNvTv = (TextView) findViewById(R.id.address_edit_nv_tv);
    }

    private void __bindClicks() {
        address_edit_mobile_del_iv.setOnClickListener(this);
        address_edit_detail_del_iv.setOnClickListener(this);
        address_edit_name_del_iv.setOnClickListener(this);
        addressEditAreaLl.setOnClickListener(this);
        addressEditNanTv.setOnClickListener(this);
        addressEditNvTv.setOnClickListener(this);
        addressEditSetdefaultIv.setOnClickListener(this);
        addressEditSubmitTv.setOnClickListener(this);
        addressEditDeleteTv.setOnClickListener(this);

    }

    private void initViews() {
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back reports RESULT_CANCELED so the caller can tell it apart from a save or
                // delete.
                setResult(RESULT_CANCELED);
                activity.finish();
            }
        });
        // A non-empty id means editing an existing address, which is the only mode that shows the
        // delete button.
        if (!TextUtils.isEmpty(curAddressInfo.getId())) {
            setTitle("编辑地址");
            addressEditNameEt.setText(curAddressInfo.getUserName());
            addressEditMobileEt.setText(curAddressInfo.getMobile());
            addressEditAreaTv.setText(curAddressInfo.getShowAddress());
            addressEditDetailEt.setText(curAddressInfo.getDetailAddress());
            if (curAddressInfo.isDefault())
                addressEditSetdefaultIv.setImageResource(R.drawable.address_default_selected);
            else
                addressEditSetdefaultIv.setImageResource(R.drawable.address_default_unselected);
            addressEditDeleteTv.setVisibility(View.VISIBLE);
        } else {
            setTitle("新增地址");
            addressEditNameEt.setText(curAddressInfo.getUserName());
            // A record without a mobile falls back to the mobile stored for the logged-in account.
            if (!TextUtils.isEmpty(curAddressInfo.getMobile())) {
                addressEditMobileEt.setText(curAddressInfo.getMobile());
            } else
                addressEditMobileEt.setText(AccountInfo.getInstance().getMobile(activity));
            // The cached first-page address for this uid replaces curAddressInfo when it is not a
            // full address and has a title or location; the name and mobile fields already hold
            // the old values, and saveAddress reads them back from the fields. Example: title
            // empty and location "X" shows "X" as the area.
            AddressInfo tmpInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
            if (tmpInfo != null && !tmpInfo.isFullAddress()) {
                String location = "";
                if (TextUtils.isEmpty(tmpInfo.getTitle())) {
                    location = tmpInfo.getLocation();
                } else
                    location = tmpInfo.getTitle();
                if (!TextUtils.isEmpty(location)) {
                    addressEditAreaTv.setText(location);
                    curAddressInfo = tmpInfo;
                }
            } else {
                addressEditAreaTv.setText(curAddressInfo.getShowAddress());
            }
            addressEditDetailEt.setText(curAddressInfo.getDetailAddress());
            // A new address always starts with the unselected default icon, whatever its state
            // value.
            addressEditSetdefaultIv.setImageResource(R.drawable.address_default_unselected);
            addressEditDeleteTv.setVisibility(View.GONE);
        }
        addTextWatcher(addressEditNameEt, address_edit_name_del_iv);
        addTextWatcher(addressEditMobileEt, address_edit_mobile_del_iv);
        addTextWatcher(addressEditDetailEt, address_edit_detail_del_iv);
        dealWithGender();
    }

    /**
     * The parameters shadow the fields, so one helper serves all three field and clear-icon pairs.
     */
    private void addTextWatcher(EditText addressEditNameEt, ImageView address_edit_name_del_iv) {
        // Sets the starting visibility, because the watcher only reacts to later edits.
        if (!TextUtils.isEmpty(addressEditNameEt.getText().toString())) {
            address_edit_name_del_iv.setVisibility(View.VISIBLE);
        } else
            address_edit_name_del_iv.setVisibility(View.GONE);
        // This listener replaces the activity listener set in __bindClicks, so clear-icon taps
        // never reach onClick; clearing the text fires afterTextChanged, which hides the icon.
        address_edit_name_del_iv.setOnClickListener(view -> addressEditNameEt.setText(""));
        addressEditNameEt.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    address_edit_name_del_iv.setVisibility(View.VISIBLE);
                } else
                    address_edit_name_del_iv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Gender 1 highlights the nan view and 2 the nv view; any other value leaves both styles
     * unchanged.
     */
    private void dealWithGender() {
        if (curAddressInfo.getGender() == 1) {
            addressEditNvTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_e6e6e6_r3_b));
            addressEditNanTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_e6f4e6_r3_b));
            addressEditNvTv.setTextColor(CommonUtils.getColor(R.color.color_666666));
            addressEditNanTv.setTextColor(CommonUtils.getColor(R.color.color_green));
        } else if (curAddressInfo.getGender() == 2) {
            addressEditNvTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_e6f4e6_r3_b));
            addressEditNanTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_e6e6e6_r3_b));
            addressEditNvTv.setTextColor(CommonUtils.getColor(R.color.color_green));
            addressEditNanTv.setTextColor(CommonUtils.getColor(R.color.color_666666));
        }
    }

    @Override
    public void onError(int code, String msg) {
        showToast(msg);
        // Resetting the flag lets the user submit again after a failed request.
        isSubmiting = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_edit_delete_tv://删除地址
                showAlertDialog("是否确认删除地址？", "确定", "取消", new OnMyDialogClickListener() {
                    @Override
                    public void doOK(View v) {
                        // The presenter reports the result through onDelAddress.
                        compl.deleteAddress(curAddressInfo.getId());
                    }

                    @Override
                    public void doCancel(View v) {

                    }
                });
                break;
            case R.id.address_edit_nan_tv://男
                curAddressInfo.setGender(1);
                dealWithGender();
                break;
            case R.id.address_edit_nv_tv://女
                curAddressInfo.setGender(2);
                dealWithGender();
                break;
            case R.id.address_edit_setdefault_iv://设为默认
                // Toggles state between 1 and 0, leaves any other value as it is, and the icon
                // then follows isDefault().
                if (curAddressInfo.getState() == 1) {
                    curAddressInfo.setState(0);
                } else if (curAddressInfo.getState() == 0) {
                    curAddressInfo.setState(1);
                }
                if (curAddressInfo.isDefault())
                    addressEditSetdefaultIv.setImageResource(R.drawable.address_default_selected);
                else
                    addressEditSetdefaultIv.setImageResource(R.drawable.address_default_unselected);
                break;
            case R.id.address_edit_area_ll:
                // 选择地区
                CityInfo cityInfo = new CityInfo(curAddressInfo);
                // The picker result comes back in onActivityResult under request code 12005.
                GoUtils.GoMapAddressActivityForResult(activity, cityInfo, 12005);
                break;
            case R.id.address_edit_submit_tv:
                saveAddress();
                break;
        }
    }

    /**
     * Checks run in order: area, detail, name, gender (1 or 2), and a mobile of exactly 11
     * characters after trimming; a 10-character number stops with the phone toast, and each
     * failure returns before the flag is touched.
     */
    public void saveAddress() {
        String area = addressEditAreaTv.getText().toString().trim();
        if (TextUtils.isEmpty(area)) {
            showToast("请选择地址");
            return;
        }
        String detail = addressEditDetailEt.getText().toString().trim();
        if (TextUtils.isEmpty(detail)) {
            showToast("请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(addressEditNameEt.getText().toString().trim())) {
            showToast("请填写姓名");
            return;
        }
        if (!(curAddressInfo.getGender() == 1 || curAddressInfo.getGender() == 2)) {
            showToast("联系人性别不能为空");
            return;
        }
        if (TextUtils.isEmpty(addressEditMobileEt.getText().toString().trim()) || addressEditMobileEt.getText().toString().trim().length() != 11) {
            showToast("请填写正确的手机号码");
            return;
        }
        // Sits after validation so a failed check never sets the flag; taps while a request is
        // pending are logged and dropped.
        if (isSubmiting) {
            LogUtils.e("isSubmiting " + isSubmiting);
            return;
        }
        isSubmiting = true;
        // Only name, mobile and detail come from the fields; gender, state and location data are
        // already on curAddressInfo.
        curAddressInfo.setUserName(addressEditNameEt.getText().toString().trim());
        curAddressInfo.setMobile(addressEditMobileEt.getText().toString().trim());
        // The detail field's text is what gets saved, replacing any detail the picker set.
        curAddressInfo.setDetailAddress(addressEditDetailEt.getText().toString().trim());
        compl.addAddress(curAddressInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a successful 12005 picker result is handled here.
            if (requestCode == 12005) {
                AddressInfo addressInfo = data.getParcelableExtra("AddressInfo");
                if (addressInfo != null) {
                    addressEditAreaTv.setText(addressInfo.getShowAddress());
                    // The picked id is copied only when present, so an existing id stays when the
                    // picker returns none.
                    if (!TextUtils.isEmpty(addressInfo.getId())) curAddressInfo.setId(addressInfo.getId());
                    // Location fields are copied into the current record instead of replacing it,
                    // so name, mobile, gender and state survive.
                    curAddressInfo.setLng(addressInfo.getLng());
                    curAddressInfo.setLat(addressInfo.getLat());
                    curAddressInfo.setTitle(addressInfo.getTitle());
                    curAddressInfo.setLocation(addressInfo.getLocation());
                    curAddressInfo.setDetailAddress(addressInfo.getDetailAddress());
                    curAddressInfo.setCityId(addressInfo.getCityId());
                    curAddressInfo.setCityName(addressInfo.getCityName());
                }
            }
        }
    }

    @Override
    public void onAddAddress(final AddressInfo addressInfo) {
        showToast("成功");
        // The cache is only checked when curAddressInfo has an id, which it may have gained from
        // the cached address or the picker.
        if (!TextUtils.isEmpty(curAddressInfo.getId())) {
            final AddressInfo tmpInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
            // When the saved address is the cached first-page one, the cache is overwritten and
            // two update events are posted.
            if (tmpInfo != null && tmpInfo.getId().equals(addressInfo.getId())) {
                AddressDb.setFirstPageAddress(addressInfo, AccountInfo.getInstance().getUid(activity));
                postEvent("event_update_first_page_list6");
                postEvent("event_update_service6");
            }
        }
        Intent intent = new Intent();
        intent.putExtra("AddressInfo", addressInfo);
        // The saved address goes back to the caller under the same "AddressInfo" key.
        setResult(RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onDelAddress(String msg, final String id) {
        showToast(msg);
        final AddressInfo tmpInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        // The cache entry is removed only when the deleted id matches the cached first-page
        // address; the result is RESULT_OK with no data.
        if (tmpInfo != null && id.equals(tmpInfo.getId())) {
            AddressDb.deleteOne(AccountInfo.getInstance().getUid(activity), curAddressInfo.getId());
            postEvent("event_update_first_page_add6");
        }
        setResult(RESULT_OK);
        activity.finish();
    }
}
