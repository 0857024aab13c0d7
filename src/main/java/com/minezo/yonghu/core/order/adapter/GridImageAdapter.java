/*
 * Shows the chosen review pictures in a grid, followed by one "add" cell while fewer than
 * selectMax are chosen. The adapter works directly on the list it is given: the delete button
 * removes entries from that list. The add cell calls the add listener, and a picture tap calls the
 * item listener with the picture's current position.
 */
package com.minezo.yonghu.core.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.minezo.yonghu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid of the review page: the chosen pictures, each with a delete button, followed by an
 * "add" cell while fewer than selectMax are chosen.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private final LayoutInflater mInflater;
    /**
     * Replaced, not copied, by setList, so removals made here are visible to the caller holding
     * the same list.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Limit on pictures; at or above it, no add cell is shown.
     */
    private int selectMax = 9;
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Does not notify the view, so a caller that replaces the list also refreshes the adapter.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mDel;

        ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.gv_filter_image_fiv);
            mDel = view.findViewById(R.id.gv_filter_image_del_iv);
        }
    }

    @Override
    public int getItemCount() {
        // One extra cell for the add button while under the limit. With selectMax 9, 3 pictures
        // give 4 items; 9 pictures give 9 items and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell sits at index list.size(), right after the pictures. When the list is full,
        // no position reaches that index, so no add cell appears.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.gv_filter_image, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.drawable.comment_add_photo);
            // The image listener is set on every bind in both branches, so a recycled cell never
            // keeps the other kind's click action.
            viewHolder.mImg.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            // INVISIBLE keeps the delete icon's space, so the add cell lays out like a picture
            // cell.
            viewHolder.mDel.setVisibility(View.INVISIBLE);
            return;
        }
        viewHolder.mDel.setVisibility(View.VISIBLE);
        viewHolder.mDel.setOnClickListener(v -> {
            // The position is read at click time because earlier deletions shift items.
            // NO_POSITION, or an index past the pictures, is ignored.
            int index = viewHolder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                notifyItemRemoved(index);
                // Cells after the removed one are rebound, so their listeners and images match
                // their new indexes.
                notifyItemRangeChanged(index, list.size());
            }
        });
        LocalMedia media = list.get(position);
        // The compressed file is shown when there is one, else the original.
        String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
        Glide.with(viewHolder.itemView.getContext()).load(path).centerCrop().into(viewHolder.mImg);
        viewHolder.mImg.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(viewHolder.getAdapterPosition(), v);
            }
        });
    }
}
