/*
 * Supplies images to a RecyclerView as an endless loop. The item count is reported as
 * Integer.MAX_VALUE, and positions are wrapped onto the real data by modulo in getItem and
 * getItemViewType. convert sizes each image from the screen width, using a wider layout when
 * specsType is "1" and a narrower one otherwise.
 */
package com.minezo.yonghu.view.RecyclerLayout.autoscroll;

import android.util.DisplayMetrics;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class NoticeRecyclerViewAdapter extends MyBaseRecyclerAdapter<HomeDataInfo> {
    List<HomeDataInfo> list;
    String specsType;

    public NoticeRecyclerViewAdapter(List<HomeDataInfo> list,String specsType) {
        super(R.layout.fp6_images_type, list);
        this.list = list;
        this.specsType = specsType;

    }

    @Override
    protected void convert(MyBaseViewHolder helper, HomeDataInfo item) {


        // Example at 1080 px wide with density 3: width = 540 - 45 = 495, height = (int)(495 *
        // 0.61146) = 302, and width1 = (540 - 90 - 15) / 2 + 30 = 247.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width,height;
        width = dm.widthPixels / 2 - ConvertUtil.dp2px(mContext,15);
        height = (int) (width * 0.61146);
        int width1 = ((dm.widthPixels / 2 - ConvertUtil.dp2px(mContext,30)) - ConvertUtil.dp2px(mContext,5)) / 2 + ConvertUtil.dp2px(mContext,10);

        RoundedImageView imageView = helper.getView(R.id.fp6it_image_iv);
        if (specsType.equals("1")) {
            helper.setImageNew(R.id.fp6it_image_iv, item.getImgUrl(), R.drawable.project_default);
            helper.setImageParams(R.id.fp6it_image_iv, width, height);
            // Only adapter position 0 gets the wider left padding; because positions keep growing
            // past the data size, later laps of the loop use the other padding.
            if (helper.getLayoutPosition() == 0 ) {
                imageView.setPadding(ConvertUtil.dp2px(mContext, 10), 0, ConvertUtil.dp2px(mContext, 5), 0);
            } else {
                imageView.setPadding(ConvertUtil.dp2px(mContext, 5), 0, ConvertUtil.dp2px(mContext, 10), 0);
            }
        }else {
            if (helper.getLayoutPosition() == 0 ) {
                imageView.setPadding(ConvertUtil.dp2px(mContext, 10), 0, ConvertUtil.dp2px(mContext, 5), 0);
            } else {
                imageView.setPadding(ConvertUtil.dp2px(mContext, 5), 0, ConvertUtil.dp2px(mContext, 5), 0);
            }
            helper.setImageNew(R.id.fp6it_image_iv, item.getImgUrl(), R.drawable.project_default);
            helper.setImageParams(R.id.fp6it_image_iv, width1, height);
        }

    }

    /**
     * Stores the list and type, then redraws all items; convert and getItem read items through
     * getData().
     */
    public void setList(List<HomeDataInfo> list,String specsType) {
        this.list = list;
        this.specsType = specsType;
        notifyDataSetChanged();
    }

    @Override
    public HomeDataInfo getItem(int position) {
        final int size = getData().size();
        // Maps a large looped position back into the data; for example, position 7 with 3 items
        // gives item 1.
        int i = position % size;
        return getData().get(i);
    }

    @Override
    public int getItemViewType(int position) {
        int count = getHeaderLayoutCount() + getData().size();
        // Falls back to 1 so the modulo never divides by zero.
        int size = count <= 0 ? 1 : count;
        return super.getItemViewType(position % size);
    }

    @Override
    public int getItemCount() {

            // Effectively endless list; positions wrap around the data in getItem.
            return getData().isEmpty() ? 0 : Integer.MAX_VALUE;

    }

}
