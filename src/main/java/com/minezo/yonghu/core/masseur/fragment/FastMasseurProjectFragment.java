/*
 * Shows the bookable projects of the single masseur carried in the OrderInfo passed to
 * newInstance, above a header card built from that masseur's data, and sends the tapped project on
 * to the reservation screen. onViewCreated reads the order and builds the header. onResume calls
 * updateData, which posts getMap's masseur id and recently_time to the fast-project list URL.
 * onLoadData replaces the list and, when it is non-empty, starts a five-minute CountDownTimer
 * whose finish offers a refresh dialog. That single timer field is cancelled in onPause, onStop
 * and when the fragment becomes invisible, and the next successful load starts a new one.
 */
package com.minezo.yonghu.core.masseur.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.store.adapter.HomePageProjectAdapter;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.IconInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 极速预约服务调理师项目列表的fragment
 */
public class FastMasseurProjectFragment extends BaseRecyclerListFragment<ProjectInfo> implements View.OnClickListener {

    /**
     * projectAdapter is created lazily in getAdapter, timer holds at most one running countdown,
     * and projectList is replaced on every load.
     */
    HomePageProjectAdapter projectAdapter;
    CountDownTimer timer;
    List<ProjectInfo> projectList = new ArrayList<>();

    /**
     * Header card views, inflated from fast_masseur_project_top and filled once in onViewCreated.
     */
    RoundedImageView mfp_header_riv;
    TextView mfp_name_tv;
    TextView mfp_change_tv;
    TextView mfp_year_tv;
    TextView mfp_rank_tv;
    TextView mfp_distance_tv;
    FlexboxLayout mfp_labels_fl;
    /**
     * The order is stored under the "OrderInfo" key that onViewCreated reads back; it must carry a
     * masseur, because onViewCreated and getMap dereference it without null checks.
     */
    public static FastMasseurProjectFragment newInstance(OrderInfo orderInfo) {
        FastMasseurProjectFragment fragment = new FastMasseurProjectFragment();
        Bundle args = new Bundle();
        args.putParcelable("OrderInfo",orderInfo);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The click handler sets the chosen project, possibly the address and the fast flag on this
     * order before passing it to the reservation screen.
     */
    private OrderInfo curOrderInfo;
    TextView mfp_discount_price_tv;
    LinearLayout mfp_discount_ll;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Read before super.onViewCreated so curOrderInfo is already set if the base setup calls
        // getMap, which has no null check.
        curOrderInfo = getArguments().getParcelable("OrderInfo");
        super.onViewCreated(view, savedInstanceState);

        // Inflated without a parent and handed to setRefreshTopView at the end, instead of being
        // returned from getHeaderView.
        View view1 = LayoutInflater.from(activity).inflate(R.layout.fast_masseur_project_top, null);
        mfp_header_riv = (RoundedImageView) getView(R.id.mfp_header_riv,view1);
        mfp_name_tv = (TextView) getView(R.id.mfp_name_tv,view1);
        mfp_change_tv = (TextView) getView(R.id.mfp_change_tv,view1);
        mfp_year_tv = (TextView) getView(R.id.mfp_year_tv,view1);
        mfp_rank_tv = (TextView) getView(R.id.mfp_rank_tv,view1);
        mfp_distance_tv = (TextView) getView(R.id.mfp_distance_tv,view1);
        mfp_labels_fl = (FlexboxLayout) getView(R.id.mfp_labels_fl,view1);
        mfp_discount_ll = (LinearLayout) getView(R.id.mfp_discount_ll,view1);
        mfp_discount_price_tv = (TextView) getView(R.id.mfp_discount_price_tv,view1);

        MasseurInfo masseurInfo = curOrderInfo.getOrderMasseur();
        mfp_name_tv.setText(masseurInfo.getUserName());
        ImageUtils.showImage(activity,masseurInfo.getFaceUrl(),mfp_header_riv);
        mfp_rank_tv.setText(masseurInfo.getHighOpinion() + "%");
        mfp_year_tv.setText(masseurInfo.getWorkYears() + "年");
        mfp_distance_tv.setText(masseurInfo.getDistance());
        mfp_change_tv.setOnClickListener(this);
        // Discount scan: the last word entry of type 1 whose content parses as a float wins, and a
        // parse failure keeps the earlier value; for example, type-1 contents "5" then "abc" leave
        // 5.0. A null word list throws here.
        List<DataInfo> datalist = masseurInfo.getMasseurLabelInfo().getWordList();
        float dicountPrice = 0f;
        for (int i = 0; i < datalist.size(); i++) {
            if (datalist.get(i).getType() == 1) {
                try {
                    dicountPrice = Float.parseFloat(datalist.get(i).getContent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // With no parsable type-1 entry the value stays 0, so the discount row is GONE.
        if(ConvertUtil.getTwoPointFloat(dicountPrice) != 0F){
            mfp_discount_ll.setVisibility(View.VISIBLE);
            mfp_discount_price_tv.setText(ConvertUtil.float2money(dicountPrice));
        } else {
            mfp_discount_ll.setVisibility(View.GONE);
        }

        // Titles are taken from every word entry, including the type-1 discount entry, but only
        // the first four become tags below.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < masseurInfo.getMasseurLabelInfo().getWordList().size(); i++) {
            list.add(masseurInfo.getMasseurLabelInfo().getWordList().get(i).getTitle());
        }
        // Clears earlier children so the labels are not added twice.
        mfp_labels_fl.removeAllViews();

        // Image labels go in first; the text tags after them base their margin on the child count,
        // so the order matters.
        if (!ListUtils.isEmpty(masseurInfo.getMasseurLabelInfo().getImageList())) {
            for (int i = 0; i < masseurInfo.getMasseurLabelInfo().getImageList().size(); i++) {
                IconInfo mLabelInfo = masseurInfo.getMasseurLabelInfo().getImageList().get(i);
                ImageView iconView = new ImageView(activity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                // Server width and height are halved before the dp conversion; for example, width
                // "40" gives 20dp. Non-numeric text here throws NumberFormatException, which is
                // not caught.
                if (!TextUtils.isEmpty(mLabelInfo.getWidth()) && !TextUtils.isEmpty(mLabelInfo.getHeight())) {
                    layoutParams = new LinearLayout.LayoutParams(
                            ConvertUtil.dp2px(activity, Float.parseFloat(mLabelInfo.getWidth()) / 2f),
                            ConvertUtil.dp2px(activity, Float.parseFloat(mLabelInfo.getHeight()) / 2f));
                }
                // The first icon sits flush left, and each later icon gets a 5dp gap.
                int left = i == 0 ? 0 : ConvertUtil.dp2px(activity, 5);
                layoutParams.setMargins(left, 0, 0, 0);
                iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                iconView.setLayoutParams(layoutParams);
                ImageUtils.showImage(activity, masseurInfo.getMasseurLabelInfo().getImageList().get(i).getSmall(), iconView);

                mfp_labels_fl.addView(iconView);
            }

        }

        // At most four text tags are shown, whatever the list size.
        for (int i = 0; i < Math.min(list.size(), 4); i++) {
            TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.service_masseur_tags, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margin depends on the current child count, so the first tag gets a 5dp gap when
            // icons precede it and 0 when there are none.
            int left = mfp_labels_fl.getChildCount() == 0 ? 0 : ConvertUtil.dp2px(activity, 5);
            layoutParams.setMargins(left, 0, 0, 0);
            textView.setLayoutParams(layoutParams);
            textView.setText(list.get(i));

            mfp_labels_fl.addView(textView);
        }





        setRefreshTopView(view1);
    }

    /**
     * There is no list header; the masseur card is supplied through setRefreshTopView instead.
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

    /**
     * TreeMap keeps the keys sorted. Concatenating with "" turns recently_time into text whatever
     * its type.
     */
    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("id", curOrderInfo.getOrderMasseur().getUid());
        map.put("recently_time",curOrderInfo.getOrderMasseur().getRecentlyTime()+ "");
        return  map;
    }

    /**
     * Built once. The level comes from the same type-1 word entry as the header discount, but
     * Integer.valueOf rejects decimals such as "8.5", which leaves level at 0, whereas the
     * header's parseFloat accepts them.
     */
    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        if (projectAdapter == null) {
            float level = 0f;
            if(curOrderInfo != null){
                List<DataInfo> dataList = curOrderInfo.getOrderMasseur().getMasseurLabelInfo().getWordList();
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getType() == 1) {
                        try {
                            level = Integer.valueOf(dataList.get(i).getContent());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Created with no data; items arrive later through reloadData in onLoadData.
            projectAdapter = new HomePageProjectAdapter(null,2, level);
        }
        return projectAdapter;
    }


    /**
     * Child clicks complete the order and go to reservation, then finish the host activity.
     */
    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectInfo mProjectInfo = (ProjectInfo) adapter.getItem(position);
                curOrderInfo.setOrderProject(mProjectInfo);

                // If the order's address is incomplete, the first stored address for the current
                // account is used, but only when that one is complete. Both address objects are
                // dereferenced without null checks.
                if (!curOrderInfo.getAddress().isFullAddress()) {
                    AddressInfo mAddressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                    if (mAddressInfo.isFullAddress()) {
                        curOrderInfo.setAddress(mAddressInfo);
                    }
                }
                curOrderInfo.setFastOrder(true);
                collectPointV6("V_Order_confirm", curOrderInfo.getOrderProject().getProjectId()
                        , curOrderInfo.getOrderMasseur().getUid(), "fast");
                GoUtils.GoReservationActivity(activity, curOrderInfo);
                activity.finish();
            }
        };
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        // A pull to refresh repeats the same request; there is no paging, because onLoadMore
        // returns null.
        return () -> updateData();
    }

    private void updateData() {
        update(URL_FAST_MASSEUR_PROJECT_LIST, getMap());
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return null;
    }

    /**
     * On failure the list is cleared by a refresh with null data, and the empty text is shown.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        reloadData(true, null);
        onEmptyView("暂无数据");
    }

    /**
     * Replaces the whole list from the "list" array. A non-empty result restarts the countdown,
     * but only while the fragment is attached. An empty result shows a dialog whose OK button
     * finishes the activity.
     */
    @Override
    public void onLoadData(JSONObject jsonObject, boolean isRefresh) {
        projectList = ProjectInfo.fillList(jsonObject.getJSONArray("list"));
        reloadData(isRefresh, projectList);
        onEmptyView("暂无数据");
        if(!ListUtils.isEmpty(projectList)) {
            if (isAdded()) {
                // Cancels any previous countdown so only one runs, and each successful load
                // restarts the full five minutes (300000 ms, ticking every 1000 ms).
                if (timer != null) {
                    timer.cancel();
                }
                //5分钟倒计时
                timer = new CountDownTimer(300000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        LogUtils.e("调理师项目 5分钟倒计时  " + TimeUtils.formatSecond(millisUntilFinished));
                        // Cancels only when the fragment is no longer added while
                        // getFragmentVisible still reports true; otherwise a tick just logs the
                        // remaining time.
                        if(!isAdded() && getFragmentVisible() && timer != null){
                            LogUtils.e("调理师项目 onTick 取消计时");
                            timer.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (timer != null) {
                            timer.cancel();
                            LogUtils.e("调理师项目 onFinish 取消计时");
                        }
                        // The refresh prompt appears only if the fragment is attached and visible.
                        // Its OK button shows progress and reloads, which starts a new timer on
                        // success; the empty cancel text and empty doCancel do nothing.
                        if(isAdded() && getFragmentVisible()) {
                            showAlertDialog("更新服务提醒", "您在当前页面停留时间过长，部分调理师实时位置发生变动，请刷新查看最新极速达服务人员列表"
                                    , "立即刷新", "", false, new OnMyDialogClickListener() {
                                        @Override
                                        public void doOK(View v) {
                                            onShowProgress(true);
                                            updateData();
                                        }

                                        @Override
                                        public void doCancel(View v) {

                                        }
                                    });
                        }
                    }

                };
                timer.start();
            }
        } else {
            showAlertDialog("该调理师暂无可约服务，请更换其他老师", "确定", null, new OnMyDialogClickListener() {
                @Override
                public void doOK(View v) {
                    activity.finish();
                }

                @Override
                public void doCancel(View v) {

                }
            });
        }
    }



    /**
     * Hiding the fragment stops the countdown. Showing it again does not restart the timer; only
     * the next successful load does.
     */
    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if(!visible && timer != null){
            LogUtils.e("调理师项目 onVisibilityChanged 取消计时");
            timer.cancel();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The "change" text finishes the host activity.
            case R.id.mfp_change_tv://体验其他
                activity.finish();
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so a countdown cancelled in onPause or onStop starts over once
        // data returns.
        updateData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the countdown so it cannot fire the dialog while paused.
        if(timer != null) {
            timer.cancel();
            LogUtils.e("调理师项目 onPause 取消计时");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Also cancelled on stop, in case the fragment stops without passing through onPause.
        if(timer != null) {
            timer.cancel();
            LogUtils.e("调理师项目 onStop 取消计时");

        }
    }
}
