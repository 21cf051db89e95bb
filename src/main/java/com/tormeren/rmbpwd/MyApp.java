package com.tormeren.rmbpwd;

import android.app.Application;
import android.content.Context;

/**
 * Application class. Keeps the application context so code without a Context of its own, such as
 * PwdDaoManager, can reach it.
 */
public class MyApp extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
