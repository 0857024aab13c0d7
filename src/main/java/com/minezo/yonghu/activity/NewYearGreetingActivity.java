/*
 * Shows a full-screen greeting ad described by the NewYearAdInfo parcel in the launching intent,
 * then sends the user to the main screen. onCreate reads the parcel, and init picks the image, GIF
 * or video view by show type, loads the locally cached file and starts a one-second countdown
 * through the shared handler and timerRunnable. A missing cache entry or file, a load error, the
 * video ending or failing, a skip tap or the countdown reaching zero each end in goMain. goMain
 * stops the countdown before opening the main activity and finishing this one.
 */
package com.minezo.yonghu.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.NewYearAdInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.view.CustomVideoView;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class NewYearGreetingActivity extends BaseMVPActivity {


    @BindView(R.id.greeting_img_iv)
    ImageView mGreetingImgIv;
    @BindView(R.id.greeting_video_cvv)
    CustomVideoView mGreetingVideoCvv;
    @BindView(R.id.greeting_skip_tv)
    TextView mGreetingSkipTv;
    @BindView(R.id.greeting_gif_giv)
    GifImageView mGreetingGifGiv;
    @BindView(R.id.greeting_content_rl)
    RelativeLayout mGreetingContentRl;
    @BindView(R.id.greeting_skip_rl)
    RelativeLayout greeting_skip_rl;
    private GradientDrawable splashSkipButtonBg = new GradientDrawable();
    /**
     * Ad description read from the intent extra; init dereferences it without a check, so the
     * activity needs that extra to be present.
     */
    NewYearAdInfo nya;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newyeargreeting);
        ButterKnife.bind(this);
        nya = getIntent().getParcelableExtra("NewYearAdInfo");
        init();
    }

    /**
     * Seconds left on the countdown; the initial 10 is replaced by the ad's own duration in init
     * and counted down by timerRunnable.
     */
    int duration = 10;
    @BindView(R.id.greeting_main_rl)
    RelativeLayout greeting_main_rl;

    private void init() {
        //设置 跳过 button 样式
        splashSkipButtonBg.setShape(GradientDrawable.OVAL);
        // The eight-digit colour form puts alpha first, so the oval skip button is a partly
        // see-through dark fill.
        splashSkipButtonBg.setColor(Color.parseColor("#66333333"));
        greeting_skip_rl.setBackgroundDrawable(splashSkipButtonBg);
        mGreetingSkipTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);


        duration = nya.getDuration();
        if (nya.getShowType() == 0) {
            mGreetingImgIv.setVisibility(View.VISIBLE);
            mGreetingVideoCvv.setVisibility(View.GONE);
            mGreetingGifGiv.setVisibility(View.GONE);

            // Resolves the ad URL through getValPx and asks MyDb for the local path it was cached
            // under; an empty result means nothing is cached, so the greeting is skipped.
            String imgPath = MyDb.select(nya.getPxInfo().getValPx(activity, nya.getNormalShowUrl()));
            if (TextUtils.isEmpty(imgPath)) {
                LogUtils.e(" 缓存里 没有 IMgPath " + imgPath);
                goMain();
            } else {
                File imgFile = new File(imgPath);
                LogUtils.e("从缓存里取图片 file  " + imgFile.getAbsolutePath());
                if (imgFile.exists()) {
                    ImageLoader.getInstance().displayImage("file://" + imgFile.getAbsolutePath(), mGreetingImgIv, MyApplicationLike.greetingImgOption);
                    handler.postDelayed(timerRunnable, 1000);
                } else {
                    goMain();
                }
            }
        } else if (nya.getShowType() == 1) {
            mGreetingImgIv.setVisibility(View.GONE);
            mGreetingGifGiv.setVisibility(View.VISIBLE);
            mGreetingVideoCvv.setVisibility(View.GONE);
            String gifPath = MyDb.select(nya.getPxInfo().getValPx(activity, nya.getPxInfo().getValPx(activity, nya.getNormalShowUrl())));
            if (TextUtils.isEmpty(gifPath)) {
                LogUtils.e(" 缓存里 没有 gifPath " + gifPath);
                goMain();
            } else {
                File gifFile = new File(gifPath);
                if (gifFile.exists()) {
                    try {
                        // GifDrawable reads the file directly and throws IOException if it can't,
                        // which falls back to the main screen instead of showing an empty view.
                        GifDrawable gifDrawable = new GifDrawable(gifPath);
                        mGreetingGifGiv.setImageDrawable(gifDrawable);
                        handler.postDelayed(timerRunnable, 1000);
                    } catch (IOException e) {
                        e.printStackTrace();
                        goMain();
                    }
                } else {
                    goMain();
                }
            }

        } else if (nya.getShowType() == 2) {
            mGreetingImgIv.setVisibility(View.GONE);
            mGreetingGifGiv.setVisibility(View.GONE);
            mGreetingVideoCvv.setVisibility(View.VISIBLE);

            String videoPath = MyDb.select(nya.getPxInfo().getValPx(activity, nya.getNormalShowUrl()));
            if (TextUtils.isEmpty(videoPath)) {
                LogUtils.e(" 缓存里 没有 videoPath " + videoPath);
                goMain();
            } else {
                File videoFiel = new File(videoPath);
                if (videoFiel.exists()) {
                    mGreetingVideoCvv.setVideoPath(videoPath);
                    mGreetingVideoCvv.requestFocus();
                    mGreetingVideoCvv.start();

                    // Returning true marks the playback error as handled, so VideoView shows no
                    // error dialog and doesn't call the completion listener afterwards.
                    mGreetingVideoCvv.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            LogUtils.e("error what   " + what + "   extra  " + extra);
                            goMain();
                            return true;
                        }
                    });


                    // The video can end the greeting before the countdown does; whichever comes
                    // first calls goMain.
                    mGreetingVideoCvv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            goMain();
                        }
                    });
                    handler.postDelayed(timerRunnable, 1000);
                } else {
                    goMain();
                }
            }

        } else {
            // Any show type other than 0, 1 or 2 goes straight to the main screen.
            goMain();
        }

    }

    private Handler handler = new Handler();
    /**
     * Ticks once a second: it decrements duration and updates the label until it reads zero, then
     * leaves on the next tick. With duration 3 the label shows 2, 1, 0 on the first three ticks
     * and the fourth calls goMain, so about four seconds pass.
     */
    private Runnable timerRunnable = new Runnable() {
        public void run() {
            if (duration == 0) {
                goMain();
            } else {
                setDuration(duration);
                handler.postDelayed(timerRunnable, 1000);
            }
        }
    };


    /**
     * The parameter shadows the field, so the field is set through the outer-class reference; the
     * label shows the already decremented value.
     */
    private void setDuration(Integer duration) {
        NewYearGreetingActivity.this.duration = duration - 1;
        mGreetingSkipTv.setText(String.format("跳过\n%d s", this.duration));
    }

    @OnClick({R.id.greeting_content_rl, R.id.greeting_skip_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.greeting_content_rl:
                //内容区
                LogUtils.e("点击 content ,   getTargetType " + nya.getTargetType());
                // Target types 1 to 3 remove the pending tick so the countdown can't jump to the
                // main screen while the web page is open; for other types the tap does nothing and
                // the countdown keeps running.
                if (nya.getTargetType() == 1) {
                    handler.removeCallbacks(timerRunnable);
                    GoUtils.goActiveWebVewActivity(activity, nya.getTargetObj(), "", "newYear");
                } else if (nya.getTargetType() == 2) {
                    handler.removeCallbacks(timerRunnable);
                    GoUtils.goActiveWebVewActivity(activity, nya.getTargetObj(), "", "newYear");
                } else if (nya.getTargetType() == 3) {
                    handler.removeCallbacks(timerRunnable);
                    GoUtils.goActiveWebVewActivity(activity, nya.getTargetObj(), "", "newYear");
                }
                break;
            case R.id.greeting_skip_rl:
                //跳过
                LogUtils.e("点击 kip_tv ");
                // Skipping goes through goMain so the pending countdown tick is removed too.
                goMain();
                break;
        }
    }

    @Override
    public void onError(int error, String result) {

    }


    private void goMain() {
        // Removed first so a tick already queued can't call goMain a second time after this
        // activity has started finishing.
        handler.removeCallbacks(timerRunnable);
        GoUtils.GoMainActivity(activity, 0, true);
        // Must follow the startActivity done inside GoMainActivity for the fade to replace the
        // default transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the greeting can only be left by skipping, tapping through
        // or waiting out the countdown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
