/*
 * Binds a list of PayTypeInfo entries into order_paytype_item rows, each with a name, an icon
 * chosen by pay type, an optional subtitle and a checked or unchecked mark taken from isSel. The
 * owning screen supplies the list through the constructor or setList, the balance text through
 * setBalance, and a click callback through setOnItemClickLitener. The adapter keeps no selection
 * of its own, so the caller changes isSel and refreshes the rows.
 */
package com.minezo.yonghu.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.model.PayTypeInfo;
import com.minezo.yonghu.utils.ListUtils;

import java.util.List;

public class IntegralPayTypeAdapter extends RecyclerView.Adapter<IntegralPayTypeAdapter.MyViewHolder> {
    protected Activity activity;
    protected List<PayTypeInfo> mList;
    /**
     * Shown only on pay type 3 rows; left empty, such a row reads "  (元)" after its name.
     */
    protected String balance = "";
    public IntegralPayTypeAdapter(Activity activity, List<PayTypeInfo> list) {
        this.mList = list;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, so the adapter can be created before any data
        // arrives.
        return ListUtils.isEmpty(mList) ? 0 : mList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.order_paytype_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.order_paytype_name_tv.setText(mList.get(position).getName());
        // Types other than 1, 2, 3 and 6 set no icon here, so the image view keeps whatever it
        // showed before.
        switch (mList.get(position).getPay_type()) {
            case 1:
                holder.order_paytype_ico_iv.setImageResource(R.drawable.pay_wechat_icon);
                break;
            case 2:
                holder.order_paytype_ico_iv.setImageResource(R.drawable.pay_alipay_icon);
                break;
            case 6:
                holder.order_paytype_ico_iv.setImageResource(R.drawable.pay_face_icon);
                break;
            case 3:
                // append does not pile up across rebinds because setText above resets the name
                // each time; with balance "12.50" the row reads "name  (12.50元)".
                holder.order_paytype_name_tv.append("  (" + balance + "元)");
                holder.order_paytype_ico_iv.setImageResource(R.drawable.pay_blance_icon);
                break;
        }
        if (!TextUtils.isEmpty(mList.get(position).getTitle())) {
            holder.order_paytype_content_tv.setVisibility(View.VISIBLE);
            holder.order_paytype_content_tv.setText(mList.get(position).getTitle());
        }else{
            // INVISIBLE rather than GONE keeps the subtitle's space in the layout.
            holder.order_paytype_content_tv.setVisibility(View.INVISIBLE);
        }
        if(mList.get(position).isSel()){
            holder.order_paytype_sel_iv.setImageResource(R.drawable.check_selected);
        }else{
            holder.order_paytype_sel_iv.setImageResource(R.drawable.check_normal);
        }
        // The handler is attached at bind time, so setOnItemClickLitener has to be called before
        // rows are bound; rows bound while it is null get no handler.
        if (onItemClickLitener != null) {
            holder.order_paytype_main_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickLitener.OnItemClick(IntegralPayTypeAdapter.this, holder.itemView, position);
                }
            });
        }
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView order_paytype_name_tv,  order_paytype_content_tv;
        ImageView order_paytype_ico_iv, order_paytype_sel_iv;
        LinearLayout order_paytype_main_ll;
        MyViewHolder(View view) {
            super(view);
            order_paytype_ico_iv = (ImageView) view.findViewById(R.id.order_paytype_ico_iv);
            order_paytype_name_tv = (TextView) view.findViewById(R.id.order_paytype_name_tv);
            order_paytype_content_tv = (TextView) view.findViewById(R.id.order_paytype_content_tv);
            order_paytype_sel_iv = (ImageView) view.findViewById(R.id.order_paytype_sel_iv);
            order_paytype_main_ll = (LinearLayout) view.findViewById(R.id.order_paytype_main_ll);
        }
    }
    protected OnItemClickLitener onItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }
    public interface OnItemClickLitener {
        void OnItemClick(IntegralPayTypeAdapter adapter, View view, int position);
    }
    /**
     * Only swaps the reference; rows change after the caller notifies the adapter.
     */
    public void setList(List<PayTypeInfo> pList){
        this.mList = pList;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
