/*
 * Lists album records as cards, each with a rounded cover, a name and a photo count. Tapping the
 * cover opens the image screen for that album's folder. Tapping the more icon hands the record to
 * the listener. setListener has to be called before a more icon is tapped, since the click calls
 * the listener directly.
 */
package com.tormeren.rmbpwd.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.rmbpwd.R;
import com.tormeren.rmbpwd.activity.ImageShowActivity;
import com.tormeren.rmbpwd.bean.PwdBean;
import com.tormeren.rmbpwd.interfacelistener.PrivacyInterListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class PrivacyImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<PwdBean> list;
    PrivacyInterListener listener;

    public PrivacyImageAdapter(List<PwdBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setListener(PrivacyInterListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Myholder(LayoutInflater.from(context).inflate(R.layout.privacy_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Myholder myholder = (Myholder) holder;
        // Each bind builds a rounded-corner transform with a radius of 30 pixels for the cover.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(30));
        // An empty cover path falls back to the app logo.
        if (list.get(position).getImgCover().equals(""))
            Glide.with(context).load(R.mipmap.logo).apply(requestOptions).into(myholder.iv_icon);
        else
            Glide.with(context).load(list.get(position).getImgCover()).apply(requestOptions).into(myholder.iv_icon);
        myholder.tv_name.setText(list.get(position).getImgName());
        // The stored count text gets the photo suffix, so "5" shows as "5张照片".
        myholder.tv_size.setText(list.get(position).getImgSize() + "张照片");
        myholder.iv_icon.setOnClickListener(v -> {
            String imgPath = list.get(position).getImgPath();
            // An empty folder path shows a toast instead of opening a screen that would have
            // nothing to list.
            if (imgPath.equals(""))
                Toast.makeText(context, "图片路径出错,请重试", Toast.LENGTH_SHORT).show();
            else {
                Intent intent = new Intent(context, ImageShowActivity.class);
                // These "path" and "name" extras are read by ImageShowActivity.onCreate.
                intent.putExtra("path", list.get(position).getImgPath());
                intent.putExtra("name", list.get(position).getImgName());
                context.startActivity(intent);
            }
        });
        myholder.iv_more.setOnClickListener(v -> listener.onDelectShowDialog(list.get(position)));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class Myholder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_size;
        ImageView iv_icon, iv_more;

        public Myholder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_more = itemView.findViewById(R.id.iv_more);
            tv_size = itemView.findViewById(R.id.tv_size);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
