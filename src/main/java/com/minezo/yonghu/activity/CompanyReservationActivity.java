/*
 * Collects a company's name, head count, phone, address and email and submits them as a custom
 * order request. makeOrderForCompany checks the first three fields in order and stops with a toast
 * at the first one that fails. It then copies every field into curCompanyInfo and posts the
 * OrderUser/company request built from that object. On status 1 with data the user is thanked and
 * the screen closes; on any other status the server's message is shown.
 */
package com.minezo.yonghu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.minezo.yonghu.R;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.CompanyInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.TreeMap;

public class CompanyReservationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.reservation_name_et)
    EditText reservation_name_et;
    @BindView(R.id.reservation_peoplenum_et)
    EditText reservation_peoplenum_et;
    @BindView(R.id.reservation_phone_et)
    EditText reservation_phone_et;
    @BindView(R.id.reservation_address_et)
    EditText reservation_address_et;
    @BindView(R.id.reservation_email_et)
    EditText reservation_email_et;
    @BindView(R.id.reservation_btn_rl)
    RelativeLayout reservation_btn_rl;

    /**
     * Created once in init and overwritten field by field on each submit attempt.
     */
    CompanyInfo curCompanyInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_reservation_layout);
        ButterKnife.bind(activity);
        initStatusBar(true);
        init();
    }

    private void init() {
        initGoBack();
        setTitle(R.string.company_reservation_title);

        reservation_btn_rl.setOnClickListener(this);
        curCompanyInfo = new CompanyInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reservation_btn_rl:
                makeOrderForCompany();
                break;
        }
    }

    /**
     * 企业定制
     */
    private void makeOrderForCompany() {
        if (reservation_name_et.getText().toString().length() == 0) {
            ToastUtils.show(activity, "请输入公司名称！");
            return;
        }
        String peopleNumStr = reservation_peoplenum_et.getText().toString();
        int peopleNum = 0;
        // Text that is not a number leaves peopleNum at 0, so the check below rejects it. For
        // example, "12" becomes 12 and passes, while "abc" or "0" both become 0 and show the
        // head-count toast.
        try {
            peopleNum = Integer.parseInt(reservation_peoplenum_et.getText().toString());
        } catch (Exception ex) {
        }
        if (peopleNumStr.length() == 0 || peopleNum == 0) {
            ToastUtils.show(activity, "请输入公司人数！");
            return;
        }
        if (reservation_phone_et.getText().toString().length() == 0) {
            ToastUtils.show(activity, "请输入联系电话！");
            return;
        }

        curCompanyInfo.setName(reservation_name_et.getText().toString());
        curCompanyInfo.setPeopleNum(peopleNum);
        curCompanyInfo.setPhone(reservation_phone_et.getText().toString());
        // Address and email are not checked, so empty strings are sent when they are left blank.
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setLocation(reservation_address_et.getText().toString());
        curCompanyInfo.setAddress(addressInfo);
        curCompanyInfo.setEmail(reservation_email_et.getText().toString());

        showProgress();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "company");
        params.put("module", "OrderUser");
        params.put("name", curCompanyInfo.getName());
        params.put("number", String.valueOf(curCompanyInfo.getPeopleNum()));
        params.put("mobile", curCompanyInfo.getPhone());
        params.put("address", curCompanyInfo.getAddress().getLocation());
        params.put("email", curCompanyInfo.getEmail());
        // Public parameters are merged before the Caller is built, and "caller" is added last, so
        // the Caller sees every form and public parameter except itself.
        params.putAll(NetUtils.getPostPublicMapParameter());
        Caller caller = new Caller(activity, params);
        params.put("caller", JSON.toJSONString(caller));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo jsonInfo) {
                hideProgress();
                // Status 1 with null data only hides the progress indicator: no toast is shown and
                // the form stays open.
                if (jsonInfo.getStatus() == 1) {
                    if (jsonInfo.getData() != null) {
                        ToastUtils.show(activity, "提交成功！工作人员会联系您！");
                        activity.finish();
                    }
                } else {
                    ToastUtils.show(activity, jsonInfo.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e, String s) {
                // On failure the form stays filled in, so the user can tap submit again.
                hideProgress();
            }
        });
    }
}
