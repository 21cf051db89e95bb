/*
 * Shows a feedback form with a back button and a submit label. An empty text gets a prompt toast;
 * otherwise a thank-you toast appears and the screen closes.
 */
package com.tormeren.rmbpwd.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.tormeren.rmbpwd.R;

public class FeedBackActivity extends BaseActivity {
    EditText ed_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ed_text=findViewById(R.id.ed_text);
        findViewById(R.id.back).setOnClickListener(view -> finish());
        findViewById(R.id.tv_text).setOnClickListener(view -> {
            if (ed_text.getText().toString().equals("")){
                Toast.makeText(this,"请输入反馈内容!",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this,"问题已提交，感谢您的反馈!",Toast.LENGTH_SHORT).show();
                // Closing waits 800 ms on the view's message queue, so the toast is seen before
                // the screen goes.
                view.postDelayed(this::finish, 800);
            }
        });
    }
}
