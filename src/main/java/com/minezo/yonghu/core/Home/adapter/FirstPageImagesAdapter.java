/*
 * Shows a row of home-page images from HomeDataInfo in the fp6_images_type layout. The image size
 * depends on specsType: "1" gives a wider image, and any other value one about half that width at
 * the same height. setList swaps in both the data and the mode.
 */
package com.minezo.yonghu.core.Home.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class FirstPageImagesAdapter extends MyBaseRecyclerAdapter<HomeDataInfo> {
    List<HomeDataInfo> list;
    String specsType;

    public FirstPageImagesAdapter(List<HomeDataInfo> list, String specsType) {
        super(R.layout.fp6_images_type, list);
        this.list = list;
        this.specsType = specsType;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, HomeDataInfo item) {
        // Example at 1080px and density 3: w = 540 - 90 = 450, h = (int) 275.157 = 275, and h1 =
        // (450 - 15) / 2 = 217.
        int w = mContext.getResources().getDisplayMetrics().widthPixels / 2 - ConvertUtil.dp2px(mContext, 30);
        int h = (int) (w * 0.61146);
        int h1 = (w - ConvertUtil.dp2px(mContext, 5)) / 2;
        if (specsType.equals("1")) {
            helper.setImageNew(R.id.fp6it_image_iv, item.getImgUrl(), R.drawable.project_default);
            helper.setImageParams(R.id.fp6it_image_iv, w, h);
        } else {
            helper.setImageNew(R.id.fp6it_image_iv, item.getImgUrl(), R.drawable.project_default);
            helper.setImageParams(R.id.fp6it_image_iv, h1, h);
        }
    }

    /**
     * specsType is updated before setNewData, so rows bound after the swap use the new sizing
     * mode.
     */
    public void setList(List<HomeDataInfo> list, String specsType) {
        // The base adapter renders its own data list, so the new list is handed to it as well.
        this.list = list;
        this.specsType = specsType;
        setNewData(list);
    }
}
