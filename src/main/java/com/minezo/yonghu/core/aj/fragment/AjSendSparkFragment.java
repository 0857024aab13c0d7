/*
 * Lets the user split a merchant's remaining ignition count across its stores and submit the
 * split. The presenter loads the shop's counts into `ajShopInfo` and the header, and the base list
 * class loads pages of stores that `onLoadData` mirrors into `ajStoreList`. Tapping a row toggles
 * its selection, and tapping its count box opens an input dialog. After either action `changeNum`
 * recomputes the remaining count. Submit checks every selected store's count and the total against
 * the shop's surplus before posting. The click handler indexes `ajStoreList` and the adapter by
 * the same position, so both must hold the same rows in the same order.
 */
package com.minezo.yonghu.core.aj.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.aj.adapter.AjSparkAdapter;
import com.minezo.yonghu.core.aj.presenter.AjShopInfoPresenterCompl;
import com.minezo.yonghu.core.aj.view.IAjShopInfoView;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.model.AjShopInfo;
import com.minezo.yonghu.model.AjStoreInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.TreeMap;

import org.simple.eventbus.Subscriber;

public class AjSendSparkFragment extends BaseRecyclerListFragment<AjStoreInfo> implements IAjShopInfoView {


    /**
     * Created in `onActivityCreated`. The refresh and submit paths recreate it if it is null.
     */
    AjShopInfoPresenterCompl compl;
    AjSparkAdapter sparkAdapter;
    /**
     * Kept in the same order as the adapter rows, because the input dialog writes counts through
     * this list by adapter position.
     */
    ArrayList<AjStoreInfo> ajStoreList = new ArrayList<>();//展示列表
    /**
     * Assigned when the header is inflated at the end of `onActivityCreated`. `changeNum` and
     * `onGetShopInfo` write to them.
     */
    TextView hajs_times_tv, hajs_times_all_tv;
    TextView bas_submit_tv;
    /**
     * First read from the fragment arguments, then replaced by each `onGetShopInfo` result. Its
     * surplus count caps the submit total and the header figure.
     */
    AjShopInfo ajShopInfo = null;

    /**
     * Parcels the shop under the key "AjShopInfo", which `onCreate` reads back.
     */
    public static AjSendSparkFragment newInstance(AjShopInfo shopInfo) {
        AjSendSparkFragment fragment = new AjSendSparkFragment();
        Bundle args = new Bundle();
        args.putParcelable("AjShopInfo", shopInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry the shop, because `onActivityCreated`, `getMap` and the submit
        // handler all read its id.
        if (getArguments() != null) {
            ajShopInfo = getArguments().getParcelable("AjShopInfo");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests the shop's counts, then starts the base list update before the bottom bar and
        // header are built.
        compl = new AjShopInfoPresenterCompl(this);
        compl.getShopBasicInfo(ajShopInfo.getId());
        update(null);
        View bottomView = LayoutInflater.from(activity).inflate(R.layout.bottom_aj_spark, null);
        bas_submit_tv = getView(R.id.bas_submit_tv, bottomView);
        bas_submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any selected store whose count is 0 or less aborts the whole submit. For
                // example, store A selected with 5 and store B selected with 0 gives a toast and
                // posts nothing.
                ArrayList<AjStoreInfo> postStoreList = new ArrayList<>();
                int i;
                for (i = 0; i < ajStoreList.size(); i++) {
                    if (ajStoreList.get(i).isSelected()) {
                        if (ajStoreList.get(i).getSendNum() <= 0) {//已选中但是点火次数<=0
                            showToast("请填写已选门店的下发次数");
                            return;
                        }
                        postStoreList.add(ajStoreList.get(i));
                    }
                }
                if (!ListUtils.isEmpty(postStoreList)) {//并填写了下发次数，已选中
                    int totalPostDhNum = 0;
                    if (!ListUtils.isEmpty(postStoreList)) {//总下发次数
                        for (i = 0; i < postStoreList.size(); i++) {
                            totalPostDhNum += postStoreList.get(i).getSendNum();
                        }
                    }
                    // The comparison is strict. With a surplus of 12, counts of 5 and 8 (total 13)
                    // show the dialog, while 5 and 7 (total 12) go on to post.
                    if (totalPostDhNum > ajShopInfo.getIgniteSurplusNum()) {
                        AlertDialogUtils.showMsgDialog(activity, null, "下发总次数超过商家可下发次数，请重新输入");
                        return;
                    }
                    if (compl == null) {
                        compl = new AjShopInfoPresenterCompl(AjSendSparkFragment.this);
                    }
                    // Only selected stores with positive counts reach this point, and
                    // `getPostData` builds the request payload from them.
                    compl.postSparkData(ajShopInfo.getId(), AjStoreInfo.getPostData(postStoreList));
                } else {
                    showToast("请选择下发门店,并填写下发次数");
                }
            }
        });
        setBottomView(bottomView);
        View headerView = LayoutInflater.from(activity).inflate(R.layout.header_aj_spark, null);
        hajs_times_tv = getView(R.id.hajs_times_tv, headerView);
        hajs_times_all_tv = getView(R.id.hajs_times_all_tv, headerView);
        setTopView(headerView);
    }




    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        // The base handling runs first. Code 30000 shows the message in a dialog whose button
        // calls `GoUtils.GoMainActivity` with 4; any other code just shows a toast.
        if (code == 30000) {
            AlertDialogUtils.showMsgDialog(activity, null, msg, "知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GoUtils.GoMainActivity(activity, 4);
                }
            });
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onGetShopError(String msg) {

    }

    @Override
    public void onPostData(String msg) {

    }

    @Override
    public TreeMap<String, String> getMap() {
        // A `TreeMap` keeps the request keys sorted. Each request asks for 20 stores of this shop
        // with start fixed at "1".
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "getStoreList");
        map.put("id", ajShopInfo.getId());
        map.put("start", "1");
        map.put("total", String.valueOf(20));
        return map;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // Created lazily with no data, so the base class and the click listener share one
        // instance.
        if (sparkAdapter == null) {
            sparkAdapter = new AjSparkAdapter(null);
        }
        return sparkAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    /**
     * The header is supplied through `setTopView` in `onActivityCreated` instead.
     */
    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                final AjStoreInfo info = (AjStoreInfo) adapter.getItem(position);
                // `changeNum` only sums stores that are selected. A store just deselected is
                // therefore left out immediately, even before the rebind clears its stored count.
                if (view.getId() == R.id.ias_main_cv) {//选择或取消
                    info.setSelected(!info.isSelected());
                    adapter.notifyDataSetChanged();
                    changeNum("");
                } else if (view.getId() == R.id.ias_times_tv) {//输入点火
                    // Counts can only be entered for selected stores, so taps on an unselected
                    // row's box are ignored.
                    if (!info.isSelected()) {
                        return;
                    }
                    final TextView tv = (TextView) view;
                    final View nView = LayoutInflater.from(activity).inflate(R.layout.view_input_aj, null);
                    final EditText nEt = getView(R.id.view_input_et, nView);
                    nEt.setHint("请填写次数");
                    // The field is prefilled with the box's current text, and the cursor is placed
                    // at its end.
                    nEt.setText(tv.getText());
                    nEt.requestFocus();
                    nEt.setSelection(tv.getText().length());
                    AlertDialogUtils.showCustomView(activity, "下发次数", nView, "确定", (dialog, which) -> {
                        if (TextUtils.isEmpty(nEt.getText().toString().trim())) {
                            showToast("请填写次数");
                            return;
                        }
                        // Input that cannot be parsed as an int, such as "abc" or a value past the
                        // int range, leaves 0. `changeNum` then skips that store and submit
                        // rejects it.
                        int dhNum = 0;
                        try {
                            dhNum = Integer.valueOf(nEt.getText().toString().trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Writes through `ajStoreList` at the adapter position, relying on the two
                        // lists matching.
                        ajStoreList.get(position).setSendNum(dhNum);
                        adapter.notifyItemChanged(position);
                        changeNum("");
                    }, "取消", null, true);
                }
            }
        };
    }

    /**
     * Also runs on events tagged "event_aj_send_spark". It sums the counts of selected stores with
     * positive counts and shows the surplus minus that sum. For example, a surplus of 20 with
     * selections of 5 and 3 shows "12次", while a surplus of 10 with 7 and 6 shows "-3次".
     */
    @Subscriber(tag = "event_aj_send_spark")
    private void changeNum(String msg) {//默认刷新-商家点火次数展示
        ArrayList<AjStoreInfo> postStoreList = new ArrayList<>();
        for (int i = 0; i < ajStoreList.size(); i++) {
            if (ajStoreList.get(i).isSelected() && ajStoreList.get(i).getSendNum() > 0) {
                postStoreList.add(ajStoreList.get(i));
            }
        }
        int dhNum = 0;
        if (!ListUtils.isEmpty(postStoreList)) {
            for (int i = 0; i < postStoreList.size(); i++) {
                dhNum += postStoreList.get(i).getSendNum();
            }
        }
        hajs_times_tv.setText((ajShopInfo.getIgniteSurplusNum() - dhNum) + "次");
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return new OnYsRefreshListener() {
            @Override
            public void onRefresh() {
                if (compl == null) {
                    compl = new AjShopInfoPresenterCompl(AjSendSparkFragment.this);
                }
                // A refresh reloads the shop's counts as well as the store list through the base
                // class.
                compl.getShopBasicInfo(ajShopInfo.getId());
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
    public void onLoadData(JSONObject jsonObject, boolean isRefresh) {
        // The stores are read from the response's "list" array.
        JSONArray array = jsonObject.getJSONArray("list");
        ArrayList<AjStoreInfo> list = AjStoreInfo.fillList(array);

        // A refresh starts the list again from the first page.
        if (isRefresh) {
            ajStoreList.clear();
        }
        // Appending after a refresh clear keeps `ajStoreList` in the same order as the rows the
        // base class shows.
        ajStoreList.addAll(list);
        reloadData(isRefresh, list);
    }


    @Override
    public void onGetShopInfo(final AjShopInfo info) {
        // The header shows the full surplus here, not reduced by counts already entered, until
        // `changeNum` next runs.
        this.ajShopInfo = info;
        hajs_times_tv.setText(ajShopInfo.getIgniteSurplusNum() + "次");
        hajs_times_all_tv.setText("商家总点火次数：" + ajShopInfo.getIgniteTotalNum() + "次");

    }

    @Override
    public void onPostSparkData(String msg) {
        showToast(msg);
        // The activity closes 1500 ms after the toast. Meanwhile the shop's counts and the list
        // are requested again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, 1500);
        compl.getShopBasicInfo(ajShopInfo.getId());
        update(null);
    }
}
