/*
 * RecyclerView adapter for the payment-method picker. Each row shows a name, an icon chosen by pay
 * type, an optional subtitle and a selected or unselected mark. Clicks go to an OnItemClickLitener
 * with the adapter and position, and that listener updates the isSel flags and refreshes. The
 * balance and the list are plain setters, so the caller must refresh the adapter after changing
 * them.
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

public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.MyViewHolder> {
    protected List<PayTypeInfo> mList;
    protected Activity activity;
    protected OnItemClickLitener onItemClickLitener;
    /**
     * Appended only to the pay type 3 row. It starts empty, which shows "  (元)" until setBalance
     * runs.
     */
    protected String balance = "";
    /**
     * Chooses between the pay_dian_icon and pay_face_icon drawables for pay type 6.
     */
    private boolean isDian = false;


    public PayTypeAdapter(Activity activity, List<PayTypeInfo> mList, boolean isDian) {

        this.mList = mList;
        this.activity = activity;
        this.isDian = isDian;

    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(mList) ? 0 : mList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from
                (activity).inflate(R.layout.order_paytype_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.order_paytype_name_tv.setText(mList.get(position).getName());
        switch (mList.get(position).getPay_type()) {
            case 1:
                holder.order_paytype_ico_iv.setImageResource(R.drawable.pay_wechat_icon);

                break;
            case 2:
                holder.order_paytype_ico_iv.setImageResource(R.drawable.pay_alipay_icon);
                break;
            case 3:
                // append adds to the name set just above, so each bind produces exactly one
                // suffix.
                holder.order_paytype_name_tv.append("  (" + balance + "元)");
                holder.order_paytype_ico_iv.setImageResource(R.drawable.pay_blance_icon);
                break;
            case 6:
                if (isDian) {
                    holder.order_paytype_ico_iv.setImageResource(R.drawable.pay_dian_icon);

                } else {
                    holder.order_paytype_ico_iv.setImageResource(R.drawable.pay_face_icon);

                }

                break;

        }
        // The subtitle view is shown only when the item has a non-empty title, and is hidden
        // otherwise so it takes no space.
        if (!TextUtils.isEmpty(mList.get(position).getTitle())) {
            holder.order_paytype_content_tv.setVisibility(View.VISIBLE);
            holder.order_paytype_content_tv.setText(mList.get(position).getTitle());
        } else {
            holder.order_paytype_content_tv.setVisibility(View.GONE);
        }
        if (mList.get(position).isSel()) {
            holder.order_paytype_sel_iv.setImageResource(R.drawable.masseur_sel_on);
        } else {
            holder.order_paytype_sel_iv.setImageResource(R.drawable.masseur_sel);
        }

        // A listener set after a row was bound only takes effect when that row is bound again.
        if (onItemClickLitener != null) {
            holder.order_paytype_main_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This passes the position captured at bind time, not
                    // holder.getAdapterPosition().
                    onItemClickLitener.OnItemClick(PayTypeAdapter.this, holder.itemView, position);
                }
            });
        }
    }

    /**
     * Holds the row views looked up once per inflated row, so binding skips findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView order_paytype_ico_iv;
        TextView order_paytype_name_tv;
        TextView order_paytype_content_tv;
        ImageView order_paytype_sel_iv;
        LinearLayout order_paytype_main_ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            order_paytype_ico_iv = (ImageView) itemView.findViewById(R.id.order_paytype_ico_iv);
            order_paytype_name_tv = (TextView) itemView.findViewById(R.id.order_paytype_name_tv);
            order_paytype_content_tv = (TextView) itemView.findViewById(R.id.order_paytype_content_tv);
            order_paytype_sel_iv = (ImageView) itemView.findViewById(R.id.order_paytype_sel_iv);
            order_paytype_main_ll = (LinearLayout) itemView.findViewById(R.id.order_paytype_main_ll);
        }
    }

    public interface OnItemClickLitener {
        void OnItemClick(PayTypeAdapter adapter, View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    /**
     * This does not notify the view. The caller must call notifyDataSetChanged.
     */
    public void setList(List<PayTypeInfo> list) {
        this.mList = list;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
