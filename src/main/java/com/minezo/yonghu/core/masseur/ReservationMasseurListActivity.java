/*
 * Lets the user pick one masseur during a reservation and hands the updated order back to the
 * caller. init reads the OrderInfo and the masseur lists from the launching intent, appends the
 * served list to masseurList, and wires up the confirm button and a footer link. A choice leaves
 * through back2Reservation, either from the confirm button with the entry flagged as selected or
 * from a RESULT_OK result under request code 11004. Both paths write the masseur into the first
 * child order and finish with that OrderInfo.
 */
package com.minezo.yonghu.core.masseur;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.R;
import com.minezo.yonghu.activity.BaseLoginActivity;
import com.minezo.yonghu.core.masseur.adapter.ReservationMasseurAdapter;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.dialog.MyDialog;

import java.util.ArrayList;

/**
 * 预约时->选择调理师
 */
@Deprecated
public class ReservationMasseurListActivity extends BaseLoginActivity implements
        View.OnClickListener {
    ReservationMasseurAdapter adapter;
    @BindView(R.id.selmasseur_ll)
    LinearLayout selmasseur_ll;
    @BindView(R.id.normal_bottom_btn_tv)
    TextView common_res_btn_tv;
    @BindView(R.id.normal_bottom_btn_rl)
    RelativeLayout common_bottom_btn_rl;
    @BindView(R.id.selmasseur_tab_view_in)
    SlidingTabLayout mTabIndicator;
    /**
     * Inflated in init with no parent; masseurlist_go is looked up inside it.
     */
    View footerView;
    /**
     * The order from the OrderInfo extra. back2Reservation edits its first child in place and
     * returns it, so its child list needs at least one entry.
     */
    OrderInfo curOrderInfo;

    /**
     * Holds the masseurList extra with the servedList entries appended, and getSelMasseur scans it
     * in that order.
     */
    ArrayList<MasseurInfo> masseurList;
    TextView masseurlist_go;
    /**
     * When true, init hides the bottom confirm bar.
     */
    boolean isEditMasseur = false;

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.revervation_masseur_list_layout);
        // Binding must come after setContentView, so that the ids exist, and before init, which
        // uses the bound views.
        ButterKnife.bind(activity);
        init();
    }

    private void init() {
        initGoBack();
        setTitle("技师列表");
        curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        masseurList = getIntent().getParcelableArrayListExtra("masseurList");
        ArrayList<MasseurInfo> servedList = getIntent().getParcelableArrayListExtra("servedList");
        // Served masseurs join the same list, so a selection among them is also found by
        // getSelMasseur.
        if (!ListUtils.isEmpty(servedList)) {
            masseurList.addAll(servedList);
        }
        // Without the extra, the field keeps its default of false.
        if (getIntent().hasExtra("isEditMasseur")) {
            isEditMasseur = getIntent().getBooleanExtra("isEditMasseur", false);
        }
        common_res_btn_tv.setOnClickListener(this);
        footerView = mInflater.inflate(R.layout.masseurlist_footer, null);
        masseurlist_go = (TextView) getView(R.id.masseurlist_go, footerView);
        masseurlist_go.setOnClickListener(this);
        // The bar is shown first and then hidden in edit mode, so its final visibility depends
        // only on isEditMasseur.
        common_bottom_btn_rl.setVisibility(View.VISIBLE);
        common_res_btn_tv.setText("确认选择");
        if (isEditMasseur) {
            common_bottom_btn_rl.setVisibility(View.GONE);
        }
        setData();
    }

    public void setData() {
    }

    /**
     * Returns the first entry whose isSelect flag is set, so if several are flagged the earliest
     * in list order wins. Returns null when none is flagged, which onClick turns into a toast.
     */
    public MasseurInfo getSelMasseur() {
        for (MasseurInfo info : masseurList) {
            if (info.getIsSelect()) {
                return info;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.masseurlist_go:
                // Confirming calls GoUtils.GoMainActivity with 1 and false, leaving this
                // reservation screen. Cancel only dismisses the dialog.
                showAlertDialog("确定放弃本次预约,前往\"技师\"搜索更多调理师?", "确定", "取消",
                        new MyDialog.onClickListener() {
                            @Override
                            public void doOK(MyDialog dialog, View view) {
                                GoUtils.GoMainActivity(activity, 1, false);
                            }

                            @Override
                            public void doCancel(MyDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.normal_bottom_btn_tv:
                MasseurInfo masseur = getSelMasseur();
                if (masseur == null) {
                    ToastUtils.show(activity, "请选择技师！");
                    return;
                }
                // The analytics event is logged only once a selection exists, just before the
                // result is returned.
                MobclickAgent.onEvent(activity, "kr_reservation_info_change_bestMasseur");
                back2Reservation(masseur);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Under 11004, the MasseurInfo extra from the returned
        // intent goes straight to back2Reservation.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 111:
                    break;
                case 11004:
                    MasseurInfo masseur = data.getParcelableExtra("MasseurInfo");
                    back2Reservation(masseur);
                    break;
            }
        }
    }

    /**
     * Sets the masseur on child 0 of curOrderInfo and puts the whole order back under the same
     * OrderInfo key it was read from. It then sets RESULT_OK and finishes, so the caller's
     * onActivityResult gets the edited order.
     */
    public void back2Reservation(MasseurInfo masseur) {
        ChildOrderInfo cOrderInfo = curOrderInfo.getChildList().get(0);
        cOrderInfo.setMasseur(masseur);
        Intent intent = new Intent();
        intent.putExtra("OrderInfo", curOrderInfo);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
