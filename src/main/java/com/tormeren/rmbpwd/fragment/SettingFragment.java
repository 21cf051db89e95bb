/*
 * Builds the settings screen: it sets the title and gives each row a click action. Some rows open
 * an activity, two only show a fixed toast, and share sends a plain-text message through the
 * system chooser. The privacy and user-agreement rows both open WebViewActivity and differ only in
 * the title and url extras they pass.
 */
package com.tormeren.rmbpwd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tormeren.rmbpwd.R;
import com.tormeren.rmbpwd.activity.AboutMeActivity;
import com.tormeren.rmbpwd.activity.FeedBackActivity;
import com.tormeren.rmbpwd.activity.WebViewActivity;

public class SettingFragment extends Fragment {

    RelativeLayout rl_top, rl_about, rl_share, rl_privaicy, rl_user, rl_feedback, rl_check;
    TextView tv_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        tv_title = view.findViewById(R.id.tv_title);
        rl_top = view.findViewById(R.id.rl_top);
        rl_about = view.findViewById(R.id.rl_about);
        rl_share = view.findViewById(R.id.rl_share);
        rl_privaicy = view.findViewById(R.id.rl_privaicy);
        rl_user = view.findViewById(R.id.rl_user);
        rl_feedback = view.findViewById(R.id.rl_feedback);
        rl_check = view.findViewById(R.id.rl_check);

        tv_title.setText("个人设置");

        // The top row only shows a notice toast and opens no screen.
        rl_top.setOnClickListener(v -> {
            Toast.makeText(getActivity(), "目前只有游客模式,后续开发即将完善!!", Toast.LENGTH_SHORT).show();
        });

        rl_about.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), AboutMeActivity.class));
        });

        rl_privaicy.setOnClickListener(v -> {
            // WebViewActivity receives the page title and the address to load as the "title" and
            // "url" extras.
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("title", "隐私政策");
            intent.putExtra("url", "https://docs.example/archive/index.html?&packge=APP_ID&t=1#/privacy");
            startActivity(intent);
        });

        rl_user.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("title", "用户协议");
            intent.putExtra("url", "https://docs.example/archive/index.html?&packge=APP_ID&t=1#/user");
            startActivity(intent);
        });

        rl_feedback.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), FeedBackActivity.class));
        });

        // The update check makes no request. It always shows the same toast.
        rl_check.setOnClickListener(v -> {
            Toast.makeText(getActivity(), "当前已是最新版!!", Toast.LENGTH_SHORT).show();
        });

        rl_share.setOnClickListener(v -> {
            // ACTION_SEND with the text/plain type lets any app that accepts plain text receive
            // the app name followed by a fixed message.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "快去下载吧");
            getActivity().startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
        });
    }
}
