package com.zenrotor.huounion.sdk.plugin;

import android.content.Intent;

/** The channel plug-in's part in the game activity's lifecycle. */
public interface IActivityListener {
    /**
     * HuoUnionHelper forwards onActivityResult, onRequestPermissionsResult, onRestart, onNewIntent
     * and onBackPressed.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    /** @return true when the plug-in handles the exit itself */
    boolean onBackPressed();
}
