/*
 * Builds message-secretary rows in one of two layouts. A plain-text message shows its content. Any
 * other content type shows a title and an image and, when it has a URL, opens that URL in the
 * active web view along with share data. A new view is inflated for every row because the two
 * layouts differ, and both layouts must contain secretay_time_tv.
 */
package com.minezo.yonghu.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.model.MessageInfo;
import com.minezo.yonghu.model.ShareInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;

import java.util.List;

/**
 * 消息秘书--适配器
 */
public class SecretayAdapter extends MyBaseAdapter<MessageInfo> {

    public SecretayAdapter(Activity activity, List<MessageInfo> list) {
        super(list, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final MessageInfo info = list.get(position);

        // Any value other than CONTENT_TYPE_TEXT takes the image-and-title branch.
        if (info.getContentType() == MessageInfo.CONTENT_TYPE_TEXT) {
            // 文本类型
            convertView = inflater.inflate(R.layout.secretay_item1, null);
            TextView content = (TextView) CommonUtils.initHolder(R.id.secretay_content_tv, convertView);
            content.setText(info.getContent());
        } else {
            // 图文类型
            convertView = inflater.inflate(R.layout.secretay_item2, null);
            LinearLayout body = (LinearLayout) CommonUtils.initHolder(R.id.secretay_body_ll, convertView);
            TextView title = (TextView) CommonUtils.initHolder(R.id.secretay_title_tv, convertView);
            ImageView img = (ImageView) CommonUtils.initHolder(R.id.secretay_img_iv, convertView);
            title.setText(info.getTitle());
            ImageLoader.getInstance().displayImage(info.getPic(), img, MyApplicationLike.masseurProject);
            // Without a URL, the body gets no click listener and the row does nothing when tapped.
            if (!TextUtils.isEmpty(info.getUrl())) {
                body.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The share data reuses the message's id, picture, URL, title and content,
                        // so sharing from the page describes the same message.
                        ShareInfo share = new ShareInfo(info.getMessageId(), info.getPic(), info.getUrl(), info.getTitle(), info.getContent());
                        GoUtils.goActiveWebVewActivity(activity, info.getUrl(), "", null, share);
                    }
                });
            }

        }
        TextView time = (TextView) CommonUtils.initHolder(R.id.secretay_time_tv, convertView);
        time.setText(info.getCreateTime());
        return convertView;
    }

}
