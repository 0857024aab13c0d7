/*
 * Builds the rows of the home "near" list in a plain list adapter. Each row inflates its layout,
 * loads the NoticeInfo picture through Universal Image Loader with the application-wide
 * nearImgOption settings, and shows the item's content and time text.
 */
package com.minezo.yonghu.core.project.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.adapter.MyBaseAdapter;
import com.minezo.yonghu.model.NoticeInfo;
import com.minezo.yonghu.utils.CommonUtils;

import java.util.List;

public class NearAdapter extends MyBaseAdapter<NoticeInfo> {

    public NearAdapter(List<NoticeInfo> list, Activity context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        NoticeInfo noticeInfo = list.get(position);

        // Inflates a new row on each call and ignores the view passed in, so rows are never
        // recycled.
        view = inflater.inflate(R.layout.home_near_item, null);

        ImageView iconIv = (ImageView) CommonUtils.initHolder(R.id.home_near_icon_civ, view);
        TextView contentTv = (TextView) CommonUtils.initHolder(R.id.home_near_content_tv, view);
        TextView timeTv = (TextView) CommonUtils.initHolder(R.id.home_near_time_tv, view);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The shared singleton loader fetches the picture asynchronously into the icon view, using
        // display options held on MyApplicationLike.
        imageLoader.displayImage(noticeInfo.getPic(), iconIv, MyApplicationLike.nearImgOption);
        contentTv.setText(noticeInfo.getContent());
        timeTv.setText(noticeInfo.getTime());
        return view;
    }
}
