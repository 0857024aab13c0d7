/*
 * Screen for rating a finished in-store order. The order passed in the intent supplies the request
 * parameters, and the server's order detail then replaces it; each sub-order becomes a list row
 * the user can rate and comment on. Row edits arrive through the adapter listener callbacks and
 * are written into curOrderInfo's child list, which is the same list handed to the adapter, so
 * positions line up. The bottom button serializes that list, adds the two shop-level star ratings
 * and the shop comment, and posts them through the presenter. onCommentResponse then routes to an
 * activity page, a share page or the main screen.
 */
package com.minezo.yonghu.core.daodian;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.GsonBuilder;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseRecyclerListActivity;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.daodian.adapter.DianCommentaAdapter;
import com.minezo.yonghu.core.daodian.presenter.DianCommentPresenterCompl;
import com.minezo.yonghu.core.daodian.view.IDianCommentView;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.view.MyRatingBar;

import java.util.List;
import java.util.TreeMap;

@Deprecated
public class DianCommentActivity extends BaseRecyclerListActivity<ChildOrderInfo> implements IDianCommentView ,View.OnClickListener,DianCommentaAdapter.onCommentChangeListener{


    /**
     * Holds the order being rated; onLoadData replaces it wholesale, and the edit callbacks read
     * whichever copy is current when they run.
     */
    OrderInfo curOrderInfo ;
    /**
     * Footer ratings: dciFestarRb is posted as the environment rating and dciFsstarRb as the
     * service rating.
     */
    MyRatingBar dciFestarRb, dciFsstarRb;
    TextView dciHaddressTv, dciHpriceTv, dciHrealpriceTv;
    EditText dciFcontentEt;
    TextView normal_bottom_btn_tv;
    DianCommentPresenterCompl compl;


    /**
     * Starts with an empty order so the field is non-null before onCreate, which overwrites it
     * with the intent extra.
     */
    public DianCommentActivity() {
        curOrderInfo = new OrderInfo();
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the order is already in place for any overridden hook,
        // such as getAdapter or getMap, that the base activity calls while it is created.
        this.curOrderInfo = (OrderInfo) getIntent().getParcelableExtra("OrderInfo");
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setTitle("评价");
        initGoBack();
        // Fills the header from the intent's order; this depends on getHeaderView having bound the
        // header text views, because they are assigned nowhere else.
        showDataToView();
        View v = mInflater.inflate(R.layout.normal_bottom_btn, null);
        normal_bottom_btn_tv = getView(R.id.normal_bottom_btn_tv, v);
        normal_bottom_btn_tv.setOnClickListener(this);
        normal_bottom_btn_tv.setText("发表评论");
        setBottomView(v);
        compl = new DianCommentPresenterCompl(this);
        LogUtils.e("json11 ",new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(curOrderInfo.getChildList()));
        // Starts the first load with no extra parameters; the order detail request itself is
        // described by getMap.
        update(null);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onCommentResponse(final String activeUrl, final String shareUrl, final String activityTitle, final String activityPriceInfo, String msg) {
        showToast(msg);
        if (!TextUtils.isEmpty(activeUrl)) {
            AlertDialogUtils.showMsgDialog(activity, activityTitle, activityPriceInfo, "确定", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GoUtils.goActiveWebVewActivity(activity, activeUrl, "", "comment");
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    goShare(shareUrl);
                }
            });
        } else {
            goShare(shareUrl);
        }
    }

    /**
     * A non-empty share URL opens in the web page screen tagged "comment"; an empty one sends the
     * user to the main screen with argument 2.
     */
    protected void goShare(String shareUrl) {
        if (!TextUtils.isEmpty(shareUrl)) {
            GoUtils.goActiveWebVewActivity(activity, shareUrl, "", "comment");
        } else {
            GoUtils.GoMainActivity(activity, 2);
        }
    }


    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // Left null when the order or its child list is missing or empty, so the adapter is built
        // with null rather than a list.
        List<ChildOrderInfo> childList = null;
        if (curOrderInfo != null && !ListUtils.isEmpty(curOrderInfo.getChildList())) {
            childList = curOrderInfo.getChildList();
        }
        // Registering this activity as the listener routes row text and star edits to onTextChange
        // and onStarChange.
        mAdapter = new DianCommentaAdapter(childList).setListener(this);
        return mAdapter;
    }

    @Override
    public TreeMap<String, String> getMap() {
        // Order detail query that identifies the order by id, order number and source type, the
        // type sent in its string form.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Shop");
        params.put("method", "getOrderInfo");
        params.put("order_id", curOrderInfo.getOrderId());
        params.put("order_no", curOrderInfo.getOrderCode());
        params.put("type", String.valueOf(curOrderInfo.getSourceType()));
        return params;
    }

    @Override
    public View getHeaderView() {
        View headerview = mInflater.inflate(R.layout.dian_comment_header, null);
        dciHaddressTv = getView(R.id.dci_haddress_tv, headerview);
        dciHpriceTv = getView(R.id.dci_hprice_tv, headerview);
        dciHrealpriceTv = getView(R.id.dci_hrealprice_tv, headerview);
        return headerview;
    }

    @Override
    public View getFooterView() {
        View footerview = mInflater.inflate(R.layout.dian_comment_footer, null);
        dciFestarRb = getView(R.id.dci_festar_rb, footerview);
        // Both shop ratings start at five stars, so an untouched footer posts "5" and "5".
        dciFestarRb.setStar(5);
        dciFsstarRb = getView(R.id.dci_fsstar_rb, footerview);
        dciFsstarRb.setStar(5);
        dciFcontentEt = getView(R.id.dci_fcontent_et, footerview);
        return footerview;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // No custom layout manager, and no load-more, refresh or item-click handlers, for this
        // single-order form.
        return null;
    }

    @Override
    public BaseQuickAdapter.RequestLoadMoreListener onLoadMore() {
        return null;
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener onRefresh() {
        return null;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return null;
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isRefresh) {
        // Discards the intent's order and rebuilds it from the server reply, so later edits and
        // the post both use the server data.
        curOrderInfo = new OrderInfo();
        curOrderInfo.dianFillThis(jsonObject);
        // With no sub-orders, nothing is reloaded and the header keeps its earlier values.
        if (curOrderInfo != null && !ListUtils.isEmpty(curOrderInfo.getChildList())) {

            List<ChildOrderInfo> livedataList = curOrderInfo.getChildList();
            for (int i = 0; i < livedataList.size(); i++) {
                ChildOrderInfo inmodel = livedataList.get(i);
                // Each row gets a random suggested comment, which onClick submits if the user
                // leaves that row's text empty.
                inmodel.setCommentHint(CommonUtils.getRandomCommentStr());
            }
            // Passes curOrderInfo's own list, so adapter positions index the same objects that
            // onTextChange and onStarChange modify.
            reloadData(isRefresh, livedataList);
            showDataToView();
        }
    }

    private void showDataToView() {
        // The chained getters require the order to carry shop and address info.
        dciHaddressTv.setText(curOrderInfo.getShopInfo().getAddressInfo().getLocation());
        dciHpriceTv.setText(ConvertUtil.float2money(curOrderInfo.getAllPrice()) + "元");
        dciHrealpriceTv.setText(ConvertUtil.float2money(curOrderInfo.getRealPay()) + "元");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.normal_bottom_btn_tv) {

            // Empty per-row comments fall back to the hint assigned in onLoadData.
            for (int i = 0; i < curOrderInfo.getChildList().size(); i++) {
                if (TextUtils.isEmpty(curOrderInfo.getChildList().get(i).getCommentContent())) {
                    curOrderInfo.getChildList().get(i).setCommentContent(curOrderInfo.getChildList().get(i).getCommentHint());
                }
            }
            // Serializes only @Expose fields, then renames keys by plain text replacement:
            // commentContent becomes comment, tStar becomes rate_tech and orderId becomes id. For
            // example, {"orderId":"7","tStar":4} turns into {"id":"7","rate_tech":4}.
            String json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(curOrderInfo.getChildList()).replace("commentContent", "comment").replace("tStar", "rate_tech").replace("orderId", "id");
            String  ratEnv = "" + dciFestarRb.getStarNum();
            String rateService = "" + dciFsstarRb.getStarNum();
            // The shop comment falls back to the field's hint when the user typed nothing or only
            // whitespace.
            String commentcontent = dciFcontentEt.getText().toString().trim();
            if (TextUtils.isEmpty(commentcontent)) {
                commentcontent = dciFcontentEt.getHint().toString().trim();
            }
            LogUtils.e("post", " rate " + ratEnv + "  ratService " + rateService + "  comment " + commentcontent + "  json " + json);

            compl.postComment(curOrderInfo.getOrderId(),String.valueOf(curOrderInfo.getSourceType()),ratEnv,rateService,commentcontent,json);
        }
    }

    @Override
    public void onTextChange(int position, String content) {
        // position is the adapter row index and must equal the child list index; no bounds check
        // is made here.
        curOrderInfo.getChildList().get(position).setCommentContent(content);
    }

    @Override
    public void onStarChange(int position, int star) {
        // Stores the row's star count through settStar, which serializes as tStar and is renamed
        // to rate_tech when posting.
        curOrderInfo.getChildList().get(position).settStar(star);
    }
}
