/*
 * Binds one comment-entry row per ChildOrderInfo, showing the masseur's photo and name, the
 * project and the reservation time, plus an editable comment and a star rating. Edits to the text
 * or stars are reported, with the row's data index, to the onCommentChangeListener set through
 * setListener, so the caller can store them back into its list. Rows that already hold comment
 * text show it; empty ones show the order's hint.
 */
package com.minezo.yonghu.core.daodian.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.view.MyRatingBar;

import java.util.List;

@Deprecated
public class DianCommentaAdapter extends MyBaseRecyclerAdapter<ChildOrderInfo> {
    private onCommentChangeListener listener;
    private List<ChildOrderInfo> list;

    public DianCommentaAdapter(List<ChildOrderInfo> data) {
        super(R.layout.dian_commenta_item, data);
        this.list = data;
    }

    @Override
    protected void convert(final MyBaseViewHolder holder, final ChildOrderInfo childOrderInfo) {
        holder.setImage(R.id.dci_ihead_iv, childOrderInfo.getMasseur().getFaceUrl());
        holder.setText(R.id.dci_iproject_name_tv, childOrderInfo.getProject().getProjectName());
        holder.setText(R.id.dci_iname_tv, childOrderInfo.getMasseur().getUserName());
        holder.setText(R.id.dci_iservice_time_tv, childOrderInfo.getReservationTime());
        holder.setText(R.id.dci_iproject_name_tv,childOrderInfo.getProject().getProjectName());
        // The text is cleared as well as the hint set, so a recycled row does not show another
        // order's comment.
        if (TextUtils.isEmpty(childOrderInfo.getCommentContent())){
            holder.setHint(R.id.dci_icontent_et,childOrderInfo.getCommentHint());
            holder.setText(R.id.dci_icontent_et,"");
        }
        else{
            holder.setText(R.id.dci_icontent_et,childOrderInfo.getCommentContent());
        }
        holder.setStarNum(R.id.dci_isstar_rb, Math.round(childOrderInfo.gettStar()));
        ((EditText)holder.getView(R.id.dci_icontent_et)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Adapter position minus header count gives the data index: with one header,
                // adapter position 3 reports index 2. The content is trimmed before it is
                // reported.
                if (listener!=null)listener.onTextChange(holder.getAdapterPosition()-getHeaderLayoutCount(),charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        ((MyRatingBar)holder.getView(R.id.dci_isstar_rb)).setOnRatingListener(new MyRatingBar.OnRatingListener() {
            @Override
            public void onRating(Object o, int i) {
                if (listener!=null)listener.onStarChange(holder.getAdapterPosition()-getHeaderLayoutCount(),i);
            }
        });

    }
    /**
     * Returns the adapter so the call can be chained after the constructor; with no listener set,
     * changes are not reported.
     */
    public DianCommentaAdapter setListener(onCommentChangeListener listener) {
        this.listener = listener;
        return this;
    }
    public interface onCommentChangeListener {
        void onStarChange(int pos, int star);

        void onTextChange(int pos, String content);
    }
}
