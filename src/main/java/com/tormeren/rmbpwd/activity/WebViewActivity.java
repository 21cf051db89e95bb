package com.tormeren.rmbpwd.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeren.rmbpwd.R;

/**
 * Shows a web page inside the app. The "title" extra is shown in the title bar and the "url" extra
 * is loaded; links opened from the page stay in this WebView.
 */
public class WebViewActivity extends BaseActivity {
    ImageView iv_finsh;
    TextView tv_title;
    WebView web_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        iv_finsh=findViewById(R.id.iv_finsh);
        tv_title=findViewById(R.id.tv_title);
        web_view=findViewById(R.id.web_view);
        iv_finsh.setVisibility(View.VISIBLE);
        iv_finsh.setOnClickListener(view -> finish());
        tv_title.setText(getIntent().getStringExtra("title"));
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }
}
