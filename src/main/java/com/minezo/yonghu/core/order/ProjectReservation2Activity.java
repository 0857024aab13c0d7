/*
 * Runs the booking screen for a single service project. It collects the address, service time,
 * contact name, phone and remark, picks a masseur automatically, shows the price, and hands the
 * finished order to payment. initViews builds curOrderInfo, either from an order passed in or as a
 * new order whose one child holds the passed project. showDataToView then fills in the saved
 * address and contact details. A filled address starts a chain: getTimeData, then
 * onGetMasseurWorkTimes picks the earliest slot, then getMasseurList, then onLoadMasseurList picks
 * a masseur, then getHgProject loads alternative projects. Each picker result in onActivityResult
 * re-enters this chain. The steps share curOrderInfo, beginTime, indexs and the address_out
 * fields.
 */
package com.minezo.yonghu.core.order;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.minezo.yonghu.core.order.presenter.MasseurList2ProjectReversionPresnterCompl;
import com.minezo.yonghu.core.order.presenter.ProjectDetailPresenterCompl;
import com.minezo.yonghu.core.order.view.IChangeProjectView;
import com.minezo.yonghu.core.order.view.ICheckDistanceView;
import com.minezo.yonghu.core.order.view.IMasseurList2ProjectReversionView;
import com.minezo.yonghu.core.order.view.IProjectDetailView;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.model.IconInfo;
import com.minezo.yonghu.model.LabelInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.WorkDateInfo;
import com.minezo.yonghu.model.WorkTimeInfo;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.CircleImageView;
import com.minezo.yonghu.view.dialog.MyDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class ProjectReservation2Activity extends BaseMVPActivity implements OnClickListener, ICheckDistanceView,
        IProjectDetailView, IChangeProjectView, IMasseurList2ProjectReversionView, IMasseurWorkTimeView {

    @BindView(R.id.reservation_seladdr_tv)
    TextView reservation_seladdr_tv;
    @BindView(R.id.reservation_tuijian)
    LinearLayout reservation_tuijian;
    @BindView(R.id.reservation_tuijian_ll)
    LinearLayout reservation_tuijian_ll;
    @BindView(R.id.reservation_tuijian_more_tv)
    TextView reservation_tuijian_more_tv;
    @BindView(R.id.reservation_tuijian_tv)
    TextView reservation_tuijian_tv;
    @BindView(R.id.reservation_tuijian_txt_tv)
    TextView reservation_tuijian_txt_tv;
    @BindView(R.id.reservation_seltime_tv)
    TextView reservation_seltime_tv;
    @BindView(R.id.reservation_massager_ll)
    LinearLayout reservation_massager_ll;
    @BindView(R.id.reservation_massager_header_ci)
    CircleImageView reservation_massager_header_ci;
    @BindView(R.id.reservation_massager_name_tv)
    TextView reservation_massager_name_tv;
    @BindView(R.id.reservation_massager_distance_tv)
    TextView reservation_massager_distance_tv;
    @BindView(R.id.reservation_massager_servetime_tv)
    TextView reservation_massager_servetime_tv;
    @BindView(R.id.reservation_massager_shu_tv)
    TextView reservation_massager_shu_tv;
    @BindView(R.id.reservation_massager_year_tv)
    TextView reservation_massager_year_tv;
    @BindView(R.id.reservation_massager_haoping_tv)
    TextView reservation_massager_haoping_tv;
    @BindView(R.id.reservation_massager_ico_ll)
    LinearLayout reservation_massager_ico_ll;
    @BindView(R.id.reservation_username_et)
    EditText reservation_username_et;
    @BindView(R.id.reservation_phone_et)
    EditText reservation_phone_et;
    @BindView(R.id.reservation_tel_iv)
    ImageView reservation_tel_iv;
    @BindView(R.id.reservation_price)
    TextView reservation_price;
    @BindView(R.id.reservation_submit_tv)
    TextView reservation_submit_tv;
    @BindView(R.id.reservation_newprice_tv)
    TextView reservationNewpriceTv;
    @BindView(R.id.reservation_oldprice_tv)
    TextView reservationOldpriceTv;
    @BindView(R.id.reservation_head_iv)
    ImageView reservation_head_iv;
    @BindView(R.id.reservation_name_tv)
    TextView reservation_name_tv;
    @BindView(R.id.reservation_time_tv)
    TextView reservation_time_tv;
    @BindView(R.id.reservation_buynum)
    TextView reservation_buynum;
    @BindView(R.id.reservation_youhui)
    TextView reservation_youhui;
    @BindView(R.id.reservation_labels_tfl)
    TagFlowLayout reservation_labels_tfl;
    @BindView(R.id.reservation_labels_line)
    View reservation_labels_line;
    @BindView(R.id.reservation_suit)
    TextView reservation_suit;
    @BindView(R.id.change_buy_project_ll)
    LinearLayout reservationChangeProjectLl;
    @BindView(R.id.reservation_remark_et)
    EditText reservation_remark_et;
    @BindView(R.id.change_buy_project_tv)
    TextView reservationChangeProjectTv;

    /**
     * Project passed in the intent, later replaced by each detail result; onGetProjectDetial uses
     * it as the previous project when deriving xOldPid. It stays null when the screen opens from
     * an order.
     */
    ProjectInfo selProjectInfo;
    /**
     * The order being built. Its first child holds both the project and the masseur, and several
     * methods read getChildList().get(0) directly, so the list must have at least one child after
     * initViews.
     */
    OrderInfo curOrderInfo;
    AddressInfo selAddress;
    /**
     * True when the intent extra "FromOrder" is set. In that case the order comes from the intent,
     * and the city-mismatch check before time selection is skipped.
     */
    boolean isFromOrderList;
    ProjectDetailPresenterCompl mProjectDetailPresenterCompl;
    MasseurList2ProjectReversionPresnterCompl masseurList2ProjectReversionPresnterCompl;
    ChangeProjectPresenter changeProjectPresenter;
    CheckDistancePresenterCompl checkDistancePresenterCompl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_reservation);
        // Must follow setContentView so the bound views exist before initViews touches them.
        ButterKnife.bind(activity);
        initViews();
    }

    /**
     * Handed to the masseur picker together with masseurList.
     */
    private final ArrayList<MasseurInfo> servedList = new ArrayList<MasseurInfo>();
    /**
     * Set by onCheckDistanceResult. While true, both time selection and submit show the
     * out-of-range dialog instead of going on.
     */
    boolean address_out = false;
    String address_out_txt = "";
    String address_out_url = "";
    /**
     * Candidates from the last masseur load. clearMasseur and an empty load clear it, and the
     * masseur picker opens only while it is non-empty.
     */
    private ArrayList<MasseurInfo> masseurList = new ArrayList<MasseurInfo>();
    /**
     * Chosen service time as "date time". An empty value means no time is chosen yet, and submit
     * refuses it.
     */
    private String beginTime = "";
    /**
     * The selection indexes returned by the TagFlowLayout index into this list, so it must match
     * the adapter that onGetLabels installs.
     */
    private List<LabelInfo> labelList = new ArrayList<>();
    private ArrayList<ProjectInfo> changeProjectList = new ArrayList<>();

    /**
     * On back press, the screen closes at once if the address, time, phone, name or masseur uid is
     * empty. Otherwise a dialog offers the masseur list or a plain exit, and both choices first
     * save the typed name for this account.
     */
    private void initViews() {
        initGoBack(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(reservation_seladdr_tv.getText().toString().trim())
                        || TextUtils.isEmpty(reservation_seltime_tv.getText().toString().trim())
                        || TextUtils.isEmpty(reservation_phone_et.getText().toString().trim())
                        || TextUtils.isEmpty(reservation_username_et.getText().toString().trim())
                        || TextUtils.isEmpty(curOrderInfo.getOrderMasseur().getUid())) {
                    activity.finish();
                } else {
                    showAlertDialog(getString(R.string.reservation_tips),
                            getString(R.string.reservation_gomasseursearch),
                            getString(R.string.reservation_goback), true,
                            new MyDialog.onClickListener() {

                                @Override
                                public void doOK(MyDialog dialog, View view) {
                                    // Saves the name only when it is non-blank and differs from
                                    // the one already stored for this uid.
                                    if (!TextUtils.isEmpty(reservation_username_et.getText().toString()
                                            .trim())
                                            && !reservation_username_et.getText().toString().equals(
                                            CommonUtils.getLeastName(AccountInfo.getInstance().getUid(activity)))) {
                                        CommonUtils.saveLeastName(reservation_username_et.getText().toString()
                                                .trim(), AccountInfo.getInstance().getUid(activity));
                                    }
                                    // 转到主页面 1为按摩师列表
                                    GoUtils.GoMainActivity(activity, 1, false);
                                    MobclickAgent.onEvent(activity, "kr_project_reservation_cancel_goTo_masseur_list");
                                    dialog.dismiss();
                                    activity.finish();
                                }

                                @Override
                                public void doCancel(MyDialog dialog, View view) {
                                    if (!TextUtils.isEmpty(reservation_username_et.getText().toString()
                                            .trim())
                                            && !reservation_username_et.getText().toString().equals(
                                            CommonUtils.getLeastName(AccountInfo.getInstance().getUid(activity)))) {
                                        CommonUtils.saveLeastName(reservation_username_et.getText().toString()
                                                .trim(), AccountInfo.getInstance().getUid(activity));
                                    }
                                    dialog.dismiss();
                                    MobclickAgent.onEvent(activity, "kr_project_reservation_cancel_goTo_cancel");
                                    activity.finish();

                                }
                            });
                }
            }
        });
        setTitle(R.string.reservation_title);

        // Labels are requested first; they arrive asynchronously in onGetLabels.
        checkDistancePresenterCompl = new CheckDistancePresenterCompl(this);
        checkDistancePresenterCompl.getLabels();
        mProjectDetailPresenterCompl = new ProjectDetailPresenterCompl(this);
        masseurList2ProjectReversionPresnterCompl = new MasseurList2ProjectReversionPresnterCompl(ProjectReservation2Activity.this);
        changeProjectPresenter = new ChangeProjectPresenter(this);
        // A reopened order is taken whole from the "OrderInfo" extra. A new order is created here
        // with project create type and a single child wrapping the "ProjectInfo" extra.
        isFromOrderList = getIntent().getBooleanExtra("FromOrder", false);
        if (isFromOrderList) {
            curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        } else {
            curOrderInfo = new OrderInfo();
            curOrderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
            selProjectInfo = getIntent().getParcelableExtra("ProjectInfo");
            ChildOrderInfo cOrderInfo = new ChildOrderInfo();
            cOrderInfo.setProject(selProjectInfo);
            curOrderInfo.getChildList().add(cOrderInfo);
        }

        reservation_seltime_tv.setOnClickListener(this);
        reservation_seladdr_tv.setOnClickListener(this);
        reservation_tuijian_ll.setOnClickListener(this);
        reservation_tel_iv.setOnClickListener(this);
        reservation_submit_tv.setOnClickListener(this);
        reservationChangeProjectLl.setOnClickListener(this);
        // Runs after curOrderInfo exists, because it writes the saved address into the order and
        // reads its project.
        showDataToView(true);
        // A reopened order has its id cleared, so it carries no id into this booking.
        if (isFromOrderList) {
            curOrderInfo.setOrderId("");
        } else {
            // A new order fetches the full project detail after a 200 ms delay. onGetProjectDetial
            // then replaces the intent's project in the order.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProjectDetailPresenterCompl.getProjectDetail(selProjectInfo);
                }
            }, 200);
        }
    }

    /**
     * Restores the saved address for this uid and city, plus the contact name and phone. A saved
     * value wins; otherwise, when logged in, the account's name or phone is used. check decides
     * whether the saved address also triggers a distance check.
     */
    private void showDataToView(boolean check) {
        //地址
        AddressInfo address = CommonUtils.getAddress(AccountInfo.getInstance().getUid(activity), AccountInfo
                .getInstance().getSelCity().getCityId());
        if (address != null && !TextUtils.isEmpty(address.getAddress())) {
            reservation_seladdr_tv.setText(address.getAddress() + address.getName() + " "
                    + address.getDetailAddress());
            curOrderInfo.setAddress(address);
            if (check)
                checkDistancePresenterCompl.checkDistance(curOrderInfo);
        }
        //姓名
        String name = CommonUtils.getLeastName(AccountInfo.getInstance().getUid(activity));
        if (!TextUtils.isEmpty(name)) {
            reservation_username_et.setText(name);
        } else if (isLogin()) {
            reservation_username_et.setText(AccountInfo.getInstance().getUserName(activity));
        }
        //手机号
        String Mobile = CommonUtils.getLeastPhone(AccountInfo.getInstance().getUid(activity));
        if (!TextUtils.isEmpty(Mobile)) {
            reservation_phone_et.setText(Mobile);
        } else if (isLogin()) {
            reservation_phone_et.setText(AccountInfo.getInstance().getMobil(activity));
        }
        //项目数据

        if (curOrderInfo.getChildList().size() > 0) {
            ProjectInfo project = curOrderInfo.getOrderProject();
            setProjectData(project);
        }
        // The address text is set only in the saved-address branch above, which also stores the
        // address in curOrderInfo. So getTimeData runs only when the order has an address to send.
        if (!TextUtils.isEmpty(reservation_seladdr_tv.getText().toString())) {
            reservation_tuijian_ll.setVisibility(View.VISIBLE);
            reservation_tuijian_tv.setText(getString(R.string.reservation_measseurmatching));
            reservation_tuijian_tv.setVisibility(View.VISIBLE);
            reservation_tuijian_more_tv.setVisibility(View.GONE);
            reservation_massager_ll.setVisibility(View.GONE);
            getTimeData();
        }
    }

    /**
     * Renders the project card. A coupon name shows the coupon label, and project.getFuwuzishi()
     * of 0 selects the projectdetail_zuo icon while any other value selects projectdetail_wo. The
     * card always ends by recomputing the price.
     */
    private void setProjectData(ProjectInfo project) {
        reservation_name_tv.setText(project.getItemName());
        if (!TextUtils.isEmpty(project.getCouponName())) {
            reservation_youhui.setVisibility(View.VISIBLE);
            reservation_youhui.setText(project.getCouponName());
        } else {
            reservation_youhui.setVisibility(View.GONE);
        }

        reservation_suit.setText(project.getShortSuit());
        if (project.getFuwuzishi() == 0) {
            reservation_suit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.projectdetail_zuo, 0, 0, 0);
        } else {
            reservation_suit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.projectdetail_wo, 0, 0, 0);
        }
        reservation_time_tv.setText(project.getTimeLen() + "分钟");
        reservation_buynum.setText(project.getServeTimes() + "人选择");
        ImageLoader.getInstance().displayImage(project.getProjectHeadImage(),
                reservation_head_iv, MyApplicationLike.projectListImgOption);
        dealWithAllPrice();
    }

    /**
     * Copies the time, name and phone into the order and builds the remark. The trimmed remark
     * text comes first, then each selected label title, joined with a full-width comma. For
     * example, remark "quiet" with labels 0 and 2 titled A and C gives "quiet，A，C"; with no remark
     * it gives "A，C".
     */
    public void makeOrderData() {
        curOrderInfo.setServiceTime(beginTime);
        curOrderInfo.setUserName(reservation_username_et.getText().toString());
        curOrderInfo.setMobile(reservation_phone_et.getText().toString());
        StringBuilder tmp = new StringBuilder();
        if (!TextUtils.isEmpty(reservation_remark_et.getText().toString().trim())) {
            tmp.append(reservation_remark_et.getText().toString().trim());
        }
        if (reservation_labels_tfl.getSelectedList().size() > 0) {
            Set<Integer> set = reservation_labels_tfl.getSelectedList();
            for (Integer integer : set) {
                if (tmp.length() != 0) {
                    tmp.append("，");
                }
                tmp.append(labelList.get(integer).getTitle());
            }
        }
        curOrderInfo.setRemark(tmp.toString());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Contact picking needs the contacts permission. On success it opens the picker with
            // request code 11005. On refusal it explains and asks once more, and a second refusal
            // or a decline only shows a toast.
            case R.id.reservation_tel_iv:
                onRequestPerimssion(PERMISSIONS_CONTACTS, new MyPermissionCallback() {
                    @Override
                    public void onPermissionSuccess() {
                        readContact(11005);
                    }

                    @Override
                    public void onPermissionFailed() {
                        showAlertDialog("选择联系人需要您的联系人权限，给个权限吧 ", "给", "不给", new MyDialog.onClickListener() {
                            @Override
                            public void doOK(MyDialog dialog, View view) {
                                dialog.dismiss();
                                onRequestPerimssion(BaseConfig.PERMISSIONS_CONTACTS, new MyPermissionCallback() {
                                    @Override
                                    public void onPermissionSuccess() {
                                        readContact(11005);
                                    }

                                    @Override
                                    public void onPermissionFailed() {
                                        ToastUtils.show(activity, "获取权限失败，暂时无法使用此功能。");
                                    }
                                });
                            }

                            @Override
                            public void doCancel(MyDialog dialog, View view) {
                                dialog.dismiss();
                                ToastUtils.show(activity, "您未同意联系人权限，暂时无法使用此功能。");
                            }
                        });
                    }
                });
                break;
            // Compares the selected city with the address city, appending "市" to either when
            // missing. For example, selected "X" becomes "X市" and address city "X" also becomes
            // "X市", so they match. A mismatch on a new order with a non-empty address city offers
            // a city switch, and the time picker is not opened.
            case R.id.reservation_seltime_tv: {
                String curCity = AccountInfo.getInstance().getSelCity().getCityName() + "市";
                String cityName = curOrderInfo.getAddress().getCityName();
                if (!TextUtils.equals(curCity, cityName.contains("市") ? cityName : cityName + "市") && !isFromOrderList && !TextUtils.isEmpty(cityName)) {
                    showAlertDialog("您选择的城市与您选择的地址不匹配,是否切换！", "确定", "取消", new MyDialog.onClickListener() {
                        @Override
                        public void doOK(MyDialog dialog, View view) {
                            Intent toChangeCity = new Intent(activity, CityActivity.class);
                            toChangeCity.putExtra("ChangeCity", true);
                            startActivity(toChangeCity);
                            dialog.dismiss();
                        }

                        @Override
                        public void doCancel(MyDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    });
                    break;
                }
                if (TextUtils.isEmpty(reservation_seladdr_tv.getText().toString())) {
                    ToastUtils.show(activity, getString(R.string.common_insert_detail_address));
                } else {
                    if (address_out) {
                        showDialog();
                    } else {
                        collectPoint("kr_reservation_info_time_edit");
                        // Passes the previous selection indexes so the picker can restore them;
                        // the result returns with request code 11002.
                        GoUtils.GoSelectTimeActivityForResult(activity, curOrderInfo, false,indexs,11002);
                    }
                }
                break;
            }
            case R.id.reservation_tuijian_ll:
                if (masseurList != null && masseurList.size() > 0) {
                    MobclickAgent.onEvent(activity, "kr_project_reservation_change_masseur_goTo_masseur_list");
                    // The picker result returns with request code 11003.
                    GoUtils.GoReservationMasseurListActivityForResult(activity, curOrderInfo, 11003, masseurList, servedList);
                }
                break;
            case R.id.reservation_seladdr_tv:
                MobclickAgent.onEvent(activity, "kr_reservation_info_addr_edit");
                // The alternative-project bar is hidden until a new masseur load brings a fresh
                // list.
                hideChangeProjectBar();
                goSelAddress();
                break;
            case R.id.reservation_submit_tv:
                // Checks run in order: out-of-range address, then address, time, name, and phone.
                // A phone containing "*" is rejected as well.
                if (address_out) {
                    showDialog();
                } else if (TextUtils.isEmpty(reservation_seladdr_tv.getText().toString().trim())) {
                    ToastUtils.show(activity, getString(R.string.common_insert_address));
                } else if (TextUtils.isEmpty(beginTime)) {
                    ToastUtils.show(activity, getString(R.string.common_insert_time));
                } else if (TextUtils.isEmpty(reservation_username_et.getText().toString().trim())) {
                    ToastUtils.show(activity, getString(R.string.common_insert_name));
                } else if (TextUtils.isEmpty(reservation_phone_et.getText().toString().trim())
                        || reservation_phone_et.getText().toString().trim().contains("*")) {
                    ToastUtils.show(activity, getString(R.string.common_insert_phone));
                } else {
                    if (TextUtils.isEmpty(reservation_remark_et.getText().toString().trim())) {
                        MobclickAgent.onEvent(activity, "kr_reservation_info_remarks_edit");
                    }
                    curOrderInfo.setServiceTime(beginTime);
                    curOrderInfo.setUserName(reservation_username_et.getText().toString());
                    curOrderInfo.setMobile(reservation_phone_et.getText().toString());
                    // Rebuilds the remark from the remark field and the selected labels before the
                    // order leaves the screen.
                    makeOrderData();
                    // Payment requires a masseur with a uid. Before leaving, the name, phone and
                    // address are saved for this account and city, so showDataToView can restore
                    // them next time.
                    if (curOrderInfo.getOrderMasseur() != null &&
                            !TextUtils.isEmpty(curOrderInfo.getOrderMasseur().getUid())) {
                        CommonUtils.saveLeastName(reservation_username_et.getText().toString().trim(),
                                AccountInfo.getInstance().getUid(activity));
                        CommonUtils.saveLeastPhone(reservation_phone_et.getText().toString().trim(),
                                AccountInfo.getInstance().getUid(activity));
                        CommonUtils.saveAddress(AccountInfo.getInstance().getUid(activity), AccountInfo
                                .getInstance().getSelCity().getCityId(), curOrderInfo.getAddress());
                        //如果地址选择的城市变了，则重新设置城市
                        CityInfo selCity = AccountInfo.getInstance().getSelCity();
                        // When the order's city id is set and differs from the account's selected
                        // city, the order's city becomes the selected one.
                        if (!TextUtils.isEmpty(curOrderInfo.getCityInfo().getCityId()) && !TextUtils.equals(curOrderInfo.getCityInfo().getCityId(), selCity.getCityId()))
                            AccountInfo.getInstance().setSelCity(curOrderInfo.getCityInfo());
                        // isLogin(116) gates payment. A login result with request code 116 reloads
                        // the masseur list in onActivityResult.
                        if (isLogin(116)) {
                            MobclickAgent.onEvent(activity, "kr_reservation_info_next_btn");
                            GoUtils.GoOrderPayActivity(activity, curOrderInfo);
                        }
                    } else {
                        ToastUtils.show(activity, getString(R.string.common_insert_masseur));
                    }
                }
                break;
            case R.id.change_buy_project_ll:
                ProjectInfo curProject = curOrderInfo.getOrderProject();
                // For an Hg project, the list is marked so that only the entry matching the
                // current item id is selected before the list opens with request code 11006.
                if (curProject.isHgProject()) {
                    for (ProjectInfo info : changeProjectList) {
                        if (info.getItemId().equals(curProject.getItemId())) {
                            info.setSelect(true);
                        } else {
                            info.setSelect(false);
                        }
                    }
                }
                GoUtils.GoChangeProjectListActivityForResult(activity, changeProjectList, 11006);
                break;
        }
    }

    /**
     * Opens the system contact picker for the given request code; any exception from starting it
     * is printed and ignored.
     */
    private void readContact(int requestCode) {
        try {
            Intent intnet = new Intent();
            intnet.setAction(Intent.ACTION_PICK);
            intnet.setData(ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intnet, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Renders the masseur in child 0: avatar, service count, a served marker when getHasServe is
     * true, work years, rating, name and distance. The icon row is rebuilt only when the icon list
     * is non-empty.
     */
    protected void setMasseurData() {
        reservation_tuijian_ll.setVisibility(View.VISIBLE);
        reservation_tuijian_tv.setVisibility(View.GONE);
        reservation_massager_ll.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(curOrderInfo.getOrderMasseur().getFaceUrl(),
                reservation_massager_header_ci, MyApplicationLike.projectListImgOption);
        reservation_massager_servetime_tv.setText("服务" + curOrderInfo.getOrderMasseur().getServiceNum() + "次");
        if (curOrderInfo.getOrderMasseur().getHasServe()) {
            reservation_massager_shu_tv.setVisibility(View.VISIBLE);
        } else {
            reservation_massager_shu_tv.setVisibility(View.GONE);
        }
        reservation_massager_year_tv.setText(curOrderInfo.getOrderMasseur().getWorkYears() + "年工作经验");
        reservation_massager_haoping_tv.setText("好评率"
                + curOrderInfo.getOrderMasseur().getHighOpinion() + "%");
        reservation_massager_name_tv.setText(curOrderInfo.getOrderMasseur().getUserName());
        reservation_massager_distance_tv.setText(curOrderInfo.getOrderMasseur().getDistance());

        if (!ListUtils.isEmpty(curOrderInfo.getOrderMasseur().getIconList())) {
            reservation_massager_ico_ll.removeAllViews();
            for (int i = 0; i < curOrderInfo.getOrderMasseur().getIconList().size(); i++) {
                IconInfo ii = curOrderInfo.getOrderMasseur().getIconList().get(i);
                ImageView iv = new ImageView(activity);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Icon sizes are strings read as dp and halved. For example, width "40" and height
                // "32" give 20dp by 16dp, converted to pixels. Without both values the icon wraps
                // its content.
                if (!TextUtils.isEmpty(ii.getWidth()) && !TextUtils.isEmpty(ii.getHeight())) {
                    ll = new LinearLayout.LayoutParams(
                            ConvertUtil.dip2px(activity, Float.parseFloat(ii.getWidth()) / 2),
                            ConvertUtil.dip2px(activity, Float.parseFloat(ii.getHeight()) / 2));
                }
                ll.setMargins(ConvertUtil.dip2px(activity, 5), 0, 0, 0);
                iv.setLayoutParams(ll);
                ImageLoader.getInstance().displayImage(curOrderInfo.getOrderMasseur().getIconList().get(i).getSmall(),
                        iv, MyApplicationLike.masseurProject);
                reservation_massager_ico_ll.addView(iv);
            }
        }
        dealWithAllPrice();
    }

    /**
     * With a masseur uid, the shown price is realPrice minus the project subPrice minus the
     * masseur sbuMoney, formatted by float2money. For example, 198 − 20 − 10 gives 168. The
     * struck-through original price appears when either discount exceeds 0.01. Without a masseur,
     * the text shows realPrice followed by "元起".
     */
    private void dealWithAllPrice() {
        if (!TextUtils.isEmpty(curOrderInfo.getOrderMasseur().getUid())) {
            reservationNewpriceTv.setText("¥ "
                    + ConvertUtil.float2money(curOrderInfo.getOrderProject().getRealPrice() - curOrderInfo.getOrderProject().getSubPrice() - curOrderInfo.getOrderMasseur().getSbuMoney()));
            if (curOrderInfo.getOrderMasseur().getSbuMoney() > 0.01 || curOrderInfo.getOrderProject().getSubPrice() > 0.01) {
                reservationOldpriceTv.setText("¥ "
                        + ConvertUtil.float2money(curOrderInfo.getOrderProject()
                        .getRealPrice()));
                reservationOldpriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                reservationOldpriceTv.setVisibility(View.VISIBLE);
            } else {
                reservationOldpriceTv.setVisibility(View.GONE);
            }
        } else {
            reservationNewpriceTv.setText(ConvertUtil.float2money(curOrderInfo.getOrderProject().getRealPrice()) + "元起");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Each request code below matches the one used when
        // its picker was opened.
        if (resultCode == RESULT_OK) {
            if (requestCode == 11001) {
                //选择地址后返回
                selAddress = data.getParcelableExtra("AddressInfo");
                // A new address makes the earlier time and masseur invalid. They are cleared, the
                // distance is checked again, and a work-time request starts the auto-selection
                // chain again.
                curOrderInfo.setAddress(selAddress);
                reservation_seladdr_tv.setText(curOrderInfo.getAddress().getAddress() + curOrderInfo.getAddress().getName() + " "
                        + curOrderInfo.getAddress().getDetailAddress());
                clearTimeAndMasseur();
                checkDistancePresenterCompl.checkDistance(curOrderInfo);
                hideChangeProjectBar();
                getTimeData();
            } else if (requestCode == 11002) {
                //选择时间后返回
                beginTime = data.getStringExtra("beginTime");
                // The time picker returns its selection indexes, and they are kept in indexs for
                // the next time the picker opens.
                indexs = data.getIntArrayExtra("index");
                curOrderInfo.setServiceTime(beginTime);
                reservation_seltime_tv.setText(beginTime);
                // The colour switches from the orange used for an auto-picked earliest time to the
                // normal text colour.
                reservation_seltime_tv.setTextColor(getResources().getColor(R.color.color_333333));
                clearMasseur();
                // Until a new masseur is picked, the shown price falls back to the text of
                // reservation_price and the old price is hidden.
                reservationNewpriceTv.setText(reservation_price.getText());
                reservationOldpriceTv.setVisibility(View.GONE);
                hideChangeProjectBar();
                clearMasseur();
                getMasseurList();
            } else if (requestCode == 11003) {
                //选择按摩师后返回
                MasseurInfo masseurInfo = data.getParcelableExtra("MasseurInfo");
                hideChangeProjectBar();
                ChildOrderInfo cOrderInfo = curOrderInfo.getChildList().get(0);
                cOrderInfo.setMasseur(masseurInfo);
                // The project's real price is overwritten with the chosen masseur's tempPrice, so
                // the price depends on the masseur.
                curOrderInfo.getOrderProject().setRealPrice(masseurInfo.getTempPrice());
                setMasseurData();
                // Alternative projects depend on the masseur, so the list is fetched again.
                getHgProject();
            } else if (requestCode == 11005) {
                if (data != null) {
                    // 选中联系人的Uri
                    Uri result = data.getData();

                    // 得到联系人 名称
                    try {
                        // Reads the display name, has-phone flag and id of the picked contact.
                        // Only a has-phone value of "1" leads to a second query, which takes the
                        // first phone row for that contact_id from the phone table.
                        Cursor cursor = getContentResolver().query(result,
                                new String[]{Phone.DISPLAY_NAME, Phone.HAS_PHONE_NUMBER, Phone._ID},
                                null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            String name = cursor.getString(cursor
                                    .getColumnIndex(Phone.DISPLAY_NAME));
                            String hasPhone = cursor.getString(cursor
                                    .getColumnIndex(Phone.HAS_PHONE_NUMBER));
                            String id = cursor.getString(cursor.getColumnIndex(Phone._ID));
                            reservation_username_et.setText(name);
                            if ("1".equals(hasPhone)) {
                                Cursor phoneCursor = getContentResolver()
                                        .query(Phone.CONTENT_URI,
                                                null,
                                                "contact_id = ?",
                                                new String[]{id}, null);

                                if (phoneCursor != null && phoneCursor.moveToFirst()) {
                                    String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.DATA1));

                                    reservation_phone_et.setText(phoneNumber);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 11006) {
                ProjectInfo tmpInfo = data.getParcelableExtra("ProjectInfo");
                // A different, non-empty item id asks for that project's detail with the current
                // masseur uid. Otherwise the masseur list is simply reloaded.
                if (!TextUtils.isEmpty(tmpInfo.getItemId()) && !TextUtils.equals(tmpInfo.getItemId(), curOrderInfo.getOrderProject().getItemId())) {
                    //根据新选择的项目，和按摩师，获取详情
                    mProjectDetailPresenterCompl.getProjectDetail(tmpInfo.getItemId(), curOrderInfo.getOrderMasseur().getUid());
                } else {
                    getMasseurList();
                }
                if (TextUtils.isEmpty(tmpInfo.getItemName())) {
                    // An empty item name restores the "pick another project" prompt with the first
                    // entry's subPrice. The bar is shown only after onGetChangeProjectList
                    // received a non-empty list, so entry 0 exists whenever this runs.
                    reservationChangeProjectTv.setText("再选一个项目，立减"
                            + ConvertUtil.float2money(changeProjectList.get(0)
                            .getSubPrice()) + "元，");
                } else {
                    reservationChangeProjectTv.setText("已选" + tmpInfo.getItemName()
                            + "项目，已减" + tmpInfo.getSubPrice() + "元，");
                }
                // Keeps the selection flags in line with the returned item id, so the list reopens
                // with the same choice marked.
                for (int i = 0; i < changeProjectList.size(); i++) {
                    if (TextUtils.equals(tmpInfo.getItemId(), changeProjectList.get(i).getItemId()))
                        changeProjectList.get(i).setSelect(true);
                    else
                        changeProjectList.get(i).setSelect(false);
                }
            } else if (requestCode == 116) {
                getMasseurList();
            }
        }
    }

    /**
     * Replaces child 0's masseur with a new MasseurInfo and shows the "assigning" placeholder.
     * Submit and dealWithAllPrice both check the masseur uid to tell whether one is chosen.
     */
    private void clearMasseur() {
        curOrderInfo.getChildList().get(0).setMasseur(new MasseurInfo());
        reservation_tuijian_more_tv.setVisibility(View.GONE);
        reservation_massager_ll.setVisibility(View.GONE);
        reservation_tuijian_ll.setVisibility(View.VISIBLE);
        reservation_tuijian_tv.setText("正在为您分配技师...");
        reservation_tuijian_tv.setVisibility(View.VISIBLE);
        masseurList.clear();
    }

    /**
     * Also resets indexs, so the time picker next opens with no earlier selection.
     */
    private void clearTimeAndMasseur() {
        reservation_seltime_tv.setText("");
        beginTime = "";
        curOrderInfo.setServiceTime("");
        indexs = null;
        clearMasseur();
    }

    private void hideChangeProjectBar() {
        reservationChangeProjectLl.setVisibility(View.GONE);
    }

    private void showChangeProjectBar() {
        reservationChangeProjectLl.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the server message from the distance check, or a default string when it is empty. The
     * confirm button goes to address selection, and cancel goes to main screen tab 1 and closes
     * this screen.
     */
    private void showDialog() {
        MyDialog mad;
        String s;
        if (TextUtils.isEmpty(address_out_txt)) {
            s = getString(R.string.masseur_add_out);
        } else {
            s = address_out_txt;
        }
        mad = new MyDialog(activity, getString(R.string.common_alert_tips), address_out_url, s,
                "换个地址", null);
        mad.setOnClickListener(new MyDialog.onClickListener() {

            @Override
            public void doOK(MyDialog dialog, View view) {
                goSelAddress();
                mad.dismiss();
            }

            @Override
            public void doCancel(MyDialog dialog, View view) {
                // 转到主页面 1为按摩师列表
                GoUtils.GoMainActivity(activity, 1, false);
                activity.finish();
                mad.dismiss();
            }
        });
        mad.setCanceledOnTouchOutside(true);
        mad.setCancelable(true);
        mad.show();
    }

    private void goSelAddress() {
        // The result returns with request code 11001.
        GoUtils.GoSelAddressActivity(activity, curOrderInfo, 11001);
    }


    /**
     * Selection indexes from the time picker. They are null until a time is picked and after an
     * address change.
     */
    private int[] indexs;
    @Override
    public void onError(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onCheckDistanceResult(boolean isOut, String msg, String url) {
        address_out = isOut;
        address_out_txt = msg;
        address_out_url = url;
    }

    @Override
    public void onGetLabels(List<LabelInfo> list) {
        labelList = list;
        if (ListUtils.isEmpty(labelList)) {
            reservation_labels_tfl.setVisibility(View.GONE);
            reservation_labels_line.setVisibility(View.GONE);
        } else {
            reservation_labels_line.setVisibility(View.VISIBLE);
            reservation_labels_tfl.setVisibility(View.VISIBLE);
            LableAdapter lableAdapter = new LableAdapter(activity, labelList, reservation_labels_tfl);
            reservation_labels_tfl.setAdapter(lableAdapter);
        }
    }

    @Override
    public void onGetProjectDetial(ProjectInfo projectInfo, CommentInfo commentInfo) {
        //获取新项目的详情成功后，如果是Hg项目则记下旧项目id，用旧项目id查连带项目列表
        if (projectInfo.isHgProject()) {
            ProjectInfo prevProject = selProjectInfo != null ? selProjectInfo : curOrderInfo.getOrderProject();
            projectInfo.setxOldPid(prevProject.isHgProject() ? prevProject.getxOldPid() : prevProject.getItemId());
        }
        selProjectInfo = projectInfo;
        // The new detail replaces the project in child 0 and the card is redrawn, which also
        // recomputes the price.
        if (curOrderInfo.getChildList().size() > 0) {
            ChildOrderInfo cOrderInfo = curOrderInfo.getChildList().get(0);
            cOrderInfo.setProject(selProjectInfo);
        }
        setProjectData(selProjectInfo);
    }

    @Override
    public void onGetChangeProjectList(ArrayList<ProjectInfo> projectList) {
        // Only a non-empty list replaces the stored list and shows the bar. The prompt text is set
        // only when the current project is not Hg, so the "已选" text from a change stays in place.
        if (!ListUtils.isEmpty(projectList)) {
            changeProjectList = projectList;
            showChangeProjectBar();
            if (!curOrderInfo.getOrderProject().isHgProject()) {
                reservationChangeProjectTv.setText("再选一个项目，立减"
                        + ConvertUtil.float2money(projectList.get(0)
                        .getSubPrice()) + "元，");
            }
        }


    }


    //--------------------------------MasseurWorkTime Start-----------------------
    private void getTimeData() {
        MasseurWorkTimePresenterCompl presenterCompl = new MasseurWorkTimePresenterCompl(this);
        showProgress();
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("address", curOrderInfo.getAddress().getDetailAddress());
        map.put("location", curOrderInfo.getAddress().getAddress());
        map.put("title", curOrderInfo.getAddress().getName());
        map.put("l_lat", curOrderInfo.getAddress().getLat() + "");
        map.put("l_lng", curOrderInfo.getAddress().getLng() + "");
        map.put("city_id", AccountInfo.getInstance().getSelCity().getCityId());
        map.put("project_id", curOrderInfo.getOrderProject().getItemId());
        presenterCompl.getWorkTime(curOrderInfo, 2, "");
    }


    //--------------------------------MasseurList2 Revertion Start-----------------------
    protected void getMasseurList() {
        masseurList2ProjectReversionPresnterCompl.getMasseurList(curOrderInfo,beginTime);
    }


    @Override
    public void onLoadMasseurList(ArrayList<MasseurInfo> mList, ArrayList<MasseurInfo> servicedMasseurList, int rankKey) {
        if (mList.size() > 0) {
            masseurList = new ArrayList<>();
            masseurList = mList;

            MasseurInfo tmpInfo = mList.get(rankKey);
            curOrderInfo.getChildList().get(0).setMasseur(tmpInfo);
            curOrderInfo.getOrderProject().setRealPrice(tmpInfo.getTempPrice());
            setMasseurData();
            getHgProject();

            reservation_tuijian_more_tv.setVisibility(View.VISIBLE);
        } else {
            reservation_tuijian_tv.setText("该服务地址没有技师可提供服务");
            reservation_tuijian_more_tv.setVisibility(View.GONE);
            masseurList.clear();
        }
    }

    @Override
    public void onLoadFailed() {
        reservation_tuijian_tv.setText("该服务地址没有技师可提供服务");
        reservation_tuijian_more_tv.setVisibility(View.GONE);
        masseurList.clear();
    }

    /**
     * For an Hg project the list is fetched by xOldPid, so alternatives stay based on the first
     * project after repeated changes. Otherwise the current item id is used, along with the time
     * and the masseur uid.
     */
    public void getHgProject(){
        String s = curOrderInfo.getOrderProject().isHgProject() ? curOrderInfo.getOrderProject().getxOldPid() : curOrderInfo.getOrderProject().getItemId();
        changeProjectPresenter.getChangeProjectList(beginTime, s, curOrderInfo.getOrderMasseur().getUid());
    }
    @Override
    public void onGetMasseurWorkTimes(OrderInfo orderInfo, List<WorkDateInfo> workDateList, boolean showLateAlert) {
        getMasseurWorkTimes(workDateList, "", "", showLateAlert);
    }

    /**
     * Scans dates in order and each date's times in order; the first orderable slot becomes
     * beginTime, shown in orange as the earliest time. The labelled break leaves both loops. For
     * example, times 10:00 (closed) and 10:30 (open) on date D give "D 10:30". With no open slot,
     * beginTime keeps its earlier value. The masseur list is requested in either case.
     */
    public void getMasseurWorkTimes(List<WorkDateInfo> workDateList,String late_alert,String late_title,boolean showLateAlert) {
        // 取第一个可预约的时间
        outer:
        for (WorkDateInfo dateInfo : workDateList) {
            for (WorkTimeInfo timeInfo : dateInfo.getWorkTimeList()) {
                if (timeInfo.isCanOrder()) {
                    beginTime = dateInfo.getDate() + " " + timeInfo.getTime();
                    reservation_seltime_tv.setText("最早可约: " + beginTime);
                    curOrderInfo.setServiceTime(beginTime);
                    reservation_seltime_tv.setTextColor(getResources().getColor(R.color.color_ff7e25));
                    break outer;
                }
            }
        }
        getMasseurList();
    }


//--------------------------------MasseurList2 Revertion End-----------------------
}
