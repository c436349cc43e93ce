/*
 * The game calls this singleton. init fills the shared HuoUnionSDK state and creates the channel's
 * user and pay objects. The lifecycle methods here forward to the activity listener when one is
 * set. Exit first offers the back press to the listener; if the listener declines or none is set,
 * the game gets code -1. The default exit dialog finishes the activity and kills the process.
 */
package com.zenrotor.huounion.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenrotor.huounion.sdk.plugin.IActivityListener;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.zenrotor.huounion.sdk.util.PermissionUtils;
import com.zenrotor.huounion.sdk.util.SDKParams;
import com.zenrotor.huounion.uc.PayImpl;
import com.zenrotor.huounion.uc.UserImpl;

/**
 * The game's entry to the union SDK: init, exit and the activity's lifecycle calls, which go on to
 * the channel plug-in's listener.
 */
public class HuoUnionHelper {
    private static final HuoUnionHelper INSTANCE = new HuoUnionHelper();

    public static HuoUnionHelper getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, IHuoUnionSDKCallback callback, boolean isPortrait) {
        HuoUnionSDK sdk = HuoUnionSDK.getInstance();
        sdk.setContext(activity);
        sdk.setCallback(callback);
        // The shared flag stores landscape, which is the inverse of isPortrait.
        sdk.setLandScape(!isPortrait);
        sdk.setSDKParams(SDKParams.load(activity));
        // UserImpl starts the channel init, which reads all of the above.
        sdk.setUser(new UserImpl(activity));
        // PayImpl is created after UserImpl, so it is created once the channel init has begun.
        sdk.setPay(new PayImpl(activity));
    }

    public void exitGame() {
        IActivityListener listener = HuoUnionSDK.getInstance().getActivityListener();
        IHuoUnionSDKCallback callback = HuoUnionSDK.getInstance().getCallback();
        // When onBackPressed returns true the listener handles the exit and no callback is made
        // here. Otherwise the game gets -1, and nothing is sent if no callback is set.
        if ((listener == null || !listener.onBackPressed()) && callback != null) {
            callback.onExitGameResult(-1);
        }
    }

    public void killGame(Activity activity) {
        activity.finish();
        // finish alone leaves the process running; killProcess ends it at once, so no code after
        // it runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void showDefaultExitUI() {
        // The dialog needs the activity stored by init; before init that activity is null.
        final Activity activity = HuoUnionSDK.getInstance().getContext();
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm kills the game; the cancel button has a null listener and only
                        // closes the dialog.
                        killGame(activity);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IActivityListener listener = HuoUnionSDK.getInstance().getActivityListener();
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        IActivityListener listener = HuoUnionSDK.getInstance().getActivityListener();
        if (listener != null) {
            listener.onNewIntent(intent);
        }
    }

    public void onRestart() {
        IActivityListener listener = HuoUnionSDK.getInstance().getActivityListener();
        if (listener != null) {
            listener.onRestart();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        IActivityListener listener = HuoUnionSDK.getInstance().getActivityListener();
        if (listener != null) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // PermissionUtils always gets the result too, after the listener, so its pending request
        // is answered.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
