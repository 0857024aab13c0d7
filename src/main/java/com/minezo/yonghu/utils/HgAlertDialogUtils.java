/*
 * Shows a bottom-sheet dialog in which the user picks a main service project, sets its quantity
 * and ticks optional add-on projects, then hands the chosen list back through a listener.
 * showHgView marks the main project in the grid, fills the header through setProjectInfo and then
 * loads add-ons with getAddProjectList; picking another project in the grid repeats both steps.
 * One OrderInfo per dialog is shared by these methods. Its first child order is the main project
 * and any later ones are the ticked add-ons, and the summary line is recomputed from it after
 * every change. Add-on responses are dropped unless that first entry still holds the project they
 * were requested for.
 */
package com.minezo.yonghu.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.project.adapter.RelatedProjectAdapter;
import com.minezo.yonghu.core.project.adapter.ServiceSelection2Adapter;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.recycler.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.dialog.DialogLayer;

/**
 * All methods are static, and nothing is kept between dialogs; each dialog's state lives in locals
 * captured by its listeners.
 */
public class HgAlertDialogUtils implements BaseConfig {

    /**
     * Passes no previous selection, so the main quantity starts at its minimum and no add-on
     * starts ticked.
     */
    public static DialogLayer showHgView(BaseActivity ba, final String projectId, String serviceUid,
            final List<ProjectInfo> list, final OnHgSelectListener onHgSelectListener) {
        return showHgView(ba, projectId, serviceUid, list, null, onHgSelectListener);
    }

    /**
     * The select flags of the given project list are changed in place. In preselectedOrders, index
     * 0 is read as the earlier main choice and later entries as earlier add-ons. The dialog is
     * shown before returning, so the caller gets a layer that is already visible.
     */
    public static DialogLayer showHgView(BaseActivity ba, final String projectId, String serviceUid,
            final List<ProjectInfo> list, List<ChildOrderInfo> preselectedOrders,
            final OnHgSelectListener onHgSelectListener) {
        View inflate = LayoutInflater.from(ba).inflate(R.layout.project_hg_pop, null);

        NestedScrollView nsv = inflate.findViewById(R.id.php_content_nsv);

        // The scroll area is fixed at three quarters of the screen height, e.g. 2400 px tall gives
        // 2400 * 3 / 4 = 1800 px; the multiply comes first so integer division does not truncate
        // to zero.
        int scale = 3;

        int heightPixels = ba.getResources().getDisplayMetrics().heightPixels;
        int h = heightPixels * scale / 4;
        ViewGroup.LayoutParams layoutParams = nsv.getLayoutParams();
        layoutParams.height = h;
        nsv.setLayoutParams(layoutParams);

        TextView php_summary_tv = inflate.findViewById(R.id.php_summary_tv);
        TextView tv = inflate.findViewById(R.id.pd_bottom_tv);

        tv.setText("确认预约");

        LinearLayout php_main_ll = inflate.findViewById(R.id.php_main_ll);
        RecyclerView php_list_rv = inflate.findViewById(R.id.php_list_rv);
        LinearLayout php_bottom_ll = inflate.findViewById(R.id.php_bottom_ll);
        LinearLayout php_project_ll = inflate.findViewById(R.id.php_project_ll);
        RecyclerView php_service_rv = inflate.findViewById(R.id.php_service_rv);
        LinearLayout php_append_title_ll = inflate.findViewById(R.id.php_append_title_ll);

        // The add-on list and its title stay hidden until the add-on request returns items.
        php_service_rv.setVisibility(View.GONE);
        php_append_title_ll.setVisibility(View.GONE);

        // Holds the live selection for this dialog; setProjectInfo, updateAppendProjects and the
        // confirm button all read or replace its child list.
        OrderInfo orderInfo = new OrderInfo();

        RelatedProjectAdapter relatedProjectAdapter = new RelatedProjectAdapter(null, true);

        // With an empty or null list the project area is hidden and no add-on request is sent.
        if (!ListUtils.isEmpty(list)) {
            php_project_ll.setVisibility(View.VISIBLE);

            // The first project is the fallback. If no id equals projectId it stays the main
            // project, and if several match, the last match wins.
            ProjectInfo selectedProject = list.get(0);
            selectedProject.setSelect(true);

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getProjectId().equals(projectId)) {
                    list.get(i).setSelect(list.get(i).getProjectId().equals(projectId));
                    selectedProject = list.get(i);
                } else {
                    list.get(i).setSelect(false);
                }
            }

            // A preselected quantity is reused only when some earlier entry has this project's id;
            // otherwise the quantity starts at the project minimum.
            setProjectInfo(inflate, selectedProject, serviceUid, orderInfo, findSelectedOrder(preselectedOrders, selectedProject.getProjectId(), false));

            relatedProjectAdapter.setNewData(list);

            RecyclerView.LayoutManager layoutManager = RecyclerUtils.getFlexBoxManager(ba);
            php_list_rv.setLayoutManager(layoutManager);
            php_list_rv.setAdapter(relatedProjectAdapter);

            // Turning off change animations stops the two notifyItemChanged calls in the click
            // handler from cross-fading the tiles.
            RecyclerView.ItemAnimator itemAnimator = php_list_rv.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }

            // This must run after setProjectInfo, because the response handlers check that
            // orderInfo's first entry is this project and would otherwise drop the add-ons.
            getAddProjectList(ba, selectedProject, serviceUid, php_service_rv, php_summary_tv, php_append_title_ll, orderInfo, preselectedOrders);

            relatedProjectAdapter.setOnProjectClickListener(new RelatedProjectAdapter.OnProjectClickListener() {
                @Override
                public void onProjectClick(ProjectInfo project) {
                    // Both positions start at -1, so a tile whose id is not in the list is not
                    // refreshed.
                    int oldSelectedPosition = -1;
                    int newSelectedPosition = -1;

                    // 1. 先找到当前选中项和点击项的位置
                    for (int i = 0; i < list.size(); i++) {
                        ProjectInfo item = list.get(i);
                        if (item.isSelect()) {
                            oldSelectedPosition = i;
                        }
                        if (item.getProjectId().equals(project.getProjectId())) {
                            newSelectedPosition = i;
                        }
                    }

                    // 如果点击的就是已选中项，直接返回
                    if (oldSelectedPosition == newSelectedPosition) return;

                    // 2. 更新数据状态
                    for (int i = 0; i < list.size(); i++) {
                        // Exactly one flag is set, which keeps the grid to a single highlighted
                        // project.
                        list.get(i).setSelect(i == newSelectedPosition);
                    }

                    // 3. 精准刷新这两个Item
                    if (oldSelectedPosition >= 0) {
                        relatedProjectAdapter.notifyItemChanged(oldSelectedPosition);
                    }

                    if (newSelectedPosition >= 0) {
                        relatedProjectAdapter.notifyItemChanged(newSelectedPosition);
                    }

                    // Switching discards the earlier selection. Passing null resets the quantity
                    // to the new minimum, and no add-on starts ticked. setProjectInfo replaces
                    // orderInfo's list first, so any add-on response still pending for the old
                    // project fails isCurrentMainProject and is ignored.
                    setProjectInfo(inflate, project, serviceUid, orderInfo, null);
                    getAddProjectList(ba, project, serviceUid, php_service_rv, php_summary_tv, php_append_title_ll, orderInfo, null);
                    if (onHgSelectListener != null) {
                        onHgSelectListener.onSwitchMainProject(project);
                    }
                }
            });
        } else {
            php_project_ll.setVisibility(View.GONE);
        }

        // The dialog slides up from the bottom with a dimmed background, and a touch outside it
        // closes it.
        DialogLayer dialogLayer = AnyLayer.dialog(ba)
                .gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .animStyle(DialogLayer.AnimStyle.BOTTOM)
                .contentView(inflate)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true);

        // The cancel icon and the root view close the dialog without calling the listener.
        dialogLayer.onClickToDismiss(R.id.php_cancel_iv, R.id.php_view_main_rl);

        dialogLayer.show();

        // This is the same object the handlers keep updating, so confirm reads the selection as it
        // stands at click time.
        final OrderInfo selectedOrderInfo = orderInfo;
        // The listener gets fresh copies of the entries, which keeps later edits in this dialog
        // out of the delivered list.
        php_bottom_ll.setOnClickListener(v -> {
            if (onHgSelectListener != null) {
                onHgSelectListener.onConfirmSelection(copySelection(selectedOrderInfo));
            }
            dialogLayer.dismiss();
        });

        // An empty listener still makes the panel clickable, so taps on it are consumed there and
        // do not reach the dismissing root.
        php_main_ll.setOnClickListener(v -> {

        });
        return dialogLayer;
    }

    /**
     * Requests the add-on projects for the given main project and fills the add-on list. It also
     * refreshes orderInfo and the summary through updateAppendProjects. Entries from index 1 of
     * preselectedOrders decide which add-ons start ticked.
     */
    private static void getAddProjectList(BaseActivity ba, final ProjectInfo project, final String serviceUid,
            final RecyclerView php_service_rv, final TextView php_summary_tv,
            final LinearLayout php_append_title_ll, final OrderInfo orderInfo,
            final List<ChildOrderInfo> preselectedOrders) {
        // Group-buy and seckill projects never offer add-ons, so no request is sent and the add-on
        // list is cleared and hidden.
        if (project == null || project.getGroupBuyInfo() != null || project.getSecKillInfo() != null) {
            // A null project returns without touching the views; only group-buy or seckill
            // projects clear the add-on area.
            if (project != null) {
                php_service_rv.setAdapter(null);
                php_service_rv.setVisibility(View.GONE);
                php_append_title_ll.setVisibility(View.GONE);
            }
            return;
        }

        // TreeMap keeps the request parameters sorted by key.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("project_id", project.getProjectId());
        // A missing serviceUid is sent as an empty value rather than left out.
        map.put("regulater_id", serviceUid == null ? "" : serviceUid);

        String uid = AccountInfo.getInstance().getUid(ba);
        // An available saved address supplies the city and coordinates; otherwise a fixed default
        // city id and name are sent.
        AddressInfo firstPageAddress = AddressDb.getFirstPageAddress(uid);
        if (CommonUtils.isAvailableCityAddress(firstPageAddress)) {
            map.put("address_id", firstPageAddress.getId());
            map.put("city_id", firstPageAddress.getCityId());
            map.put("city_name", firstPageAddress.getCityName());
            map.put("l_lat", "" + firstPageAddress.getLat());
            map.put("l_lng", "" + firstPageAddress.getLng());
        } else {
            map.put("city_id", "2");
            map.put("city_name", "北京");
        }

        // The shared public parameters are merged after the project-specific ones, so on a key
        // clash the public value is kept.
        map.putAll(NetUtils.getPostPublicMapParameter());

        // The Caller is built from the map before the "caller" key is added, so its own JSON is
        // not part of it.
        Caller caller = new Caller(ba, map);
        map.put("caller", JSON.toJSONString(caller));

        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_PROJECT_APPEND, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                if (data.getStatus() == 1) {

                    // If the user switched projects while this request was in flight, the response
                    // belongs to an older project and is ignored.
                    if (!isCurrentMainProject(orderInfo, project.getProjectId())) {
                        return;
                    }

                    JSONArray jsonArray = data.getData().getJSONArray("list");
                    ArrayList<ProjectInfo> list = ProjectInfo.fillList(jsonArray);
                    // Add-ons are matched only against preselected entries after index 0, so the
                    // earlier main project is never ticked again as an add-on.
                    for (ProjectInfo projectInfo : list) {
                        ChildOrderInfo selectedChildOrder = findSelectedOrder(preselectedOrders, projectInfo.getProjectId(), true);
                        projectInfo.setSelect(selectedChildOrder != null);
                    }

                    ServiceSelection2Adapter serviceSelection2Adapter = new ServiceSelection2Adapter(list, serviceUid);

                    php_service_rv.setLayoutManager(new LinearLayoutManager(ba));
                    php_service_rv.setAdapter(serviceSelection2Adapter);
                    // Run once straight away so that preselected add-ons count in orderInfo and
                    // the summary before the user touches anything.
                    updateAppendProjects(ba, orderInfo, list, php_summary_tv, php_append_title_ll);

                    // 判断是否为空，为空就看不见
                    php_service_rv.setVisibility(ListUtils.isEmpty(list) ? View.GONE : View.VISIBLE);

                    // On each toggle the adapter is expected to update the isSelect flags of these
                    // same ProjectInfo objects. updateAppendProjects reads those flags to rebuild
                    // the order list.
                    serviceSelection2Adapter.setOnSelectionChangedListener(new ServiceSelection2Adapter.OnSelectionChangedListener() {
                        @Override
                        public void onSelectionChanged() {
                            updateAppendProjects(ba, orderInfo, list, php_summary_tv, php_append_title_ll);
                        }

                        @Override
                        public void onRankPriceClick(ProjectInfo project) {
                            showRankPrices(ba, project);
                        }
                    });
                } else {
                    // A non-success status clears the add-on area only for the current main
                    // project, leaving a newer project's list intact.
                    if (isCurrentMainProject(orderInfo, project.getProjectId())) {
                        php_service_rv.setAdapter(null);
                        php_service_rv.setVisibility(View.GONE);
                        php_append_title_ll.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String message, int errorType) {
                // Failures for a stale project are ignored, so the toast and the cleared list only
                // concern the project on screen.
                if (!isCurrentMainProject(orderInfo, project.getProjectId())) {
                    return;
                }
                php_service_rv.setAdapter(null);
                php_service_rv.setVisibility(View.GONE);
                php_append_title_ll.setVisibility(View.GONE);
                ba.showToast(message);
                e.printStackTrace();

            }
        });
    }

    /**
     * Fills the header for the chosen main project and resets orderInfo to a list holding only
     * this main entry. Add-ons are left out until updateAppendProjects runs again. A null project
     * leaves both the views and orderInfo unchanged.
     */
    private static void setProjectInfo(View inflate, ProjectInfo selectedProject, String serviceUid,
            OrderInfo orderInfo, ChildOrderInfo preselectedChildOrder) {
        if (selectedProject == null) return;
        RoundedImageView php_image_riv = inflate.findViewById(R.id.php_image_riv);
        TextView php_price_tv = inflate.findViewById(R.id.php_price_tv);
        TextView php_time_tv = inflate.findViewById(R.id.php_time_tv);
        TextView php_qi_tv = inflate.findViewById(R.id.php_qi_tv);
        TextView php_old_price_tv = inflate.findViewById(R.id.php_old_price_tv);

        TextView php_vip_title_tv = inflate.findViewById(R.id.php_vip_title_tv);
        LinearLayout php_vip_ll = inflate.findViewById(R.id.php_vip_ll);
        TextView php_quantity_tv = inflate.findViewById(R.id.php_quantity_tv);
        TextView php_limit_tv = inflate.findViewById(R.id.php_limit_tv);
        TextView php_minus_tv = inflate.findViewById(R.id.php_minus_tv);
        TextView php_plus_tv = inflate.findViewById(R.id.php_plus_tv);
        TextView php_summary_tv = inflate.findViewById(R.id.php_summary_tv);

        // 图片
        ImageUtils.showImage(inflate.getContext(), selectedProject.getProjectImageWater(), php_image_riv);

        php_qi_tv.setVisibility(TextUtils.isEmpty(serviceUid) ? View.VISIBLE : View.GONE);

        // The quantity is clamped into [min, max]. For example, min 0 and max 0 give min 1 and max
        // 1. Min 2 with max 5 and a preselected 7 gives 5. With no preselection the minimum is
        // used.
        int mainProjectMin = Math.max(1, selectedProject.getMinPurchaseQuantity());
        int mainProjectMax = Math.max(mainProjectMin, selectedProject.getMaxPurchaseQuantity());
        // The minus and plus handlers capture this object, and updateAppendProjects keeps it at
        // index 0, so quantity changes are seen by the summary and by confirm.
        final ChildOrderInfo mainSelection = new ChildOrderInfo();
        mainSelection.setProject(selectedProject);
        mainSelection.setSelectedQuantity(Math.max(mainProjectMin,
                Math.min(mainProjectMax, preselectedChildOrder == null ? mainProjectMin : preselectedChildOrder.getEffectiveQuantity())));

        List<ChildOrderInfo> childOrderList = new ArrayList<>();
        childOrderList.add(mainSelection);
        orderInfo.setChildOrderList(childOrderList);
        updateQuantityControls(inflate.getContext(), mainSelection, mainProjectMin, mainProjectMax,
                php_quantity_tv, php_minus_tv, php_plus_tv);

        // Pressing minus at the minimum does nothing. Otherwise the quantity drops by one, and the
        // buttons and summary are redrawn.
        php_minus_tv.setOnClickListener(v -> {
            int value = mainSelection.getSelectedQuantity();
            if (value <= mainProjectMin) {
                return;
            }
            value--;
            mainSelection.setSelectedQuantity(value);
            updateQuantityControls(inflate.getContext(), mainSelection, mainProjectMin, mainProjectMax,
                    php_quantity_tv, php_minus_tv, php_plus_tv);
            updateSummary(inflate.getContext(), orderInfo, php_summary_tv);
        });

        // Pressing plus at the maximum does nothing, so the quantity never goes past the clamped
        // upper bound.
        php_plus_tv.setOnClickListener(v -> {
            int value = mainSelection.getSelectedQuantity();
            if (value >= mainProjectMax) {
                return;
            }
            value++;
            mainSelection.setSelectedQuantity(value);
            updateQuantityControls(inflate.getContext(), mainSelection, mainProjectMin, mainProjectMax,
                    php_quantity_tv, php_minus_tv, php_plus_tv);
            updateSummary(inflate.getContext(), orderInfo, php_summary_tv);
        });

        // 判断是否为 vip 项目
        if (!TextUtils.isEmpty(selectedProject.getVipTitle())) {
            php_vip_ll.setVisibility(View.VISIBLE);
            php_vip_title_tv.setText(selectedProject.getVipTitle());
        } else {
            php_vip_ll.setVisibility(View.GONE);
        }

        // Offline prices below 0.0001 count as having no original price, which avoids an exact
        // float compare with zero.
        if (selectedProject.getOfflinePrice() < 0.0001) {
            php_old_price_tv.setVisibility(View.GONE);
        } else {
            php_old_price_tv.setVisibility(View.VISIBLE);
            php_old_price_tv.setText("原价：¥" + ConvertUtil.float2money(selectedProject.getOfflinePrice()));
            php_old_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间线
        }

        // 时长
        php_time_tv.setText(selectedProject.getTimeLen() + "分钟");
        // A maximum of zero or less leaves the limit text empty.
        php_limit_tv.setText(selectedProject.getMaxPurchaseQuantity() > 0 ? "最多可选" + selectedProject.getMaxPurchaseQuantity() + "个" : "");

        if (TextUtils.isEmpty(serviceUid)) {
            php_qi_tv.setVisibility(View.VISIBLE);
        } else {
            php_qi_tv.setVisibility(View.GONE);
        }

        // 价格
        if (!TextUtils.isEmpty(selectedProject.getVipPrice())) {
            php_price_tv.setText(ConvertUtil.float2money(selectedProject.getVipPrice()));
        } else {
            php_price_tv.setText(ConvertUtil.float2money(selectedProject.getRealPrice()));
        }
        updateSummary(inflate.getContext(), orderInfo, php_summary_tv);

    }

    /**
     * Enables and colours each button from where the value sits in [min, max]. With min 1, max 3
     * and value 1, minus is dimmed to 0.4 alpha and disabled while plus stays green. When min
     * equals max, both are disabled.
     */
    private static void updateQuantityControls(Context context, ChildOrderInfo childOrderInfo, int min, int max,
            TextView quantity, TextView minus, TextView plus) {
        int value = childOrderInfo.getSelectedQuantity();
        quantity.setText(String.valueOf(value));

        boolean canDecrease = value > min;
        boolean canIncrease = value < max;
        minus.setEnabled(canDecrease);
        plus.setEnabled(canIncrease);
        plus.setBackgroundResource(canIncrease ? R.drawable.shape_green_r6_b1 : R.drawable.shape_999999_b1_r6);
        minus.setAlpha(canDecrease ? 1f : 0.4f);
        plus.setAlpha(canIncrease ? 1f : 0.4f);
        minus.setTextColor(ContextCompat.getColor(context, canDecrease ? R.color.color_666666 : R.color.color_999999));
        plus.setTextColor(ContextCompat.getColor(context, canIncrease ? R.color.color_green : R.color.color_999999));
    }

    /**
     * Counts the items as the sum of effective quantities, skipping null entries. For example, a
     * main quantity of 2 plus one add-on shows 3. The total duration comes from OrderInfo, and
     * both numbers are coloured green.
     */
    private static void updateSummary(Context context, OrderInfo orderInfo, TextView summary) {
        int itemCount = 0;
        for (ChildOrderInfo childOrderInfo : orderInfo.getAllChildOrderList()) {
            if (childOrderInfo == null) {
                continue;
            }
            itemCount += childOrderInfo.getEffectiveQuantity();
        }
        String countText = String.valueOf(itemCount);
        String timeLimitText = String.valueOf(orderInfo.calculateTotalDuration());
        String contentText = "已选 " + countText + " 项，总服务时长 " + timeLimitText + " 分钟";
        android.text.SpannableString spannableString = new android.text.SpannableString(contentText);
        int greenColor = ContextCompat.getColor(context, R.color.color_green);

        // 1. 设置选中数量的颜色
        spannableString.setSpan(new ForegroundColorSpan(greenColor),
                contentText.indexOf(countText),
                contentText.indexOf(countText) + countText.length(),
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 2. 设置时长的颜色
        // lastIndexOf 防止时长数字与数量数字相同时定位到前面的数量上
        int lastIndex = contentText.lastIndexOf(timeLimitText);
        spannableString.setSpan(new ForegroundColorSpan(greenColor),
                lastIndex,
                lastIndex + timeLimitText.length(),
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 3. 将带颜色的字符串设置给 TextView
        summary.setText(spannableString);
    }

    /**
     * Rebuilds orderInfo's child list by keeping the existing first entry, including its chosen
     * quantity, and appending each ticked add-on with quantity 1. The add-on title is shown
     * whenever the add-on list is non-empty, whether or not anything is ticked.
     */
    private static void updateAppendProjects(Context context, OrderInfo orderInfo, List<ProjectInfo> list, TextView summary, LinearLayout titleLl) {
        List<ChildOrderInfo> orderList = new ArrayList<>();
        if (!ListUtils.isEmpty(orderInfo.getAllChildOrderList())) {
            ChildOrderInfo mainOrderInfo = orderInfo.getAllChildOrderList().get(0);
            if (mainOrderInfo != null) {
                orderList.add(mainOrderInfo);
            }
        }
        if (list != null) {
            for (ProjectInfo projectInfo : list) {
                if (projectInfo == null || !projectInfo.isSelect()) {
                    continue;
                }
                ChildOrderInfo childOrderInfo = new ChildOrderInfo();
                childOrderInfo.setProject(projectInfo);
                childOrderInfo.setSelectedQuantity(1);
                orderList.add(childOrderInfo);
            }
        }
        orderInfo.setChildOrderList(orderList);
        titleLl.setVisibility(ListUtils.isEmpty(list) ? View.GONE : View.VISIBLE);
        updateSummary(context, orderInfo, summary);
    }

    /**
     * Tells whether a pending response still belongs to the dialog. It is true only when
     * orderInfo's first entry has a project with the given id. An empty id or an empty list gives
     * false.
     */
    private static boolean isCurrentMainProject(OrderInfo orderInfo, String projectId) {
        if (TextUtils.isEmpty(projectId) || ListUtils.isEmpty(orderInfo.getAllChildOrderList())) {
            return false;
        }
        ChildOrderInfo mainChildOrder = orderInfo.getAllChildOrderList().get(0);
        return mainChildOrder != null && mainChildOrder.getProject() != null
                && projectId.equals(mainChildOrder.getProject().getProjectId());
    }

    /**
     * Returns the project of the first entry, which is the main project in lists built by this
     * class. An empty list or a null first entry gives null.
     */
    public static ProjectInfo getMainProject(List<ChildOrderInfo> preselectedOrders) {
        if (ListUtils.isEmpty(preselectedOrders) || preselectedOrders.get(0) == null) {
            return null;
        }
        return preselectedOrders.get(0).getProject();
    }

    /**
     * Returns the first entry whose project id matches, skipping null entries. With appendOnly the
     * search starts at index 1, so the main entry at index 0 is excluded. An empty list or id
     * gives null.
     */
    public static ChildOrderInfo findSelectedOrder(List<ChildOrderInfo> preselectedOrders, String projectId, boolean appendOnly) {
        if (ListUtils.isEmpty(preselectedOrders) || TextUtils.isEmpty(projectId)) {
            return null;
        }
        int startIndex = appendOnly ? 1 : 0;
        for (int i = startIndex; i < preselectedOrders.size(); i++) {
            ChildOrderInfo childOrderInfo = preselectedOrders.get(i);
            if (childOrderInfo == null || childOrderInfo.getProject() == null) {
                continue;
            }
            if (projectId.equals(childOrderInfo.getProject().getProjectId())) {
                return childOrderInfo;
            }
        }
        return null;
    }

    /**
     * Builds new ChildOrderInfo objects that share the ProjectInfo references. Entries without a
     * project, or with an effective quantity of zero or less, are left out, and the order is kept,
     * so the main project stays first.
     */
    private static List<ChildOrderInfo> copySelection(OrderInfo orderInfo) {
        List<ChildOrderInfo> list = new ArrayList<>();
        for (ChildOrderInfo childOrderInfo : orderInfo.getAllChildOrderList()) {
            if (childOrderInfo == null || childOrderInfo.getProject() == null || childOrderInfo.getEffectiveQuantity() <= 0) {
                continue;
            }
            ChildOrderInfo copy = new ChildOrderInfo();
            copy.setProject(childOrderInfo.getProject());
            copy.setSelectedQuantity(childOrderInfo.getEffectiveQuantity());
            list.add(copy);
        }
        return list;
    }

    /**
     * Opens a separate centred dialog that lists one row per non-null rank price. It returns
     * without showing anything when no row was added.
     */
    private static void showRankPrices(Context context, ProjectInfo project) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_project_rank_price, null);
        LinearLayout container = dialogView.findViewById(R.id.dprp_rank_container_ll);
        for (DataInfo dataInfo : project.getRankList()) {
            if (dataInfo == null) {
                continue;
            }
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_project_rank_price, container, false);
            TextView iprp_price_tv = itemView.findViewById(R.id.iprp_price_tv);
            TextView iprp_rank_tv = itemView.findViewById(R.id.iprp_rank_tv);
            ImageView iprp_rank_iv = itemView.findViewById(R.id.iprp_rank_iv);

            iprp_price_tv.setText("¥" + ConvertUtil.float2money(dataInfo.getPrice()));
            // A rank id outside the three known cases keeps the text and image from the item
            // layout.
            switch (dataInfo.getId()) {
                case "11": //资深
                    iprp_rank_tv.setText("资深服务");
                    iprp_rank_iv.setImageResource(R.drawable.pd_dialog_zs);
                    break;
                case "21": //金牌
                    iprp_rank_tv.setText("金牌服务");
                    iprp_rank_iv.setImageResource(R.drawable.pd_dialog_jp);
                    break;
                case "31": //专家
                    iprp_rank_tv.setText("专家服务");
                    iprp_rank_iv.setImageResource(R.drawable.pd_dialog_zj);
                    break;
            }
            container.addView(itemView);
        }

        if (container.getChildCount() == 0) {
            return;
        }

        Dialog dialog = new android.app.Dialog(context);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialogView.findViewById(R.id.dprp_close_iv).setOnClickListener(v -> dialog.dismiss());
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the layout's own shape show. The width is the
            // screen width minus 32 dp; at density 3 on a 1080 px screen, that gives 1080 - 96 =
            // 984 px.
            window.setBackgroundDrawable(new ColorDrawable(0));
            int margin = (int) (32 * context.getResources().getDisplayMetrics().density);
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels - margin,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * The return type is inferred from the caller's assignment, so no cast is written at the call
     * site. A wrong type fails only when the value is used.
     */
    public static <A extends View> A getView(int id, View inflate) {
        return inflate.findViewById(id);
    }

    /**
     * Receives the dialog's outcomes. onSwitchMainProject fires on each change of main project in
     * the grid. onConfirmSelection fires only from the confirm button.
     */
    public interface OnHgSelectListener {

        default void onSelectHgProject(ProjectInfo projectInfo) {

        }

        /**
         * By default only the first confirmed entry's project is passed on, to onSelectHgProject;
         * override this method to receive the add-ons and quantities too.
         */
        default void onConfirmSelection(List<ChildOrderInfo> projects) {
            onSelectHgProject(getMainProject(projects));
        }

        void onSwitchMainProject(ProjectInfo projectInfo);
    }
}
