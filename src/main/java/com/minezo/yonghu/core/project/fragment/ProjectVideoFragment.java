/*
 * Hosts one muted video player for a DataInfo passed through fragment arguments, using its content
 * string as a Glide-loaded cover and its title as the play source. The playback position is saved
 * into curPlayerPosition whenever the fragment pauses, is hidden or receives the pause event, and
 * onCreateView feeds it back through setSeekOnStart so a recreated view resumes there.
 * onDestroyView releases every video held by the shared GSYVideoManager.
 */
package com.minezo.yonghu.core.project.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.model.DataInfo;

import org.simple.eventbus.Subscriber;

public class ProjectVideoFragment extends BaseMVPFragment {

    StandardGSYVideoPlayer player;

    DataInfo dataInfo;
    /**
     * Starts at 0, so the first view plays from the beginning; it lives on the fragment instance,
     * so it survives view recreation but not a new instance.
     */
    long curPlayerPosition = 0;

    public static ProjectVideoFragment newInstance(DataInfo dataInfo) {
        ProjectVideoFragment fragment = new ProjectVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable("DataInfo", dataInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The url goes into content, which onCreateView loads as the cover image, and the type is
     * fixed to 1.
     */
    public static ProjectVideoFragment newInstance(String title, String url) {
        ProjectVideoFragment fragment = new ProjectVideoFragment();
        Bundle args = new Bundle();
        DataInfo dataInfo = new DataInfo();
        dataInfo.setTitle(title);
        dataInfo.setContent(url);
        dataInfo.setType(1);
        args.putParcelable("DataInfo", dataInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public DataInfo getDataInfo() {
        return dataInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ll = inflater.inflate(R.layout.fragment_project_video, null);
        __bindViews(ll);

        // Requires creation through a newInstance factory; without arguments or the DataInfo entry
        // this dereference throws.
        dataInfo = getArguments().getParcelable("DataInfo");

        if (!TextUtils.isEmpty(dataInfo.getContent())) {
            //增加封面
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(imageView).load(dataInfo.getContent()).into(imageView);
            player.setThumbImageView(imageView);
        }
        player.setEnlargeImageRes(0);
        player.setIsTouchWigetFull(false);
        player.setThumbPlay(true);
        // The title value is what setUp receives as the play source, with cache-while-playing on
        // and no title text.
        player.setUp(dataInfo.getTitle(), true, null);
        player.getBackButton().setVisibility(View.GONE);
        // Resumes from the position saved by the pause paths, or 0 on first creation.
        player.setSeekOnStart(curPlayerPosition);
        // Mute is set on the shared manager singleton, so it applies to whichever player that
        // manager drives.
        GSYVideoManager.instance().setNeedMute(true);

        return ll;
    }

    private void __bindViews(View parentView) {
        player = (StandardGSYVideoPlayer) parentView.findViewById(R.id.fpv_video_sgsyvp);
    }

    @Subscriber(tag = "event_project_video_pause")
    private void eventVideoPause(String msg) {
        // Saves and pauses only while playing, so an idle player leaves the saved position
        // untouched.
        if (player != null && player.isInPlayingState()) {
            curPlayerPosition = player.getCurrentPositionWhenPlaying();
            player.onVideoPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && player != null) {
            curPlayerPosition = player.getCurrentPositionWhenPlaying();
            GSYVideoManager.instance().setNeedMute(true);
            player.onVideoPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            curPlayerPosition = player.getCurrentPositionWhenPlaying();
            player.onVideoPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (player != null) {
            player.setVideoAllCallBack(null);
        }
        GSYVideoManager.releaseAllVideos();
    }
}
