/*
 * Tests PortraitActivity on a Phone launch. It covers the URL and interfaces the engine gets at
 * load, what happens without GLES 2.0, how the page's state and error reports are logged, an
 * unknown command, and whether pause, resume and other lifecycle calls reach the engine or the
 * plug-in listener.
 */
package com.zenrotor.huounion.gamesdk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.zenrotor.huounion.gamesdk.Phone;
import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.plugin.IActivityListener;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PortraitActivityTest {

    @Test
    public void launchLoadsTheGameWithTheInterfacesRegistered() throws Exception {
        PortraitActivity activity = Phone.start();
        EgretNativeAndroid engine = EgretNativeAndroid.current();
        // The engine records the URL it was asked to load and the interfaces registered by then,
        // in order. The two names starting with @ receive the page's state and error reports.
        assertEquals("https://cdn.gamehost.example/g1/game/index/dsg_android_hs.html", engine.getUrl());
        assertEquals(Arrays.asList("sendToNative", "sendToUploadRole", "sendToPay", "@onState", "@onError"),
                engine.getInterfacesAtLoad());
        assertEquals(30, engine.config.fpsLogTime);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine's root frame layout must be the first child of the content view, so the
        // activity shows the game as its content.
        assertSame(engine.getRootFrameLayout(), content.getChildAt(0));
    }

    @Test
    public void launchWithoutGles2ShowsAToastAndNoContent() throws Exception {
        // 0x10000 stands for GLES 1.0, below the 2.0 the activity needs.
        PortraitActivity activity = Phone.launch(0x10000).get();
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        // A null URL shows that nothing was loaded.
        assertNull(EgretNativeAndroid.current().getUrl());
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void pageReportsAreLoggedAndUnparsableOnesSaySo() throws Exception {
        Phone.start();
        Phone.page("@onState", "{\"state\":\"running\"}");
        Phone.page("@onError", "{\"error\":\"load\"}");
        // An error report that is not JSON is logged as unparsable, and its raw text is not
        // logged.
        Phone.page("@onError", "not json");
        String log = Phone.log("PortraitActivity");
        assertTrue(log.contains("stateEngineRunning"));
        assertTrue(log.contains("errorLoadFailed"));
        assertTrue(log.contains("onError message failed to analyze"));
        assertFalse(log.contains("Native get onError message: not json"));
    }

    @Test
    public void unknownCommandIsShownAsAToast() throws Exception {
        Phone.start();
        Phone.page("sendToNative", "dance");
        // The toast text is the command itself.
        assertEquals("dance", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pauseAndResumeReachTheEngine() throws Exception {
        // The controller is kept rather than the activity, so the test can drive pause and resume
        // itself.
        ActivityController<PortraitActivity> controller = Phone.launch(0x20000);
        controller.pause();
        assertTrue(EgretNativeAndroid.current().isPaused());
        controller.resume();
        assertFalse(EgretNativeAndroid.current().isPaused());
    }

    @Test
    public void lifecycleCallsReachThePluginListener() throws Exception {
        PortraitActivity activity = Phone.started();
        final List<String> heard = new ArrayList<>();
        // A dynamic proxy records each listener method called, by name, without a real plug-in.
        HuoUnionSDK.getInstance().setActivityListener((IActivityListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IActivityListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                }));
        activity.onActivityResult(1, 0, null);
        activity.onNewIntent(new Intent());
        activity.onRestart();
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        // Order matters: the listener must get the calls in the order the activity got them.
        assertEquals(Arrays.asList("onActivityResult", "onNewIntent", "onRestart", "onRequestPermissionsResult"), heard);
    }
}
