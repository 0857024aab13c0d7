/*
 * Drives the screen where a user books one masseur: it builds the working order, fills the form,
 * checks the service address and submits to payment. init picks the order from the intent extras,
 * and the form is filled from that order and from saved contact and address data. A distance check
 * then starts a callback chain: onCheckDistanceResult loads work times, getMasseurWorkTimes picks
 * the earliest free slot, and getHgProject asks for alternative projects that
 * onGetChangeProjectList shows as a discount bar. Address, time, contact and project pickers
 * return through onActivityResult and restart the parts of this chain they affect.
 */
package com.minezo.yonghu.core.order;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.activity.CityActivity;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.core.masseur.presenter.MasseurWorkTimePresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurWorkTimeView;
import com.minezo.yonghu.core.order.adapter.LableAdapter;
import com.minezo.yonghu.core.order.presenter.ChangeProjectPresenter;
import com.minezo.yonghu.core.order.presenter.CheckDistancePresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderAgainPresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderInfoPresenterCompl;
import com.minezo.yonghu.core.order.presenter.ProjectDetailPresenterCompl;
import com.minezo.yonghu.core.order.view.IChangeProjectView;
import com.minezo.yonghu.core.order.view.ICheckDistanceView;
import com.minezo.yonghu.core.order.view.IOrderAgainView;
import com.minezo.yonghu.core.order.view.IOrderInfoView;
import com.minezo.yonghu.core.order.view.IProjectDetailView;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.model.IconInfo;
import com.minezo.yonghu.model.LabelInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.WorkDateInfo;
import com.minezo.yonghu.model.WorkTimeInfo;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.StringUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.CircleImageView;
import com.minezo.yonghu.view.dialog.MyDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class MasseurReservation2Activity extends BaseMVPActivity implements View.OnClickListener, IOrderInfoView, ICheckDistanceView, IOrderAgainView, IMasseurWorkTimeView, IChangeProjectView, IProjectDetailView {
    /**
     * Created in init before any distance check can run; it also loads the remark labels after a
     * delay.
     */
    CheckDistancePresenterCompl checkDistancePresenterCompl;
    /**
     * The order being edited. In the needClear case it is rebuilt locally; otherwise it is the
     * parcel from the intent.
     */
    OrderInfo curOrderInfo;
    @BindView(R.id.messeur_reservation_header_iv)
    CircleImageView messeur_reservation_header_iv;
    @BindView(R.id.messeur_reservation_name_tv)
    TextView messeur_reservation_name_tv;
    @BindView(R.id.messeur_reservation_job_tv)
    TextView messeur_reservation_job_tv;
    @BindView(R.id.messeur_reservation_project_tv)
    TextView messeur_reservation_project_tv;
    @BindView(R.id.messeur_reservation_seltime_tv)
    TextView messeur_reservation_seltime_tv;
    @BindView(R.id.messeur_reservation_distance_tv)
    TextView messeur_reservation_distance_tv;
    @BindView(R.id.messeur_reservation_servetimes_tv)
    TextView messeur_reservation_servetimes_tv;
    @BindView(R.id.messeur_reservation_haoping_tv)
    TextView messeur_reservation_haoping_tv;
    @BindView(R.id.messeur_reservation_year_tv)
    TextView messeur_reservation_year_tv;
    @BindView(R.id.messeur_reservation_username_et)
    EditText messeur_reservation_username_et;
    @BindView(R.id.messeur_reservation_phone_et)
    EditText messeur_reservation_phone_et;
    @BindView(R.id.messeur_reservation_tel_iv)
    ImageView messeur_reservation_tel_iv;
    @BindView(R.id.messeur_reservation_seladdr_tv)
    TextView messeur_reservation_seladdr_tv;
    @BindView(R.id.reservation_submit_tv)
    TextView reservation_submit_tv;
    @BindView(R.id.reservation_newprice_tv)
    TextView reservationNewpriceTv;
    @BindView(R.id.reservation_oldprice_tv)
    TextView reservationOldpriceTv;
    @BindView(R.id.messeur_reservation_price_tv)
    TextView messeur_reservation_price_tv;
    @BindView(R.id.messeur_reservation_ico_ll)
    LinearLayout messeur_reservation_ico_ll;
    @BindView(R.id.messeur_reservation_remark_et)
    EditText messeur_reservation_remark_et;


    @BindView(R.id.change_buy_project_ll)
    LinearLayout reservationChangeProjectLl;
    @BindView(R.id.change_buy_project_tv)
    TextView reservationChangeProjectTv;
    private ChangeProjectPresenter changeProjectPresenter;
    /**
     * Set only by onCheckDistanceResult. While it is true, both the time picker and submit show
     * the out-of-range dialog instead of continuing.
     */
    boolean address_out = false;
    /**
     * Text and image URL for the out-of-range dialog. An empty text makes showDialog fall back to
     * a string resource.
     */
    String address_out_txt = "";
    String address_out_url = "";
    /**
     * The chosen service time. It is filled either with the earliest bookable slot or with the
     * time picker's result, and it is cleared when the address changes.
     */
    private String beginTime;
    /**
     * When true, a fresh order is built from selected fields of the passed order rather than
     * reusing the passed order.
     */
    private boolean needClear = false;
    /**
     * Only read in the needClear case. When true, the address and city come from the passed order
     * instead of the user's saved address.
     */
    private boolean FromOrder = false;
    private boolean orderAgain = false;//是否是再次约定
    /**
     * Positions selected in the label tag layout index into this list when makeOrderData builds
     * the remark.
     */
    private List<LabelInfo> labelList = new ArrayList<>();


    /**
     * Filled by onGetChangeProjectList and handed to the project picker. Its select flags are
     * rewritten when the picker returns.
     */
    private ArrayList<ProjectInfo> changeProjectList = new ArrayList<>();


    @BindView(R.id.messeur_reservation_labels_line)
    View messeur_reservation_labels_line;
    @BindView(R.id.messeur_reservation_labels_tfl)
    TagFlowLayout messeur_reservation_labels_tfl;
    ProjectDetailPresenterCompl mProjectDetailPresenterCompl;

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.messeur_reservation_layout);
        ButterKnife.bind(activity);
        init();
    }

    /**
     * In the needClear and orderAgain paths, the "OrderInfo" extra is dereferenced, so it must be
     * present. The last-order fetch, re-order fetch and project-detail fetch are asynchronous, and
     * each one re-renders through its callback.
     */
    private void init() {
        initGoBack();
        setTitle(R.string.reservation_title);
        if (getIntent().hasExtra("orderAgain")) {
            orderAgain = getIntent().getBooleanExtra("orderAgain", false);
        }
        needClear = getIntent().getBooleanExtra("needClear", false);
        OrderInfo order = (OrderInfo) getIntent().getParcelableExtra("OrderInfo");
        // curOrderInfo is still null on the first call, so a new order of masseur creation type is
        // made. It carries only the contact details, the masseur, the project, and the address and
        // city when FromOrder.
        if (needClear) {
            if (curOrderInfo == null) {
                curOrderInfo = new OrderInfo();
                curOrderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
            }

            FromOrder = getIntent().getBooleanExtra("FromOrder", false);
            if (FromOrder) {
                curOrderInfo.setAddress(order.getAddress());
                curOrderInfo.setCityInfo(order.getCityInfo());
            }
            curOrderInfo.setUserName(order.getUserName());
            curOrderInfo.setMobile(order.getMobile());

            ChildOrderInfo coi = new ChildOrderInfo();
            coi.setMasseur(order.getOrderMasseur());
            coi.setProject(order.getOrderProject());
            // Clearing first leaves exactly one child. onGetOrderInfo and onGetOrderAgainInfo both
            // write into child 0.
            curOrderInfo.getChildList().clear();
            curOrderInfo.getChildList().add(coi);
        } else {
            curOrderInfo = (OrderInfo) getIntent().getParcelableExtra("OrderInfo");
        }
        checkDistancePresenterCompl = new CheckDistancePresenterCompl(this);
        reservation_submit_tv.setOnClickListener(this);
        messeur_reservation_seltime_tv.setOnClickListener(this);
        messeur_reservation_seladdr_tv.setOnClickListener(this);
        messeur_reservation_tel_iv.setOnClickListener(this);
        reservationChangeProjectLl.setOnClickListener(this);
        // A last order id that is empty or "0" means there is no earlier order. Otherwise that
        // order is fetched, and onGetOrderInfo copies its contact details and address into this
        // one.
        if (!(TextUtils.isEmpty(curOrderInfo.getOrderMasseur()
                .getLastOrderId()) || TextUtils.equals(
                "0", curOrderInfo.getOrderMasseur()
                        .getLastOrderId()))) {
            OrderInfoPresenterCompl compl = new OrderInfoPresenterCompl(this);
            compl.getOrderInfo(curOrderInfo.getOrderMasseur()
                    .getLastOrderId(), curOrderInfo.getOrderCode(), "1", "");
        }
        // Re-order data is requested only when the passed order has both a code and an id. The
        // answer arrives in onGetOrderAgainInfo.
        if (orderAgain && !TextUtils.isEmpty(order.getOrderCode()) && !TextUtils.isEmpty(order.getOrderId())) {
            OrderAgainPresenterCompl mOrderAgainPresenterCompl = new OrderAgainPresenterCompl(this);
            mOrderAgainPresenterCompl.getOrderAgain(order);
        }
        // Without a project id there is nothing to look up, and the prices shown stay those of the
        // order as received.
        if (!TextUtils.isEmpty(curOrderInfo.getOrderProject().getItemId()))
            getProjectInfo(curOrderInfo.getOrderProject().getItemId(), curOrderInfo.getOrderMasseur().getUid());
        // Passing true lets a known address trigger the distance check, which starts the time and
        // change-project chain.
        showDataToView(true);
        // The Handler is created on the main thread, so the label request is posted back there two
        // seconds later. Its result comes to onGetLabels.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkDistancePresenterCompl.getLabels();
            }
        }, 2000);
    }

    /**
     * check decides whether a known address also starts the distance check. onGetOrderAgainInfo
     * passes false, so that path never starts the chain.
     */
    private void showDataToView(boolean check) {
        messeur_reservation_name_tv.setText(curOrderInfo
                .getOrderMasseur().getUserName());
        if (!TextUtils.isEmpty(curOrderInfo
                .getOrderMasseur().getLevelName())) {
            messeur_reservation_job_tv.setVisibility(View.VISIBLE);
            messeur_reservation_job_tv.setText(curOrderInfo
                    .getOrderMasseur().getLevelName());
        }
        if (!TextUtils.isEmpty(curOrderInfo.getOrderProject().getItemName()))
            messeur_reservation_project_tv.setText(curOrderInfo
                    .getOrderProject().getItemName());
        dealWithAllPrice();
        if (!TextUtils.isEmpty(curOrderInfo
                .getOrderMasseur().getDistance())) {
            messeur_reservation_distance_tv.setText(curOrderInfo
                    .getOrderMasseur().getDistance());
        } else {
            messeur_reservation_distance_tv.setVisibility(View.GONE);
        }
        messeur_reservation_servetimes_tv.setText("服务"
                + curOrderInfo.getOrderMasseur().getServiceNum() + "次");
        messeur_reservation_haoping_tv.setText(curOrderInfo
                .getOrderMasseur().getHighOpinion() + "%");
        // With zero or fewer years the text view keeps whatever the layout gave it.
        if (curOrderInfo.getOrderMasseur().getWorkYears() > 0) {
            messeur_reservation_year_tv.setText(curOrderInfo
                    .getOrderMasseur().getWorkYears() + "年经验");
        }
        ImageLoader.getInstance().displayImage(
                curOrderInfo.getOrderMasseur().getFaceUrl(),
                messeur_reservation_header_iv, MyApplicationLike.headImgOption);
        // Phone preference: first the last phone saved for this user id, then, if the user is
        // logged in, the account's mobile. If neither is found, the field stays empty.
        String Mobile = CommonUtils
                .getLeastPhone(AccountInfo.getInstance().getUid(activity));
        if (!TextUtils.isEmpty(Mobile)) {
            messeur_reservation_phone_et.setText(Mobile);
        } else {
            if (isLogin())
                messeur_reservation_phone_et.setText(AccountInfo.getInstance()
                        .getMobil(activity));
        }
        // The name preference is the order's own user name first, then the account name when
        // logged in.
        if (!TextUtils.isEmpty(curOrderInfo.getUserName())) {
            messeur_reservation_username_et.setText(curOrderInfo.getUserName());
        } else {
            if (isLogin())
                messeur_reservation_username_et.setText(AccountInfo
                        .getInstance().getUserName(activity));
        }
        // Without FromOrder, the address saved for this user and the selected city is used, but
        // only if its address text is non-empty. In that case it is copied into the order.
        // Otherwise the address line stays blank and no distance check is made.
        if (!FromOrder) {
            AddressInfo address = CommonUtils.getAddress(AccountInfo.getInstance().getUid(activity), AccountInfo.getInstance().getSelCity().getCityId());
            if (address != null && !TextUtils.isEmpty(address.getAddress())) {
                messeur_reservation_seladdr_tv.setText(address.getAddress()
                        + address.getName() + " "
                        + address.getDetailAddress());
                curOrderInfo.setAddress(address);
                if (check)
                    checkDistancePresenterCompl.checkDistance(curOrderInfo);
            }
        } else {

            // With FromOrder, the order's address was copied in init and is shown as stored,
            // followed by the distance check.
            messeur_reservation_seladdr_tv
                    .setText(curOrderInfo.getAddress().getAddress()
                            + curOrderInfo.getAddress().getName() + " "
                            + curOrderInfo.getAddress().getDetailAddress());
            if (check)
                checkDistancePresenterCompl.checkDistance(curOrderInfo);
        }

        if (!ListUtils.isEmpty(curOrderInfo.getOrderMasseur().getIconList())) {
            // Clearing first keeps icons from doubling, because this method runs again from the
            // order and re-order callbacks.
            messeur_reservation_ico_ll.removeAllViews();
            for (int i = 0; i < curOrderInfo.getOrderMasseur().getIconList().size(); i++) {
                IconInfo ii = curOrderInfo.getOrderMasseur().getIconList().get(i);
                ImageView iv = new ImageView(activity);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Icon sizes arrive as strings and are halved before dp conversion. For example,
                // width "40" and height "20" give 20dp by 10dp. Non-numeric strings make
                // Float.parseFloat throw NumberFormatException.
                if (!TextUtils.isEmpty(ii.getWidth()) && !TextUtils.isEmpty(ii.getHeight())) {
                    ll = new LinearLayout.LayoutParams(ConvertUtil.dip2px(activity, Float.parseFloat(ii.getWidth()) / 2), ConvertUtil.dip2px(activity, Float.parseFloat(ii.getHeight()) / 2));
                }
                ll.setMargins(ConvertUtil.dip2px(activity, 5), 0, 0, 0);
                iv.setLayoutParams(ll);
                ImageLoader.getInstance().displayImage(curOrderInfo.getOrderMasseur().getIconList().get(i).getSmall(), iv, MyApplicationLike.masseurProject);
                messeur_reservation_ico_ll.addView(iv);
            }
        }
    }

    /**
     * Copies the form into curOrderInfo just before payment. submit calls it only after all the
     * checks pass.
     */
    public void makeOrderData() {
        curOrderInfo.setServiceTime(beginTime);
        curOrderInfo.setUserName(messeur_reservation_username_et.getText()
                .toString().trim());
        curOrderInfo.setMobile(messeur_reservation_phone_et.getText()
                .toString().trim());
        // The remark is the trimmed free text followed by each selected label title, joined with a
        // full-width comma. For example, "gentle" plus labels "A" and "B" gives "gentle，A，B", and
        // with no text it gives "A，B".
        StringBuilder tmp = new StringBuilder();
        if (!TextUtils.isEmpty(messeur_reservation_remark_et.getText()
                .toString().trim())) {
            tmp.append(messeur_reservation_remark_et.getText()
                    .toString().trim());
        }
        if (messeur_reservation_labels_tfl.getSelectedList().size() > 0) {
            Set<Integer> set = messeur_reservation_labels_tfl.getSelectedList();
            for (Integer integer : set) {
                if (tmp.length() != 0) {
                    tmp.append("，");
                }
                tmp.append(labelList.get(integer).getTitle());
            }
        }
        curOrderInfo.setRemark(tmp.toString());
    }

    /**
     * Slot indices returned by the time picker and passed back to it, so the picker can show the
     * previous choice. Reset to null when the address changes.
     */
    private int indexs[];

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.messeur_reservation_tel_iv:
                // The contact picker result returns under request code 10015. A denied permission
                // does nothing.
                onRequestPerimssion(BaseConfig.PERMISSIONS_CONTACTS, new MyPermissionCallback() {
                    @Override
                    public void onPermissionSuccess() {
                        Intent intnet = new Intent();
                        intnet.setAction(Intent.ACTION_PICK);
                        intnet.setData(ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intnet, 10015);
                    }

                    @Override
                    public void onPermissionFailed() {

                    }
                });
                break;
            case R.id.messeur_reservation_seltime_tv:
                // Both city names are normalised to end in "市" before comparing. For example, a
                // selected city "杭州" and an address city "杭州" both become "杭州市" and match. A
                // mismatch offers to open the city chooser instead of the time picker.
                String curCity = AccountInfo.getInstance().getSelCity()
                        .getCityName() + "市";
                String cityName = curOrderInfo.getAddress().getCityName();
                if (!cityName.contains("市")) {
                    cityName += "市";
                }
                if (!StringUtils.isEquals(curCity, cityName)) {
                    showAlertDialog("您选择的城市与您选择的地址不匹配,是否切换！", "确定", "取消", new MyDialog.onClickListener() {
                        @Override
                        public void doOK(MyDialog dialog, View view) {
                            Intent intent = new Intent(activity, CityActivity.class);
                            intent.putExtra("ChangeCity", true);
                            startActivity(intent);
                            dialog.dismiss();
                        }

                        @Override
                        public void doCancel(MyDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                if (TextUtils.isEmpty(messeur_reservation_seladdr_tv.getText().toString())) {
                    ToastUtils.show(activity, R.string.masseur_input_detail_address);
                    return;
                }
                if (address_out) {
                    showDialog();
                    return;
                }
                // The time picker gets the order, the last indices and request code 10013.
                GoUtils.GoSelectTimeActivityForResult(activity, curOrderInfo, true, indexs, 10013);
                break;
            case R.id.messeur_reservation_seladdr_tv:
                goSelAddress();
                break;
            case R.id.reservation_submit_tv:
                // Checks run in this order: time, out-of-range, address text, detail address,
                // name, then phone. The first failure shows a toast or the dialog and stops.
                if (TextUtils.isEmpty(messeur_reservation_seltime_tv.getText().toString())) {
                    ToastUtils.show(activity, "请选择服务时间！");
                    return;
                }
                if (address_out) {
                    showDialog();
                    return;
                }
                if (TextUtils.isEmpty(messeur_reservation_seladdr_tv.getText().toString())) {
                    ToastUtils.show(activity, "请选择服务地址！");
                    return;
                }
                if (TextUtils.isEmpty(curOrderInfo.getAddress().getDetailAddress())) {
                    ToastUtils.show(activity, "请选择详细地址！");
                    return;
                }
                if (TextUtils.isEmpty(messeur_reservation_username_et.getText().toString())) {
                    ToastUtils.show(activity, "请输联系人姓名！");
                    return;
                }
                String string = messeur_reservation_phone_et.getText().toString().trim();
                // A phone containing "*" is treated as a masked number and rejected.
                if (TextUtils.isEmpty(string) || string.contains("*")) {
                    ToastUtils.show(activity, "请输入正确的联系人电话！");
                    return;
                }
                // The order is completed before the name, phone and address are saved per user id,
                // so the next visit prefills them. Payment opens only if isLogin(114) passes.
                makeOrderData();
                CommonUtils.saveLeastName(messeur_reservation_username_et.getText()
                        .toString().trim(), AccountInfo.getInstance().getUid(activity));
                CommonUtils.saveLeastPhone(messeur_reservation_phone_et.getText()
                        .toString().trim(), AccountInfo.getInstance().getUid(activity));
                CommonUtils.saveAddress(AccountInfo.getInstance().getUid(activity), AccountInfo.getInstance().getSelCity().getCityId(), curOrderInfo.getAddress());
                if (isLogin(114))
                    GoUtils.GoOrderPayActivity(activity, curOrderInfo);
                return;
            case R.id.change_buy_project_ll:
                // The picker receives the current change-project list and returns under request
                // code 11006.
                GoUtils.GoChangeProjectListActivityForResult(activity,changeProjectList,11006);
            default:
                break;
        }
    }

    /**
     * The confirm button ("换个地址") reopens address selection. The cancel button ("换个技师") goes to
     * the main screen with argument 1 and finishes this one. Each choice logs its own analytics
     * event.
     */
    private void showDialog() {
        String s = TextUtils.isEmpty(address_out_txt) ? getString(R.string.masseur_add_out) : address_out_txt;
        final MyDialog mad = new MyDialog(activity,
                getString(R.string.common_alert_tips), address_out_url, s,
                "换个地址", "换个技师");
        mad.setOnClickListener(new MyDialog.onClickListener() {
            @Override
            public void doOK(MyDialog dialog, View view) {
                goSelAddress();
                MobclickAgent.onEvent(activity, "kr_masseur_reservation_change_addr");
                mad.dismiss();
            }

            @Override
            public void doCancel(MyDialog dialog, View view) {
                GoUtils.GoMainActivity(activity, 1, false);
                MobclickAgent.onEvent(activity, "kr_masseur_reservation_change_masseur");
                activity.finish();
                mad.dismiss();
            }
        });
        mad.setCanceledOnTouchOutside(true);
        mad.setCancelable(true);
        mad.show();
    }

    private void goSelAddress() {
        GoUtils.GoSelAddressActivity(activity, curOrderInfo, 10012);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10012) {
                // A new address invalidates the chosen time and slot indices, so both are cleared.
                // The distance check then reloads work times and the change-project list for that
                // address.
                AddressInfo selAddress = data.getParcelableExtra("AddressInfo");
                curOrderInfo.setAddress(selAddress);
                messeur_reservation_seladdr_tv.setText((selAddress != null ? selAddress.getAddress() : "") + " " + selAddress.getName());
                messeur_reservation_seltime_tv.setText("");
                beginTime = "";
                indexs = null;
                checkDistancePresenterCompl.checkDistance(curOrderInfo);

                hideChangeProjectBar();//改地址需要隐藏选择项目部分
            } else if (requestCode == 114) {

            } else if (requestCode == 10013) {
                // A picked time replaces the highlighted earliest-slot text with normal-coloured
                // text. The change-project list is reloaded, because it is requested by service
                // time.
                beginTime = data.getStringExtra("beginTime");
                indexs = data.getIntArrayExtra("index");
                messeur_reservation_seltime_tv.setText(beginTime);
                messeur_reservation_seltime_tv.setTextColor(getResources()
                        .getColor(R.color.color_333333));
                hideChangeProjectBar();
                getHgProject();

            } else if (requestCode == 10015) {
                if (data != null) {
                    try {
                        // The first query reads the picked contact's display name, phone flag and
                        // id. Only when the flag is "1" is the phone table queried by that contact
                        // id, and its first number fills the phone field.
                        Uri result = data.getData();
                        // 获得联系人的ID号
                        Cursor cursor = this.getContentResolver().query(
                                result,
                                new String[]{PhoneLookup.DISPLAY_NAME,
                                        PhoneLookup.HAS_PHONE_NUMBER,
                                        PhoneLookup._ID}, null, null, null);
                        String name = null;
                        if (cursor != null && cursor.moveToFirst()) {
                            name = cursor.getString(cursor
                                    .getColumnIndex(PhoneLookup.DISPLAY_NAME));
                            String hasPhone = cursor.getString(cursor
                                    .getColumnIndex(PhoneLookup.HAS_PHONE_NUMBER));
                            String id = cursor.getString(cursor
                                    .getColumnIndex(PhoneLookup._ID));
                            messeur_reservation_username_et.setText(name);
                            if ("1".equals(hasPhone)) {
                                Cursor phones = getContentResolver().query(
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                                + " " + "= ?", new String[]{id}, null);
                                if (phones != null && phones.moveToFirst()) {
                                    String phoneNumber = phones
                                            .getString(phones
                                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    messeur_reservation_phone_et.setText(phoneNumber);

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure during the lookup ends in a toast. Fields set before the
                        // failure keep their new values.
                        ToastUtils.show(activity, R.string.masseur_contacts_fail);
                    }
                }
            } else if (requestCode == 11006) {
                // Details are refetched only for a different, non-empty project id.
                // onGetProjectDetial then swaps the project and updates the prices.
                ProjectInfo tmpInfo = data.getParcelableExtra("ProjectInfo");
                if (!TextUtils.isEmpty(tmpInfo.getItemId()) && !TextUtils.equals(tmpInfo.getItemId(), curOrderInfo.getOrderProject().getItemId())) {
                    getProjectInfo(tmpInfo.getItemId(), curOrderInfo.getOrderMasseur().getUid());
                }
                // An empty item name means no alternative was chosen, so the bar goes back to the
                // offer based on the first list entry's subPrice.
                if (TextUtils.isEmpty(tmpInfo.getItemName())) {
                    reservationChangeProjectTv.setText("再选一个项目，立减" + ConvertUtil.float2money(changeProjectList.get(0).getSubPrice()) + "元，");
                } else {
                    reservationChangeProjectTv.setText("已选" + tmpInfo.getItemName() + "项目，已减" + tmpInfo.getSubPrice() + "元，");
                }
                // Exactly the entries whose id matches the returned project are marked selected,
                // so reopening the picker shows the current choice.
                for (int i = 0; i < changeProjectList.size(); i++) {
                    if (TextUtils.equals(tmpInfo.getItemId(), changeProjectList.get(i).getItemId())) {
                        changeProjectList.get(i).setSelect(true);
                    } else {
                        changeProjectList.get(i).setSelect(false);
                    }
                }
            }
        }
    }

    @Override
    public void onGetOrderAgainInfoError(OrderInfo orderInfo, String message) {
        showToast(message);
    }

    @Override
    public void onError(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onGetOrderInfo(OrderInfo orderInfo) {
        // Replaces the masseur on the only child, requests the earlier order's project details,
        // and copies its contact details and address. Re-rendering with true then checks the
        // distance for that address.
        ChildOrderInfo coi = curOrderInfo.getChildList().get(0);
        coi.setMasseur(orderInfo.getOrderMasseur());
        getProjectInfo(orderInfo.getOrderProject().getItemId(), curOrderInfo.getOrderMasseur().getUid());
        curOrderInfo.setUserName(orderInfo.getUserName());
        curOrderInfo.setMobile(orderInfo.getMobile());
        curOrderInfo.setCityInfo(orderInfo.getCityInfo());
        curOrderInfo.setAddress(orderInfo.getAddress());
        showDataToView(true);
    }


    @Override
    public void onCheckDistanceResult(boolean isOut, String msg, String url) {
        // The result is stored for the time picker and submit to read. Work times are loaded
        // whether or not the address is out of range.
        address_out = isOut;
        address_out_txt = msg;
        address_out_url = url;
        getTimeData();
    }

    /**
     * Shows progress and asks the work-time presenter for the current order's schedule. The answer
     * arrives in onGetMasseurWorkTimes.
     */
    private void getTimeData() {
        MasseurWorkTimePresenterCompl presenterCompl = new MasseurWorkTimePresenterCompl(this);
        showProgress();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("address", curOrderInfo.getAddress().getDetailAddress());
        map.put("location", curOrderInfo.getAddress().getAddress());
        map.put("title", curOrderInfo.getAddress().getName());
        map.put("l_lat", curOrderInfo.getAddress().getLat() + "");
        map.put("l_lng", curOrderInfo.getAddress().getLng() + "");
        map.put("id", curOrderInfo.getOrderMasseur().getUid());
        map.put("city_id", AccountInfo.getInstance().getSelCity().getCityId());
        map.put("project_id", curOrderInfo.getOrderProject().getItemId());
        presenterCompl.getWorkTime(curOrderInfo, 0, "");
    }

    @Override
    public void onGetMasseurWorkTimes(OrderInfo orderInfo, List<WorkDateInfo> workDateList, boolean showLateAlert) {
        getMasseurWorkTimes(workDateList, "", "", showLateAlert);
    }

    public void getMasseurWorkTimes(List<WorkDateInfo> workDateList, String late_alert, String late_title, boolean showLateAlert) {

        // Dates are scanned in list order and times in each date's order. The first bookable slot
        // becomes beginTime, shown in orange as the earliest slot, and the labelled break ends
        // both loops. If no slot is free, the time text and beginTime keep their previous values.
        OUT:
        for (WorkDateInfo dateInfo : workDateList) {
            for (WorkTimeInfo timeInfo : dateInfo.getWorkTimeList()) {
                if (timeInfo.isCanOrder()) {
                    beginTime = dateInfo.getDate() + " " + timeInfo.getTime();
                    messeur_reservation_seltime_tv.setText("最早可约: " + beginTime);
                    messeur_reservation_seltime_tv.setTextColor(getResources()
                            .getColor(R.color.color_ff7e25));
                    break OUT;
                }
            }
        }
        // The change-project request runs after the scan, so it uses the earliest slot when one
        // was found.
        getHgProject();
    }

    /**
     * For an hg project the request uses the stored original project id (xOldPid); otherwise it
     * uses the current item id. The alternatives are therefore always listed against the original
     * normal project.
     */
    public void getHgProject() {
        if (changeProjectPresenter == null) {
            changeProjectPresenter = new ChangeProjectPresenter(this);
        }
        String projectId;
        if (curOrderInfo.getOrderProject().isHgProject()) {
            projectId = curOrderInfo.getOrderProject().getxOldPid();
        } else {
            projectId = curOrderInfo.getOrderProject().getItemId();
        }
        if (TextUtils.isEmpty(projectId)) {
            LogUtils.e("没有项目id");
            return;
        }
        changeProjectPresenter.getChangeProjectList(beginTime, projectId, curOrderInfo.getOrderMasseur().getUid());
    }

    @Override
    public void onGetLabels(List<LabelInfo> list) {
        // The list is kept even when empty. A null or empty list hides the tag layout and its
        // divider.
        labelList = list;
        if (ListUtils.isEmpty(labelList)) {
            messeur_reservation_labels_tfl.setVisibility(View.GONE);
            messeur_reservation_labels_line.setVisibility(View.GONE);
            return;
        }
        messeur_reservation_labels_line.setVisibility(View.VISIBLE);
        messeur_reservation_labels_tfl.setVisibility(View.VISIBLE);
        final LableAdapter lableAdapter = new LableAdapter(activity, labelList, messeur_reservation_labels_tfl);
        messeur_reservation_labels_tfl.setAdapter(lableAdapter);
    }

    @Override
    public void onGetOrderAgainInfo(OrderInfo orderInfo) {
        // Only the masseur and the project are refreshed here. Because check is false, this path
        // does not run a distance check.
        ChildOrderInfo coi = curOrderInfo.getChildList().get(0);
        coi.setMasseur(orderInfo.getOrderMasseur());
        getProjectInfo(orderInfo.getOrderProject().getItemId(), curOrderInfo.getOrderMasseur().getUid());
        showDataToView(false);
    }

    @Override
    public void onGetChangeProjectList(ArrayList<ProjectInfo> projectList) {
        // An empty answer keeps the previous list and leaves the bar hidden. The offer text is
        // written only when the current project is not an hg project. Otherwise the text set by
        // the picker stays.
        if (!ListUtils.isEmpty(projectList)) {
            this.changeProjectList = projectList;
            showChangeProjectBar();
            if (!curOrderInfo.getOrderProject().isHgProject()) {//仅是普通项目
                reservationChangeProjectTv.setText("再选一个项目，立减" + ConvertUtil.float2money(projectList.get(0).getSubPrice()) + "元，");
            }
        }
    }

    /**
     * 处理赋值相关金额
     */
    private void dealWithAllPrice() {
        // Final price is realPrice minus the project's subPrice minus the masseur's sbuMoney. For
        // example, 198 − 20 − 10 shows "¥ 168".
        reservationNewpriceTv.setText("¥ " + ConvertUtil.float2money(curOrderInfo.getOrderProject().getRealPrice() - curOrderInfo.getOrderProject().getSubPrice() - curOrderInfo.getOrderMasseur().getSbuMoney()));
        // The struck-through original price appears only when either discount exceeds 0.01.
        if (curOrderInfo.getOrderMasseur().getSbuMoney() > 0.01 || curOrderInfo.getOrderProject().getSubPrice() > 0.01) {
            reservationOldpriceTv.setText("¥ " + ConvertUtil.float2money(curOrderInfo.getOrderProject().getRealPrice()));
            reservationOldpriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            reservationOldpriceTv.setVisibility(View.VISIBLE);
        } else {
            reservationOldpriceTv.setVisibility(View.GONE);
        }
        messeur_reservation_project_tv.setText(curOrderInfo.getOrderProject().getItemName());
    }

    /**
     * 隐藏改地址后选择项目
     */
    private void hideChangeProjectBar() {
        reservationChangeProjectLl.setVisibility(View.GONE);
    }

    /**
     * 显示改地址后选择项目
     */
    private void showChangeProjectBar() {
        reservationChangeProjectLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetProjectDetial(ProjectInfo projectInfo, CommentInfo commentInfo) {
        // An hg project records the original normal project's id: it keeps the current xOldPid if
        // the current project is already hg, or uses the current item id otherwise. For example,
        // normal "A" then hg "B" gives B.xOldPid "A", and a later hg "C" still gets "A".
        if (projectInfo.isHgProject()) {
            projectInfo.setxOldPid(curOrderInfo.getOrderProject().isHgProject() ? curOrderInfo.getOrderProject().getxOldPid() : curOrderInfo.getOrderProject().getItemId());
        }
        // The project is set only on the first child, and the prices are redrawn from it.
        if (curOrderInfo.getChildList().size() > 0) {
            curOrderInfo.getChildList().get(0).setProject(projectInfo);
        }
        dealWithAllPrice();
    }

    /**
     * xPId is the project id and xRId the masseur uid. The presenter is created on first use and
     * reused after that.
     */
    private void getProjectInfo(String xPId, String xRId) {
        if (mProjectDetailPresenterCompl == null) {
            mProjectDetailPresenterCompl = new ProjectDetailPresenterCompl(this);
        }
        mProjectDetailPresenterCompl.getProjectDetail(xPId, xRId);
    }
}
