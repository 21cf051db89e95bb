// Stand-in for the EasyPhotos library, which no registry here serves: only the members this app calls.
package com.huantansheng.easyphotos;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Lets the user pick images with the system picker: createAlbum(...).setCount(n).start(callback).
 */
public class EasyPhotos {
    private FragmentActivity activity;
    private int count;
    private ActivityResultLauncher<String> launcher;

    private EasyPhotos(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The two flags and the engine are not used here.
     */
    public static EasyPhotos createAlbum(FragmentActivity activity, boolean flag1, boolean flag2, ImageEngine engine) {
        return new EasyPhotos(activity);
    }

    public EasyPhotos setCount(int count) {
        this.count = count;
        return this;
    }

    /**
     * Gives at most count picked images with a file path to onResult, or calls onCancel when
     * nothing was picked.
     */
    public void start(SelectCallback callback) {
        // A new key for each pick, so a result left over from an earlier activity instance is
        // never handed to this callback.
        launcher = activity.getActivityResultRegistry().register("EasyPhotos" + System.nanoTime(),
                new ActivityResultContracts.GetMultipleContents(), uris -> {
                    launcher.unregister();
                    if (uris.isEmpty()) {
                        callback.onCancel();
                        return;
                    }
                    ArrayList<Photo> photos = new ArrayList<>();
                    for (Uri uri : uris) {
                        String path = getPath(uri);
                        // images the media store knows no file for are left out
                        if (path != null && photos.size() < count) photos.add(new Photo(path));
                    }
                    callback.onResult(photos, false);
                });
        launcher.launch("image/*");
    }

    /**
     * The path of a file: uri, or for a content: uri the file path the media store gives, or null.
     */
    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
