/*
 * Renders each HomeDataInfo as a titled row holding two side-by-side banners that share the row's
 * image list between them. Both banners loop on the row's interval only when they hold more than
 * one image, and touch paging is turned off. A click on an image records a point event with the
 * row id, then lets the clicked HomeSubInfo handle its own dispatch.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.db.PointDb;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.HomeSubInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.view.banner.ImageAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class FirstPageImagesAdapter2 extends MyBaseRecyclerAdapter<HomeDataInfo> {
    List<HomeDataInfo> list;

    public FirstPageImagesAdapter2(List<HomeDataInfo> list) {
        super(R.layout.fp_images_type, list);
        this.list = list;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, HomeDataInfo item) {
        helper.setText(R.id.hg_title_tv, item.getTitle());

        DisplayMetrics dm2 = mContext.getResources().getDisplayMetrics();
        // Example at 1080px and density 3: h = (int) ((540 - 90) * 0.61146) = 275, and w = (540 -
        // 120) / 2 = 210.
        int h = (int) ((dm2.widthPixels / 2 - ConvertUtil.dp2px(mContext, 30)) * 0.61146);
        int w = (dm2.widthPixels / 2 - ConvertUtil.dp2px(mContext, 40)) / 2;
        List<HomeSubInfo> list1 = new ArrayList<>();
        List<HomeSubInfo> list2 = new ArrayList<>();

        // split the images across the two banners, the first one taking the extra image
        if (item.getImgList().size() % 2 == 0) {
            // For an even count, such as 4 images, the first banner gets indices 0 to 1 and the
            // second gets 2 to 3.
            list1.addAll(item.getImgList().subList(0, item.getImgList().size() / 2));
            list2.addAll(item.getImgList().subList(item.getImgList().size() / 2, item.getImgList().size()));
        } else {
            // For an odd count, such as 5 images, the first banner gets indices 0 to 2 and the
            // second gets 3 to 4. A single image leaves the second banner empty. addAll copies the
            // elements into fresh lists, so the banner lists are separate from the item's list.
            list1.addAll(item.getImgList().subList(0, item.getImgList().size() / 2 + 1));
            list2.addAll(item.getImgList().subList(item.getImgList().size() / 2 + 1, item.getImgList().size()));
        }
        Banner banner1 = (Banner) helper.getView(R.id.hg_type_banner1_b);
        Banner banner2 = (Banner) helper.getView(R.id.hg_type_banner2_b);

        ViewGroup.LayoutParams layoutParams = banner1.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        banner1.setLayoutParams(layoutParams);
        // The same LayoutParams object is given to both banners, so they always have identical
        // size.
        banner2.setLayoutParams(layoutParams);
        // A new ImageAdapter is made on every bind, so a recycled row drops the previous item's
        // images.
        ImageAdapter adapter = new ImageAdapter(list1);
        banner1.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        ImageAdapter adapter2 = new ImageAdapter(list2);
        banner2.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();

        // Looping is off for a banner with zero or one image, so it stays still.
        banner1.isAutoLoop(list1.size() > 1);
        banner2.isAutoLoop(list2.size() > 1);
        banner1.setLoopTime(item.getLoopTime());
        banner2.setLoopTime(item.getLoopTime());
        banner1.setUserInputEnabled(false);
        banner2.setUserInputEnabled(false);

        banner1.setOnBannerListener(getListener(item.getId()));
        banner2.setOnBannerListener(getListener(item.getId()));
    }

    /**
     * The listener captures the row id for the point event. data is cast to HomeSubInfo, the
     * element type of the lists given to ImageAdapter, and the point is inserted before the item
     * dispatches.
     */
    private OnBannerListener getListener(String id) {
        return new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                HomeSubInfo item = (HomeSubInfo) data;
                PointDb.insertPoint(mContext, "C_Home_page", "3", id);
                item.dealWithDispatch(mContext);
            }
        };
    }

    public void setList(List<HomeDataInfo> list) {
        this.list = list;
        // The base adapter renders its own data list, so the new list is handed to it as well.
        setNewData(list);
    }
}
