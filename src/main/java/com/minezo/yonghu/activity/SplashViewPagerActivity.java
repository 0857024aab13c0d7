/*
 * Shows a full-screen, four-page guide built from splash images. Tapping the image on the last
 * page stores the current version, opens the main screen and closes the guide, and SplashActivity
 * opens this guide only while no version is stored.
 */
package com.minezo.yonghu.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.adapter.BaseViewpagerAdapter;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashViewPagerActivity extends BaseActivity {

    private final List<View> list = new ArrayList<>();
    /**
     * One page is inflated for each entry, so adding an entry adds a page, and the last entry gets
     * the click handler.
     */
    private final int[] splash = new int[]{R.drawable.splash_320_1, R.drawable.splash_320_2, R.drawable.splash_320_3, R.drawable.splash_320_4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window feature and flags are set before super.onCreate and setContentView, because
        // requestWindowFeature must be called before content is added.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashviewpager);

        initViews();
    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        ViewPager splash_vp_vp = (ViewPager) getView(R.id.splash_vp_vp);

        for (int i = 0; i < splash.length; i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.splash_vp_layout, null);
            ImageView splash_vp_iv = (ImageView) getView(R.id.splash_vp_iv, view);
            splash_vp_iv.setImageDrawable(getResources().getDrawable(splash[i]));

            // Only the final page can be tapped to continue; the earlier pages are just swiped.
            if (i == splash.length - 1) {
                splash_vp_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goMain();
                    }
                });
            }
            list.add(view);
        }
        BaseViewpagerAdapter adapter = new BaseViewpagerAdapter(list);
        splash_vp_vp.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    private void goMain() {
        // Has the same effect as SplashActivity.goMain: the stored version makes later launches
        // skip this guide.
        SpUtils.put(activity, "version", MyApplicationLike.VERSION_NAME);
        GoUtils.GoMainActivity(activity, 0, true);
        activity.finish();
    }

}
