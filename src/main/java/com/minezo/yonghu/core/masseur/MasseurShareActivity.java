/*
 * Builds a share poster for one masseur and shares it as an image. onCreate reads the
 * "MasseurInfo" extra and starts the presenter with its uid, and onGetShareInfo fills the poster
 * and loads the background and QR code images. A share button first captures the poster ScrollView
 * into a gallery image whose path and title go into mShareInfo, then calls the friend or moments
 * share. A Handler message with what 6000 makes the presenter report a share for the current
 * masseur.
 */
package com.minezo.yonghu.core.masseur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.masseur.presenter.MasseurSharePresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurShareView;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.ShareInfo;
import com.minezo.yonghu.utils.BitmapUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.view.dialog.MasseurShareRulesDialog;

@Deprecated
public class MasseurShareActivity extends BaseMVPActivity implements IMasseurShareView, View.OnClickListener {

    MasseurSharePresenterCompl compl;
    MasseurInfo info;

    /**
     * Starts empty and is replaced by the rule text from onGetShareInfo, so the dialog shows
     * nothing until data arrives.
     */
    String rules = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masseur_share);

        __bindViews();
        __bindClicks();

        info = getIntent().getParcelableExtra("MasseurInfo");

        initView();
    }

    private void initView() {
        setTitle("分享技师");
        initGoBack();
        initRightBtn("活动规则", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MasseurShareRulesDialog rulesDialog = new MasseurShareRulesDialog(activity, rules);
                rulesDialog.show();
            }
        });

        // Selected state on the title TextView is set again once the topic text arrives.
        mSTopTv.setSelected(true);

        // Needs the "MasseurInfo" extra, because its uid keys the share data request.
        compl = new MasseurSharePresenterCompl(this, info.getUid());
        compl.loadData();

        // Stores the handler in the inherited mHandler field, so messages posted there reach the
        // 6000 check in handler below.
        mHandler = handler;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_s_haoyou_tv: {
                // The screenshot must come first: it sets the picture path and title on mShareInfo
                // that the share call then uses.
                scrollViewScreenShot(mSQrcodeSv);
                shareWxImg(true);
                break;
            }
            case R.id.m_s_pyq_tv:
                scrollViewScreenShot(mSQrcodeSv);
                shareWxPyqImg(true);
                break;
        }
    }

    @Override
    public void onGetShareInfo(ShareInfo mShareInfo,
                               MasseurInfo masseurInfo,
                               String topic,
                               String rule,
                               String qCodeUrl,
                               String bgUrl) {

        // Relies on the presenter's copy of the masseur, which replaces the one from the Intent
        // before initData reads it.
        this.mShareInfo = mShareInfo;
        this.rules = rule;
        this.info = masseurInfo;

        initData();

        mSTopTv.setText(topic);
        mSTopTv.setSelected(true);
        // The background and QR images load asynchronously, so a screenshot taken before they
        // arrive will not include them.
        Glide.with(activity).asBitmap().load(bgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                mSCTopimgIv.setImageBitmap(resource);
            }
        });
        Glide.with(activity).asBitmap().load(qCodeUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                mSCQrcodeIv.setImageBitmap(resource);
            }
        });
    }

    @Override
    public void onError(int errorCode, String message) {

    }

    /**
     * Fills the text fields, e.g. workYears 5 shows "5年经验" and highOpinion 98 shows "98%".
     */
    private void initData() {
        mSCMasseurNameTv.setText(info.getUserName());
        mSCMasseurLevelTv.setText(info.getMasseurTypeStr());
        mSCMasseurYesrsTv.setText(info.getWorkYears() + "年经验");
        mSCMasseurHighTv.setText(info.getHighOpinion() + "%");
        mSCMasseurCountTv.setText(info.getServiceNum() + "");
        mSCMasseurDesTv.setText(info.getIntroduce());
        Glide.with(activity).asBitmap().load(info.getFaceUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                mSCMasseurHeaderIv.setImageBitmap(resource);
            }
        });

        // Joins project names with "  |  ", e.g. A, B and C become "A  |  B  |  C"; with an empty
        // list the TextView keeps its layout text.
        if (!ListUtils.isEmpty(info.getProjectList())) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < info.getProjectList().size(); i++) {
                if (i != 0) {
                    builder.append("  |  ");
                }
                builder.append(info.getProjectList().get(i).getProjectName());
            }
            mSCMasseurProjectsTv.setText(builder.toString());
        }
    }

    /**
     * ScrollView截屏
     */
    public void scrollViewScreenShot(final ScrollView scrollView) {
        // Adds up the height of every child to get the full scrollable content height, which can
        // exceed the visible height.
        int h = 0;
        Bitmap bitmap;
        // 获取scrollview实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Paints each child #F5F5F5 so the captured image has an opaque background rather than
            // black in the RGB_565 bitmap, which has no alpha.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#F5F5F5"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        String savePath = BitmapUtils.saveImageToGallery(activity, bitmap, "masseur_haibao");
        // Writes into the mShareInfo set by onGetShareInfo, so it depends on share data having
        // loaded.
        mShareInfo.setSharePic(savePath);
        mShareInfo.setTitle(info.getUserName() + "—示例品牌上门理疗直约");
    }

    /**
     * AUTO GEN
     */
    LinearLayout m_s_main_ll;
    ImageView mSCTopimgIv;
    ImageView mSCMasseurHeaderIv;
    TextView mSCMasseurNameTv;
    TextView mSCMasseurLevelTv;
    TextView mSCMasseurYesrsTv;
    TextView mSCMasseurHighTv;
    TextView mSCMasseurCountTv;
    TextView mSCMasseurDesTv;
    TextView mSCMasseurProjectsTv;
    ImageView mSCQrcodeIv;
    ScrollView mSQrcodeSv;
    TextView mSTopTv;
    TextView mSHaoyouTv;
    TextView mSPyqTv;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Only message 6000 is handled, and only while a masseur is set, passing its uid to
            // the presenter.
            if (msg.what == 6000) {
                if (info != null) {
                    compl.shareSuccess(info.getUid());
                }
            }
        }
    };

    private void __bindClicks() {
        findViewById(R.id.m_s_haoyou_tv).setOnClickListener(this);
        findViewById(R.id.m_s_pyq_tv).setOnClickListener(this);
    }

    private void __bindViews() {
        mSTopTv = findViewById(R.id.m_s_top_tv);
        mSHaoyouTv = findViewById(R.id.m_s_haoyou_tv);
        mSPyqTv = findViewById(R.id.m_s_pyq_tv);
        m_s_main_ll = findViewById(R.id.m_s_main_ll);
        mSCTopimgIv = findViewById(R.id.m_s_c_topimg_iv);
        mSCMasseurHeaderIv = findViewById(R.id.m_s_c_masseur_header_iv);
        mSCMasseurNameTv = findViewById(R.id.m_s_c_masseur_name_tv);
        mSCMasseurLevelTv = findViewById(R.id.m_s_c_masseur_level_tv);
        mSCMasseurYesrsTv = findViewById(R.id.m_s_c_masseur_yesrs_tv);
        mSCMasseurHighTv = findViewById(R.id.m_s_c_masseur_high_tv);
        mSCMasseurCountTv = findViewById(R.id.m_s_c_masseur_count_tv);
        mSCMasseurDesTv = findViewById(R.id.m_s_c_masseur_des_tv);
        mSCMasseurProjectsTv = findViewById(R.id.m_s_c_masseur_projects_tv);
        mSCQrcodeIv = findViewById(R.id.m_s_c_qrcode_iv);
        mSQrcodeSv = findViewById(R.id.m_s_qrcode_sv);
    }
}
