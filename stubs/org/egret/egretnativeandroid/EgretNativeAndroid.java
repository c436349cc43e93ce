// Stand-in for the Egret runtime (a game engine and renderer, not rebuilt here). It keeps what the
// activity configures and registers, shows an empty root view, and plays the page's side: a run
// hands messages to the registered interfaces, and the calls the page receives are kept in order.
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    private static final String TAG = "EgretNativeAndroid";
    private static EgretNativeAndroid current;

    public final Config config = new Config();
    private final Activity activity;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new LinkedHashMap<>();
    private final List<String> pageCalls = new ArrayList<>();
    private List<String> interfacesAtLoad;
    private String url;
    private FrameLayout rootFrameLayout;
    private boolean paused;

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public int loadingTimeout;
        public String preloadPath;
    }

    public EgretNativeAndroid(Activity activity) {
        this.activity = activity;
        current = this;
    }

    /** The engine that the last activity made: the page's side of a run reaches it here. */
    public static EgretNativeAndroid current() {
        return current;
    }

    public boolean checkGlEsVersion() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    public boolean initialize(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        this.url = url;
        interfacesAtLoad = new ArrayList<>(interfaces.keySet());
        rootFrameLayout = new FrameLayout(activity);
        Log.i(TAG, "load " + url + " with interfaces " + interfacesAtLoad);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    /** The page receiving a call from native code. */
    public void callExternalInterface(String name, String value) {
        Log.i(TAG, "page <- " + name + " " + value);
        pageCalls.add(name + " " + value);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** The page calling a registered interface, as its JavaScript would. */
    public void callNative(String name, String message) {
        INativePlayer.INativeInterface nativeInterface = interfaces.get(name);
        if (nativeInterface == null) {
            throw new IllegalArgumentException("no interface " + name);
        }
        nativeInterface.callback(message);
    }

    public List<String> getPageCalls() {
        return pageCalls;
    }

    public List<String> getInterfacesAtLoad() {
        return interfacesAtLoad;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPaused() {
        return paused;
    }
}
