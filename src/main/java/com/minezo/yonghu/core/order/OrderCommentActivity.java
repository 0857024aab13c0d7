/*
 * Lets the user rate and review a finished order and posts the review through a presenter. init
 * reads the "OrderInfo" extra, builds the presenter from the order id and code, fills the header
 * from the first child order and asks the presenter to load data. The presenter answers through
 * onLabels, which keys label sets by star rank so tags, title and hint follow the rating bar. It
 * also answers through onQuestionList, which builds one view per question whose answer selections
 * are stored in the QuestionInfo objects themselves. makeComment gathers text, stars, selected
 * tags and answers and posts them; onCommentComplete then closes the screen or offers follow-up
 * pages.
 */
package com.minezo.yonghu.core.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.order.adapter.LableAdapter;
import com.minezo.yonghu.core.order.presenter.OrderCommentPresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderCommentView;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.model.CommentLabelInfo;
import com.minezo.yonghu.model.LabelInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.QuestionInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.MyRatingBar;
import com.minezo.yonghu.view.QuestionView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class OrderCommentActivity extends BaseMVPActivity implements View.OnClickListener, IOrderCommentView {


    @BindView(R.id.masseur_head_iv)
    ImageView masseur_head_iv;

    @BindView(R.id.comment_masseur_name_tv)
    TextView comment_masseur_name_tv;

    @BindView(R.id.comment_project_name_tv)
    TextView comment_project_name_tv;

    @BindView(R.id.comment_project_price_tv)
    TextView comment_project_price_tv;

    @BindView(R.id.comment_project_real_price_tv)
    TextView comment_project_real_price_tv;

    @BindView(R.id.comment_service_time_tv)
    TextView comment_service_time_tv;

    @BindView(R.id.comment_serve_tv)
    TextView comment_serve_tv;

    @BindView(R.id.comment_wupin_tv)
    TextView comment_wupin_tv;

    @BindView(R.id.comment_content_et)
    EditText comment_content_et;

    @BindView(R.id.comment_star_mrb)
    MyRatingBar comment_star_mrb;

    @BindView(R.id.comment_star_title_tv)
    TextView commentStarTitleTv;


    @BindView(R.id.comment_lables_tfl)
    TagFlowLayout commentLablesTfl;

    @BindView(R.id.comment_anonymous_cb)
    CheckBox comment_anonymous_cb;

    @BindView(R.id.normal_bottom_btn_tv)
    TextView normal_bottom_btn_tv;

    @BindView(R.id.comment_questions_ll)
    LinearLayout comment_questions_ll;

    @BindView(R.id.comment_questions_view_ll)
    LinearLayout comment_questions_view_ll;

    /**
     * Taken from the "OrderInfo" extra and dereferenced in init and showDataToView without a
     * check, so that extra must be present.
     */
    private OrderInfo curOrderInfo;

    /**
     * Label sets keyed by comment rank, that is the star count; it stays null until onLabels
     * receives a non-empty list.
     */
    private TreeMap<Integer, CommentLabelInfo> commentLabelMap;
    /**
     * Answer selections live in these objects' LabelInfo entries, mutated by the question views
     * and later checked and serialised by makeComment.
     */
    private List<QuestionInfo> questionList;
    OrderCommentPresenterCompl compl;

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_comment);
        // The bound fields are used by init, so binding has to come first.
        ButterKnife.bind(activity);
        init();
    }

    private void init() {
        initGoBack();
        setTitle(R.string.comment_title);
        curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        normal_bottom_btn_tv.setOnClickListener(this);
        normal_bottom_btn_tv.setText("发表评价");
        compl = new OrderCommentPresenterCompl(this, curOrderInfo.getOrderId(), curOrderInfo.getOrderCode());
        // Five stars is only the starting value; makeLabels replaces it once label sets arrive.
        comment_star_mrb.setStar(5);
        showDataToView();
        compl.loadData();
    }


    private void showDataToView() {
        // Only the first child order feeds the header; with no children every header view keeps
        // its layout text.
        if (curOrderInfo.getChildList().size()>0) {
            comment_masseur_name_tv.setText(curOrderInfo.getChildList().get(0).getMasseur().getUserName());
            comment_project_name_tv.setText(curOrderInfo.getChildList().get(0).getProject().getItemName());
            ImageLoader.getInstance().displayImage(curOrderInfo.getChildList().get(0).getMasseur().getFaceUrl(), masseur_head_iv, MyApplicationLike.headImgOption);
            comment_project_price_tv.setText("订单金额:" + ConvertUtil.float2money(curOrderInfo.getAllPrice()) + "元");
            comment_project_real_price_tv.setText("实付:" + ConvertUtil.float2money(curOrderInfo.getRealPay()) + "元");
            comment_service_time_tv.setText("服务时间:"+curOrderInfo.getServiceTime() );
            comment_serve_tv.setText(curOrderInfo.getOrderProject().getMethod());
            comment_wupin_tv.setText(curOrderInfo.getOrderProject().getEquipment());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.normal_bottom_btn_tv:
                makeComment();
                break;

            default:

                break;
        }
    }

    /**
     * 发表评论
     */
    private void makeComment() {

        String comment = comment_content_et.getText().toString().trim();
        // An empty review falls back to the hint, which makeLabels sets to a random text for the
        // current rank, so that text is what gets posted.
        if (TextUtils.isEmpty(comment)) {
            comment = comment_content_et.getHint().toString().trim();
        }
        MobclickAgent.onEvent(activity, "kr_comment_up_btn");
        CommentInfo commentInfo = new CommentInfo();
        commentInfo.setOrderCode(curOrderInfo.getOrderCode());
        commentInfo.setContent(comment);
        commentInfo.setAnonymous(comment_anonymous_cb.isChecked());
        int star = comment_star_mrb.getStarNum();
        commentInfo.setTotalRank(star);
        // Positions picked in the tag layout, indexing the label list of the adapter currently
        // shown.
        Set<Integer> set = commentLablesTfl.getSelectedList();
        if (commentLabelMap != null && commentLabelMap.size() > 0) {
            if (set != null && set.size() > 0) {
                // Labels are resolved against the current star count: with 4 stars and positions
                // {0, 2} selected, entries 0 and 2 of the rank-4 label list are sent.
                CommentLabelInfo info = commentLabelMap.get(star);
                List<LabelInfo> labelInfos = new ArrayList<>();
                for (int i = 0; i < info.getLabelList().size(); i++) {
                    if (set.contains(i)) {
                        labelInfos.add(info.getLabelList().get(i));
                    }
                }
                commentInfo.setLabelList(labelInfos);
            }
        }

        // Each question flagged isMust needs at least one selected answer; a required question
        // whose answers are all unselected shows the toast and stops the post, while one with an
        // empty answer list passes.
        boolean questionsAllSelect = true;
        // Any exception in the check, such as questionList still being null before questions load,
        // is logged and reported, and posting then continues.
        try {
            for (int i = 0; i < questionList.size(); i++) {
                QuestionInfo questionInfo = questionList.get(i);
                if (questionInfo.isMust()) {
                    boolean oneQuestionSelect = true;
                    List<LabelInfo> labsList = questionInfo.getAnswerList();
                    for (int j = 0; j < labsList.size(); j++) {
                        LabelInfo li = labsList.get(j);
                        if (li.isSelect()) {
                            oneQuestionSelect = true;
                            break;
                        }
                        oneQuestionSelect = false;
                    }
                    if (!oneQuestionSelect) {
                        questionsAllSelect = false;
                        break;
                    }
                }
            }
            if(!questionsAllSelect){
                ToastUtils.show(activity,"请选择问题的答案");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }

        // Serialises the same QuestionInfo objects the question views changed, so the answers sent
        // match what is on screen.
        String comAnswer = QuestionInfo.list2json(questionList);
        compl.postComment(commentInfo, comAnswer);

    }

    protected void goShare(String u) {
        // An empty URL is ignored, so a result with only a mystery button and no share URL leads
        // nowhere.
        if (!TextUtils.isEmpty(u)) {
            GoUtils.goActiveWebVewActivity(activity, u, "","comment");
        }
    }


    @Override
    public void onCommentComplete(final String mysteryUrl, final String shareUrl, String title, String content, String shareButton, String mysteryButton, String msg) {
        // With neither button text, the result message is shown and the screen closes; with both,
        // a three-choice dialog is shown; with only one, the share URL is opened directly.
        if (TextUtils.isEmpty(mysteryButton) && TextUtils.isEmpty(shareButton)) {
            showToast(msg);
            activity.finish();
        } else {
            if (!TextUtils.isEmpty(mysteryButton) && !TextUtils.isEmpty(shareButton)) {
                // The first listener opens the mystery URL, the second shares, and the third only
                // dismisses; in all three cases this activity stays open.
                AlertDialogUtils.showMsgDialog(activity, title, content, mysteryButton, shareButton, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GoUtils.goActiveWebVewActivity(activity, mysteryUrl, "", "comment");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goShare(shareUrl);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {
                goShare(shareUrl);
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        showToast(msg);
    }

    public void onTips(String tip, int type) {

    }

    /**
     * * 获取评价标签 *
     */
    @Override
    public void onLabels(List<CommentLabelInfo> list) {
        // A TreeMap keyed by rank; if two sets share a rank, the later one in the list replaces
        // the earlier.
        final TreeMap<Integer, CommentLabelInfo> map = new TreeMap<>();
        for (CommentLabelInfo info : list) {
            map.put(info.getCommentRank(), info);
        }
        if (map != null && map.size() > 0) {
            commentLabelMap = map;
            makeLabels(map);
        }
    }

    public void onQuestionList(List<QuestionInfo> list) {
        // Stored even when empty, so makeComment's question loop sees an empty list rather than
        // null.
        this.questionList = list;
        if (ListUtils.isEmpty(list)) {
            comment_questions_view_ll.setVisibility(View.GONE);
            return;
        }
        comment_questions_view_ll.setVisibility(View.VISIBLE);
        refreshQuestions();
    }

    public void onGetPopType(int popType) {

    }

    //刷新问卷调查
    private void refreshQuestions() {
        // Cleared first so a second question list replaces the old views instead of adding to
        // them.
        comment_questions_ll.removeAllViews();
        QuestionInfo questionInfo;
        for (int i = 0; i < questionList.size(); i++) {
            questionInfo = questionList.get(i);
            final QuestionView questionView = new QuestionView(activity, null);
            questionView.setQuestionCallback(questionInfo, new QuestionView.QuestionCallback() {
                @Override
                public void onAnswerClick(QuestionInfo questionInfo, int position) {
                   // Type QTYPE_1 is single choice: with A selected, tapping C leaves only C
                   // selected. Other types just add the tapped answer, giving A and C, and this
                   // callback never unselects an answer.
                   if(questionInfo.getQtype()==QuestionInfo.QTYPE_1){
                       for (int i = 0; i < questionInfo.getAnswerList().size(); i++) {
                           questionInfo.getAnswerList().get(i).setSelect(false);
                       }
                       questionInfo.getAnswerList().get(position).setSelect(true);
                       questionView.setView();
                   }else{
                       questionInfo.getAnswerList().get(position).setSelect(true);
                       questionView.setView();
                   }
                   LogUtils.e(questionList.toString());
                }
            });
            // Both the index and the tag hold the position in questionList.
            questionView.setQuestionIndex(i);
            questionView.setTag(i);
            comment_questions_ll.addView(questionView);
        }
    }

    /**
     * * 添加评价labels *
     */
    private void makeLabels(final TreeMap<Integer, CommentLabelInfo> map) {
        // Picks the set whose rank equals the number of sets: ranks 1 to 5 give 5 entries and so
        // the rank-5 set. This depends on ranks running from 1 without gaps.
        CommentLabelInfo info = map.get(map.size());
        commentStarTitleTv.setText(info.getTitle());

        // Moves the star bar to the chosen set's rank, replacing the default five stars set in
        // init.
        comment_star_mrb.setStar(info.getCommentRank());
        comment_star_mrb.setOnRatingListener(new MyRatingBar.OnRatingListener() {
            @Override
            public void onRating(Object bindObject, int RatingScore) {
                // Each rating change builds a new adapter, so tag selections made at the previous
                // star count are dropped and the hint is redrawn.
                CommentLabelInfo info = map.get(RatingScore);
                LableAdapter lableAdapter = new LableAdapter(activity, info.getLabelList(), commentLablesTfl);
                commentLablesTfl.setAdapter(lableAdapter);
                commentStarTitleTv.setText(info.getTitle());
                comment_content_et.setHint(info.getRandomStr());
                collectPoint("kr_comment_bq_change");
            }
        });
        // Shows the tags for the starting rank, since the listener above only fires on later
        // rating changes.
        LableAdapter lableAdapter = new LableAdapter(activity, info.getLabelList(), commentLablesTfl);
        commentLablesTfl.setAdapter(lableAdapter);
        comment_content_et.setHint(info.getRandomStr());
    }

}
