/*
 * Hosts the app's three-tab main screen: a bottom bar of three icon-and-label tabs picks which of
 * three fragments fills the frame layout, and a user agreement dialog guards use of the app.
 * onCreate binds the views, fills the frags list from whatever fragments the manager restored,
 * then calls setFragment(0). setFragment drives every switch in one transaction: setBottomBg
 * recolours the bar, hideFragments hides every added fragment, and the chosen one is then added or
 * shown. Fragments are created only when their tab is first opened and are afterwards kept alive
 * and hidden.
 */
package com.tormeren.rmbpwd;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tormeren.rmbpwd.activity.BaseActivity;
import com.tormeren.rmbpwd.dialog.UserArgunentDialog;
import com.tormeren.rmbpwd.fragment.ImagesFragment;
import com.tormeren.rmbpwd.fragment.PwdFragment;
import com.tormeren.rmbpwd.fragment.SettingFragment;
import com.tormeren.rmbpwd.interfacelistener.UserArgunentcannerInterface;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    FrameLayout fragments;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        imageview_icon=findViewById(R.id.imageview_icon);
        imageview_icon2=findViewById(R.id.imageview_icon2);
        imageview_icon3=findViewById(R.id.imageview_icon3);
        tvtab1=findViewById(R.id.tvtab1);
        tvtab2=findViewById(R.id.tvtab2);
        tvtab3=findViewById(R.id.tvtab3);
        fragments=findViewById(R.id.fragments);
        fragmentManager = getSupportFragmentManager();
        // Fills the list with three entries so that frags.get(0..2) works before any tab exists:
        // the fragment that the manager restored after a recreation, found by its index as tag, or
        // a null placeholder, which means that fragment has not been added yet.
        for (int i=0;i<3;i++){
            frags.add(fragmentManager.findFragmentByTag(String.valueOf(i)));
        }
        // Because preindex starts at 99, this first call always goes through; after a recreation
        // it selects tab 0 again even if another tab was showing, and the restored fragments are
        // hidden first.
        setFragment(0);
        findViewById(R.id.ll_tab1).setOnClickListener(view -> setFragment(0));
        findViewById(R.id.ll_tab2).setOnClickListener(view -> setFragment(1));
        findViewById(R.id.ll_tab3).setOnClickListener(view -> setFragment(2));
        // The user agreement shows on every start until the user agrees once; disagreeing closes
        // the app.
        SharedPreferences sp = getSharedPreferences("rmbpwd", MODE_PRIVATE);
        if (!sp.getBoolean("agree", false)) {
            UserArgunentDialog dialog = new UserArgunentDialog(this);
            dialog.setListener(new UserArgunentcannerInterface() {
                @Override
                public void ok() {
                    // apply() writes the flag in the background without blocking the UI thread.
                    sp.edit().putBoolean("agree", true).apply();
                }

                @Override
                public void canner() {
                    finish();
                }
            });
            dialog.show();
        }
    }
    /**
     * Holds three slots indexed by tab number; onCreate fills them, and setFragment replaces a
     * null slot in place, so positions never shift.
     */
    List<Fragment> frags = new ArrayList<Fragment>();
    ImageView imageview_icon;
    ImageView imageview_icon2;
    ImageView imageview_icon3;
    TextView tvtab1;
    TextView tvtab2;
    TextView tvtab3;
    /**
     * Each setFragment call begins a fresh transaction and stores it here.
     */
    FragmentTransaction fragmentTransaction;
    // 99 means no tab has been shown yet
    int preindex=99;
    /**
     * Switches to tab index 0..2, and clicking the tab already showing does nothing. Example: on
     * tab 0, tapping tab 2 for the first time hides the PwdFragment, creates a SettingFragment,
     * adds it with tag "2" and commits; a later tap on tab 2 from tab 1 just shows that same
     * instance.
     */
    private void setFragment(int index) {
        if (index==preindex)return;
        fragmentTransaction = fragmentManager.beginTransaction();
        //设置底部（图标，文字颜色）
        setBottomBg(index);
        //隐藏frag
        hideFragments(fragmentTransaction);
        if (frags.get(index)==null) {
            switch (index) {
                case 0:
                    // Removing and then inserting at the same index keeps the list at three
                    // entries, with each tab at its own position.
                    frags.remove(index);
                    frags.add(index, new PwdFragment());
                    // The tag is the tab index as a string, which is what onCreate looks up to
                    // recover this fragment after a recreation.
                    fragmentTransaction.add(R.id.fragments, frags.get(index), String.valueOf(index));
                    break;
                case 1:
                    frags.remove(index);
                    frags.add(index, new ImagesFragment());
                    fragmentTransaction.add(R.id.fragments, frags.get(index), String.valueOf(index));
                    break;
                case 2:
                    frags.remove(index);
                    frags.add(index, new SettingFragment());
                    fragmentTransaction.add(R.id.fragments, frags.get(index), String.valueOf(index));
                    break;
            }
        }else {
            fragmentTransaction.show(frags.get(index));
        }
        //提交事务
        fragmentTransaction.commitAllowingStateLoss();
        // Set only after the commit, so the next click on this same tab is ignored.
        preindex=index;
    }
    /**
     * Marks the tab at index as selected, in both text colour and icon, and the other two as
     * unselected; an index outside 0..2 leaves the bar unchanged.
     */
    private void setBottomBg(int index) {
        switch (index) {
            case 0:
                tvtab1.setTextColor(getResources().getColor(R.color.main_text_sct_bg));
                tvtab2.setTextColor(getResources().getColor(R.color.main_text_unsct_bg));
                tvtab3.setTextColor(getResources().getColor(R.color.main_text_unsct_bg));
                imageview_icon.setImageResource(R.drawable.pwd_select);
                imageview_icon2.setImageResource(R.drawable.images_unselect);
                imageview_icon3.setImageResource(R.drawable.setting_unselect);
                break;
            case 1:
                tvtab1.setTextColor(getResources().getColor(R.color.main_text_unsct_bg));
                tvtab2.setTextColor(getResources().getColor(R.color.main_text_sct_bg));
                tvtab3.setTextColor(getResources().getColor(R.color.main_text_unsct_bg));
                imageview_icon.setImageResource(R.drawable.pwd_unselect);
                imageview_icon2.setImageResource(R.drawable.images_select);
                imageview_icon3.setImageResource(R.drawable.setting_unselect);
                break;
            case 2:
                tvtab1.setTextColor(getResources().getColor(R.color.main_text_unsct_bg));
                tvtab2.setTextColor(getResources().getColor(R.color.main_text_unsct_bg));
                tvtab3.setTextColor(getResources().getColor(R.color.main_text_sct_bg));
                imageview_icon.setImageResource(R.drawable.pwd_unselect);
                imageview_icon2.setImageResource(R.drawable.images_unselect);
                imageview_icon3.setImageResource(R.drawable.setting_select);
                break;
        }
    }
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        for (int i = 0; i < frags.size(); i++) {
            // Null slots are tabs never opened, which have no fragment in the manager to hide.
            if (frags.get(i)!=null) {
                fragmentTransaction.hide(frags.get(i));
            }
        }
    }
}
