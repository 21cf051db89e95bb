/*
 * Consent dialog built from dialog_privacy. It has accept and decline buttons and two links that
 * open WebViewActivity with "title" and "url" extras, one for the user agreement and one for the
 * privacy policy. Accept closes the dialog and then calls listener.ok. Decline calls
 * listener.canner and leaves the dialog open, so the listener decides what happens next. Every
 * constructor keeps the context that the link buttons use to start activities.
 */
package com.tormeren.rmbpwd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormeren.rmbpwd.R;
import com.tormeren.rmbpwd.activity.WebViewActivity;
import com.tormeren.rmbpwd.interfacelistener.UserArgunentcannerInterface;

public class UserArgunentDialog extends Dialog {
    TextView tv_ok, tv_cancel, tv_user, tv_privacy;
    UserArgunentcannerInterface listener;
    Context context;
    public UserArgunentDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public UserArgunentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Lets the caller choose whether the dialog is cancelable and register a cancel listener.
     */
    protected UserArgunentDialog(@NonNull Context context, boolean cancelable,
                                 @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_privacy);
        // Only touches outside the window are ignored; whether the back key can cancel still
        // depends on the cancelable setting.
        this.setCanceledOnTouchOutside(false);
        tv_ok = findViewById(R.id.tv_ok);
        tv_cancel = findViewById(R.id.tv_cancel);

        tv_user = findViewById(R.id.tv_user);
        tv_privacy = findViewById(R.id.tv_privacy);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before ok runs, so the listener sees the dialog already closed.
                dismiss();
                listener.ok();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here; the dialog stays visible unless the listener closes it.
                listener.canner();
            }
        });

        tv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://docs.example/archive/index.html?&packge=26a15f10&t=1#/user");
                context.startActivity(intent);
            }
        });
        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://docs.example/archive/index.html?&packge=26a15f10&t=1#/privacy");
                context.startActivity(intent);
            }
        });
    }

    public void setListener(UserArgunentcannerInterface listener) {
        this.listener = listener;
    }
}
