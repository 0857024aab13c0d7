/*
 * Runs a booking screen for one service project. It builds a new order from the passed project, or
 * takes an existing order from the order list, then fills in the saved address, contact name and
 * phone. It keeps a recommended or user-chosen masseur and the shown price in step with each
 * choice. Four presenters are created with this activity as their view; their replies arrive in
 * the view callbacks at the end, which store results and redraw. Address, time, masseur, contact
 * and alternative-project picks happen in other screens and come back through onActivityResult,
 * which updates curOrderInfo and usually reloads the masseur list. Submit validates the form,
 * stores name, phone and address for the user, and opens payment.
 */
package com.minezo.yonghu.core.order;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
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

/**
 * Acts as click listener and as the view for the distance, project-detail, change-project and
 * masseur-list presenters, so all presenter replies land in this one instance.
 */
@Deprecated
public class ProjectReservationActivity extends BaseMVPActivity implements View.OnClickListener, ICheckDistanceView, IProjectDetailView, IChangeProjectView,IMasseurList2ProjectReversionView {

    @BindView(R.id.reservation_time_tv)
    TextView reservation_time_tv;
    @BindView(R.id.reservation_buynum)
    TextView reservation_buynum;
    @BindView(R.id.reservation_price)
    TextView reservation_price;
    @BindView(R.id.reservation_tuijian_tv)
    TextView reservation_tuijian_tv;
    @BindView(R.id.reservation_tuijian_more_tv)
    TextView reservation_tuijian_more_tv;
    @BindView(R.id.reservation_massager_header_ci)
    CircleImageView reservation_massager_header_ci;
    @BindView(R.id.reservation_massager_name_tv)
    TextView reservation_massager_name_tv;
    @BindView(R.id.reservation_massager_ico_ll)
    LinearLayout reservation_massager_ico_ll;
    @BindView(R.id.reservation_massager_servetime_tv)
    TextView reservation_massager_servetime_tv;
    @BindView(R.id.reservation_massager_shu_tv)
    TextView reservation_massager_shu_tv;
    @BindView(R.id.reservation_massager_distance_tv)
    TextView reservation_massager_distance_tv;
    @BindView(R.id.reservation_massager_year_tv)
    TextView reservation_massager_year_tv;
    @BindView(R.id.reservation_massager_haoping_tv)
    TextView reservation_massager_haoping_tv;
    @BindView(R.id.reservation_tuijian_txt_tv)
    TextView reservation_tuijian_txt_tv;
    @BindView(R.id.reservation_massager_ll)
    LinearLayout reservation_massager_ll;
    @BindView(R.id.reservation_submit_tv)
    TextView reservation_submit_tv;
    @BindView(R.id.reservation_seladdr_tv)
    TextView reservation_seladdr_tv;
    @BindView(R.id.reservation_tuijian_ll)
    LinearLayout reservation_tuijian_ll;
    @BindView(R.id.reservation_seltime_tv)
    TextView reservation_seltime_tv;
    @BindView(R.id.reservation_username_et)
    EditText reservation_username_et;
    @BindView(R.id.reservation_phone_et)
    EditText reservation_phone_et;
    @BindView(R.id.reservation_remark_et)
    EditText reservation_remark_et;
    @BindView(R.id.reservation_tel_iv)
    ImageView reservation_tel_iv;
    @BindView(R.id.reservation_name_tv)
    TextView reservation_name_tv;
    @BindView(R.id.reservation_youhui)
    TextView reservation_youhui;
    @BindView(R.id.reservation_suit)
    TextView reservation_suit;
    @BindView(R.id.reservation_head_iv)
    ImageView reservation_head_iv;
    @BindView(R.id.reservation_newprice_tv)
    TextView reservationNewpriceTv;
    @BindView(R.id.reservation_oldprice_tv)
    TextView reservationOldpriceTv;
    @BindView(R.id.reservation_tuijian)
    LinearLayout reservation_tuijian;
    @BindView(R.id.change_buy_project_tv)
    TextView reservationChangeProjectTv;
    @BindView(R.id.change_buy_project_ll)
    LinearLayout reservationChangeProjectLl;
    @BindView(R.id.reservation_labels_tfl)
    TagFlowLayout reservation_labels_tfl;
    @BindView(R.id.reservation_labels_line)
    View reservation_labels_line;

    /**
     * Last address returned by the address picker; curOrderInfo holds the copy that is actually
     * used.
     */
    AddressInfo selAddress;
    /**
     * Project being booked; null when opened from the order list until a project detail reply
     * arrives.
     */
    ProjectInfo selProjectInfo;
    /**
     * The single order being edited; child 0 carries the project and the masseur, and it is
     * replaced wholesale when the masseur screen returns.
     */
    OrderInfo curOrderInfo;
    /**
     * Request codes for startActivityForResult; onActivityResult branches on them, together with
     * SEL_CONTACT and the literal 116.
     */
    public static final int SEL_ADDRESS = 11001;
    public static final int SEL_TIME = 11002;
    public static final int SEL_MASSAGER = 11003;
    static final int SEL_PROJECT = 11006;

    /**
     * Result of the last distance check; while address_out is true, picking a time and submitting
     * both open showDialog instead.
     */
    boolean address_out = false;
    String address_out_txt = "";
    String address_out_url = "";
    /**
     * True when the screen was opened with the "FromOrder" extra, i.e. with a ready OrderInfo
     * instead of a bare project.
     */
    boolean isFromOrderList;

    /**
     * Index array returned by the time picker and handed back to it on the next open; reset to
     * null when the address changes.
     */
    private int[] indexs;

    CheckDistancePresenterCompl checkDistancePresenterCompl;
    ProjectDetailPresenterCompl mProjectDetailPresenterCompl;
    MasseurList2ProjectReversionPresnterCompl masseurList2ProjectReversionPresnterCompl;


    /**
     * Passed to the masseur selection screen alongside masseurList.
     */
    private final ArrayList<MasseurInfo> servedList = new ArrayList<MasseurInfo>();
    /**
     * Latest non-empty masseur list from the presenter; cleared on an empty or failed load and on
     * a new time, which disables the masseur card click.
     */
    private ArrayList<MasseurInfo> masseurList = new ArrayList<MasseurInfo>();
    /**
     * Chosen service start time; empty means no time yet, and then a masseur-list reply only shows
     * how many masseurs are available.
     */
    private String beginTime = "";
    /**
     * Gates one analytics event on submit; reset to false whenever a new address or time is
     * chosen.
     */
    private boolean event_chooseTime;
    /**
     * True after the user picked a masseur, so the next list reply keeps that masseur instead of
     * applying the recommended one.
     */
    private boolean keepChosenMasseur;


    /**
     * Remark labels; the TagFlowLayout selection indices point into this list, so it must be the
     * same list the adapter was built with.
     */
    private List<LabelInfo> labelList = new ArrayList<LabelInfo>();
    /**
     * Alternative projects offered with the current masseur and time; index 0 supplies the
     * discount shown in the offer text.
     */
    private ArrayList<ProjectInfo> changeProjectList = new ArrayList<ProjectInfo>();

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_project_reservation);
        // Views must be bound before initViews, which reads and sets listeners on them.
        ButterKnife.bind(activity);
        initViews();

    }

    /**
     * Wires the back button, creates the presenters, builds or loads the order, fills the views,
     * and then requests project detail for a new order.
     */
    private void initViews() {
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks before leaving only when address, time, phone, name and a masseur are all
                // filled in; otherwise the screen just closes.
                if(!TextUtils.isEmpty(reservation_seladdr_tv.getText().toString().trim())
                        && !TextUtils.isEmpty(reservation_seltime_tv.getText().toString().trim())
                        && !TextUtils.isEmpty(reservation_phone_et.getText().toString().trim())
                        && !TextUtils.isEmpty(reservation_username_et.getText().toString().trim())
                        && !TextUtils.isEmpty(curOrderInfo.getOrderMasseur().getUid())){
                    showAlertDialog(getString(R.string.reservation_tips), getString(R.string.reservation_gomasseursearch), getString(R.string.reservation_goback), true, new  MyDialog.onClickListener(){
                        @Override
                        public void doOK(MyDialog dialog, View view) {
                            // Stores the typed name for this user only when it is non-empty and
                            // differs from the stored one; the cancel branch below does the same.
                            if(!TextUtils.isEmpty(reservation_username_et.getText().toString().trim()) && !reservation_username_et.getText().toString().equals(CommonUtils.getLeastName(AccountInfo.getInstance().getUid(activity))) )
                                CommonUtils.saveLeastName(reservation_username_et.getText().toString().trim(), AccountInfo.getInstance().getUid(activity));
                            GoUtils.GoMainActivity(activity, 1, false);
                            MobclickAgent.onEvent(activity,"kr_project_reservation_cancel_goTo_masseur_list");
                            dialog.dismiss();
                            activity.finish();
                        }

                        @Override
                        public void doCancel(MyDialog dialog, View view) {
                            if(!TextUtils.isEmpty(reservation_username_et.getText().toString().trim()) && !reservation_username_et.getText().toString().equals(CommonUtils.getLeastName(AccountInfo.getInstance().getUid(activity))) )
                                CommonUtils.saveLeastName(reservation_username_et.getText().toString().trim(), AccountInfo.getInstance().getUid(activity));
                            dialog.dismiss();
                            MobclickAgent.onEvent(activity, "kr_project_reservation_cancel_goTo_cancel");
                            activity.finish();
                        }
                    });
                }else{
                    activity.finish();
                }
            }
        });

        setTitle(R.string.reservation_title);
        checkDistancePresenterCompl = new CheckDistancePresenterCompl(this);
        // Requests remark labels; the reply arrives in onGetLabels.
        checkDistancePresenterCompl.getLabels();
        mProjectDetailPresenterCompl = new ProjectDetailPresenterCompl(this);
        masseurList2ProjectReversionPresnterCompl = new MasseurList2ProjectReversionPresnterCompl(this);
        changeProjectPresenter = new ChangeProjectPresenter(this);


        // A new order gets createType 1 and one child order holding the passed project, so child 0
        // exists for later reads.
        isFromOrderList = getIntent().getBooleanExtra("FromOrder", false);
        if (isFromOrderList) {
            curOrderInfo = (OrderInfo) getIntent().getParcelableExtra("OrderInfo");
        } else {
            curOrderInfo = new OrderInfo();
            curOrderInfo.setCreateType(1);
            selProjectInfo = (ProjectInfo) getIntent().getParcelableExtra("ProjectInfo");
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
        // Passes true so a saved address also triggers a distance check.
        showDataToView(true);

        if (isFromOrderList) {
            // The reopened order keeps its other fields but its id is blanked.
            curOrderInfo.setOrderId("");
        } else {
            // Posted on the main thread's handler 200 ms after setup; the reply arrives in
            // onGetProjectDetial, which replaces selProjectInfo and redraws the project.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProjectDetailPresenterCompl.getProjectDetail(selProjectInfo);
                }
            }, 200);

        }

    }

    /**
     * 展示数据
     */

    private void showDataToView(boolean check){
        // The saved address is keyed by user id and currently selected city id, so switching
        // cities can leave the address empty.
        AddressInfo address = CommonUtils.getAddress(AccountInfo.getInstance().getUid(activity), AccountInfo.getInstance().getSelCity().getCityId());
        if(address!=null && !TextUtils.isEmpty(address.getAddress())){
            reservation_seladdr_tv.setText(address.getAddress()+address.getName()+" "+address.getDetailAddress());
            curOrderInfo.setAddress(address);
            // The distance check updates address_out and its text and url through
            // onCheckDistanceResult.
            if(check)
                checkDistancePresenterCompl.checkDistance(curOrderInfo);
        }


        // The last stored name wins; the account user name is used only when nothing is stored and
        // the user is logged in.
        String name = CommonUtils.getLeastName(AccountInfo.getInstance().getUid(activity));
        if (!TextUtils.isEmpty(name)) {
            reservation_username_et.setText(name);
        } else if (isLogin()) {
            reservation_username_et.setText(AccountInfo.getInstance().getUserName(activity));
        }
        String Mobile = CommonUtils.getLeastPhone(AccountInfo.getInstance().getUid(activity));
        if (!TextUtils.isEmpty(Mobile)) {
            reservation_phone_et.setText(Mobile);

        }

        // Only runs with at least one child order, since the project is read from the order.
        if (curOrderInfo.getChildList().size() > 0) {
            ProjectInfo project = curOrderInfo.getOrderProject();
            setProjectData(project);
        }
        // A filled address starts masseur matching; beginTime is still empty at this point, so the
        // reply only counts masseurs.
        if(!TextUtils.isEmpty(reservation_seladdr_tv.getText().toString())) {
            reservation_tuijian_ll.setVisibility(View.VISIBLE);
            reservation_tuijian_tv.setText(getString(R.string.reservation_measseurmatching));
            reservation_tuijian_tv.setVisibility(View.VISIBLE);
            reservation_tuijian_more_tv.setVisibility(View.GONE);
            reservation_massager_ll.setVisibility(View.GONE);
            getMassagerList();
        }


    }

    /**
     * Draws name, coupon, suit, duration, popularity and image of the project, then recomputes the
     * prices.
     */
    private void setProjectData(ProjectInfo project){
        reservation_name_tv.setText(project.getItemName());
        if (!TextUtils.isEmpty(project.getCouponName())) {
            reservation_youhui.setVisibility(View.VISIBLE);
            reservation_youhui.setText(project.getCouponName());
        } else {
            reservation_youhui.setVisibility(View.GONE);
        }
        reservation_suit.setText(project.getShortSuit());
        // getFuwuzishi of 0 selects one drawable and any other value the other.
        if (project.getFuwuzishi() == 0) {
            reservation_suit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.projectdetail_zuo, 0, 0, 0);
        } else {
            reservation_suit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.projectdetail_wo, 0, 0, 0);
        }

        // Duration is shown in minutes and serve count as a number of people who chose it.
        reservation_time_tv.setText(project.getTimeLen() + "分钟");
        reservation_buynum.setText(project.getServeTimes()+"人选择");

        ImageLoader.getInstance().displayImage(project.getProjectHeadImage(),
                reservation_head_iv, MyApplicationLike.projectListImgOption);

        // Runs last so the price reflects the project just drawn and the current masseur.
        dealWithAllPrice();
    }

    /**
     * Copies time, name and phone from the form into curOrderInfo and builds the remark from the
     * free text plus the selected labels.
     */
    public void makeOrderData() {

        curOrderInfo.setServiceTime(reservation_seltime_tv.getText().toString());
        curOrderInfo.setUserName(reservation_username_et.getText().toString());
        curOrderInfo.setMobile(reservation_phone_et.getText().toString());

        StringBuilder tmp = new StringBuilder();
        if(!TextUtils.isEmpty(reservation_remark_et.getText().toString().trim())) {
            tmp.append(reservation_remark_et.getText().toString().trim());
        }
        // Each selected index is looked up in labelList and joined with a full-width comma; for
        // remark "quiet" and labels titled A and C the remark becomes "quiet，A，C", and with no
        // remark text it becomes "A，C".
        if(reservation_labels_tfl.getSelectedList().size()>0){
            Set<Integer> set = reservation_labels_tfl.getSelectedList();
            for (Integer integer : set) {
                if (tmp.length()!=0)
                    tmp.append("，");
                tmp.append(labelList.get(integer).getTitle());
            }
        }
        curOrderInfo.setRemark(tmp.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reservation_tel_iv:
                // Asks for contacts permission; on denial a dialog offers one retry, and a second
                // denial or a refusal in the dialog ends with a toast.
                onRequestPerimssion(PERMISSIONS_CONTACTS, new MyPermissionCallback() {
                    @Override
                    public void onPermissionSuccess() {
                        readContact(SEL_CONTACT);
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
                                        readContact(SEL_CONTACT);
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
            case R.id.reservation_seltime_tv:
                // Both names are compared with the city suffix 市 added; for selected city X, the
                // address city "X" or "X市" both become "X市" and match.
                String curCity = AccountInfo.getInstance().getSelCity().getCityName()+"市";
                String cityName = curOrderInfo.getAddress().getCityName();
                // The mismatch dialog is shown only for new orders with a non-empty address city,
                // and it stops the time picker from opening.
                if(!TextUtils.equals(curCity, cityName.contains("市") ? cityName : cityName+"市") && !isFromOrderList && !TextUtils.isEmpty(cityName)){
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
                    break;
                }
                    // Time can only be picked after an address is set and while the address is
                    // within the service area.
                    if(TextUtils.isEmpty(reservation_seladdr_tv.getText().toString())){
                        ToastUtils.show(activity,getString(R.string.common_insert_detail_address));
                        break;
                    }
                    if(address_out) {
                    showDialog();
                    break;
                }
                collectPoint("kr_reservation_info_time_edit");
                // Hands the previous index array back to the time screen; the result returns under
                // SEL_TIME.
                GoUtils.GoSelectTimeActivityForResult(activity, curOrderInfo, false, indexs, SEL_TIME);
                break;
            case R.id.reservation_tuijian_ll:
                // This analytics event fires only before a time has been chosen.
                if (TextUtils.isEmpty(beginTime)) {
                    MobclickAgent.onEvent(activity, "kr_reservation_info_nearby_masseur");
                }
                // The masseur screen opens only after a non-empty list has loaded; its result
                // returns under SEL_MASSAGER.
                if (masseurList != null && masseurList.size() > 0) {
                    MobclickAgent.onEvent(activity,"kr_project_reservation_change_masseur_goTo_masseur_list");
                    GoUtils.GoReservationMasseurListActivityForResult(activity, curOrderInfo, SEL_MASSAGER, masseurList, servedList);
                }
                break;
            case R.id.reservation_seladdr_tv:
                MobclickAgent.onEvent(activity, "kr_reservation_info_addr_edit");
                // Hides the alternative-project bar, since a new address clears the masseur it was
                // based on.
                hideChangeProjectBar();
                goSelAddress();
                break;
            case R.id.reservation_submit_tv:
                // Checks run in a fixed order: service area, address, time, name, phone; the first
                // failure shows a toast and stops submission.
                if (address_out) {
                    showDialog();
                    break;
                }
                if(TextUtils.isEmpty(reservation_seladdr_tv.getText().toString().trim())){
                    ToastUtils.show(activity,getString(R.string.common_insert_address));
                    break;
                }
                if(TextUtils.isEmpty(reservation_seltime_tv.getText().toString().trim())){
                    ToastUtils.show(activity,getString(R.string.common_insert_time));
                    break;
                }
                if(TextUtils.isEmpty(reservation_username_et.getText().toString().trim())){
                    ToastUtils.show(activity,getString(R.string.common_insert_name));
                    break;
                }
                if(TextUtils.isEmpty(reservation_phone_et.getText().toString().trim())){
                    ToastUtils.show(activity,getString(R.string.common_insert_phone));
                    break;
                }
                if(TextUtils.isEmpty(reservation_remark_et.getText().toString().trim())){
                    MobclickAgent.onEvent(activity, "kr_reservation_info_remarks_edit");
                }
                if (event_chooseTime) {
                    MobclickAgent.onEvent(activity, "kr_masseur_deatail_chooseTime_yuyue_btn");
                }
                curOrderInfo.setServiceTime(reservation_seltime_tv.getText().toString());
                curOrderInfo.setUserName(reservation_username_et.getText().toString());
                curOrderInfo.setMobile(reservation_phone_et.getText().toString());
                makeOrderData();
                // A masseur with a non-empty uid is required after the order data is built;
                // without one nothing is saved.
                if (curOrderInfo.getOrderMasseur() == null || TextUtils.isEmpty(curOrderInfo.getOrderMasseur().getUid())) {
                    ToastUtils.show(activity, getString(R.string.common_insert_masseur));
                    break;
                }
                // Name, phone and address are stored per user (address also per city) so
                // showDataToView can refill them next time.
                CommonUtils.saveLeastName(reservation_username_et.getText().toString().trim(), AccountInfo.getInstance().getUid(activity));
                CommonUtils.saveLeastPhone(reservation_phone_et.getText().toString().trim(), AccountInfo.getInstance().getUid(activity));
                CommonUtils.saveAddress(AccountInfo.getInstance().getUid(activity), AccountInfo.getInstance().getSelCity().getCityId(), curOrderInfo.getAddress());

                CityInfo selCity = AccountInfo.getInstance().getSelCity();
                // When the order's city id is set and differs from the selected city, the app's
                // selected city is switched to the order's city.
                if (!TextUtils.isEmpty(curOrderInfo.getCityInfo().getCityId())
                        && !TextUtils.equals(curOrderInfo.getCityInfo().getCityId(), selCity.getCityId())) {
                    AccountInfo.getInstance().setSelCity(curOrderInfo.getCityInfo());
                }
                // Payment opens only when isLogin(116) returns true; 116 is the request code that
                // onActivityResult answers by reloading the masseur list.
                if (isLogin(116)) {
                    MobclickAgent.onEvent(activity, "kr_reservation_info_next_btn");
                    GoUtils.GoOrderPayActivity(activity, curOrderInfo);
                }
                break;
            case R.id.change_buy_project_ll:
                // Returns under SEL_PROJECT with the picked ProjectInfo.
                GoUtils.GoChangeProjectListActivityForResult(activity,changeProjectList,SEL_PROJECT);
                break;
        }
    }

    /**
     * Request code for the contact picker, handled in the SEL_CONTACT branch of onActivityResult.
     */
    final int SEL_CONTACT = 11005;


    /**
     * 读取联系人
     */
    private void readContact(int requestId) {
        try {
            Intent intnet = new Intent();
            intnet.setAction("android.intent.action.PICK");// 选择有数据的
            intnet.setData(ContactsContract.Contacts.CONTENT_URI); // 联系人URI
            startActivityForResult(intnet, requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the masseur card from curOrderInfo's masseur, so that masseur must be set first; true
     * shows the recommended heading and false the chosen heading.
     */
    protected void setTuijianData(boolean isTuijian) {
        reservation_tuijian_ll.setVisibility(View.VISIBLE);
        reservation_tuijian_tv.setVisibility(View.GONE);
        reservation_massager_ll.setVisibility(View.VISIBLE);
        if(isTuijian){
            reservation_tuijian_txt_tv.setText("为您推荐的最优技师");
        }else{
            reservation_tuijian_txt_tv.setText("您选择的技师");
        }

        ImageLoader.getInstance().displayImage(curOrderInfo.getOrderMasseur().getFaceUrl(),
                reservation_massager_header_ci, MyApplicationLike.projectListImgOption);
        reservation_massager_servetime_tv.setText("服务" + curOrderInfo.getOrderMasseur().getServiceNum() + "次");
        // The extra marker shows only for a masseur whose getHasServe is true.
        if (curOrderInfo.getOrderMasseur().getHasServe()) {
            reservation_massager_shu_tv.setVisibility(View.VISIBLE);
        } else {
            reservation_massager_shu_tv.setVisibility(View.GONE);
        }
        reservation_massager_year_tv.setText(curOrderInfo.getOrderMasseur().getWorkYears() + "年工作经验");
        reservation_massager_haoping_tv.setText("好评率" + curOrderInfo.getOrderMasseur().getHighOpinion() + "%");
        reservation_massager_name_tv.setText(curOrderInfo.getOrderMasseur().getUserName());
        reservation_massager_distance_tv.setText(curOrderInfo.getOrderMasseur().getDistance());

        if (!ListUtils.isEmpty(curOrderInfo.getOrderMasseur().getIconList())) {
            // Old icons are removed only when the new icon list is non-empty.
            reservation_massager_ico_ll.removeAllViews();
            for (int i = 0; i < curOrderInfo.getOrderMasseur().getIconList().size(); i++) {
                IconInfo ii = curOrderInfo.getOrderMasseur().getIconList().get(i);
                ImageView iv = new ImageView(activity);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Icon size strings are halved and read as dp: width "60" and height "40" give 30
                // by 20 dp; if either is empty the icon wraps its content, and a non-numeric value
                // makes parseFloat throw.
                if (!TextUtils.isEmpty(ii.getWidth()) && !TextUtils.isEmpty(ii.getHeight())) {
                    ll = new LinearLayout.LayoutParams(ConvertUtil.dip2px(activity, Float.parseFloat(ii.getWidth()) / 2), ConvertUtil.dip2px(activity, Float.parseFloat(ii.getHeight()) / 2));
                }
                // Each icon gets a 5 dp left margin to space it from the previous one.
                ll.setMargins(ConvertUtil.dip2px(activity, 5), 0, 0, 0);
                iv.setLayoutParams(ll);
                ImageLoader.getInstance().displayImage(curOrderInfo.getOrderMasseur().getIconList().get(i).getSmall(), iv, MyApplicationLike.masseurProject);
                reservation_massager_ico_ll.addView(iv);
            }
        }
        dealWithAllPrice();
    }

    /**
     * With a masseur, the new price is real price minus project discount minus masseur discount;
     * for 198, 20 and 10 it shows ¥ 168 with ¥ 198 struck through. The old price shows only when
     * either discount exceeds 0.01. Without a masseur both fields show the real price as a
     * starting price.
     */
    private void dealWithAllPrice(){
        if(!TextUtils.isEmpty(curOrderInfo.getOrderMasseur().getUid())){
            reservation_price.setText(ConvertUtil.float2money(curOrderInfo.getOrderProject().getRealPrice()) + "元");
            reservationNewpriceTv.setText("¥ " + ConvertUtil.float2money(curOrderInfo.getOrderProject().getRealPrice()-curOrderInfo.getOrderProject().getSubPrice()-curOrderInfo.getOrderMasseur().getSbuMoney()));
            if(curOrderInfo.getOrderMasseur().getSbuMoney()>0.01 || curOrderInfo.getOrderProject().getSubPrice()>0.01){
                reservationOldpriceTv.setText("¥ " + ConvertUtil.float2money(curOrderInfo.getOrderProject().getRealPrice()));
                reservationOldpriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                reservationOldpriceTv.setVisibility(View.VISIBLE);
            }else{
                reservationOldpriceTv.setVisibility(View.GONE);
            }
        }else{
            reservationNewpriceTv.setText(ConvertUtil.float2money(curOrderInfo.getOrderProject().getRealPrice()) + "元起");
            reservation_price.setText(ConvertUtil.float2money(curOrderInfo.getOrderProject().getRealPrice()) + "元起");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker leaves the order and views
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // A new address invalidates time, time indexes and masseur: the time text is cleared,
            // child 0 gets an empty MasseurInfo, and matching restarts.
            if (requestCode == SEL_ADDRESS) {
                selAddress = data.getParcelableExtra("AddressInfo");
                curOrderInfo.setAddress(selAddress);

                reservation_seladdr_tv.setText(curOrderInfo.getAddress().getAddress() + curOrderInfo.getAddress().getName() + " " + curOrderInfo.getAddress().getDetailAddress());
                reservation_seltime_tv.setText("");
                beginTime = "";
                indexs = null;
                event_chooseTime = false;
                keepChosenMasseur = false;
                curOrderInfo.getChildList().get(0).setMasseur(new MasseurInfo());
                reservation_tuijian_ll.setVisibility(View.VISIBLE);
                reservation_tuijian_tv.setText("正在为您分配技师...");
                reservation_tuijian_tv.setVisibility(View.VISIBLE);
                reservation_massager_ll.setVisibility(View.GONE);
                // The distance check is redone for the new address before reloading masseurs with
                // an empty beginTime.
                checkDistancePresenterCompl.checkDistance(curOrderInfo);
                getMassagerList();

            } else if (requestCode == SEL_TIME) {
                beginTime = data.getStringExtra("beginTime");
                event_chooseTime = false;
                keepChosenMasseur = false;
                indexs = data.getIntArrayExtra("index");
                reservation_seltime_tv.setText(beginTime);
                reservation_tuijian_tv.setText(getString(R.string.reservation_measseurmatching));
                reservation_tuijian_tv.setVisibility(View.VISIBLE);
                reservation_tuijian_more_tv.setVisibility(View.GONE);
                reservation_massager_ll.setVisibility(View.GONE);
                // Clearing the list disables the masseur card click until the new reply arrives.
                masseurList.clear();
                // The new-price field falls back to the base price and the struck old price hides
                // until a masseur is applied and dealWithAllPrice runs again.
                reservationNewpriceTv.setText(reservation_price.getText());
                reservationOldpriceTv.setVisibility(View.GONE);
                hideChangeProjectBar();
                getMassagerList();

            } else if (requestCode == SEL_MASSAGER) {
                curOrderInfo = data.getParcelableExtra("OrderInfo");
                if (data.hasExtra("beginTime")) {
                    beginTime = data.getStringExtra("beginTime");

                    reservation_seltime_tv.setText(beginTime);
                    indexs = data.getIntArrayExtra("index");
                }
                hideChangeProjectBar();
                // The chosen masseur's temp price becomes the project's real price, as for a
                // recommended masseur in onLoadMasseurList.
                curOrderInfo.getOrderProject().setRealPrice(curOrderInfo.getOrderMasseur().getTempPrice());
                setTuijianData(false);
                // Set before the reload so the list reply only refreshes the count and does not
                // replace the user's pick.
                keepChosenMasseur = true;
                getMassagerList();
                // Projects flagged isHgProject are looked up by their xOldPid, others by item id;
                // the reply arrives in onGetChangeProjectList.
                String s = curOrderInfo.getOrderProject().isHgProject()?curOrderInfo.getOrderProject().getxOldPid():curOrderInfo.getOrderProject().getItemId();
                changeProjectPresenter.getChangeProjectList(beginTime,s,curOrderInfo.getOrderMasseur().getUid());
            } else if (requestCode == SEL_CONTACT) {
                if (data != null) {
                    Uri result = data.getData();
                    try {
                        Cursor cursor = getContentResolver().query(result,
                                new String[]{
                                        ContactsContract.Contacts.DISPLAY_NAME,
                                        ContactsContract.Contacts.HAS_PHONE_NUMBER,
                                        ContactsContract.Contacts._ID}, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                            reservation_username_et.setText(name);
                            // HAS_PHONE_NUMBER is stored as the string "1" when a number exists;
                            // only the first phone row for that contact id is used.
                            if ("1".equals(hasPhone)) {
                                Cursor phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                                if (phoneCursor != null && phoneCursor.moveToFirst()) {
                                    String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    reservation_phone_et.setText(phoneNumber);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (requestCode == SEL_PROJECT) {
                ProjectInfo tmpInfo = (ProjectInfo) data.getParcelableExtra("ProjectInfo");
                if(!TextUtils.isEmpty(tmpInfo.getItemId()) && !TextUtils.equals(tmpInfo.getItemId(),curOrderInfo.getOrderProject().getItemId())){
                    mProjectDetailPresenterCompl.getProjectDetail(tmpInfo.getItemId(),curOrderInfo.getOrderMasseur().getUid());
                }
                // An empty item name means no alternative was picked, so the offer text returns
                // using the discount of the first list entry, which must exist.
                if(TextUtils.isEmpty(tmpInfo.getItemName())){
                    reservationChangeProjectTv.setText("再选一个项目，立减"+ConvertUtil.float2money(changeProjectList.get(0).getSubPrice())+"元，");
                }else{
                    reservationChangeProjectTv.setText("已选"+tmpInfo.getItemName()+"项目，已减"+tmpInfo.getSubPrice()+"元，");
                }
                // Marks only the entry with the returned item id as selected, so the list screen
                // can show it on the next open.
                for(int i = 0;i<changeProjectList.size();i++){
                    if(TextUtils.equals(tmpInfo.getItemId(), changeProjectList.get(i).getItemId()))
                        changeProjectList.get(i).setSelect(true);
                    else
                        changeProjectList.get(i).setSelect(false);
                }
            }else if(requestCode == 116){
                getMassagerList();

            }
        }
    }

    private void hideChangeProjectBar() {
        reservationChangeProjectLl.setVisibility(View.GONE);
    }

    /**
     * Uses the server text when present, else a default string; OK opens the address picker,
     * cancel goes to the main screen and closes this one.
     */
    private void showDialog() {
        final String s = TextUtils.isEmpty(address_out_txt) ? getString(R.string.masseur_add_out) : address_out_txt;
        final MyDialog mad = new MyDialog(activity, getString(R.string.common_alert_tips),
                address_out_url, s, "换个地址", null);
        mad.setOnClickListener(new MyDialog.onClickListener() {
            @Override
            public void doOK(MyDialog dialog, View view) {
                goSelAddress();
                mad.dismiss();
            }

            @Override
            public void doCancel(MyDialog dialog, View view) {
                GoUtils.GoMainActivity(activity, 1, false);
                activity.finish();
                mad.dismiss();
            }
        });
//        显示
        mad.setCanceledOnTouchOutside(true);
        mad.setCancelable(true);
        mad.show();
    }

    private void goSelAddress() {
        GoUtils.GoSelAddressActivity(activity, curOrderInfo, SEL_ADDRESS);
    }

    @Override
    public void onError(int code, String msg) {

    }

    /**
     * Stored for the time and submit handlers, which open showDialog while isOut is true.
     */
    @Override
    public void onCheckDistanceResult(boolean isOut, String msg, String url) {
        address_out = isOut;
        address_out_txt = msg;
        address_out_url = url;
    }

    @Override
    public void onGetLabels(List<LabelInfo> list) {
        // An empty or null list hides the label area and its divider line.
        labelList = list;
        if(ListUtils.isEmpty(labelList)){
            reservation_labels_tfl.setVisibility(View.GONE);
            reservation_labels_line.setVisibility(View.GONE);
        }else {
            reservation_labels_line.setVisibility(View.VISIBLE);
            reservation_labels_tfl.setVisibility(View.VISIBLE);
            LableAdapter lableAdapter = new LableAdapter(activity, labelList, reservation_labels_tfl);
            reservation_labels_tfl.setAdapter(lableAdapter);
        }

    }

    /**
     * For an isHgProject project, xOldPid comes from the previous project: its own xOldPid if it
     * is also isHgProject, else its item id. From non-Hg "a" to Hg B gives B's xOldPid "a", and
     * then to Hg C gives C's xOldPid "a" too.
     */
    @Override
    public void onGetProjectDetial(ProjectInfo projectInfo, CommentInfo commentInfo) {
        if(projectInfo.isHgProject()){
            ProjectInfo prevProject = selProjectInfo != null ? selProjectInfo : curOrderInfo.getOrderProject();
            projectInfo.setxOldPid(prevProject.isHgProject()?prevProject.getxOldPid():prevProject.getItemId());
        }
        selProjectInfo = projectInfo;

        // Child 0 now holds the new project, so later price and masseur reads see it.
        if(curOrderInfo.getChildList().size()>0){
            curOrderInfo.getChildList().get(0).setProject(selProjectInfo);
        }
        // Masseurs are reloaded only for an isHgProject project with a non-empty address that
        // CommonUtils.isAvailableAddress accepts.
        if(projectInfo.isHgProject() && !TextUtils.isEmpty(curOrderInfo.getAddress().getAddress()) && CommonUtils.isAvailableAddress(curOrderInfo.getAddressInfo()))
            getMassagerList();
        setProjectData(selProjectInfo);


    }

    /**
     * An empty reply leaves the bar and the stored list as they were; the offer text is set only
     * for projects not flagged isHgProject.
     */
    @Override
    public void onGetChangeProjectList(final ArrayList<ProjectInfo> projectList) {
        if(!ListUtils.isEmpty(projectList)) {
            changeProjectList = projectList;
            reservationChangeProjectLl.setVisibility(View.VISIBLE);
            if (!curOrderInfo.getOrderProject().isHgProject()) {
                reservationChangeProjectTv.setText("再选一个项目，立减" + ConvertUtil.float2money(projectList.get(0).getSubPrice()) + "元，");
            }
        }
    }

    ChangeProjectPresenter changeProjectPresenter ;

    /**
     * 列表
     */
    protected void getMassagerList() {
        masseurList2ProjectReversionPresnterCompl.getMasseurList(curOrderInfo, beginTime);

    }

    @Override
    public void onLoadMasseurList(ArrayList<MasseurInfo> masseurList, ArrayList<MasseurInfo> servicedMasseurList, int rankKey) {
        // Without a chosen time, only the count of available masseurs is shown. With a time and no
        // masseur picked by the user, the entry at rankKey is taken as the recommended masseur and
        // its price is applied. rankKey must be a valid index in the list.
        if (masseurList.size() > 0) {
            // Kept so the masseur card click can pass it to the selection screen.
            this.masseurList = masseurList;
            if (!TextUtils.isEmpty(beginTime) && !keepChosenMasseur) {
                MasseurInfo tmpInfo =masseurList.get(rankKey);
                curOrderInfo.getChildList().get(0).setMasseur(tmpInfo);
                curOrderInfo.getOrderProject().setRealPrice(tmpInfo.getTempPrice());
                setTuijianData(true);
                String s = curOrderInfo.getOrderProject().isHgProject()?curOrderInfo.getOrderProject().getxOldPid():curOrderInfo.getOrderProject().getItemId();
                // Alternatives are requested for the recommended masseur, using the same
                // project-id rule as after a manual pick.
                changeProjectPresenter.getChangeProjectList(beginTime,s,tmpInfo.getUid());
            } else {

                reservation_tuijian_tv.setText("该服务地址有" + masseurList.size() + "位技师可提供服务");
            }
            // The link to see more masseurs shows whenever the list is non-empty.
            reservation_tuijian_more_tv.setVisibility(View.VISIBLE);
        } else {
            reservation_tuijian_tv.setText("该服务地址没有技师可提供服务");
            reservation_tuijian_more_tv.setVisibility(View.GONE);
            // Clearing the stored list disables the masseur card click.
            this.masseurList.clear();
        }
    }

    @Override
    public void onLoadFailed() {
        // A failed load is shown the same way as an empty result.
        reservation_tuijian_tv.setText("该服务地址没有技师可提供服务");
        reservation_tuijian_more_tv.setVisibility(View.GONE);
        this.masseurList.clear();
    }




}
