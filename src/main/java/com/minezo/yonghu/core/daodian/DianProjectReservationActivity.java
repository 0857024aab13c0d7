/*
 * Shows the reservation form for an in-store project and passes the completed order on to payment.
 * The OrderInfo arrives as an intent extra, its first child project is rendered at once, and name
 * and phone are prefilled from values saved per account uid. Service time and masseur come from
 * two screens started for result: a successful time result (2001) immediately opens the masseur
 * list (2003), and that result fills the masseur card and the price. Unless the screen was opened
 * from the order list, the presenter reloads the project and onLoadData writes it back into the
 * order and re-renders. Submitting checks the form, saves name and phone, writes every field into
 * curOrderInfo and hands that object to the payment screen.
 */
package com.minezo.yonghu.core.daodian;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.daodian.presenter.DianProjectPresenterCompl;
import com.minezo.yonghu.core.daodian.view.IDianProjectView;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.CircleImageView;

/**
 * Views are injected by ButterKnife.bind in onCreate through the matching _ViewBinding class, so
 * every bound field is null until then.
 */
@Deprecated
public class DianProjectReservationActivity extends BaseMVPActivity implements View.OnClickListener, IDianProjectView {
    @BindView(R.id.reservation_name_tv)
    TextView reservation_name_tv;
    @BindView(R.id.reservation_time_tv)
    TextView reservation_time_tv;
    @BindView(R.id.reservation_buynum)
    TextView reservation_buynum;
    @BindView(R.id.reservation_seltime_tv)
    TextView reservation_seltime_tv;
    @BindView(R.id.reservation_youhui)
    TextView reservation_youhui;
    @BindView(R.id.reservation_price)
    TextView reservation_price;
    @BindView(R.id.reservation_username_et)
    EditText reservation_username_et;
    @BindView(R.id.reservation_phone_et)
    EditText reservation_phone_et;
    @BindView(R.id.reservation_remark_et)
    EditText reservation_remark_et;
    @BindView(R.id.reservation_head_iv)
    ImageView reservation_head_iv;
    @BindView(R.id.reservation_tel_iv)
    ImageView reservation_tel_iv;
    @BindView(R.id.reservation_address_tv)
    TextView reservation_address_tv;

    @BindView(R.id.normal_bottom_btn_tv)
    TextView normal_bottom_btn_tv;

    /**
     * Masseur card views, filled only by setMasseur after a masseur result arrives.
     */
    @BindView(R.id.selmasseur_sofa_tv) TextView selmasseur_sofa_tv;
    @BindView(R.id.selmasseur_header_ci) CircleImageView selmasseur_header_ci;
    @BindView(R.id.selmasseur_name_tv) TextView selmasseur_name_tv;
    @BindView(R.id.selmasseur_serve_tv) ImageView selmasseur_serve_tv;
    @BindView(R.id.selmasseur_level_tv) TextView selmasseur_level_tv;
    @BindView(R.id.selmasseur_servetime_tv) TextView selmasseur_servetime_tv;
    @BindView(R.id.selmasseur_year_tv) TextView selmasseur_year_tv;
    @BindView(R.id.selmasseur_haoping_tv) TextView selmasseur_haoping_tv;
    @BindView(R.id.selmasseur_price_tv) TextView selmasseur_price_tv;
    @BindView(R.id.selmasseur_ll) LinearLayout selmasseur_ll;
    @BindView(R.id.selmasseur_select_iv) ImageView selmasseur_select_iv;
    @BindView(R.id.selmasseur_select_rl) RelativeLayout selmasseur_select_rl;
    @BindView(R.id.reservation_tuijian_ll) LinearLayout reservation_tuijian_ll;

    /**
     * Built in initViews from the first child project's project id and shop id; it reports back
     * through onLoadData and onError.
     */
    DianProjectPresenterCompl projectPresenterCompl;

    /**
     * Order passed in as the "OrderInfo" extra and changed in place (order id, project, contact
     * fields, time, masseur) before it is passed to the next screens.
     */
    OrderInfo curOrderInfo;
    /**
     * Stays null until a 2003 result arrives; submit refuses to continue while it is null or has
     * an empty uid.
     */
    MasseurInfo curMasseurInfo;

    boolean isFromOrderList;

    /**
     * Empty means no time has been chosen yet; the masseur card click and submit both check it
     * before going on.
     */
    String beginTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dian_project_reservation);
        // Binding must come before initViews, which reads the bound views straight away.
        ButterKnife.bind(activity);
        initViews();
    }

    private void initViews() {
        initGoBack();
        setTitle("预约信息");
        isFromOrderList = getIntent().getBooleanExtra("FromOrder", false);
        curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        // Requires a non-empty child list, because get(0) throws on an empty one; the presenter is
        // keyed to this first project.
        ProjectInfo projectInfo = curOrderInfo.getChildList().get(0).getProject();
        projectPresenterCompl = new DianProjectPresenterCompl(this, projectInfo.getProjectId(), projectInfo.getShopId());

        reservation_seltime_tv.setOnClickListener(this);
        reservation_tel_iv.setOnClickListener(this);
        normal_bottom_btn_tv.setText("立即预约");
        normal_bottom_btn_tv.setOnClickListener(this);
        reservation_address_tv.setText("门店地址: " + curOrderInfo.getAddress().getLocation() + " " + curOrderInfo.getAddress().getDetailAddress());

        // Renders the data from the intent first, so the form is filled before any reload returns.
        showDataToView();

        // From the order list the order id is blanked and no reload is made; otherwise the
        // presenter loads the project 100 ms later through a Handler on the current thread's
        // looper.
        if (isFromOrderList) {
            curOrderInfo.setOrderId("");
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    projectPresenterCompl.loadData();
                }
            }, 100);
        }
    }

    private void showDataToView() {
        // Name priority: last name saved for this uid, then the account user name if logged in;
        // with neither, the field is left as it is.
        String name = CommonUtils.getLeastName(AccountInfo.getInstance().getUid(activity));
        if (!TextUtils.isEmpty(name)) {
            reservation_username_et.setText(name);
        } else if (isLogin()) {
            reservation_username_et.setText(AccountInfo.getInstance().getUserName(activity));
        }
        // Phone is only prefilled from the saved value; there is no account fallback.
        String tempPhone = CommonUtils.getLeastPhone(AccountInfo.getInstance().getUid(activity));
        if (!TextUtils.isEmpty(tempPhone)) {
            reservation_phone_et.setText(tempPhone);
        }
        if (curOrderInfo.getChildList().size() > 0) {
            ProjectInfo project = curOrderInfo.getOrderProject();
            reservation_name_tv.setText(curOrderInfo.getOrderProject().getProjectName());

            if (!TextUtils.isEmpty(project.getCouponName())) {
                reservation_youhui.setVisibility(View.VISIBLE);
                reservation_youhui.setText(project.getCouponName());
            } else {
                reservation_youhui.setVisibility(View.GONE);
            }
            reservation_time_tv.setText(curOrderInfo.getOrderProject().getTimeLen()+"分钟");
            reservation_buynum.setText(curOrderInfo.getOrderProject().getServeTimes()+"人选择");
            // Shows the project's price as a starting price; setMasseur later replaces it with the
            // chosen masseur's exact price.
            reservation_price.setText(ConvertUtil.float2money(curOrderInfo.getOrderProject().getRealPrice())+"元起");
            ImageLoader.getInstance().displayImage(project.getProjectHeadImage(), reservation_head_iv, MyApplicationLike.projectListImgOption);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reservation_seltime_tv:
                // Opens the time picker with request code 2001, whose result onActivityResult
                // turns into beginTime.
                GoUtils.GoDianTimeActivity(activity, 2001, curOrderInfo);
                break;
            // Only reachable after setMasseur registers this listener; a new masseur can be picked
            // only once a time exists, because the list is opened with beginTime.
            case R.id.reservation_tuijian_ll:
                if (TextUtils.isEmpty(beginTime)) {
                    ToastUtils.show(activity, getString(R.string.common_insert_time));
                    return;
                }
                GoUtils.GoDianMasseurListActivity(activity, curOrderInfo, beginTime, 2003);
                break;
            case R.id.normal_bottom_btn_tv:
                // Checks run in the order name, phone, time, masseur; the first one that fails
                // shows its toast and returns, so nothing is saved or changed.
                if (TextUtils.isEmpty(reservation_username_et.getText().toString().trim())) {
                    ToastUtils.show(activity, getString(R.string.common_insert_name));
                    return;
                }
                if (TextUtils.isEmpty(reservation_phone_et.getText().toString().trim())) {
                    ToastUtils.show(activity, getString(R.string.common_insert_phone));
                    return;
                }
                if (TextUtils.isEmpty(beginTime)) {
                    ToastUtils.show(activity, getString(R.string.common_insert_time));
                    return;
                }

                if (curMasseurInfo == null || TextUtils.isEmpty(curMasseurInfo.getUid())) {
                    ToastUtils.show(activity, getString(R.string.common_insert_masseur));
                    return;
                }
                // Trimmed name and phone are stored under the uid, which is where showDataToView
                // reads them to prefill the next reservation.
                CommonUtils.saveLeastName(reservation_username_et.getText().toString().trim(), AccountInfo.getInstance().getUid(activity));
                CommonUtils.saveLeastPhone(reservation_phone_et.getText().toString().trim(), AccountInfo.getInstance().getUid(activity));

                curOrderInfo.setUserName(reservation_username_et.getText().toString());
                curOrderInfo.setMobile(reservation_phone_et.getText().toString());
                curOrderInfo.setRemark(reservation_remark_et.getText().toString());
                curOrderInfo.setServiceTime(beginTime);

                // The masseur is attached to the first child, the same child whose project the
                // screen shows.
                curOrderInfo.getChildList().get(0).setMasseur(curMasseurInfo);
                // The payment screen opens only when isLogin(0) returns true; the order object is
                // still updated either way.
                if (isLogin(0)) {
                    GoUtils.GoDianOrderPayActivity(activity, curOrderInfo);
                }

                break;
        }
    }

    /**
     * Starts the system contact picker for the given request code; an exception, for example when
     * no picker app exists, is printed and ignored.
     */
    private void readContact(int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(ContactsContract.Contacts.CONTENT_URI);

            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results are handled; cancelled results go straight to super.
        if (resultCode == Activity.RESULT_OK) {
            // Contact pick result: reads the display name, has-phone flag and id, sets the name,
            // and fetches a number only when the flag is "1".
            if (requestCode == 11005) {
                if (data != null) {
                    Uri contactData = data.getData();
                    try {
                        Cursor cursor = getContentResolver().query(contactData, new String[]{ContactsContract.Contacts.DISPLAY_NAME,
                                ContactsContract.Contacts.HAS_PHONE_NUMBER,
                                ContactsContract.Contacts._ID}, null, null, null);

                        if (cursor != null && cursor.moveToFirst()) {
                            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                            reservation_username_et.setText(name);
                            String tel = "";
                            if ("1".equals(hasPhone)) {
                                // Phone rows are matched by contact id; only the first row is used
                                // when a contact has several numbers.
                                Cursor phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                        new String[]{contactId}, null);
                                // 取得电话号码(可能存在多组电话号码)
                                if (phoneCursor != null && phoneCursor.moveToFirst()) {
                                    tel = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    reservation_phone_et.setText(tel);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 2001) {
                // A time result sets beginTime and label, then chains straight into the masseur
                // list with code 2003, since that list is queried with this time.
                if (data.hasExtra("beginTime")) {
                    beginTime = data.getStringExtra("beginTime");
                    reservation_seltime_tv.setText(beginTime);
                    GoUtils.GoDianMasseurListActivity(activity, curOrderInfo, beginTime, 2003);
                } else {
                    showToast("选择时间失败");
                }
            } else if (requestCode == 2003) {
                // The masseur result replaces curMasseurInfo; without the extra the previous
                // masseur is kept and a toast is shown.
                if (data.hasExtra("MasseurInfo")) {
                    curMasseurInfo = data.getParcelableExtra("MasseurInfo");
                    setMasseur();
                } else {
                    showToast("选择技师失败");
                }
            }
        }
        // super runs for every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the masseur card, makes it clickable for re-selection, hides the select row and the
     * per-card price, and moves the masseur's price into the main price label.
     */
    private void setMasseur() {
        reservation_tuijian_ll.setVisibility(View.VISIBLE);
        reservation_tuijian_ll.setOnClickListener(this);
        ImageLoader.getInstance().displayImage(curMasseurInfo.getFaceUrl(), selmasseur_header_ci, MyApplicationLike.projectListImgOption);
        selmasseur_name_tv.setText(curMasseurInfo.getUserName());
        if (curMasseurInfo.getHasServe()) {
            selmasseur_serve_tv.setVisibility(View.VISIBLE);
        } else {
            selmasseur_serve_tv.setVisibility(View.GONE);
        }
        // Example: workYears 3 gives "3年经验", and highOpinion 98 below gives "好评率98%".
        selmasseur_year_tv.setText(curMasseurInfo.getWorkYears()+"年经验");
        selmasseur_price_tv.setVisibility(View.GONE);
        selmasseur_level_tv.setText(curMasseurInfo.getLevelName());
        selmasseur_haoping_tv.setText("好评率"+curMasseurInfo.getHighOpinion()+"%");
        selmasseur_servetime_tv.setText("服务"+curMasseurInfo.getServiceNum()+"次");
        selmasseur_select_rl.setVisibility(View.GONE);
        // The masseur's price is parsed with Float.valueOf and shown without the starting-price
        // suffix, for example 128 gives float2money(128.0) followed by "元".
        float price = Float.valueOf(curMasseurInfo.getTempPrice());
        reservation_price.setText(ConvertUtil.float2money(price)+"元");
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Only the message is shown; the error code is ignored.
        showToast(errorMsg);
    }

    @Override
    public void onLoadData(ProjectInfo data) {
        if (curOrderInfo.getChildList().size() > 0) {
            curOrderInfo.getChildList().get(0).setProject(data);
        }
        showDataToView();
    }
}
