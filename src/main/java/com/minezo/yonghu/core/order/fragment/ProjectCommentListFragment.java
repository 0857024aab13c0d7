/*
 * A fragment that shows a paged list of comments on one project, filtered by star rating, with a
 * bottom bar that shows the price and a booking button. getMap builds each request from the
 * project id, the current rating filter and the page number. onLoadData turns the response into
 * CommentInfo rows and writes the per-rating counts onto six header tabs. A tab click sets
 * curRate, then setbg restyles the tabs and updateList reloads from page 1. The booking button
 * routes by the project's increase flag and by destination, both passed in through newInstance.
 */
package com.minezo.yonghu.core.order.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.order.adapter.MasseurCommentAdapter;
import com.minezo.yonghu.core.order.view.ICommentListView;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ProjectCommentListFragment extends BaseRecyclerListFragment implements ICommentListView, View.OnClickListener{
    /**
     * The six header tabs, where tab n stands for rating n and tab 0 stands for all ratings.
     */
    TextView comment_header_0,comment_header_1,comment_header_2,comment_header_3,comment_header_4,comment_header_5;
    TextView comment_list_price_tv,comment_list_youhui_tv,comment_list_yuyue;
    /**
     * The tabs in index order, so that a tab's index equals its curRate value; setbg relies on
     * this when it picks the checked tab.
     */
    List<TextView> headerList=new ArrayList<>();
    OrderInfo curOrderInfo;
    ProjectInfo project;
    /**
     * The 1-based page number. Refresh, first load and filter changes set it back to 1, and
     * load-more raises it by one.
     */
    int page=1;
    /**
     * The rating filter sent as "rate": 0 asks for every rating, and 1 to 5 asks for that rating
     * only.
     */
    int curRate=0;
    /**
     * Chooses how the booking button behaves in onClick and setBottom: 1 and 2 have their own
     * branches, and any other value uses the default branch. It is 0 when the argument is absent.
     */
    int destination=0;
    /**
     * The bundle keys here must match the ones onCreate reads back.
     */
    public static ProjectCommentListFragment newInstance(OrderInfo info,ProjectInfo project,int destination) {
        ProjectCommentListFragment orderFragment = new ProjectCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("OrderInfo",info);
        bundle.putParcelable("ProjectInfo",project);
        bundle.putInt("destination",destination);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The project argument is required, because getMap and setBottom read it. The order is
        // read in the destination 1 and 2 branches.
        if (getArguments() != null) {
            curOrderInfo = getArguments().getParcelable("OrderInfo");
            project = getArguments().getParcelable("ProjectInfo");
            destination=getArguments().getInt("destination",0);
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resetting to page 1 makes a recreated activity start the list from the top, before
        // setBottom builds the bar.
        page=1;
        update(null);
        setBottom();
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // The adapter starts with no rows; onLoadData supplies them through reloadData.
        return new MasseurCommentAdapter(activity,null,1);
    }

    @Override
    public TreeMap<String,String> getMap() {
        // Example request: rating 4, page 2 gives method=commentList, module=Project, id=<item
        // id>, rate=4, page=2, total=20. Each page therefore asks for 20 comments.
        TreeMap<String,String> params=new TreeMap<>();
        params.put("method","commentList");
        params.put("module","Project");
        params.put("id",project.getItemId());
        params.put("rate",String.valueOf(curRate));
        params.put("page",String.valueOf(page));
        params.put("total", String.valueOf(20));
        return params;
    }

    @Override
    public View getHeaderView() {
        View view= LayoutInflater.from(activity).inflate(R.layout.comment_header2,null);
        comment_header_0=(TextView)getView(R.id.comment_header_0,view);
        comment_header_1=(TextView)getView(R.id.comment_header_1,view);
        comment_header_2=(TextView)getView(R.id.comment_header_2,view);
        comment_header_3=(TextView)getView(R.id.comment_header_3,view);
        comment_header_4=(TextView)getView(R.id.comment_header_4,view);
        comment_header_5=(TextView)getView(R.id.comment_header_5,view);
        // The order of these adds fixes the mapping from index to rating that setbg and onClick
        // use.
        headerList.add(comment_header_0);
        headerList.add(comment_header_1);
        headerList.add(comment_header_2);
        headerList.add(comment_header_3);
        headerList.add(comment_header_4);
        headerList.add(comment_header_5);
        // Tab 0 starts selected to match the initial curRate of 0.
        comment_header_0.setSelected(true);
        comment_header_0.setOnClickListener(this);
        comment_header_1.setOnClickListener(this);
        comment_header_2.setOnClickListener(this);
        comment_header_3.setOnClickListener(this);
        comment_header_4.setOnClickListener(this);
        comment_header_5.setOnClickListener(this);
        return view;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return new OnYsRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                TreeMap<String,String> map=new TreeMap<>();
                map.put("page", "1");
                update(map);
            }
        };
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return null;
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return new OnYsLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request is sent; onLoadError lowers it again if
                // the load fails.
                page ++;
                TreeMap<String,String> map=new TreeMap<>();
                map.put("page", String.valueOf(page));
                loadMore(map);
            }
        };
    }

    @Override
    public void onLoadData(JSONObject job, boolean isUpdate) {
        // Each entry of the response's "list" array becomes one CommentInfo row. isUpdate is
        // passed on to reloadData, and the empty view appears only on an update that returns no
        // rows.
        List<CommentInfo> commentsList=new ArrayList<>();
        JSONArray listObj=job.getJSONArray("list");
        for (int i=0;i<listObj.size();i++){
            CommentInfo comment=new CommentInfo();
            comment.fillThis(listObj.getJSONObject(i));
            commentsList.add(comment);
        }
        reloadData(isUpdate,commentsList);
        if(isUpdate&&ListUtils.isEmpty(commentsList)){onEmptyView(R.drawable.common_tips_comment);}
        //all,one,two,three,four,five;
        // 全部,非常不满意,不满意,一般,比较满意,非常满意
        if(job.containsKey("number")){
            JSONObject jsonObject=job.getJSONObject("number");
            if (jsonObject!=null){
                // Each count defaults to "0", so a missing key or a missing "number" object still
                // leaves a number on the tab.
                String one="0";
                String two="0";
                String three="0";
                String four="0";
                String five="0";
                String all="0";
                if (jsonObject.containsKey("one")) {
                    one = CommonUtils.resolveJsonString(jsonObject, "one", "0");
                }
                if (jsonObject.containsKey("two")) {
                    two = CommonUtils.resolveJsonString(jsonObject, "two", "0");
                }
                if (jsonObject.containsKey("three")) {
                    three = CommonUtils.resolveJsonString(jsonObject, "three", "0");
                }
                if (jsonObject.containsKey("four")) {
                    four = CommonUtils.resolveJsonString(jsonObject, "four", "0");
                }
                if (jsonObject.containsKey("five")) {
                    five = CommonUtils.resolveJsonString(jsonObject, "five", "0");
                }
                if (jsonObject.containsKey("all")) {
                    all = CommonUtils.resolveJsonString(jsonObject, "all", "0");
                }
                setHeaderNum(all,one,two,three,four,five);
            }
        }
    }
    /**
     * Writes each count into its tab's label; for example, all="12" gives "全部 (12)", and five="3"
     * gives "非常满意 (3)" on tab 5.
     */
    private void setHeaderNum(String all,String one,String two,String three,String four,String five){
        comment_header_0.setText("全部 ("+all+")");
        comment_header_5.setText("非常满意 ("+five+")");
        comment_header_4.setText("比较满意 ("+four+")");
        comment_header_3.setText("一般 ("+three+")");
        comment_header_2.setText("不满意 ("+two+")");
        comment_header_1.setText("非常不满意 ("+one+")");
    }
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public void onLoadError(boolean isUpdate) {
        if(!isUpdate){
            // A failed load-more undoes the page++ from onLoadMore, so the next scroll
            // asks for the same page again; a failed refresh leaves page at 1.
            page--;
        }
    }

    @Override
    public void onError(int code, String msg) {showToast(msg);}

    @Override
    public void onClick(View v) {
        // A tab click only sets curRate here. The shared restyle and reload after the switch then
        // applies the filter.
        switch (v.getId()){
            case R.id.comment_header_0:
                curRate=0;
                break;
            case R.id.comment_header_5:
                curRate=5;
                break;
            case R.id.comment_header_4:
                curRate=4;
                break;
            case R.id.comment_header_3:
                curRate=3;
                break;
            case R.id.comment_header_2:
                curRate=2;
                break;
            case R.id.comment_header_1:
                curRate=1;
                break;
            // The booking button in the bottom bar built by setBottom.
            case R.id.normal_bottom_reservation_btn_tv:
                // A project without the increase flag is routed by destination. Each case restyles
                // the tabs, reloads page 1 and returns on its own.
                if(!project.getIncrease()){
                    switch (destination)
                    {
                        // Destination 1 puts this project into the order's first child order,
                        // adding a new child when there is none, and then opens the reservation
                        // screen for the order.
                        case 1:
                            if (curOrderInfo.getChildList()!=null && curOrderInfo.getChildList().size() > 0) {
                                curOrderInfo.getChildList().get(0).setProject(project);
                            } else {
                                ChildOrderInfo coi=new ChildOrderInfo();
                                coi.setProject(project);
                                // getChildList creates the list when the order has none, so it
                                // is empty here and the new child becomes its first.
                                curOrderInfo.getChildList().add(0,coi);
                            }
                            GoUtils.GoMasseurReservationActivity(activity,curOrderInfo,false, false);
                            setbg();
                            updateList();
                            return;
                        case 2:
                            // Destination 2 opens payment only when the order's project can still
                            // be booked. Otherwise the click just refreshes the list.
                            if(curOrderInfo.getOrderProject().canAppointment())
                            {
                                GoUtils.GoOrderPayActivity(activity,curOrderInfo);
                            }
                            setbg();
                            updateList();
                            return;
                        default:
                            // The default destination opens project reservation with only the
                            // project and no order.
                            if(!project.getIncrease()){
                                GoUtils.GoProjectReservationActivity(activity,project, false, null);
                            }
                            setbg();
                            updateList();
                            return;
                    }
                }else {
                    // A project with the increase flag goes ahead only for an order that is an
                    // add-on order and whose project can be booked. It then replaces the project
                    // of the first child and opens payment.
                    if(curOrderInfo!=null&&curOrderInfo.isAddOrder()&&curOrderInfo.getOrderProject().canAppointment()){
                        curOrderInfo.getChildList().get(0).setProject(project);
                        GoUtils.GoOrderPayActivity(activity,curOrderInfo);
                    }
                }
                break;
            default:
                break;
        }
        // This is reached after a tab click, after the increase branch and for other views. Each
        // of these restyles the tabs and reloads page 1 with the current rating.
        setbg();
        updateList();
    }
    private void setbg(){
        // The tab whose index equals curRate gets the checked style and white text. Tabs 1 and 2,
        // the two unhappy ratings, get the unhappy style, and the rest get the normal style. For
        // example, with curRate=2, tab 2 is checked, tab 1 is unhappy and tabs 0, 3, 4 and 5 are
        // normal.
        for (int i=0;i<headerList.size();i++){
            if(i==curRate){
                headerList.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.comment_shap_checked));
                headerList.get(i).setTextColor(getResources().getColor(R.color.white));
            }else if(i==1||i==2){
                headerList.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.comment_shap_unhappy));
                headerList.get(i).setTextColor(getResources().getColor(R.color.color_333333));
            }
            else{
                headerList.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.comment_shap_normal));
                headerList.get(i).setTextColor(getResources().getColor(R.color.color_333333));
            }
        }
    }
    /**
     * Any filter change starts from page 1 and sends the current rating along with the page.
     */
    private void updateList(){
        page=1;
        TreeMap<String,String> map=new TreeMap<>();
        map.put("page", "1");
        map.put("rate", String.valueOf(curRate));
        update(map);
    }
    protected void setBottom(){
        // Inflates the price-and-booking bar, wires its button to onClick and hands it to
        // setBottomView.
        View view= LayoutInflater.from(activity).inflate(R.layout.normal_bottom_price_btn,null,false);
        comment_list_price_tv=(TextView)getView(R.id.normal_bottom_price_tv,view);
        comment_list_youhui_tv=(TextView)getView(R.id.normal_bottom_youhui_tv,view);
        comment_list_yuyue=(TextView)getView(R.id.normal_bottom_reservation_btn_tv,view);
        comment_list_yuyue.setOnClickListener(this);
        // Destination 2 enables booking only when the order's project can be booked, and otherwise
        // labels the button as fully booked. Every other destination disables the button for a
        // project with the increase flag and enables it for all others.
        switch (destination)
        {
            case 2:
                if(curOrderInfo.getOrderProject().canAppointment()){
                    comment_list_yuyue.setText("预约");
                    comment_list_yuyue.setEnabled(true);
                }else{
                    comment_list_yuyue.setText("技师满约");
                    comment_list_yuyue.setEnabled(false);
                }
                break;
            default:
                if(project.getIncrease()){
                    comment_list_yuyue.setText("加钟项目");
                    comment_list_yuyue.setEnabled(false);
                }else{
                    comment_list_yuyue.setText("预约");
                    comment_list_yuyue.setEnabled(true);
                }
                break;
        }
        // The title shows the project's total comment count. The price is formatted by float2money
        // with 元 appended, and the coupon line is hidden when the project has no coupon name.
        setTitle("评价("+project.getCommentNum()+")");
        comment_list_price_tv.setText(ConvertUtil.float2money(project.getRealPrice())+"元");
        if(!TextUtils.isEmpty(project.getCouponName())){
            comment_list_youhui_tv.setVisibility(View.VISIBLE);
            comment_list_youhui_tv.setText(project.getCouponName());
        }else{
            comment_list_youhui_tv.setVisibility(View.GONE);
        }
        setBottomView(view);
    }
}
