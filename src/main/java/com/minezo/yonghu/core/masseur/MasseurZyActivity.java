/*
 * Shows one masseur's profile from an OrderInfo passed in the intent, lets the user share it,
 * collect or uncollect the masseur, and pick a service project to book. init renders the passed
 * order at once through setData, then asks MasseurInfoPresenterCompl for fresh data; onLoadData
 * puts the result into the first child order and calls setData again to rebuild the page. Clicks
 * all go through onClick, which animates the description, opens the comment, feed or certificate
 * screens, or starts a collect request whose result comes back in onCollectMasseur. curOrderInfo
 * is the state every step shares, and isExpan tracks the description's expanded state between
 * clicks.
 */
package com.minezo.yonghu.core.masseur;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bugly.crashreport.CrashReport;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.home.ProjectDetailActivity;
import com.minezo.yonghu.core.masseur.presenter.MasseurCollectPresenterCompl;
import com.minezo.yonghu.core.masseur.presenter.MasseurInfoPresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurInfoView;
import com.minezo.yonghu.core.masseur.view.IMasseurCollectView;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.model.IconInfo;
import com.minezo.yonghu.model.LabelInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.ShareInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.CircleImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 技师详情
 */

public class MasseurZyActivity extends BaseMVPActivity implements View.OnClickListener ,IMasseurInfoView ,IMasseurCollectView{
    /**
     * The order this page works on. After init it is never null, but when the intent has no
     * OrderInfo extra it is an empty OrderInfo.
     */
    private OrderInfo curOrderInfo;
    @BindView(R.id.masseur_zy_desc_iv)
    ImageView masseur_zy_desc_iv;
    @BindView(R.id.masseur_dongtai_line)
    View masseur_dongtai_line;
    @BindView(R.id.masseur_zy_header_ci)
    CircleImageView masseur_zy_header_ci;
    @BindView(R.id.masseur_zy_name_tv) TextView masseur_zy_name_tv;
    @BindView(R.id.masseur_zy_title_tv) TextView masseur_zy_title_tv;
    @BindView(R.id.masseur_zy_work_tv) TextView masseur_zy_work_tv;
    @BindView(R.id.masseur_zy_years_tv) TextView masseur_zy_years_tv;
    @BindView(R.id.masseur_zy_distance_tv) TextView masseur_zy_distance_tv;
    @BindView(R.id.masseur_zy_des_tv) TextView masseur_zy_des_tv;
    @BindView(R.id.masseur_zy_collect_iv)ImageView masseur_zy_collect_iv;
    @BindView(R.id.masseur_zy_servetimes_tv)TextView masseur_zy_servetimes_tv;
    @BindView(R.id.masseur_zy_comment_tv)TextView masseur_zy_comment_tv;
    @BindView(R.id.masseur_zy_commentpre_tv)TextView masseur_zy_commentpre_tv;
    @BindView(R.id.masseur_zy_comment_ll)LinearLayout masseur_zy_comment_ll;
    @BindView(R.id.masseur_zy_commentuser_tv)TextView masseur_zy_commentuser_tv;
    @BindView(R.id.masseur_zy_commentcontent_tv)TextView masseur_zy_commentcontent_tv;
    @BindView(R.id.masseur_zy_ico_ll)LinearLayout masseur_zy_ico_ll;
    @BindView(R.id.masseur_zy_certificates_num_tv)TextView masseur_zy_certificates_num_tv;
    @BindView(R.id.masseur_zy_lables_tfl)TagFlowLayout masseur_zy_lables_tfl;
    @BindView(R.id.masseur_zy_des_ll)LinearLayout masseur_zy_des_ll;
    @BindView(R.id.masseur_zy_dongtai_ll)LinearLayout masseur_zy_dongtai_ll;
    @BindView(R.id.masseur_zy_zhengshu_ll)LinearLayout masseur_zy_zhengshu_ll;
    @BindView(R.id.masseur_zy_project_ll)LinearLayout masseur_zy_project_ll;
    @BindView(R.id.masseur_zy_project_main_ll)LinearLayout masseur_zy_project_main_ll;
    @BindView(R.id.masseur_zy_project_title_tv)TextView masseur_zy_project_title_tv;
    @BindView(R.id.masseur_zy_dongtai_arrow_iv)ImageView masseur_zy_dongtai_arrow_iv;
    /**
     * True while the introduction text is fully expanded. onClick flips it each time the
     * description row or arrow is tapped.
     */
    boolean  isExpan= false;
    @Override
    protected void onCreate(Bundle saveInstance) {
        // ButterKnife must bind the views before init, because init sets listeners on them and may
        // call setData.
        super.onCreate(saveInstance);
        setContentView(R.layout.masseur_zy_layout);
        ButterKnife.bind(this);
        init();
    }
    private void init(){
        initGoBack();
        setTitle("技师详情");
        // Without the extra there is no first render and no share button, so the page stays
        // unfilled until the presenter answers.
        if(getIntent().hasExtra("OrderInfo")){
            curOrderInfo=(OrderInfo)getIntent().getParcelableExtra("OrderInfo");
            // Hands this activity's handler to the inherited mHandler field, so share results
            // posted there reach the handleMessage below.
            mHandler= handler;
            initRightBtn("分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing needs a masseur; if the order has none, the tap does nothing.
                    if(curOrderInfo!=null&&curOrderInfo.getOrderMasseur()!=null){
                        mShareInfo= new ShareInfo("-1",curOrderInfo.getOrderMasseur().getFaceUrl(),curOrderInfo.getOrderMasseur().getShare_url(),
                                curOrderInfo.getOrderMasseur().getShare_title(),curOrderInfo.getOrderMasseur().getShare_writer());
                        collectPoint("kr_masseur_detail_share_masseur");
                        share2WeChat(getView(R.id.masseur_zy_main_ll));
                    }

                }
            });
            // Fills the page from the passed order before the network result arrives.
            setData();
        }
        else{
            curOrderInfo = new OrderInfo();
        }
        String lat = "";
        String lng = "";
        // The address or its coordinates may be missing. Any exception is printed and reported to
        // Bugly, and lat and lng stay empty strings.
        try {
            lat = curOrderInfo.getAddress().getLat() + "";
            lng = curOrderInfo.getAddress().getLng() + "";
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        MasseurInfoPresenterCompl compl = new MasseurInfoPresenterCompl(this);
        // The reply arrives in onLoadData on success or in onError with a message on failure.
        compl.getMasseurInfo(curOrderInfo, "");
        masseur_zy_comment_ll.setOnClickListener(this);
        masseur_zy_des_ll.setOnClickListener(this);
        masseur_zy_collect_iv.setOnClickListener(this);
        masseur_zy_dongtai_ll.setOnClickListener(this);
        masseur_zy_zhengshu_ll.setOnClickListener(this);
        masseur_zy_desc_iv.setOnClickListener(this);
    }
    /**
     * Only message code 6000 with arg1 200 shows the share-success toast. Any other code or status
     * is ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 6000:
                    if(msg.arg1==200){
                        ToastUtils.show(activity,"分享成功");
                    }
                    break;
            }
        }
    };

    /**
     * 页面数据填充
     */
    protected void setData() {
        // Needs a non-null masseur on the order, so it only runs after the intent supplied one or
        // after onLoadData stored one.
        MasseurInfo masseurInfo=curOrderInfo.getOrderMasseur();
        ImageLoader.getInstance().displayImage(masseurInfo.getFaceUrl(), masseur_zy_header_ci, MyApplicationLike.headImgOption);
        masseur_zy_name_tv.setText(masseurInfo.getUserName());
        if( !TextUtils.isEmpty(masseurInfo.getLevelName())) {
            masseur_zy_title_tv.setText(masseurInfo.getLevelName());
        }
        else{
            masseur_zy_title_tv.setVisibility(View.GONE);
        }
        if( !TextUtils.isEmpty(masseurInfo.getWorkType())) {
            masseur_zy_work_tv.setText(masseurInfo.getWorkType());
        }
        else{
            masseur_zy_work_tv.setVisibility(View.GONE);
        }
        if( !TextUtils.isEmpty(masseurInfo.getWorkYears()+"")) {
            // A value of 5, for example, shows as "5年经验".
            masseur_zy_years_tv.setText(masseurInfo.getWorkYears()+"年经验");
        }
        else{
            masseur_zy_years_tv.setVisibility(View.GONE);
        }
        masseur_zy_distance_tv.setText(masseurInfo.getDistance());
        masseur_zy_des_tv.setText(masseurInfo.getIntroduce());
        // Only the value 1 shows the filled icon. Any other value shows the outline icon.
        if(masseurInfo.getCollect()==1){
            masseur_zy_collect_iv.setImageResource(R.drawable.masseur_attention_on);
        }
        else{
            masseur_zy_collect_iv.setImageResource(R.drawable.masseur_attention);
        }
        // The summary row appears only when there is at least one comment. For example, 12
        // comments, 30 services and 98 give "Ta的评价(12条)", "服务30次" and "98% 好评".
        if(masseurInfo.getAllCommentNum()>0){
            masseur_zy_comment_ll.setVisibility(View.VISIBLE);
            masseur_zy_servetimes_tv.setText("服务"+masseurInfo.getServiceNum()+"次");
            masseur_zy_comment_tv.setText("Ta的评价("+masseurInfo.getAllCommentNum()+"条)");
            masseur_zy_commentpre_tv.setText(masseurInfo.getHighOpinion()+"% 好评");
        }
        else{
            masseur_zy_comment_ll.setVisibility(View.GONE);
        }
        final CommentInfo commentInfo=curOrderInfo.getOrderMasseur().getCommentInfo();
        // Shows the attached comment as the user name, followed by the creation time in
        // parentheses when one is present, then the comment text.
        if(curOrderInfo.getOrderMasseur().getCommentInfo()!=null){
            if(commentInfo.getCustomer()!=null)
                masseur_zy_commentuser_tv.setText(commentInfo.getCustomer().getUserName());
            if(!TextUtils.isEmpty(commentInfo.getCreateTime()))
                masseur_zy_commentuser_tv.append(" ("+commentInfo.getCreateTime()+")");
            masseur_zy_commentcontent_tv.setText(commentInfo.getContent());
        }
        // Clears the old icons first, so a second setData after loading does not show them twice.
        if(!ListUtils.isEmpty(masseurInfo.getIconList())) {
            this.masseur_zy_ico_ll.removeAllViews();
            for(int i=0;i<masseurInfo.getIconList().size();i++){
                IconInfo ii=masseurInfo.getIconList().get(i);
                ImageView iv=new ImageView(activity);
                LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // Width and height are strings that are halved and then turned into dp. For
                // example, "40" by "30" gives 20dp by 15dp. A non-numeric value makes
                // Float.parseFloat throw NumberFormatException. If either string is empty, the
                // icon keeps wrap_content.
                if(!TextUtils.isEmpty(ii.getWidth())&&!TextUtils.isEmpty(ii.getHeight())){
                    ll=new LinearLayout.LayoutParams(ConvertUtil.dip2px(activity, Float.parseFloat(ii.getWidth())/2f),ConvertUtil.dip2px(activity, Float.parseFloat(ii.getHeight())/2f));
                }
                // Puts a 5dp left margin before each icon so they don't touch.
                ll.setMargins(ConvertUtil.dip2px(activity,5),0,0,0);
                iv.setLayoutParams(ll);
                ImageLoader.getInstance().displayImage(masseurInfo.getIconList().get(i).getSmall(),iv,MyApplicationLike.masseurProject);
                this.masseur_zy_ico_ll.addView(iv);
            }
        }
        // With certificates, the certificate row and the divider show and the feed row's arrow
        // hides. Without them, the reverse happens and the feed row's gravity is reset.
        if(masseurInfo.getCredentials_number()>0){
            masseur_zy_certificates_num_tv.setText(masseurInfo.getCredentials_number()+"项专业认证");
            masseur_dongtai_line.setVisibility(View.VISIBLE);
            masseur_zy_zhengshu_ll.setVisibility(View.VISIBLE);
            masseur_zy_dongtai_arrow_iv.setVisibility(View.GONE);
        }
        else{
            masseur_zy_dongtai_ll.setGravity(Gravity.NO_GRAVITY);
            masseur_dongtai_line.setVisibility(View.GONE);
            masseur_zy_zhengshu_ll.setVisibility(View.GONE);
            masseur_zy_dongtai_arrow_iv.setVisibility(View.VISIBLE);
        }
        final List<ProjectInfo> projectList=curOrderInfo.getOrderMasseur().getSkillProjects();
        // A null list hides the whole section. An empty list shows the section title with no
        // items.
        if(projectList !=null){
            masseur_zy_project_main_ll.setVisibility(View.VISIBLE);
            masseur_zy_project_title_tv.setText(R.string.masseur_serve_projiet);
            // setData runs again after loading, so drop the items added before
            masseur_zy_project_ll.removeAllViews();
            for (int i=0;i<projectList.size();i++) {
                final ProjectInfo project=projectList.get(i);
                // Inflating with a null parent means the item root's own layout params are ignored
                // when it is added below.
                View view= mInflater.inflate(R.layout.project_item,null);
                TextView project_name_tv=(TextView)getView(R.id.project_name_tv,view);
                TextView project_fangfa_tv=(TextView)getView(R.id.project_fangfa_tv,view);
                TextView project_person_tv=(TextView)getView(R.id.project_person_tv,view);
                TextView project_shiyi_tv=(TextView)getView(R.id.project_shiyi_tv,view);
                TextView project_realprice_tv=(TextView)getView(R.id.project_realprice_tv,view);
                ImageView project_image_iv=(ImageView)getView(R.id.project_image_iv,view);
                TextView project_reservation_btn_tv=(TextView)getView(R.id.project_reservation_btn_tv,view);
                TextView project_has_iv=(TextView)getView(R.id.project_has_iv,view);
                LinearLayout project_int_ll=(LinearLayout)getView(R.id.project_int_ll,view);
                RelativeLayout project_item_image_rl=(RelativeLayout)getView(R.id.project_item_image_rl,view);
                if(!TextUtils.isEmpty(project.getCouponName())){
                    project_has_iv.setText(project.getCouponName());
                }
                else{
                    project_has_iv.setVisibility(View.GONE);
                }
                project_name_tv.setText(project.getItemName());
                // The project_desc format string gets the time length and the posture, in that
                // order.
                String projectDesc=String.format(activity.getString(R.string.project_desc),project.getTimeLen(),project.getPosture());
                project_fangfa_tv.setText(projectDesc);
                project_person_tv.setText(project.getServeTimes()+"人选择");
                project_shiyi_tv.setText(project.getShortSuit());
                // The price goes through float2money and then gets "元" appended.
                project_realprice_tv.setText(ConvertUtil.float2money(project.getRealPrice())+"元");
                ImageLoader.getInstance().displayImage(project.getProjectHeadImage(), project_image_iv,MyApplicationLike.projectListImgOption);
                // For projects where getIncrease is true, the booking button is disabled and the
                // row gets no click listener, so they can't be booked from here.
                if (project.getIncrease()){
                    project_reservation_btn_tv.setClickable(false);
                    project_reservation_btn_tv.setEnabled(false);
                    project_reservation_btn_tv.setText(R.string.masseur_addorder_project);
                }
                else{
                    // Stores the list index on the view so the listener can find its project. For
                    // example, the third item is tagged 2 and reads projectList.get(2).
                    project_int_ll.setTag(Integer.valueOf(i));
                    project_int_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int x=(Integer)v.getTag();
                            final ProjectInfo projectinfo=projectList.get(x);
                            collectPoint("kr_masseur_detail_choose_project");
                            // Puts the chosen project into the first child order and clears its
                            // last order id before opening the reservation screen. The child list
                            // must not be empty.
                            ChildOrderInfo coi= curOrderInfo.getChildList().get(0);
                            coi.getMasseur().setLastOrderId("");
                            coi.setProject(projectinfo);
                            GoUtils.GoMasseurReservationActivity(activity, curOrderInfo,true,false);
                        }
                    });
                }
                // Tapping the image opens the project detail screen with the project, the whole
                // order and destination 1.
                project_item_image_rl.setTag(Integer.valueOf(i));
                project_item_image_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int x=(Integer)v.getTag();
                        final ProjectInfo project=projectList.get(x);
                        Intent intent=new Intent(activity, ProjectDetailActivity.class);
                        intent.putExtra("ProjectInfo",project);
                        intent.putExtra("OrderInfo", curOrderInfo);
                        intent.putExtra("destination",1);
                        startActivity(intent);
                    }
                });
                masseur_zy_project_ll.addView(view);
            }
        }
        else{
            masseur_zy_project_main_ll.setVisibility(View.GONE);
        }
        // Labels show only when a comment exists and its label list has items. A null label list
        // would throw here.
        if(
                commentInfo!=null&&commentInfo.getLabelList().size()>0){
            masseur_zy_lables_tfl.setVisibility(View.VISIBLE);
            masseur_zy_lables_tfl.setAdapter(new TagAdapter<LabelInfo>(commentInfo.getLabelList()) {
                @Override
                public View getView(FlowLayout parent, int position, LabelInfo s) {
                    // attachToRoot is false because TagFlowLayout adds the returned view itself.
                    View view = LayoutInflater.from(activity).inflate(R.layout.commentlist_label_tv,     masseur_zy_lables_tfl, false);
                    TextView tv = (TextView) view.findViewById(R.id.comment_list_tag1_tv);
                    tv.setText(s.getTitle());
                    return view;
                }
            });
        }
        else{
            masseur_zy_lables_tfl.setVisibility(View.GONE);
        }
    }
    /**
     * Type 1 collects the masseur and type 2 removes the collection. The type is packed into a
     * Bundle for isLogin with request code 10010, and the request is sent only when isLogin
     * returns true.
     */
    private  void collectMasseur(int type){
        Bundle b =new Bundle();
        b.putInt("type",type);
        if(isLogin(b,10010)){
            collectPoint("kr_masseur_detail_collect_masseur");
            MasseurCollectPresenterCompl compl = new MasseurCollectPresenterCompl(this);
            compl.collectMasseur(curOrderInfo.getOrderMasseur().getUid(),type);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.masseur_zy_desc_iv:
            case R.id.masseur_zy_des_ll:
                // Stops any running height animation first, so startValue is the height the text
                // has right now.
                masseur_zy_des_tv.clearAnimation();
                final int startValue = masseur_zy_des_tv.getHeight();
                int i;
                int durationMillis = 350;
                if(isExpan){
                    // Collapses to three lines. For example, a line height of 40 and a current
                    // height of 400 give a delta of -280 and a final height of 120.
                    i = masseur_zy_des_tv.getLineHeight()*3 - startValue;
                    masseur_zy_desc_iv.setImageResource(R.drawable.masseur_down);
                    isExpan = false;
                }else{
                    // Expands to show every line. For example, 10 lines of 40 give a target of
                    // 400, so the delta is 400 minus the current height.
                    i = masseur_zy_des_tv.getLineHeight() * masseur_zy_des_tv.getLineCount() - startValue;
                    masseur_zy_desc_iv.setImageResource(R.drawable.masseur_up);
                    isExpan = true;
                }
                final int deltaValue = i;
                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // Sets a fixed height that moves linearly with the interpolated time, from
                        // startValue at 0 to startValue plus deltaValue at 1.
                        masseur_zy_des_tv.setHeight((int) (startValue + deltaValue * interpolatedTime));
                    }
                };
                animation.setDuration(durationMillis);
                masseur_zy_des_tv.startAnimation(animation);
                break;
            case R.id.masseur_zy_comment_ll:
                collectPoint("kr_masseur_detail_more_comments");
                GoUtils.GoCommentListActivity(activity,curOrderInfo.getOrderMasseur().getUid());
                break;
            case R.id.masseur_zy_collect_iv:
                // Reads the collect flag from the first child order's masseur. A value of 1 means
                // it is already collected, so tapping sends type 2 to remove it; otherwise it
                // sends type 1.
                if(curOrderInfo.getChildList().get(0).getMasseur().getCollect()==1){
                    collectMasseur(2);
                }
                else{
                    collectMasseur(1);
                }
                break;
            case R.id.masseur_zy_dongtai_ll:
                collectPoint("kr_masseur_detail_goTo_feeds_list");
                GoUtils.GoMasseurDynamicActivity(activity,curOrderInfo.getOrderMasseur());
                break;
            case R.id.masseur_zy_zhengshu_ll:
                collectPoint("kr_masseur_detail_goTo_cert");
                GoUtils.GoMasseurCertificateListActivity(activity, curOrderInfo);
                break;
        }
    }

    @Override
    public void onError(int code, String msg) {
         // Shows the failure message from the presenter as a toast and leaves the page as it was.
         showToast(msg);
    }

    @Override
    public void onLoadData(final MasseurInfo info) {
        // Puts the loaded masseur into the first child order, which must exist, then rebuilds
        // every section from the updated order.
        curOrderInfo.getChildList().get(0).setMasseur(info);
        setData();
    }

    @Override
    public void onCollectMasseur(int type, String operate) {
        // Type 1 marks the masseur as collected and any other type clears the mark. The icon is
        // swapped in place instead of calling setData again.
        if(type==1){//收藏技师
            curOrderInfo.getOrderMasseur().setCollect(true);
            ToastUtils.show(activity, R.string.collect_success);
            masseur_zy_collect_iv.setImageResource(R.drawable.masseur_attention_on);
        }
        else{
            curOrderInfo.getOrderMasseur().setCollect(false);
            ToastUtils.show(activity,R.string.collect2_success);
            masseur_zy_collect_iv.setImageResource(R.drawable.masseur_attention);
        }
    }

    @Override
    public void onGetCouponSuccess(String s, int id, int position) {
        showToast(s);
    }

    @Override
    public void onGetCouponError(String s, int id, int position) {
        showToast(s);
    }
}
