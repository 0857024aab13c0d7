/*
 * Lists candidate masseurs for an order and lets the user pick one, either while editing an order
 * or while choosing a masseur for a project booking. newInstance packs an OrderInfo and two flags
 * into arguments, and onActivityCreated reads them, sets the starting rankKey, calls update(null),
 * adds a confirm button and, if isShowHeader is set, a grid of rank tags. getMap supplies the
 * request fields and onLoadData parses the reply. In order-edit mode the whole list is shown;
 * otherwise masseurs are grouped by level into dataMap and only the group for rankKey is
 * displayed. The choice is kept as the isSelect flag on MasseurInfo items and is handed to
 * OnSelMasseurListener, either from the confirm button or from a result returned by the preview
 * activity.
 */
package com.minezo.yonghu.core.masseur.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.ServiceMasseurNewAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.core.masseur.interfaces.OnSelMasseurListener;
import com.minezo.yonghu.core.project.adapter.CustomerTagAdapter;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

//修改订单 和 第一屏 中的 选择调理师 使用框架
public class MasseurSelectFragment extends BaseRecyclerListFragment<MasseurInfo> implements IBaseView {

    boolean isOrderSelectMasseur = false; //是否为订单修改 选择调理师
    /**
     * onLoadData's non-order branch uses the header's tag adapter and notice view, so that branch
     * needs this flag to be true.
     */
    boolean isShowHeader = true;

    TextView bottomTv;

    /**
     * Read from the arguments and then dereferenced without checks in most methods, so the
     * fragment needs a non-null OrderInfo argument.
     */
    OrderInfo orderInfo;
    ServiceMasseurNewAdapter adapter;
    /**
     * The full list from the latest load. getSelMasseur scans it, and in the grouped mode it holds
     * the same objects that dataMap does.
     */
    List<MasseurInfo> masseurList = new ArrayList<>();

    View topView;
    View bottomView;
    RecyclerView rmlhv_recycler_rv;
    TextView rmlhv_notice_tv;
    CustomerTagAdapter tagAdapter;
    List<DataInfo> rankList = new ArrayList<>();
    /**
     * Maps a level id to its masseurs. The lists share their MasseurInfo objects with masseurList,
     * so setting isSelect through a bucket also marks the item that getSelMasseur finds.
     */
    HashMap<String, List<MasseurInfo>> dataMap = new HashMap<>();
    /**
     * A value of "0" means no rank has been chosen yet; onLoadData then replaces it with the first
     * rank's id.
     */
    String rankKey = "0";
    /**
     * Position, within the bucket currently shown, of the item tapped most recently.
     */
    int dataIndex = 0;
    /**
     * One-based position of the chosen rank tag, sent with the confirm event; it stays 1 until a
     * tag is tapped.
     */
    int rankIndex = 1;

    private OnSelMasseurListener onSelMasseurListener;

    /**
     * The argument keys must match the ones read in onActivityCreated; arguments survive the
     * fragment being recreated.
     */
    public static MasseurSelectFragment newInstance(OrderInfo orderInfo, boolean isShowHead, boolean isOrderSelectMasseur) {
        MasseurSelectFragment fragment = new MasseurSelectFragment();
        Bundle args = new Bundle();
        args.putParcelable("OrderInfo", orderInfo);
        args.putBoolean("isShowHeader", isShowHead);
        args.putBoolean("isOrderSelectMasseur", isOrderSelectMasseur);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnSelMasseurListener(OnSelMasseurListener onSelMasseurListener) {
        this.onSelMasseurListener = onSelMasseurListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (getArguments() != null) {
            orderInfo = getArguments().getParcelable("OrderInfo");
            isOrderSelectMasseur = getArguments().getBoolean("isOrderSelectMasseur", false);
            isShowHeader = getArguments().getBoolean("isShowHeader", true);

            // The order's rank index is the default, but a valid existing masseur overrides it: a
            // rank index of "2" with a masseur at level "3" gives rankKey "3".
            if (!TextUtils.isEmpty(orderInfo.getRankIndex())) {
                rankKey = orderInfo.getRankIndex();
            }
            if (orderInfo.getOrderMasseur() != null && orderInfo.getOrderMasseur().isValid()) {
                rankKey = orderInfo.getOrderMasseur().getLevelId();
            }
        }
        // orderInfo is assigned before the super call and update(null) because getAdapter and
        // getMap dereference it.
        super.onActivityCreated(savedInstanceState);

        update(null);

        //底部View
        bottomView = LayoutInflater.from(activity).inflate(R.layout.normal_bottom_btn, null, false);
        bottomTv = getView(R.id.normal_bottom_btn_tv, bottomView);
        bottomTv.setText("确认选择");
        bottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs an item whose isSelect flag is set; without one it shows a toast
                // and stops.
                MasseurInfo mInfo = getSelMasseur();
                if (null == mInfo) {
                    ToastUtils.show(activity, "请选择调理师！");
                    return;
                }
                // Sends the project id, the chosen uid, "0" and the one-based rank position as
                // text.
                collectPoint("C_Select_master_Confirm", orderInfo.getOrderProject().getProjectId(), mInfo.getUid(), "0", rankIndex + "");
                if (onSelMasseurListener != null) {
                    onSelMasseurListener.onMasseurSelected(mInfo);
                }
            }
        });
        setBottomView(bottomView);

        if (isShowHeader) {
            //头部View
            topView = LayoutInflater.from(activity).inflate(R.layout.rml_header_view, null);
            rmlhv_recycler_rv = getView(R.id.rmlhv_recycler_rv, topView);
            rmlhv_notice_tv = getView(R.id.rmlhv_notice_tv, topView);
            setTopView(topView);

            // The rank tags are laid out four to a row.
            rmlhv_recycler_rv.setLayoutManager(new GridLayoutManager(activity, 4));
            tagAdapter = new CustomerTagAdapter(rankList, 8);
            rmlhv_recycler_rv.setAdapter(tagAdapter);
            tagAdapter.notifyDataSetChanged();
            rmlhv_recycler_rv.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Switching rank only swaps in the cached bucket for that level and sends no
                    // new request. The adapter here is the callback's parameter, the tag list, not
                    // the adapter field.
                    rankKey = rankList.get(position).getId();
                    for (int i = 0; i < rankList.size(); i++) {
                        rankList.get(i).setSelect(false);
                    }
                    rankList.get(position).setSelect(true);
                    rankIndex = position + 1;
                    adapter.notifyDataSetChanged();  //刷新等级标签
                    List<MasseurInfo> mList = dataMap.get(rankKey);
                    // When the rank has no masseurs, the bucket is null or empty, so the confirm
                    // button is hidden.
                    reloadData(true, mList);
                    if (ListUtils.isEmpty(mList)) {
                        bottomTv.setVisibility(View.GONE);
                    } else {
                        bottomTv.setVisibility(View.VISIBLE);
                    }
                    onEmptyView(R.drawable.masseur_empty, "该时段暂无可服务的调理师，您可以换个时间或者看看其他调理师");
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Returns the first flagged item, or null when none is flagged or the list is empty.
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
    public MyBaseRecyclerAdapter<MasseurInfo> getAdapter() {
        // Created once. Combo orders get 4 even in order-edit mode because that check comes first;
        // otherwise the mode is 3 for order editing and 2 for booking.
        if (adapter == null) {
            if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_COMBO) {
                //套餐
                adapter = new ServiceMasseurNewAdapter(null, 4);
            } else {
                adapter = new ServiceMasseurNewAdapter(null, isOrderSelectMasseur ? 3 : 2);
            }
        }
        return adapter;
    }

    /**
     * This method and the next four return null; the rank header is attached through setTopView
     * instead.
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
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return null;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return null;
    }

    @Override
    public TreeMap<String, String> getMap() {
        // A TreeMap keeps the keys in sorted order. Order editing needs only the order number.
        // Booking sends the address, project and start time, plus optional fields: the presale id
        // for source type 2, the group-buy ids, the seckill id, and the combo order id for combo
        // orders.
        TreeMap<String, String> map = new TreeMap<>();
        if (isOrderSelectMasseur) {
            map.put("module", "Regulater");
            map.put("method", "getRegulaterList");
            map.put("order_no", orderInfo.getOrderNo());
        } else {
            map.put("module", "Jsselect");
            map.put("method", "getProjectRegulater");
            map.put("address_id", orderInfo.getAddress().getId());
            map.put("project_id", orderInfo.getOrderProject().getProjectId());
            map.put("begin_time", orderInfo.getBeginTime());
            if (orderInfo.getSourceType() == 2) {
                map.put("presell_order_id", orderInfo.getPresaleOrderId());
            }
            if (orderInfo.getOrderProject().getGroupBuyInfo() != null) {
                map.put("spell_group_id", orderInfo.getOrderProject().getGroupBuyInfo().getGroupId());
                map.put("spell_order_id", orderInfo.getOrderProject().getGroupBuyInfo().getGroupOrderId());
            }
            if (orderInfo.getOrderProject().getSecKillInfo() != null) {
                map.put("seckill_activity_id", orderInfo.getOrderProject().getSecKillInfo().getSeckillId());
            }
            if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_COMBO) {
                map.put("recuperate_order_id", orderInfo.getComboOrderId());
            }
        }

        return map;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        // The callback's position parameter is named dataIndex and hides the field, so the field
        // is written through MasseurSelectFragment.this.
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int dataIndex) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int dataIndex) {
                if (view.getId() == R.id.ism_main_cl) {
                    // In order-edit mode the list shown is masseurList itself, so the tapped
                    // position indexes it directly and exactly one item ends up flagged.
                    if (isOrderSelectMasseur) {
                        for (int i = 0; i < masseurList.size(); i++) {
                            if (i == dataIndex) {
                                masseurList.get(i).setIsSelect(true);
                            } else {
                                masseurList.get(i).setIsSelect(false);
                            }
                        }
                        reloadData(true, masseurList);
                    } else {
                        MasseurSelectFragment.this.dataIndex = dataIndex;
                        // The same masseur can sit in the "0" bucket and in its own level's
                        // bucket, so flags are cleared in every bucket to keep the selection
                        // single before the tapped item in the current bucket is flagged.
                        for (String key : dataMap.keySet()) {
                            for (int i = 0; i < dataMap.get(key).size(); i++) {
                                dataMap.get(key).get(i).setIsSelect(false);
                            }
                        }
                        dataMap.get(rankKey).get(MasseurSelectFragment.this.dataIndex).setIsSelect(true);
                        reloadData(true, dataMap.get(rankKey));

                        MasseurInfo info2 = dataMap.get(rankKey).get(MasseurSelectFragment.this.dataIndex);
                        // A positive diffPrice adds the extra amount, formatted by float2money, to
                        // the button label; otherwise the plain label is restored.
                        if (info2.getDiffPrice() > 0) {
                            bottomTv.setText("确认选择（需补差价 ¥" + ConvertUtil.float2money(info2.getDiffPrice()) + "）");
                        } else {
                            bottomTv.setText("确认选择");
                        }
                    }
                    getAdapter().notifyDataSetChanged();
                } else if (view.getId() == R.id.ism_header_riv) {
                    // Opens the preview with the rows currently displayed and the tapped position;
                    // the last argument is 4 in order-edit mode, 6 for combo orders and 3
                    // otherwise.
                    List<MasseurInfo> masseurs = adapter.getData();
                    if (isOrderSelectMasseur) {
                        GoUtils.GoMasseurPreViewActivityForResult(activity, masseurs, dataIndex, "", "", "", 4);
                    } else {
                        if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_COMBO) {
                            //套餐
                            GoUtils.GoMasseurPreViewActivityForResult(activity, masseurs, dataIndex, "", "", "", 6);
                        } else {
                            GoUtils.GoMasseurPreViewActivityForResult(activity, masseurs, dataIndex, "", "", "", 3);
                        }
                    }
                } else if (view.getId() == R.id.ism_serviced_iv) {
                    // Opens the certificate list for the tapped row's masseur.
                    MasseurInfo info1 = (MasseurInfo) adapter.getItem(dataIndex);
                    GoUtils.GoMasseurCertificatesListActivity(activity, info1);
                }
            }
        };
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isRefresh) {
        masseurList = MasseurInfo.fillList(jsonObject.getJSONArray("list"));

        if (isOrderSelectMasseur) {
            reloadData(isRefresh, masseurList);
        } else {
            // The notice view is shown only when there is more than one rank to choose from.
            rankList = DataInfo.fillMasseurRankList(jsonObject.getJSONArray("rank_list"));
            if (rankList.size() > 1) {
                rmlhv_notice_tv.setVisibility(View.VISIBLE);
            } else {
                rmlhv_notice_tv.setVisibility(View.GONE);
            }
            if (rankKey.equals("0") && !ListUtils.isEmpty(rankList)) {
                rankKey = rankList.get(0).getId();
            }
            // If no rank id matches rankKey, rankKeyIndex stays 0. For example, with ranks "0",
            // "5" and "6" and rankKey "9", the first tag is selected and rankKey becomes "0".
            int rankKeyIndex = 0;
            if (rankList.size() > 0) {
                for (int i = 0; i < rankList.size(); i++) {
                    if (rankList.get(i).getId().equals(rankKey)) {
                        rankList.get(i).setSelect(true);
                        rankKeyIndex = i;
                    } else {
                        rankList.get(i).setSelect(false);
                    }
                }
                rankKey = rankList.get(rankKeyIndex).getId();
            }
            tagAdapter.setNewData(rankList);
            tagAdapter.notifyDataSetChanged();

            for (int i = 0; i < masseurList.size(); i++) {
                MasseurInfo mInfo = masseurList.get(i);
                // getOrderMasseur is null-checked here, as in onActivityCreated.
                if (orderInfo.getOrderMasseur() != null && orderInfo.getOrderMasseur().isValid()) {
                    if (orderInfo.getOrderMasseur().getUid().equals(mInfo.getUid())) {
                        mInfo.setIsSelect(true);
                        if (mInfo.getDiffPrice() > 0) {
                            bottomTv.setText("确认选择（需补差价 ¥" + ConvertUtil.float2money(mInfo.getDiffPrice()) + "）");
                        } else {
                            bottomTv.setText("确认选择");
                        }
                    } else {
                        mInfo.setIsSelect(false);
                    }
                }
                //level_id相同的 丢到一个集合
                if (rankList.size() > 0) {
                    for (int j = 0; j < rankList.size(); j++) {
                        String level_id = rankList.get(j).getId();
                        if (level_id.equals("0")) {
                            if (dataMap.containsKey(level_id)) {
                                dataMap.get(level_id).add(mInfo);
                            } else {
                                List<MasseurInfo> mList = new ArrayList<>();
                                mList.add(mInfo);
                                dataMap.put(level_id, mList);
                            }
                        } else if (mInfo.getLevelId().equals(level_id)) {
                            if (dataMap.containsKey(mInfo.getLevelId())) {
                                dataMap.get(mInfo.getLevelId()).add(mInfo);
                            } else {
                                List<MasseurInfo> mList = new ArrayList<>();
                                mList.add(mInfo);
                                dataMap.put(mInfo.getLevelId(), mList);
                            }
                        }
                    }
                }
            }
            //默认加载当前选中等级的集合
            if (dataMap.size() > 0) {
                reloadData(isRefresh, dataMap.get(rankList.get(rankKeyIndex).getId()));
                if (ListUtils.isEmpty(dataMap.get(rankList.get(rankKeyIndex).getId()))) {
                    bottomTv.setVisibility(View.GONE);
                } else {
                    bottomTv.setVisibility(View.VISIBLE);
                }
            }
            onEmptyView(R.drawable.masseur_empty, "该时段暂无可服务的调理师，您可以换个时间或者看看其他调理师~");
        }
    }

    @Override
    public void onError(int code, String message) {
        // Runs the base error handling first, then shows the server message as a toast.
        super.onError(code, message);
        showToast(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 10012 with data is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 10012 && data != null) {
            // There are two result shapes. A list with an index redisplays that list and scrolls
            // to the item. A single MasseurInfo is treated as a confirmed pick, just like the
            // bottom button.
            if (data.hasExtra("MasseurList")) {
                ArrayList<MasseurInfo> masseurList = data.getParcelableArrayListExtra("MasseurList");
                int masseurIndex = data.getIntExtra("index", 0);
                reloadData(true, masseurList);
                // Posted so the rows are laid out before being measured; the scroll target is the
                // list's top plus the row's offset within the list.
                getCommonRecyclerview().post(() -> {
                    float height2 = getCommonRecyclerview().getY() + getCommonRecyclerview().getChildAt(masseurIndex).getY();
                    getBaseScrollNsv().smoothScrollTo(0, (int) height2);
                });
            } else if (data.hasExtra("MasseurInfo")) {
                MasseurInfo mInfo = data.getParcelableExtra("MasseurInfo");
                collectPoint("C_Select_master_Confirm", orderInfo.getOrderProject().getProjectId(), mInfo.getUid(), "0", rankIndex + "");
                if (onSelMasseurListener != null) {
                    onSelMasseurListener.onMasseurSelected(mInfo);
                }
            }
        }
        // Always forwarded, so the base class also sees results this method does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
