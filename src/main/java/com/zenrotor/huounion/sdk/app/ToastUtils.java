package com.zenrotor.huounion.sdk.app;

import android.app.ActivityThread;
import android.widget.Toast;

public class ToastUtils {

    /** A short toast on the application, so it works before the SDK is initialised too. */
    public static void show(String msg) {
        // Toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(ActivityThread.currentApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
