/*
 * Binds image items into grid cells, loading each picture with Glide from its path. The selection
 * icon shows only while the item is open, and its drawable reflects whether the item is selected.
 * Tapping the icon keeps exactly one item selected and redraws the grid. The list passed in by the
 * caller is stored as given, so the caller's later changes appear after a notify.
 */
package com.tormeren.rmbpwd.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.rmbpwd.R;
import com.tormeren.rmbpwd.bean.ImageShowBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class ImageShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ImageShowBean> list;
    Context context;

    public ImageShowAdapter(List<ImageShowBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.image_item_show, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        ImageShowBean imageShowBean = list.get(position);
        Glide.with(context).load(imageShowBean.getImagePath()).into(imageHolder.iv_icon);
        if (imageShowBean.isOPen())
            imageHolder.iv_s_icon.setVisibility(View.VISIBLE);
        else
            imageHolder.iv_s_icon.setVisibility(View.GONE);
        if (imageShowBean.isSelect())
            imageHolder.iv_s_icon.setImageResource(R.drawable.image_file_slt);
        else
            imageHolder.iv_s_icon.setImageResource(R.drawable.image_file_unslt);
        // The click uses the position from bind time, and because notifyDataSetChanged rebinds
        // every cell, each listener is set again with a fresh position.
        imageHolder.iv_s_icon.setOnClickListener(v -> {
            // Single selection: in a list of five, tapping the icon at index 2 leaves only item 2
            // selected.
            for (int i = 0; i < list.size(); i++) {
                if (i == position)
                    list.get(i).setSelect(true);
                else
                    list.get(i).setSelect(false);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon, iv_s_icon;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_s_icon = itemView.findViewById(R.id.iv_s_icon);
        }
    }


}
