package com.tormeren.rmbpwd.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UrlUtils {
    /**
     * Path of the external storage root, for example "/storage/emulated/0".
     */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Copies the bytes of the file at from into a new file at to. A failure is only logged.
     */
    public static void copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Log.e("PwdLog", e.toString());
        }
    }

    /**
     * Deletes dir with everything inside it. A plain file is simply deleted.
     */
    public static void deleteDirWihtFile(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a plain file or an unreadable folder
        if (files != null) {
            for (File file : files) {
                deleteDirWihtFile(file);
            }
        }
        dir.delete();
    }
}
