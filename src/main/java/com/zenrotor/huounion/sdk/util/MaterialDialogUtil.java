/*
 * Shows a dialog whose single button opens this app's page in the system settings.
 */
package com.zenrotor.huounion.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class MaterialDialogUtil {

    /** Tells the player what the game needs, with a button to this app's settings page. */
    public static void showAppSettingDialog(final Activity activity, String msg) {
        // There is no negative button; back or a tap outside dismisses the dialog, since
        // setCancelable keeps its default.
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package URI names this app, so the settings screen opens on this
                        // app's own details page.
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .show();
    }
}
