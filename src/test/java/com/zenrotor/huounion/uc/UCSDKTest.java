/*
 * Tests the channel plug-in UCSDK with settings built from properties text. It covers a failed
 * channel init, channel events after the activity listener is destroyed and init runs again, and
 * how the huosu_isLandScape setting overrides the game's own landscape flag.
 */
package com.zenrotor.huounion.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrotor.huounion.gamesdk.Phone;
import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.util.SDKParams;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.StringReader;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class UCSDKTest {

    @Test
    public void failedChannelInitShowsAToastAndTellsThePage() throws Exception {
        Phone.started();
        // With app_id set to 0 the channel init fails, showing a toast and sending -1 to the page.
        HuoUnionSDK.getInstance().setSDKParams(settings("app_id=0"));
        UCSDK.getInstance().ucSdkInit();
        Phone.idle();
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
        List<String> calls = EgretNativeAndroid.current().getPageCalls();
        assertEquals("onInitResult -1", calls.get(calls.size() - 1));
    }

    @Test
    public void channelEventsStillReachTheGameAfterTheListenerIsDestroyedAndInitRunsAgain() throws Exception {
        Phone.started();
        // Even after the listener is destroyed and the game starts again, the login result must
        // still reach the page.
        HuoUnionSDK.getInstance().getActivityListener().onDestroy();
        Phone.started();
        Phone.page("sendToNative", "login");
        List<String> calls = EgretNativeAndroid.current().getPageCalls();
        assertTrue(calls.get(calls.size() - 1).startsWith("onLoginSuccess "));
    }

    @Test
    public void landscapeSettingOverridesTheGamesFlag() throws Exception {
        HuoUnionSDK sdk = HuoUnionSDK.getInstance();
        sdk.setLandScape(false);
        sdk.setSDKParams(settings("huosu_isLandScape=1"));
        // The setting wins when present: 1 gives landscape over a false flag, and 0 gives portrait
        // over a true one. Without it, as with only app_id, the flag decides.
        assertTrue(UCSDK.getInstance().isLandScape());
        sdk.setSDKParams(settings("app_id=1"));
        assertFalse(UCSDK.getInstance().isLandScape());
        sdk.setLandScape(true);
        assertTrue(UCSDK.getInstance().isLandScape());
        sdk.setSDKParams(settings("huosu_isLandScape=0"));
        assertFalse(UCSDK.getInstance().isLandScape());
    }

    private static SDKParams settings(String text) throws Exception {
        // Properties text such as "app_id=1" becomes the SDKParams that HuoUnionSDK is given.
        Properties properties = new Properties();
        properties.load(new StringReader(text));
        return new SDKParams(properties);
    }
}
