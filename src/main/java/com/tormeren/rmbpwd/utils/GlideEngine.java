package com.tormeren.rmbpwd.utils;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Image engine handed to the photo picker. One instance is shared by the whole app.
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance = null;

    public static GlideEngine getInstance() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }
}
