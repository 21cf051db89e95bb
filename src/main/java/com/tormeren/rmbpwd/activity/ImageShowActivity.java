/*
 * Shows the files of one album folder as a three-column grid, and lets the user add picked photos
 * to it, delete selected images, or make one image the album's cover. The folder path and title
 * come from the launching intent. setData lists the folder on a background thread, posts the items
 * to the handler, and writes the file count back to the matching PwdBean record. Editing takes two
 * steps: a popup choice from setBuild sets indexPupo and opens every item for selection, then the
 * confirm button applies that choice to the selected items. The grid's adapter holds the same data
 * list object, so every change to it appears once message 2 refreshes the grid.
 */
package com.tormeren.rmbpwd.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.rmbpwd.R;
import com.tormeren.rmbpwd.adapter.ImageShowAdapter;
import com.tormeren.rmbpwd.bean.ImageShowBean;
import com.tormeren.rmbpwd.bean.PwdBean;
import com.tormeren.rmbpwd.db.PwdDaoManager;
import com.tormeren.rmbpwd.interfacelistener.ImageBuildListener;
import com.tormeren.rmbpwd.utils.GlideEngine;
import com.tormeren.rmbpwd.utils.SpaceItemDecoration;
import com.tormeren.rmbpwd.utils.UrlUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageShowActivity extends BaseActivity implements ImageBuildListener {

    String path = "";
    String name = "相册";
    TextView tv_title, tv_build, tv_add, tv_load_confim;
    LinearLayout ll_nodata;
    RecyclerView rcy;
    ImageShowAdapter adapter;
    List<ImageShowBean> data = new ArrayList<>();
    PopupWindow popupWindow;
    PwdDaoManager pwdDaoManager;
    /**
     * Created on the UI thread, so the background loader posts here to change views. A loader's
     * message carries the new items, which replace the grid's list here. Message 1 shows the empty
     * view, 2 shows the grid and refreshes it, and 3 closes the screen.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Messages sent with sendEmptyMessage carry no obj, so the current list, possibly just
            // edited, is kept and only redrawn.
            if (msg.obj != null) {
                // The list is refilled in place rather than replaced, because the adapter keeps a
                // reference to this same object.
                data.clear();
                data.addAll((List<ImageShowBean>) msg.obj);
            }
            switch (msg.what) {
                case 1:
                    ll_nodata.setVisibility(View.VISIBLE);
                    rcy.setVisibility(View.GONE);
                    break;
                case 2:
                    rcy.setVisibility(View.VISIBLE);
                    ll_nodata.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        path = getIntent().getStringExtra("path");
        name = getIntent().getStringExtra("name");
        initView();
        pwdDaoManager = new PwdDaoManager();
        // With an empty path there is no folder to list, so the screen warns and then closes
        // itself through message 3.
        if (!path.equals(""))
            setData();
        else {
            Toast.makeText(this, "文件可能已被误删请退出选择其他相册", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(3);
        }

    }

    /**
     * Each call starts a new thread, so the folder is read off the UI thread and the results reach
     * the views only through the handler.
     */
    private void setData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ImageShowBean> list = new ArrayList<>();
                File dir = new File(path);
                File[] files = dir.listFiles();
                // listFiles returns null when the path is not a readable directory, and that case
                // is shown as an empty album.
                if (files == null) {
                    handler.obtainMessage(1, list).sendToTarget();
                    return;
                }
                for (File file : files
                ) {
                    // Every file starts unselected and with its selection icon hidden.
                    list.add(new ImageShowBean(file.getPath(), 0, false, false));
                }
                // Zero files shows the empty view (1), and any other count shows the grid (2).
                handler.obtainMessage(list.size() == 0 ? 1 : 2, list).sendToTarget();
                // Only the first record whose image path equals this folder gets the count, stored
                // as text, so 5 files become "5".
                List<PwdBean> all = pwdDaoManager.queryAll();
                for (PwdBean p : all
                ) {
                    if (p.getImgPath().equals(path)) {
                        p.setImgSize(String.valueOf(list.size()));
                        pwdDaoManager.updateByTime(p);
                        break;
                    }
                }
            }
        }).start();

    }


    private void initView() {
        findViewById(R.id.iv_finsh).setOnClickListener(v -> finish());
        tv_title = findViewById(R.id.tv_title);
        tv_build = findViewById(R.id.tv_build);
        tv_add = findViewById(R.id.tv_add);
        ll_nodata = findViewById(R.id.ll_nodata);
        rcy = findViewById(R.id.rcy);
        tv_load_confim = findViewById(R.id.tv_load_confim);
        tv_title.setText(name);
        initRecycler();
        tv_add.setOnClickListener(v -> saveImageToFile());
        tv_load_confim.setOnClickListener(v -> {
            // The button reads "上传图片" outside edit mode, and setBuild relabels it, so its text
            // tells which mode is active.
            if (tv_load_confim.getText().equals("上传图片"))
                saveImageToFile();
            else {
                // Delete mode: each selected item is taken out of the list and its file is removed
                // from disk, while every other item closes its selection icon.
                if (indexPupo == 1) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isSelect()) {
                            File file = new File(data.get(i).getImagePath());
                            data.remove(i);

                            if (file.exists())
                                file.delete();
                            // the next item has moved into this index
                            i--;
                            continue;
                        }
                        data.get(i).setOPen(false);
                    }
                } else if (indexPupo == 2) {
                    // Cover mode: for each selected item, the first record for this folder gets
                    // that image path as its cover.
                    List<PwdBean> pwdBeanList = pwdDaoManager.queryAll();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isSelect()) {
                            for (PwdBean p : pwdBeanList
                            ) {
                                if (p.getImgPath().equals(path)) {
                                    p.setImgCover(data.get(i).getImagePath());
                                    pwdDaoManager.updateByTime(p);
                                    break;
                                }
                            }
                        }
                        data.get(i).setOPen(false);
                    }
                }
                // The edited list is redrawn, and the button goes back to its upload label, which
                // ends edit mode.
                handler.sendEmptyMessage(2);
                tv_load_confim.setText("上传图片");
                Toast.makeText(this, "退出后刷新即可更新新封面", Toast.LENGTH_SHORT).show();
            }
        });
        tv_build.setOnClickListener(view -> {
            // Editing needs at least one image in the grid.
            if (data.size() > 0)
                showPupoWindow();
            else
                Toast.makeText(this, "没有图片可以编辑", Toast.LENGTH_SHORT).show();

        });
    }

    /**
     * The chosen edit action: 0 before any choice, 1 delete, 2 set cover, written by setBuild and
     * read by the confirm button.
     */
    int indexPupo = 0;

    /**
     * The popup and its listeners are built only on the first call, and later calls show the same
     * window again at the bottom of the screen.
     */
    private void showPupoWindow() {
        View rootView = getWindow().getDecorView();
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popowindow_size, null);
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(null);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            popupWindow.setOutsideTouchable(true);
            TextView tv_feng = view.findViewById(R.id.tv_feng);
            TextView tv_delect = view.findViewById(R.id.tv_delect);
            view.findViewById(R.id.tv_canner).setOnClickListener(view1 -> popupWindow.dismiss());
            tv_delect.setOnClickListener(v -> setBuild(1));
            tv_feng.setOnClickListener(v -> setBuild(2));
        } else {
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Leaves the popup, records the action, relabels the confirm button and shows the selection
     * icon on every item before redrawing.
     */
    private void setBuild(int i) {
        if (popupWindow != null)
            popupWindow.dismiss();
        indexPupo = i;
        tv_load_confim.setText("确定");
        for (int j = 0; j < data.size(); j++) {
            data.get(j).setOPen(true);
        }
        handler.sendEmptyMessage(2);
    }

    private void initRecycler() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Adds 20 of spacing between cells, and the adapter is given the shared data list.
        rcy.addItemDecoration(new SpaceItemDecoration(20));
        rcy.setLayoutManager(gridLayoutManager);
        adapter = new ImageShowAdapter(data, this);
        rcy.setAdapter(adapter);

    }

    /**
     * Asks for MANAGE_EXTERNAL_STORAGE, then lets the user pick up to 3 photos. Each photo is
     * copied into this folder as "<path>/<current millis + its index>.jpg", so photos copied in the
     * same millisecond keep apart, and the folder is reloaded afterwards. Nothing is copied when
     * the picker returns no photos.
     */
    private void saveImageToFile() {
        XXPermissions.with(ImageShowActivity.this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // If only some permissions are granted, nothing is picked and a log line
                        // is written.
                        if (allGranted) {
                            EasyPhotos.createAlbum(ImageShowActivity.this, false, true, GlideEngine.getInstance())
                                    .setCount(3)
                                    .start(new SelectCallback() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOrigin) {
                                            if (photos.size() > 0) {
                                                for (int i = 0; i < photos.size(); i++) {
                                                    UrlUtils.copyFile(photos.get(i).path, path + "/" + (System.currentTimeMillis() + i) + ".jpg");
                                                }
                                                // Reloading the folder also updates the album's
                                                // stored photo count.
                                                setData();
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        } else {
                            Log.i("ygyg", "部分有权限");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            Log.i("ygyg", "被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(ImageShowActivity.this, permissions);
                        } else {
                            Log.i("ygyg", "获取权限失败");
                        }
                    }
                });
    }

    @Override
    public void onItemOnclick(ImageShowBean imageShowBean) {

    }
}
