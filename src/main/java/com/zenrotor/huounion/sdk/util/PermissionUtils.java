/*
 * permission builds a request, callback attaches the result listener, and request stores the
 * request in the static pending slot before asking the activity. HuoUnionHelper hands the
 * activity's answer to onRequestPermissionsResult. That method takes the pending request, sorts
 * the results and calls onGranted or onDenied. A new request replaces one that has not been
 * answered, and that earlier request's callback then never runs.
 */
package com.zenrotor.huounion.sdk.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.zenrotor.huounion.sdk.HuoUnionSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Checks and asks for runtime permissions; one request is pending at a time. */
public class PermissionUtils {
    /**
     * A fixed request code marks answers to this class's requests; answers with any other code are
     * ignored.
     */
    private static final int REQUEST_CODE = 0x4855;
    private static PermissionUtils pending;

    private final String[] permissions;
    private FullCallback callback;

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    private PermissionUtils(String... permissions) {
        this.permissions = permissions;
    }

    public static boolean isGranted(String... permissions) {
        Activity activity = HuoUnionSDK.getInstance().getContext();
        for (String permission : permissions) {
            // Stops at the first permission that is not granted; an empty list returns true.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        pending = this;
        HuoUnionSDK.getInstance().getContext().requestPermissions(permissions, REQUEST_CODE);
    }

    /** The activity's answer to the pending request. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils request = pending;
        if (requestCode != REQUEST_CODE || request == null) {
            return;
        }
        // pending is cleared before the callback runs, so a request made from inside the callback
        // is kept.
        pending = null;
        Activity activity = HuoUnionSDK.getInstance().getContext();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // A denial with no rationale to show counts as permanent, for example after the
                // player chose not to be asked again.
                if (!activity.shouldShowRequestPermissionRationale(permissions[i])) {
                    deniedForever.add(permissions[i]);
                }
            }
        }
        if (denied.isEmpty()) {
            // When all are granted, the callback gets the full list of permissions that were
            // answered.
            request.callback.onGranted(Arrays.asList(permissions));
        } else {
            request.callback.onDenied(deniedForever, denied);
        }
    }
}
