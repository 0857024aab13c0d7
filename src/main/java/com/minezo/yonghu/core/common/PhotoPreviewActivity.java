/*
 * Full-screen image gallery: a ViewPager whose pages are ImageViews that Glide loads from the urls
 * extra, with a caption line updated on every page change. The adapter, the page listener and
 * showName all read the urls and names lists taken from the intent. The start page and its caption
 * are set after the adapter is attached.
 */
package com.minezo.yonghu.core.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;

import java.util.ArrayList;

/**
 * Shows the images in "urls" one page each, from "position"; under each its name from "names"
 * (when given) and its place in the list.
 */
public class PhotoPreviewActivity extends BaseActivity {
    ArrayList<String> urls;
    ArrayList<String> names;
    TextView ppNameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        initGoBack();
        urls = getIntent().getStringArrayListExtra("urls");
        names = getIntent().getStringArrayListExtra("names");
        ppNameTv = findViewById(R.id.pp_name_tv);
        ViewPager pager = findViewById(R.id.pp_pager_vp);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count comes from urls alone; names only adds captions.
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a new ImageView that is added to the container and returned as its
                // own key, which is why isViewFromObject compares by identity.
                ImageView imageView = new ImageView(activity);
                Glide.with(activity).load(urls.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showName(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // Passing false jumps to the start page without a scroll animation.
        pager.setCurrentItem(position, false);
        // Set here as well, because when the start is position 0 the pager is already on that page
        // and no selection event fires.
        showName(position);
    }

    private void showName(int position) {
        // The caption counts from one: position 2 of 5 images reads "3/5". If names has an entry
        // at that index it becomes "name  3/5"; a shorter names list falls back to the counter
        // alone.
        String text = (position + 1) + "/" + urls.size();
        if (names != null && position < names.size()) {
            text = names.get(position) + "  " + text;
        }
        ppNameTv.setText(text);
    }
}
