/*
 * Lists a masseur's certificates, each row showing the certificate name and its logo image. It
 * uses the view holder pattern: a row is inflated only when no recycled view is offered, and its
 * looked-up views are stored in the row's tag so later calls skip findViewById.
 */
package com.minezo.yonghu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.model.CertificateInfo;

import java.util.List;

public class MasseurCertificateAdapter extends MyBaseAdapter<CertificateInfo> {

    public MasseurCertificateAdapter(Activity context, List<CertificateInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        CertificateInfo cetificate = getItem(position);
        if (convertView == null) {
            // Uses the inflater inherited from MyBaseAdapter.
            convertView = inflater.inflate(R.layout.masseur_certificate_item, null);
            holder = new ViewHolder();
            holder.certificate_iv = (ImageView) convertView.findViewById(R.id.certificate_iv);
            holder.certificatename_tv = (TextView) convertView.findViewById(R.id.certificatename_tv);
            convertView.setTag(holder);
        } else {
            // Recycled rows already carry their holder in the tag, set when they were first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.certificatename_tv.setText(cetificate.getName());
        // Logo loads asynchronously with the shared banner image options.
        ImageLoader.getInstance().displayImage(cetificate.getLogo(), holder.certificate_iv, MyApplicationLike.bannerImgOption);
        return convertView;
    }

    private static class ViewHolder {
        ImageView certificate_iv;
        TextView certificatename_tv;
    }
}
