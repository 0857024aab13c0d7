/*
 * Shows a full-screen holiday promotion with falling snow, a rotating ring image and an automatic
 * return to the main screen. onCreate runs initView first, which reads the ChristmasInfo extra,
 * binds the views, schedules the timeout and wires the close and background taps. It then runs
 * initSnow, which loads sizes and the scaled snow bitmap, and 100 ms later starts the ring
 * animation and the snowfall. The activity is its own ConfettoGenerator, so every flake the
 * manager asks for is built from the shared bitmap field. Leaving the screen finishes the
 * activity, and onDestroy also stops the snowfall.
 */
package com.minezo.yonghu.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.confetto.BitmapConfetto;
import com.github.jinatonic.confetti.confetto.Confetto;
import com.minezo.yonghu.R;
import com.minezo.yonghu.model.ChristmasInfo;
import com.minezo.yonghu.utils.GoUtils;

import java.util.Random;

public class Christmas_Activity extends BaseActivity implements ConfettoGenerator {
    protected ViewGroup container;
    private ImageView christmas_close_iv, christmas_ring_iv;
    private ChristmasInfo christmasInfo;

    Animation operatingAnim;

    /**
     * Posted in initView with the display time as its delay, and removed again when the close
     * button is tapped.
     */
    Runnable runnable = new christmasHandler();
    /**
     * The message handler is empty, so this Handler only serves to post and remove the timeout
     * runnable on the UI thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {    //此方法在ui线程运行
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.christmas2_layout);
        initView();
        initSnow();
    }

    /**
     * Starts the snowfall effect. Feel free to fiddle with the parameters
     * in this method.
     */
    public ConfettiManager snowing() {
        // Starts with 10 flakes, then keeps emitting at rate 5. A duration of Long.MAX_VALUE means
        // it only stops when terminate is called in onDestroy.
        return getConfettiManager()
                .setNumInitialCount(10)
                .setEmissionDuration(Long.MAX_VALUE)
                .setEmissionRate(5)
                .animate();
    }

    private ConfettiManager confettiManager;
    private int size;
    private int velocitySlow;
    private int velocityNormal;
    /**
     * Reads container.getWidth(), which is 0 before layout, so it must run after the container is
     * measured; initSnow's 100 ms delay calls it at that point.
     */
    private ConfettiManager getConfettiManager() {
        // Confetti source is positioned above the screen (-size) and spanning the width of the
        // container
        ConfettiSource confettiSource = new ConfettiSource(0, -size,
                container.getWidth(), -size);

        // Each velocity pair is a base value and a deviation: horizontal drift is 0 ±
        // velocitySlow, fall speed is velocityNormal ± velocitySlow, and spin is 180 ± 90.
        return new ConfettiManager(this, this, confettiSource, container)
                .setVelocityX(0, velocitySlow)
                .setVelocityY(velocityNormal, velocitySlow)
                .setRotationalVelocity(180, 90)
                .setTouchEnabled(true);
    }

    // This is the implementation of the ConfettoGenerator which will vend out Confetti
    // instances when needed
    private Bitmap bitmap;

    /**
     * Ignores the Random argument, and every flake shares the same scaled bitmap. initSnow sets
     * that bitmap before the delayed snowing() call can ask for flakes.
     */
    @Override
    public Confetto generateConfetto(Random random) {
        return new BitmapConfetto(bitmap);
    }

    private void initView() {
        // The extra must be present, because getDisplayTime() is used right away as the
        // postDelayed delay in milliseconds.
        christmasInfo = (ChristmasInfo) getIntent().getSerializableExtra("ChristmasInfo");
        container = getView(R.id.christmas_main_rl);
        christmas_close_iv = getView(R.id.christmas_close_iv);
        christmas_ring_iv = getView(R.id.christmas_ring_iv);
        handler.postDelayed(runnable, christmasInfo.getDisplayTime());
        christmas_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling the pending timeout first stops it from later opening the main screen
                // a second time.
                handler.removeCallbacks(runnable);
                GoUtils.GoMainActivity(activity, 0);
                activity.finish();
            }
        });
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any tap on the background opens the promotion URL in the web activity, tagged
                // "christmas".
                GoUtils.goActiveWebVewActivity(activity, christmasInfo.getUrl(), null, "christmas");
                activity.finish();
            }
        });

        //initIv
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.christmas_ring);
        // A linear interpolator keeps the ring spinning at a constant speed instead of easing in
        // and out.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }

    class christmasHandler implements Runnable {
        @Override
        public void run() {
            // The timeout only navigates when the base class's isActived() returns true; otherwise
            // it does nothing.
            if (isActived()) {
                GoUtils.GoMainActivity(activity, 0);
                activity.finish();
            }
        }
    }

    private void initSnow() {
        Resources res = getResources();

        // size sets both the flake bitmap's width and height and how far above the top edge the
        // flakes start.
        size = res.getDimensionPixelSize(R.dimen.big_confetti_size);
        velocitySlow = res.getDimensionPixelOffset(R.dimen.default_velocity_slow);
        velocityNormal = res.getDimensionPixelOffset(R.dimen.default_velocity_slow);
        // The bitmap will be used for BitmapConfetto
        Bitmap originalBitmap = BitmapFactory.decodeResource(res, R.drawable.christmas_snow);
        // The bitmap is scaled to a size × size square with filtering off, and generateConfetto
        // reuses it for every flake.
        bitmap = Bitmap.createScaledBitmap(originalBitmap, size, size, false);


        Handler mHandler = new Handler();
        // The ring animation and snowfall start 100 ms after onCreate. The manager is kept in a
        // field so onDestroy can terminate it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (operatingAnim != null) {
                    christmas_ring_iv.startAnimation(operatingAnim);
                }
                confettiManager = snowing();
            }
        }, 100);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means that once another screen or the home screen covers this one, it
        // is closed instead of shown again.
        activity.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null if the activity is destroyed before the 100 ms runnable has run.
        if (confettiManager != null) {
            confettiManager.terminate();
        }
        activity.finish();
    }
}
