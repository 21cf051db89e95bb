/*
 * Lists password entries, each row showing the account, plus an icon and a label picked by the
 * entry's type code. A tap anywhere on a row hands that entry to the listener. The listener must
 * be set before a row is tapped, since the click calls it directly.
 */
package com.tormeren.rmbpwd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.rmbpwd.R;
import com.tormeren.rmbpwd.bean.PwdBean;
import com.tormeren.rmbpwd.interfacelistener.PwdItemOnClick;

import java.util.List;

public class PwdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<PwdBean> list;
    PwdItemOnClick listener;
    Context context;

    public PwdAdapter(Context context, List<PwdBean> list) {
        this.context = context;
        this.list = list;

    }

    public void setListener(PwdItemOnClick listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.pwdadapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        PwdBean pwdBean = list.get(position);
        myHolder.tv_account.setText(pwdBean.getAccount());
        // These defaults remain when the type code matches no case, leaving icon 0 and an empty
        // title.
        int icon = 0;
        String title = "";
        // Type codes are compared as strings: "1" is an app entry, "2" is email and "3" is other.
        switch (pwdBean.getType()) {
            case "1":
                icon = R.drawable.icon_app;
                title = "APP";
                break;
            case "2":
                icon = R.drawable.icon_email;
                title = "邮箱";
                break;
            case "3":
                icon = R.drawable.icon_other;
                title = "其他";
                break;
        }
        myHolder.tv_title.setText(title);
        myHolder.iv_image.setImageResource(icon);
        // The entry captured at bind time is the one sent to the listener.
        myHolder.cl_all.setOnClickListener(v -> listener.pwdItemOnClick(pwdBean));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {

        ImageView iv_image;
        TextView tv_title, tv_account;
        ConstraintLayout cl_all;

        public MyHolder(@NonNull View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_image);
            tv_title = view.findViewById(R.id.tv_title);
            tv_account = view.findViewById(R.id.tv_account);
            cl_all = view.findViewById(R.id.cl_all);

        }
    }

}
