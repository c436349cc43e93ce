/*
 * Plays the host side for the tests and for PlayPage. Each launch resets the HuoUnionSDK and
 * UCGameSdk singletons by reflection, sets the reported GLES version and builds a PortraitActivity
 * through its lifecycle. page feeds a message to an engine interface, and answerPermissions
 * replies once to the activity's latest permission request. Most helpers end by idling the main
 * looper, so posted work has run before a caller checks the results.
 */
package com.zenrotor.huounion.gamesdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.zenrotor.huounion.gamesdk.view.activity.PortraitActivity;
import com.zenrotor.huounion.sdk.HuoUnionSDK;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;

import cn.uc.gamesdk.UCGameSdk;

/** The host's part, shared by the start and the tests: a phone that launches the game afresh. */
public final class Phone {
    /**
     * Holds the request last answered. Robolectric keeps returning the latest request, so this
     * stops it being answered twice. Being static, it carries over across launches.
     */
    private static ShadowActivity.PermissionsRequest answered;

    /** A new process on a phone with GLES 2.0 (or the given version), online. */
    public static ActivityController<PortraitActivity> launch(int glEsVersion) throws Exception {
        // Replacing the singletons with new instances drops any state a previous test left, as a
        // new process would.
        fresh(HuoUnionSDK.class, "instance");
        fresh(UCGameSdk.class, "defaultSdk");
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the high 16 bits, so 0x20000 is 2.0 and
        // 0x10000 is 1.0.
        info.reqGlEsVersion = glEsVersion;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        return Robolectric.buildActivity(PortraitActivity.class).setup();
    }

    public static PortraitActivity start() throws Exception {
        return launch(0x20000).get();
    }

    /** The page's JavaScript calling an interface, then the main looper running. */
    public static void page(String name, String message) {
        EgretNativeAndroid.current().callNative(name, message);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user answers the activity's pending permission request; false when none is pending. */
    public static boolean answerPermissions(PortraitActivity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The identity check makes a call after an answer return false, which ends the answering
        // loop in PlayPage.
        if (request == null || request == answered) {
            return false;
        }
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            // Granting on the shadow application makes later permission checks pass, not just the
            // callback report a grant.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
        return true;
    }

    /** sdkInit from the page, the permissions allowed. */
    public static PortraitActivity started() throws Exception {
        PortraitActivity activity = start();
        page("sendToNative", "sdkInit");
        answerPermissions(activity, true);
        return activity;
    }

    /** What the tag logged, a line an entry. */
    public static String log(String tag) {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    /**
     * Runs the type's no-argument constructor, even a private one, and stores the new object in
     * the named static field.
     */
    private static void fresh(Class<?> type, String field) throws Exception {
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field instance = type.getDeclaredField(field);
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
    }
}
