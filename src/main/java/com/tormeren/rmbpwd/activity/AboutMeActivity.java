/*
 * Shows the about screen: a back arrow that closes it, a fixed title, and two underlined text
 * links, one for the user agreement and one for the privacy policy. Each link starts
 * WebViewActivity with a "title" extra and a "url" extra naming the page to load.
 */
package com.tormeren.rmbpwd.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeren.rmbpwd.R;

public class AboutMeActivity extends BaseActivity {
    ImageView iv_finsh;
    TextView tv_title;
    TextView tv_user,tv_privacy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        iv_finsh=findViewById(R.id.iv_finsh);
        tv_title=findViewById(R.id.tv_title);
        tv_user=findViewById(R.id.tv_user);
        tv_privacy=findViewById(R.id.tv_privacy);
        iv_finsh.setVisibility(View.VISIBLE);
        tv_title.setText("关于我们");
        iv_finsh.setOnClickListener(view -> finish());
        // setFlags replaces every paint flag with underline alone, which also drops anti-aliasing,
        // so the next line turns it back on; the same pair follows for the privacy link.
        tv_user.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_user.getPaint().setAntiAlias(true);
        tv_privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_privacy.getPaint().setAntiAlias(true);
        tv_privacy.setOnClickListener(view -> {
            Intent intent=new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "隐私政策");
            intent.putExtra("url","https://docs.example/archive/index.html?&packge=YOUR_PACKAGE_ID&t=1#/privacy");
            startActivity(intent);
        });
        tv_user.setOnClickListener(view -> {
            Intent intent=new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "用户协议");
            intent.putExtra("url","https://docs.example/archive/index.html?&packge=YOUR_PACKAGE_ID&t=1#/user");
            startActivity(intent);
        });
    }
}
