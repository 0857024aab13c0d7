/*
 * Shows a list of certificates, one row each. The constructor picks the store or masseur row
 * layout. Each row shows the certificate name and its picture, with a default drawable as the
 * fallback image.
 */
package com.minezo.yonghu.core.masseur.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.CertificateInfo;

import java.util.List;

public class CertificateAdapter extends MyBaseRecyclerAdapter<CertificateInfo> {

    public CertificateAdapter(List<CertificateInfo> data,boolean isStore) {
        // The isStore flag only chooses the row layout; the binding in convert is the same for
        // both layouts.
        super(isStore?R.layout.item_store_certificate:R.layout.item_masseur_certificate, data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, CertificateInfo data) {
        holder.setText(R.id.item_certificate_tv,data.getName());
        holder.setImageNew(R.id.item_certificate_iv,data.getPic(),R.drawable.project_default);
    }
}
