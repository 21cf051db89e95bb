/*
 * Confirmation dialog for deleting a single PwdBean that is fixed at construction. Confirm passes
 * that bean to the registered DelectTipsInterface and closes; cancel only closes. The listener
 * must be set before the user presses confirm.
 */
package com.tormeren.rmbpwd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormeren.rmbpwd.R;
import com.tormeren.rmbpwd.bean.PwdBean;
import com.tormeren.rmbpwd.interfacelistener.DelectTipsInterface;

public class DelectTipsConfimDialog extends Dialog {
    TextView tv_content;
    PwdBean bean;
    DelectTipsInterface listener;
    public DelectTipsConfimDialog(@NonNull Context context,PwdBean bean) {
        super(context);
        this.bean=bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setContentView(R.layout.edittext2_item);
        TextView tv_canner = findViewById(R.id.tv_canner);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        // tv_content is assigned only here, and onCreate runs on the first show(), so
        // setContentText works only after the dialog has been shown.
        tv_content = findViewById(R.id.tv_content);

        tv_canner.setOnClickListener(v -> dismiss());
        tv_confirm.setOnClickListener(v -> {
            // The listener runs before dismiss, while the dialog is still on screen.
            listener.delectOnClick(bean);
            dismiss();
        });
    }

    public void setListener(DelectTipsInterface listener){
        this.listener=listener;
    }

    public void setContentText(String content){
        tv_content.setText(content);
    }
}
