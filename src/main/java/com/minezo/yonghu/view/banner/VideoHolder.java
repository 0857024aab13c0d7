/*
 * Holds a banner page that contains a GSY video player, found by the pd_banner_video_sgsyvp id;
 * the field stays null if the layout lacks that id.
 */
package com.minezo.yonghu.view.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.minezo.yonghu.R;

public class VideoHolder extends RecyclerView.ViewHolder {

    public StandardGSYVideoPlayer player;

    public VideoHolder( View view) {
        super(view);

        this.player=view.findViewById(R.id.pd_banner_video_sgsyvp);
    }
}
