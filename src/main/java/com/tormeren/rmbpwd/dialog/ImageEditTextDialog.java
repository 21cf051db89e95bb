/*
 * Dialog that asks for a name. Confirm passes the typed text, which may be empty, to the
 * registered ImageEditListener and closes; cancel only closes. setListener must be called before
 * confirm is pressed.
 */
package com.tormeren.rmbpwd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormeren.rmbpwd.R;
import com.tormeren.rmbpwd.interfacelistener.ImageEditListener;

public class ImageEditTextDialog extends Dialog {
    ImageEditListener listener;

    public ImageEditTextDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent window background lets the shape drawn by the layout itself show
        // through.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setContentView(R.layout.edittext_item);
        EditText  text = findViewById(R.id.edit);
        TextView tv_canner = findViewById(R.id.tv_canner);
        TextView tv_confirm = findViewById(R.id.tv_confirm);


        tv_canner.setOnClickListener(v -> {
            dismiss();
        });
        tv_confirm.setOnClickListener(v -> {
            // The text is passed exactly as typed, with no trimming; rejecting empty names is left
            // to the listener.
            listener.GetEditName(text.getText().toString());
            dismiss();
        });



    }
    public void setListener(ImageEditListener listener){
        this.listener=listener;
    }

}
