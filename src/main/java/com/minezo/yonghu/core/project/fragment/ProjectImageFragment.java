/*
 * Shows one image from a DataInfo passed in through arguments. The view is sized to a square as
 * wide as the screen, and Glide loads DataInfo's content into it as the image source.
 */
package com.minezo.yonghu.core.project.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.model.DataInfo;

public class ProjectImageFragment extends BaseMVPFragment {

    DataInfo dataInfo;
    ImageView fpiImageIv;

    public static ProjectImageFragment newInstance(DataInfo dataInfo) {
        ProjectImageFragment imageFragment = new ProjectImageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DataInfo", dataInfo);
        imageFragment.setArguments(bundle);
        return imageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_image, null);
        __bindViews(view);
        // dataInfo is read only when the view is created, so getDataInfo returns null before that
        // point.
        dataInfo = getArguments().getParcelable("DataInfo");
        ViewGroup.LayoutParams layoutParams = fpiImageIv.getLayoutParams();
        // The width and height both take the screen width, for example a 1080px screen gives a
        // 1080x1080 image.
        layoutParams.width = screenMetrics.widthPixels;
        layoutParams.height = screenMetrics.widthPixels;
        fpiImageIv.setLayoutParams(layoutParams);
        Glide.with(activity).load(dataInfo.getContent()).into(fpiImageIv);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void __bindViews(View view) {
        fpiImageIv = (ImageView) view.findViewById(R.id.fpi_image_iv);
    }

    public DataInfo getDataInfo() {
        return dataInfo;
    }
}
