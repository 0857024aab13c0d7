/*
 * Shows one shop's header and its paged list of stores. onResume and pull-to-refresh both ask the
 * presenter for the shop's basic info and then call the base class's updateCommon. The presenter
 * answers through onGetShopInfo or onGetShopError, which fill or close the header. onLoadData
 * receives each store-list response, built from the parameters in getMap, and fills both the list
 * and the store/device summary line. The header views are created in getTopView during
 * onActivityCreated, so every callback that writes to them relies on that step having run first.
 */
package com.minezo.yonghu.core.aj.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.aj.adapter.AjStoreAdapter;
import com.minezo.yonghu.core.aj.presenter.AjShopInfoPresenterCompl;
import com.minezo.yonghu.core.aj.view.IAjShopInfoView;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AjShopInfo;
import com.minezo.yonghu.model.AjStoreInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class AjShopHomeListFragment extends BaseRecyclerListFragment<AjStoreInfo> implements IAjShopInfoView {
    /**
     * Starts as the shop passed in the arguments and is replaced by each presenter result, so
     * later requests and clicks use the refreshed copy's id.
     */
    AjShopInfo ajShopInfo;
    TextView hmh_mer_name_tv;
    TextView hmh_mer_xiafa_times_tv;
    TextView hmh_mer_times_less_tv;
    TextView hmh_mer_add_store_tv;
    TextView hmh_mer_shops_tv;
    LinearLayout hmh_mer_manage_ll;
    ArrayList<AjStoreInfo> ajStoreList = new ArrayList<>();
    /**
     * Created in onActivityCreated; onResume and refresh call it, so they depend on that having
     * happened.
     */
    AjShopInfoPresenterCompl ajShopInfoPresenterCompl;

    public static AjShopHomeListFragment newInstance(AjShopInfo ajShopInfo) {
        AjShopHomeListFragment fragment = new AjShopHomeListFragment();
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate.
        args.putParcelable("AjShopInfo", ajShopInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when no arguments were set, and onResume then fails on getId().
            ajShopInfo = getArguments().getParcelable("AjShopInfo");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ajShopInfoPresenterCompl = new AjShopInfoPresenterCompl(this);
        setTopView(getTopView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shop info and the store list are requested separately; their responses can arrive in
        // either order because they fill different header views.
        ajShopInfoPresenterCompl.getShopBasicInfo(ajShopInfo.getId());
        updateCommon();
    }

    @Override
    public TreeMap<String, String> getMap() {
        // TreeMap keeps the parameters in key order whenever they are iterated.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "getStoreList");
        map.put("id", ajShopInfo.getId());
        // The list request starts at "1" with a page size of 20.
        map.put("start", "1");
        map.put("total", String.valueOf(20));
        return map;
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isSuccess) {
        // The new page replaces ajStoreList, and reloadData is told whether the request succeeded.
        ajStoreList = AjStoreInfo.fillList(jsonObject.getJSONArray("list"));
        reloadData(isSuccess, ajStoreList);
        // Both counts default to "0" when the response omits them, so the summary line is always
        // complete.
        String store_num = "0";
        String device_num = "0";
        if (jsonObject.containsKey("store_num")) {
            store_num = BaseModel.json2String(jsonObject, "store_num");
        }
        if (jsonObject.containsKey("device_num")) {
            device_num = BaseModel.json2String(jsonObject, "device_num");
        }

        // Builds "已添加门店 N 家，已绑定设备 M 台" with only the two numbers coloured. For example, store_num
        // "3" is coloured over [0,1) and device_num "12" over [0,2). EXCLUSIVE_EXCLUSIVE keeps
        // text appended next to a number from taking on its colour.
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append("已添加门店 ");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(CommonUtils.getColor(R.color.color_589afe));
        SpannableString colorDistance = new SpannableString(store_num);
        colorDistance.setSpan(colorSpan, 0, store_num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(colorDistance);
        sp.append(" 家，已绑定设备 ");
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(CommonUtils.getColor(R.color.color_589afe));
        SpannableString colorDistance1 = new SpannableString(device_num);
        colorDistance1.setSpan(colorSpan1, 0, device_num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(colorDistance1);
        sp.append(" 台");
        hmh_mer_shops_tv.setText(sp);

    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // Returns a new adapter on every call.
        return new AjStoreAdapter(null);
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return new OnYsRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the same two requests as onResume.
                ajShopInfoPresenterCompl.getShopBasicInfo(ajShopInfo.getId());
                updateCommon();
            }
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return new OnYsLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreCommon();
            }
        };
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                AjStoreInfo ajStoreInfo = (AjStoreInfo) adapter.getItem(position);
                // Opens the tapped store and passes the shop id along with it.
                GoUtils.GoAJStoreHomeActivity(activity, ajStoreInfo, ajShopInfo.getId());
            }
        };
    }

    private View getTopView() {
        // Inflated with no parent and attached through setTopView, not through getHeaderView.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.header_aj_shop_home, null);
        hmh_mer_name_tv = getView(R.id.hmh_mer_name_tv, headerView);
        hmh_mer_xiafa_times_tv = getView(R.id.hmh_mer_xiafa_times_tv, headerView);
        hmh_mer_manage_ll = getView(R.id.hmh_mer_manage_ll, headerView);
        hmh_mer_add_store_tv = getView(R.id.hmh_mer_add_store_tv, headerView);
        hmh_mer_times_less_tv = getView(R.id.hmh_mer_times_less_tv, headerView);
        hmh_mer_shops_tv = getView(R.id.hmh_mer_shops_tv, headerView);

        hmh_mer_manage_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole manage row, not just a single label, opens the send screen for the
                // current shop.
                GoUtils.GoAjSendSparkActivity(activity, ajShopInfo);
            }
        });
        // Only merchant type 1 gets a working add-store button. For other types the button is
        // INVISIBLE rather than GONE, so it still takes up its space in the layout.
        if (AccountInfo.getInstance().getMerchantType() == 1) {
            hmh_mer_add_store_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The empty string and true are passed as the store-setting screen's other
                    // arguments.
                    GoUtils.GoAjStoreSettingActivity(activity, ajShopInfo.getId(), "", true);
                }
            });
            hmh_mer_add_store_tv.setVisibility(View.VISIBLE);
        } else {
            hmh_mer_add_store_tv.setVisibility(View.INVISIBLE);
        }
        return headerView;
    }

    @Override
    public void onGetShopInfo(AjShopInfo ajShopInfo) {
        this.ajShopInfo = ajShopInfo;
        hmh_mer_name_tv.setText(ajShopInfo.getName());
        hmh_mer_xiafa_times_tv.setText("商家可下发点火次数：" + ajShopInfo.getIgniteSurplusNum());
        // The low-count notice shows for counts below 30: 29 shows it, while 30 and above hide it.
        if (ajShopInfo.getIgniteSurplusNum() < 30) {
            hmh_mer_times_less_tv.setVisibility(View.VISIBLE);
        }else{
            hmh_mer_times_less_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetShopError(String msg) {
        // The only button closes the whole host activity, so no page is left without shop data.
        AlertDialogUtils.showMsgDialog(activity, null, msg, "知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public void onPostData(String msg) {
        showToast(msg);
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        if (code == 30000) {
            AlertDialogUtils.showMsgDialog(activity, null, msg, "知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // For error code 30000, acknowledging the dialog goes to the main activity
                    // with argument 4 instead of showing a toast.
                    GoUtils.GoMainActivity(activity, 4);
                }
            });
        } else {
            // All other error codes, after the base class has handled them, only show a toast.
            showToast(msg);
        }

    }

    @Override
    public void onPostSparkData(String msg) {
    }


}
