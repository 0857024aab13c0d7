/*
 * Shows one masseur at a time from a list passed in the launching Intent, with left and right
 * arrows to step through it and a bottom button whose text and action depend on fromType. onCreate
 * reads the list, start index, fromType and three filter strings; setMasseurInfo then fills the
 * image, texts, labels and bottom button for masseurList.get(curIndex). The arrows move curIndex.
 * At the end of the list with fromType 1, the right arrow asks MasseurListPresenterCompl for more,
 * and onGetMasseurList appends the result and advances. Back returns the possibly grown list and
 * the current index as the result, while the bottom button either opens a detail screen or returns
 * the chosen masseur.
 */
package com.minezo.yonghu.core.masseur;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.masseur.presenter.MasseurListPresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurListView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.IconInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MasseurPreViewActivity extends BaseMVPActivity implements IMasseurListView {
    @BindView(R.id.amp_img_iv)
    ImageView ampImgIv;
    @BindView(R.id.amp_img_rl)
    RelativeLayout ampImgRl;
    @BindView(R.id.amp_name_tv)
    TextView ampNameTv;
    @BindView(R.id.amp_type_tv)
    TextView ampTypeTv;
    @BindView(R.id.amp_year_tv)
    TextView ampYearTv; //工作年限
    @BindView(R.id.amp_hp_tv)
    TextView ampHpTv; //好评率
    @BindView(R.id.amp_labels_fl)
    FlexboxLayout ampLabelsFl;
    @BindView(R.id.amp_desc_tv)
    TextView ampDescTv;
    @BindView(R.id.amp_left_iv)
    ImageView ampLeftIv;
    @BindView(R.id.amp_right_iv)
    ImageView ampRightIv;
    @BindView(R.id.amp_bottom_tv)
    TextView ampBottomTv;
    @BindView(R.id.amp_bottom_ll)
    LinearLayout ampBottomLl;

    /**
     * Starts empty but is replaced in onCreate by the Intent's list. Presenter results are
     * appended to it, so it can grow beyond what the caller passed.
     */
    ArrayList<MasseurInfo> masseurList = new ArrayList<>();
    /**
     * Position of the displayed masseur in masseurList. It is changed by the arrows and by
     * onGetMasseurList, and handed back to the caller on back.
     */
    int curIndex = 0;
    /**
     * Chooses the bottom button text and click action. Value 1 also keeps the right arrow
     * available at the end so more masseurs can be fetched.
     */
    int fromType = 0;
    /**
     * These three strings come from the Intent and are only passed on unchanged to the presenter
     * when fetching more masseurs.
     */
    String regulaterType = "";
    String rank = "";
    String sort = "";

    MasseurListPresenterCompl compl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masseur_preview);
        ButterKnife.bind(this);
        // Back returns the whole list, including any appended results, plus the current index with
        // RESULT_OK, so the caller can resync to where the user stopped.
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra("MasseurList", masseurList);
                i.putExtra("index", curIndex);
                setResult(RESULT_OK, i);
                activity.finish();
            }
        });
        setTitle("调理师");

        masseurList = getIntent().getParcelableArrayListExtra("MasseurList");
        curIndex = getIntent().getIntExtra("index", 0);
        fromType = getIntent().getIntExtra("fromType", 0);
        regulaterType = getIntent().getStringExtra("regulaterType");
        rank = getIntent().getStringExtra("rank");
        sort = getIntent().getStringExtra("sort");

        // Only shows a masseur when the list is non-empty and the index is in range; otherwise a
        // toast is shown and the views keep their layout defaults.
        if (!ListUtils.isEmpty(masseurList))
            if (masseurList.size() > curIndex)
                setMasseurInfo(masseurList.get(curIndex));
            else
                showToast("数据错误");
        else
            showToast("数据错误");
        if (curIndex == 0) {
            ampLeftIv.setVisibility(View.GONE);
        }
        // For fromType 1 the right arrow stays visible on the last item, because tapping it there
        // loads more instead of stopping.
        if (fromType != 1 && curIndex == masseurList.size() - 1) {
            ampRightIv.setVisibility(View.GONE);
        }
       compl = new MasseurListPresenterCompl(this);
        // Uses the same range guard as above, since setBottomText reads masseurList.get(curIndex)
        // directly.
        if (!ListUtils.isEmpty(masseurList) && masseurList.size() > curIndex)
            setBottomText();
    }

    /**
     * First sets the text by fromType; values outside 1 to 6 leave the current text unchanged. The
     * lock check then overrides it. It runs on every page switch through setMasseurInfo.
     */
    private void setBottomText() {
        MasseurInfo info = masseurList.get(curIndex);
        if (fromType == 1 || fromType == 2 || fromType == 5) {
            ampBottomTv.setText("查看详情");
        } else if (fromType == 3) {
            // The button shows the formatted tempPrice, so 128.5 yields "¥ " plus float2money's
            // output, followed by the confirm text.
            ampBottomTv.setText("¥ " + ConvertUtil.float2money(info.getTempPrice()) + " 确认选择");
        } else if (fromType == 6) {
            // A diffPrice of zero or less shows the plain confirm text; only a positive value adds
            // the surcharge amount.
            if (info.getDiffPrice() > 0)
                ampBottomTv.setText("确认选择（需补差价 ¥" + ConvertUtil.float2money(info.getDiffPrice()) + "）");
            else
                ampBottomTv.setText("确认选择");
        } else if (fromType == 4) {
            ampBottomTv.setText("确认选择");
        }

        //锁定中暂不可预约
        if (!TextUtils.isEmpty(info.getMasseurLabelInfo().getListRightTop().getTitle()) && info.getMasseurLabelInfo().getListRightTop().getType() == 1) {
            ampBottomLl.setEnabled(false);
            ampBottomTv.setText("锁定中暂不可预约");
            ampBottomTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.masseur_pre_lock, 0, 0, 0);
        } else {
            ampBottomLl.setEnabled(true);
            ampBottomTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Fills every detail view for one masseur and is called again on each arrow move, so every
     * view it touches is fully reset here.
     */
    private void setMasseurInfo(MasseurInfo info) {
        ImageUtils.showImage(activity, info.getFaceUrl(), ampImgIv);

        ViewGroup.LayoutParams iP = ampImgIv.getLayoutParams();
        ViewGroup.LayoutParams rP = ampImgRl.getLayoutParams();
        // The image and its container become a square of screen width minus 60dp; on a 1080px
        // screen at density 3 that is 1080 - 180 = 900px.
        iP.width = rP.width = screenMetrics.widthPixels - ConvertUtil.dp2px(activity, 60);
        iP.height = rP.height = screenMetrics.widthPixels - ConvertUtil.dp2px(activity, 60);
        ampImgIv.setLayoutParams(iP);
        ampImgRl.setLayoutParams(rP);

        ViewGroup.MarginLayoutParams lP = (ViewGroup.MarginLayoutParams) ampLeftIv.getLayoutParams();
        ViewGroup.MarginLayoutParams rp = (ViewGroup.MarginLayoutParams) ampRightIv.getLayoutParams();

        // The arrows sit half a screen width plus 30dp from the top; with the same numbers that is
        // 540 + 90 = 630px.
        lP.topMargin = rp.topMargin = screenMetrics.widthPixels / 2 + ConvertUtil.dp2px(activity, 30);
        ampLeftIv.setLayoutParams(lP);
        ampRightIv.setLayoutParams(rp);


        ampNameTv.setText(info.getUserName());
        ampTypeTv.setText(info.getTypeRank());
        ampYearTv.setText("经验" + info.getWorkYears() + "年");
        ampHpTv.setText("好评率" + info.getHighOpinion() + "%");


        // Three leading spaces are prepended, and the ImageSpan below replaces only the first
        // character, so the icon is followed by two spaces before the introduction text.
        SpannableString spannableString = new SpannableString("   " + info.getIntroduce());
        Drawable d = getResources().getDrawable(R.drawable.masseur_pre_shanchang);
        // The bounds are set to the drawable's own size because an ImageSpan draws using the
        // drawable's bounds.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(d);
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ampDescTv.setText(spannableString);

        initLabels(info);
        setBottomText();
    }

    /**
     * Rebuilds the flexbox with the image icons first, then one text tag per word title, in list
     * order.
     */
    private void initLabels(MasseurInfo info) {
        List<String> labelList = new ArrayList<>();
        for (int m = 0; m < info.getMasseurLabelInfo().getWordList().size(); m++) {
            labelList.add(info.getMasseurLabelInfo().getWordList().get(m).getTitle());
        }
        // The flexbox is cleared because this runs on every page switch; without it, labels from
        // earlier masseurs would pile up.
        ampLabelsFl.removeAllViews();
        if(!ListUtils.isEmpty(info.getMasseurLabelInfo().getImageList())){
            for (int m = 0; m < info.getMasseurLabelInfo().getImageList().size(); m++) {
                IconInfo iconInfo = info.getMasseurLabelInfo().getImageList().get(m);
                ImageView imageView = new ImageView(activity);
                LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Width and height arrive as strings and are halved and treated as dp, so "40" and
                // "24" give 20dp by 12dp. If either is empty, the icon falls back to wrap_content.
                if (!TextUtils.isEmpty(iconInfo.getWidth()) && !TextUtils.isEmpty(iconInfo.getHeight()))
                    ivParams = new LinearLayout.LayoutParams(ConvertUtil.dp2px(activity, Float.parseFloat(iconInfo.getWidth()) / 2),
                            ConvertUtil.dp2px(activity, Float.parseFloat(iconInfo.getHeight()) / 2));

                // Only the first icon has no left margin; each later icon gets 5dp.
                ivParams.setMargins(m == 0 ? 0 : ConvertUtil.dp2px(activity, 5), 0, 0, 0);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(ivParams);
                ImageUtils.showImage(activity, info.getMasseurLabelInfo().getImageList().get(m).getSmall(), imageView);
                ampLabelsFl.addView(imageView);
            }
        }


        for (int m = 0; m < labelList.size(); m++) {
            // The tag is inflated with no parent, so its layout params are set explicitly below.
            TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.service_masseur_tags, null);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // The margin is based on the flexbox child count rather than m, so the first text tag
            // still gets 5dp when icons were added before it.
            params.setMargins(ampLabelsFl.getChildCount() == 0 ? 0 : ConvertUtil.dp2px(activity, 5), 0, 0, 0);
            textView.setLayoutParams(params);
            textView.setText(labelList.get(m));
            ampLabelsFl.addView(textView);
        }
    }

    /**
     * The two arrows and the bottom row share this handler. The arrows change curIndex, and the
     * bottom row acts on the masseur at curIndex.
     */
    @OnClick({R.id.amp_left_iv, R.id.amp_right_iv, R.id.amp_bottom_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.amp_left_iv:
                // The index is clamped at 0 so a tap at the first item stays there and just
                // repeats the toast.
                curIndex--;
                if (curIndex < 0) {
                    curIndex = 0;
                }
                if (curIndex == 0) {
                    showToast("当前是第一位调理师");
                    ampLeftIv.setVisibility(View.GONE);
                }
                // Moving left from any position other than the last brings the right arrow back.
                if (masseurList.size() - 1 > curIndex) {
                    ampRightIv.setVisibility(View.VISIBLE);
                }
                setMasseurInfo(masseurList.get(curIndex));
                LogUtils.e("curIndex "+curIndex+"  姓名 "+masseurList.get(curIndex).getUserName());
                break;
            case R.id.amp_right_iv:
                // Advances only while a next item exists. Reaching the last item then hides the
                // arrow unless fromType is 1.
                if (curIndex + 1 < masseurList.size()) {
                    curIndex++;
                    setMasseurInfo(masseurList.get(curIndex));
                    LogUtils.e("curIndex "+curIndex+"  姓名 "+masseurList.get(curIndex).getUserName()+" 技师总数 "+masseurList.size());
                    if (curIndex + 1 == masseurList.size()) {
                        if (fromType != 1) {
                            showToast("当前是附近最后一位调理师");
                            ampRightIv.setVisibility(View.GONE);
                        }
                    }
                } else if (curIndex + 1 == masseurList.size()) {
                    if (fromType != 1) {
                        showToast("当前是附近最后一位调理师");
                        ampRightIv.setVisibility(View.GONE);
                    } else {
                        // The progress shown here is hidden in onGetMasseurList.
                        showProgress(false);

                        compl.getMasseurList( AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity)),curIndex + 2
                        ,regulaterType,rank,sort);

                    }
                }

                // Any position after the first makes the left arrow visible again.
                if (curIndex != 0) {
                    ampLeftIv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.amp_bottom_ll:
                // A non-empty right-top title with type 2 blocks the action and shows an
                // out-of-service-area dialog; type 1 was already disabled in setBottomText.
                if (!TextUtils.isEmpty(masseurList.get(curIndex).getMasseurLabelInfo().getListRightTop().getTitle()) && masseurList.get(curIndex).getMasseurLabelInfo().getListRightTop().getType() == 2) {
                    AlertDialogUtils.showMsgDialog(activity, null, "非常抱歉，目前该调理师不在您的服务范围内，推荐您预约其他调理师或更换您的服务地址~", "知道了");

                } else {
                    // fromType 1, 2 or 5 opens the detail screen while staying here. fromType 3, 4
                    // or 6 returns only the chosen masseur and finishes. Other values do nothing.
                    if (fromType == 1 || fromType == 2 || fromType == 5) {
                        GoUtils.GoMasseurDetailActivity(activity, masseurList.get(curIndex));
                    } else if (fromType == 3 || fromType == 4 || fromType == 6) {
                        Intent i = new Intent();
                        i.putExtra("MasseurInfo", masseurList.get(curIndex));
                        setResult(RESULT_OK, i);
                        activity.finish();

                    }
                }
                break;
        }
    }

    @Override
    public void onGetMasseurList(ArrayList<MasseurInfo> masseurList) {
        hideProgress();
        if (!ListUtils.isEmpty(masseurList)) {
            this.masseurList.addAll(masseurList);
            curIndex++;
            setMasseurInfo(this.masseurList.get(curIndex));
            ampRightIv.setVisibility(View.VISIBLE);

            LogUtils.e("curIndex "+curIndex+"  姓名 "+this.masseurList.get(curIndex).getUserName());
        } else {
            // An empty reply ends paging: the right arrow is hidden and the last-masseur toast is
            // shown.
            ampRightIv.setVisibility(View.GONE);
            showToast("当前是附近最后一位调理师");
        }
    }
}
