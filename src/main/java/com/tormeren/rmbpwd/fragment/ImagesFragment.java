/*
 * Lists the user's private albums in a two-column grid and lets the user create and delete them.
 * An album is a pwd_action row of type "4" linked to a directory under the root path. setData
 * loads albums on a worker thread and posts the result to the main-thread handler, which refills
 * the list the adapter holds and switches between the grid and the empty view. Adding an album
 * asks for storage permission and then shows the name dialog; GetEditName creates the directory
 * and row and reloads. Deleting goes through a confirm dialog and then removes the row, the list
 * entry and the directory.
 */
package com.tormeren.rmbpwd.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.rmbpwd.R;
import com.tormeren.rmbpwd.adapter.PrivacyImageAdapter;
import com.tormeren.rmbpwd.bean.PwdBean;
import com.tormeren.rmbpwd.db.PwdDaoManager;
import com.tormeren.rmbpwd.dialog.DelectTipsConfimDialog;
import com.tormeren.rmbpwd.dialog.ImageEditTextDialog;
import com.tormeren.rmbpwd.interfacelistener.DelectTipsInterface;
import com.tormeren.rmbpwd.interfacelistener.ImageEditListener;
import com.tormeren.rmbpwd.interfacelistener.PrivacyInterListener;
import com.tormeren.rmbpwd.utils.SpaceItemDecoration;
import com.tormeren.rmbpwd.utils.UrlUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagesFragment extends Fragment implements ImageEditListener,PrivacyInterListener, DelectTipsInterface {
    TextView tv_title ,tv_add;
    ImageView iv_add;
    RecyclerView rcy;
    LinearLayout ll_nodata;
    ImageEditTextDialog dialog;
    PwdDaoManager pwdDaoManager;
    List<PwdBean> data =new ArrayList<>();
    PrivacyImageAdapter adapter;

    @SuppressLint("HandlerLeak")
    Handler handler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Messages from delectOnClick carry no obj, so the list already edited there is kept.
            if (msg.obj!=null){
                data.clear();
                data.addAll((List<PwdBean>) msg.obj);
            }
            switch (msg.what){
                case 1:
                    // The adapter is not notified here; the grid is only hidden.
                    rcy.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ll_nodata.setVisibility(View.GONE);
                    rcy.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    break;

            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.img_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(@NonNull  View view){
        tv_title=view.findViewById(R.id.tv_title);
        iv_add=view.findViewById(R.id.iv_add);
        tv_add=view.findViewById(R.id.tv_add);

        ll_nodata=view.findViewById(R.id.ll_nodata);
        rcy=view.findViewById(R.id.rcy);

        tv_title.setText("私密相册");
        iv_add.setVisibility(View.VISIBLE);
        pwdDaoManager=new PwdDaoManager();
        initRecycler();
        dialog=new ImageEditTextDialog(getActivity());
        dialog.setListener(this);

        iv_add.setOnClickListener(v->{
            creatImageFile();
        });
        tv_add.setOnClickListener(v->{
            creatImageFile();
        });
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again after being hidden.
        if (!hidden){
            setData();
        }
    }



    /**
     * True when no load is running; setData clears it and the worker sets it again on both of its
     * exits. A call made while a load is running is skipped, not queued.
     */
    boolean isload=true;
    private void creatImageFile(){
        XXPermissions.with(getActivity())
                // 申请多个权限
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only some storage permissions were granted; the dialog
                        // then stays closed.
                        if (all) {
                            dialog.show();
                        } else {
                            Log.e("PwdLog","部分有权限");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never means the user blocked the request permanently, so the app's
                        // permission settings screen is opened instead.
                        if (never) {
                            Log.e("PwdLog","被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getActivity(), permissions);
                        } else {
                            Log.e("PwdLog","获取权限失败");
                        }
                    }
                });
    }



    private void initRecycler(){
        GridLayoutManager manager=new GridLayoutManager(getActivity(),2);
        rcy.addItemDecoration(new SpaceItemDecoration(20));
        rcy.setLayoutManager(manager);
        // The adapter receives the same data list that the handler refills.
        adapter=new PrivacyImageAdapter(data,getActivity());
        adapter.setListener(this);
        rcy.setAdapter(adapter);


    }
    private void setData(){
        if (isload){
            isload=false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<PwdBean> albums=new ArrayList<>();
                    List<PwdBean> list=pwdDaoManager.queryAll();
                    if (list.size()==0){
                        isload=true;
                        // An empty table still sends the empty albums list, so data is cleared
                        // before the empty view shows.
                        handler.obtainMessage(1,albums).sendToTarget();
                        return;
                    }
                    for (int i=0;i<list.size();i++){
                        // Only type "4" rows are albums. Example: rows of types "1", "4", "4" give
                        // two albums and message 2.
                        if (list.get(i).getType().equals("4")) {
                            albums.add(list.get(i));
                        }
                    }
                    handler.obtainMessage(albums.size()>0?2:1,albums).sendToTarget();
                    isload=true;
                }
            }).start();
        }

    }
    @Override
    public void GetEditName(String name) {
        // Only an exactly empty name is rejected; a name made of spaces passes.
        if (name.equals("")){
            Toast.makeText(getActivity(),"相册名字不能相同为空",Toast.LENGTH_SHORT).show();
        }else{
            File file=new File(UrlUtils.getRootPath()+"/Solidaye/"+name);
            // An existing directory at root + "/Solidaye/" + name counts as a duplicate album name
            // and is refused.
            if (!file.exists()){
                file.mkdirs();
                // The current millis string becomes the row's time key used for deletion later.
                // imgPath holds the directory, imgName the typed name, and imgSize starts at "0".
                PwdBean bean=new PwdBean(String.valueOf(System.currentTimeMillis()),"","","","","4"
                        ,file.getPath(),"",name,"0");
                pwdDaoManager.insert(bean);
                setData();
            }else{
                Toast.makeText(getActivity(),"相册名字不能相同",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDelectShowDialog(PwdBean bean) {
        // A fresh dialog is built for each request and is bound to the bean that was tapped.
        DelectTipsConfimDialog dialog=new DelectTipsConfimDialog(getActivity(),bean);
        dialog.setListener(this);
        dialog.show();
    }



    @Override
    public void delectOnClick(PwdBean bean) {
        pwdDaoManager.delectByTime(bean.getTime());
        // Removes the entries whose time matches the deleted row's key.
        for (int i=0;i< data.size();i++){
            if (data.get(i).getTime().equals(bean.getTime())){
                data.remove(i);
            }
        }
        // The view is chosen from the entries that remain; no obj is sent, so the handler keeps
        // the list as edited.
        handler.sendEmptyMessage(data.size()==0?1:2);
        // The directory is deleted after the row, using the path stored when the album was
        // created.
        UrlUtils.deleteDirWihtFile(new File(bean.getImgPath()));
    }
}
