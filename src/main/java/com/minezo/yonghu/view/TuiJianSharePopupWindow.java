/*
 * Builds a bottom popup showing image URLs in a ViewPager, one ImageView per page loaded through
 * Universal Image Loader. The WeChat and Moments buttons first dismiss the popup, then hand the
 * URL of the page on screen to the listener. Cancel only dismisses.
 */
package com.minezo.yonghu.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.R;

import java.util.List;

/**
 * Bottom sheet with the recommendation posters in a pager; the share buttons hand the poster on
 * screen to the listener.
 */
public class TuiJianSharePopupWindow extends PopupWindow {

    public interface TuiJianOnClickListener {
        void onPyqClick(String imgUrl);

        void onWeChatClick(String imgUrl);
    }

    public TuiJianSharePopupWindow(Activity context, final List<String> imgs, final TuiJianOnClickListener listener) {
        super(context);
        View menuView = LayoutInflater.from(context).inflate(R.layout.tuijian_share_popup, null);
        final ViewPager pager = (ViewPager) menuView.findViewById(R.id.tsp_imgs_vp);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list shows no pages, and the share buttons then do nothing.
                return imgs == null ? 0 : imgs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity is enough
                // here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The image loads asynchronously into the new view. Pages are built afresh each
                // time the pager instantiates them.
                ImageLoader.getInstance().displayImage(imgs.get(position), iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        menuView.findViewById(R.id.tsp_wechat_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The current page index chooses which URL is shared. An empty or null list skips
                // the listener call.
                if (imgs != null && !imgs.isEmpty()) listener.onWeChatClick(imgs.get(pager.getCurrentItem()));
            }
        });
        menuView.findViewById(R.id.tsp_pyq_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (imgs != null && !imgs.isEmpty()) listener.onPyqClick(imgs.get(pager.getCurrentItem()));
            }
        });
        menuView.findViewById(R.id.tsp_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
