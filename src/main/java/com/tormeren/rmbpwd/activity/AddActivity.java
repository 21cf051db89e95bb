/*
 * Offers a form to create or edit one stored password record. The launching Intent's "time" extra
 * picks the mode: "1" means a new record, while any other non-null value is the time key of an
 * existing record, which initData looks up on a worker thread and setViewValue copies into the
 * fields on the UI thread. The three type labels call setSelect, which keeps the chosen type in
 * index. saveDB checks that account and password are filled in, builds a PwdBean, and either
 * inserts it or updates the record with the same time through PwdDaoManager.
 */
package com.tormeren.rmbpwd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeren.rmbpwd.R;
import com.tormeren.rmbpwd.bean.PwdBean;
import com.tormeren.rmbpwd.db.PwdDaoManager;

import java.util.List;

public class AddActivity extends BaseActivity {
    ImageView iv_finsh;
    TextView tv_title;
    TextView tv_web,tv_tips,tv_app,tv_email,tv_other;
    EditText edit_account,edit_pwd,edit_web,edit_tips;
    PwdDaoManager pwdDaoManager;
    TextView tv_save;
    String time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addand_update);
        time=getIntent().getStringExtra("time");
        pwdDaoManager=new PwdDaoManager();
        initView();
        // Loading is skipped both for a new record ("1") and when no extra was passed.
        if (time!=null && !time.equals("1")){
            initData();
        }
    }

    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This runs off the UI thread because it reads the whole store. The scan stops at
                // the first record whose time matches, and if none matches the fields stay empty.
                List<PwdBean> beans=pwdDaoManager.queryAll();
                for (int i=0;i<beans.size();i++){
                    if (beans.get(i).getTime().equals(time)){
                        setViewValue(beans.get(i));
                        break;
                    }
                }
            }
        }).start();
    }

    private void setViewValue(PwdBean bean) {
        // Views may only be changed on the UI thread, so the found record is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                edit_account.setText(bean.getAccount());
                edit_pwd.setText(bean.getPwd());
                edit_web.setText(bean.getWebsite());
                edit_tips.setText(bean.getRemember());
                // The type is stored as text, so it is parsed back here; a non-numeric value would
                // throw NumberFormatException.
                setSelect(Integer.valueOf(bean.getType()));
            }
        });
    }

    private void initView() {
        iv_finsh=findViewById(R.id.iv_finsh);
        tv_title=findViewById(R.id.tv_title);
        tv_web=findViewById(R.id.tv_web);
        tv_tips=findViewById(R.id.tv_tips);
        tv_app=findViewById(R.id.tv_app);
        tv_email=findViewById(R.id.tv_email);
        tv_other=findViewById(R.id.tv_other);
        tv_save=findViewById(R.id.tv_save);
        edit_account=findViewById(R.id.edit_account);
        edit_pwd=findViewById(R.id.edit_pwd);
        edit_web=findViewById(R.id.edit_web);
        edit_tips=findViewById(R.id.edit_tips);
        tv_title.setText("添加密码记录");
        iv_finsh.setVisibility(View.VISIBLE);
        iv_finsh.setOnClickListener(view -> finish());
        tv_app.setOnClickListener(view -> setSelect(1));
        tv_email.setOnClickListener(view -> setSelect(2));
        tv_other.setOnClickListener(view -> setSelect(3));
        // index already starts at 1, so setSelect returns at once and the type labels keep the
        // backgrounds given by the layout.
        setSelect(1);
        tv_save.setOnClickListener(view -> {
            saveDB();
        });
    }
    private void saveDB() {
        if (edit_account.getText().toString().equals("")){
            Toast.makeText(this,"帐号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (edit_pwd.getText().toString().equals("")){
            Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // The first argument, a fresh timestamp, is overwritten by setTime in both branches below;
        // the type is saved as the string of index, for example "2" after the email label was
        // tapped.
        PwdBean pwdBean=new PwdBean(String.valueOf(System.currentTimeMillis()),edit_account.getText().toString(),edit_pwd.getText().toString(),edit_web.getText().toString(),edit_tips.getText().toString(),String.valueOf(index),"","","","");
        // A new record is keyed by the current time in milliseconds, while an edit keeps the key
        // it was opened with, so updateByTime finds the same record.
        if (time!=null && time.equals("1")){
            pwdBean.setTime(String.valueOf(System.currentTimeMillis()));
            pwdDaoManager.insert(pwdBean);
        }else {
            pwdBean.setTime(time);
            pwdDaoManager.updateByTime(pwdBean);
        }
        Toast.makeText(this,"保存成功",Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Selected type: 1, 2 or 3 for the app, email and other labels; the default is 1.
     */
    int index=1;
    private void setSelect(int type) {
        // Repeating the current type does nothing; any other value is stored even when no case
        // matches, and in that case no background changes.
        if (index==type)return;
        switch (type){
            case 1:
                tv_app.setBackgroundResource(R.drawable.pwd_text_select);
                tv_email.setBackgroundResource(R.drawable.pwd_text_unselect);
                tv_other.setBackgroundResource(R.drawable.pwd_text_unselect);
                break;
            case 2:
                tv_app.setBackgroundResource(R.drawable.pwd_text_unselect);
                tv_email.setBackgroundResource(R.drawable.pwd_text_select);
                tv_other.setBackgroundResource(R.drawable.pwd_text_unselect);
                break;
            case 3:
                tv_app.setBackgroundResource(R.drawable.pwd_text_unselect);
                tv_email.setBackgroundResource(R.drawable.pwd_text_unselect);
                tv_other.setBackgroundResource(R.drawable.pwd_text_select);
                break;
        }
        index=type;
    }
}
