/*
 * Drives the union SDK's jobs through the page interfaces: init with its permission request, the
 * offline dialog, login, switch login and logout, role reports, pay, exit and the float button.
 * Each test launches a fresh Phone, and most use Phone.started so init has finished, with
 * permissions allowed, before the job under test. Results are read from the page calls the engine
 * recorded, the latest toast and dialog, the log, and what UCGameSdk last received.
 */
package com.zenrotor.huounion.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Process;

import com.zenrotor.huounion.gamesdk.Phone;
import com.zenrotor.huounion.gamesdk.view.activity.PortraitActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

/** The union SDK's jobs, driven from the page's interfaces through the channel plug-in. */
@RunWith(RobolectricTestRunner.class)
public class HuoUnionJobsTest {

    @Test
    public void sdkInitAsksForPermissionsThenInitialisesTheChannel() throws Exception {
        PortraitActivity activity = Phone.start();
        Phone.page("sendToNative", "sdkInit");
        // Init asks for phone state and external storage, and nothing goes to the page until the
        // user answers.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertTrue(pageCalls().isEmpty());
        Phone.answerPermissions(activity, true);
        // Only after the answer does init finish and report 1.
        assertEquals(Collections.singletonList("onInitResult 1"), pageCalls());
        assertFalse(HuoUnionSDK.getInstance().isLandScape());
    }

    @Test
    public void deniedPermissionsFailTheInit() throws Exception {
        PortraitActivity activity = Phone.start();
        Phone.page("sendToNative", "sdkInit");
        Phone.answerPermissions(activity, false);
        assertEquals("部分权限未获得，重新调起初始化获取授权", ShadowToast.getTextOfLatestToast());
        // Denying the permissions fails init with -1, after a toast.
        assertEquals(Collections.singletonList("onInitResult -1"), pageCalls());
    }

    @Test
    public void offlineDialogOpenedRetriesInitAndExitEndsTheGame() throws Exception {
        // The network is gone when the permissions are answered, so init shows the no-network
        // dialog.
        PortraitActivity activity = startedOffline();
        assertEquals("网络未连接,请设置网络", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The positive button closes the dialog, and init goes on to report 1, once, without
        // ending the activity.
        click(AlertDialog.BUTTON_POSITIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(Collections.singletonList("onInitResult 1"), pageCalls());
        assertFalse(activity.isFinishing());

        // A second launch replaces the activity. Its negative button finishes the activity and
        // kills the process.
        activity = startedOffline();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void loginSendsTheUserTokenToThePage() throws Exception {
        Phone.started();
        Phone.page("sendToNative", "login");
        // The token sent to the page is the one the SDK stores after login.
        String sid = HuoUnionSDK.getInstance().getUserToken().getSdkToken();
        assertEquals("onLoginSuccess {\"sdkToken\":\"" + sid + "\"}", lastPageCall());
    }

    @Test
    public void loginBeforeInitFails() throws Exception {
        Phone.start();
        Phone.page("sendToNative", "sdkInit");
        // The permissions are never answered, so init has not finished and login fails, with a
        // toast and a page call.
        Phone.page("sendToNative", "login");
        assertEquals("onLoginFail登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals("onLoginFail 登录失败", lastPageCall());
    }

    @Test
    public void switchLoginLogsTheChannelOut() throws Exception {
        Phone.started();
        Phone.page("sendToNative", "login");
        Phone.page("sendToNative", "switchLogin");
        assertEquals("onLogoutFinished 1", lastPageCall());
        // Switching login logs out with 1 and clears the stored token.
        assertNull(HuoUnionSDK.getInstance().getUserToken());
    }

    @Test
    public void logoutFinishesAndFailsWithNobodyLoggedIn() throws Exception {
        Phone.started();
        Phone.page("sendToNative", "login");
        Phone.page("sendToNative", "logout");
        assertEquals("onLogoutFinished 1", lastPageCall());
        Phone.page("sendToNative", "logout");
        // A second logout, with nobody logged in, reports -1.
        assertEquals("onLogoutFinished -1", lastPageCall());
    }

    @Test
    public void roleReportReachesTheChannel() throws Exception {
        Phone.started();
        Phone.page("sendToNative", "login");
        // Event 1 reaches the channel as its role data, with the level stored as a long.
        Phone.page("sendToUploadRole", role("1"));
        SDKParams sent = UCGameSdk.defaultSdk().getLastRoleData();
        assertEquals("r1", sent.get("roleId"));
        assertEquals(12L, sent.get("roleLevel"));
        assertEquals("S1", sent.get("zoneName"));
    }

    @Test
    public void roleEvents4And6AreNotSentAndARefusalIsReported() throws Exception {
        Phone.started();
        Phone.page("sendToUploadRole", role("4"));
        Phone.page("sendToUploadRole", role("6"));
        // Events 4 and 6 never reach the channel, so no result is logged for them.
        assertFalse(Phone.log("PortraitActivity").contains("submitRoleEventResult"));
        Phone.page("sendToUploadRole", role("1"));
        // Event 1 without a login is refused by the channel with code -1, and no role data is
        // stored.
        assertTrue(Phone.log("PortraitActivity").contains("submitRoleEventResult code=-1"));
        assertNull(UCGameSdk.defaultSdk().getLastRoleData());
    }

    @Test
    public void payCallsTheChannelAndLeavingItsScreenCountsAsSuccess() throws Exception {
        Phone.started();
        Phone.page("sendToNative", "login");
        Phone.page("sendToPay", order("{\"cpOrderId\":\"cp1\",\"amount\":\"6.00\",\"sign_type\":\"MD5\"}"));
        // The order's ext JSON is logged. Leaving the channel's pay screen counts as success, with
        // an empty message.
        assertTrue(Phone.log("HuoUnionSDK").contains("\"cpOrderId\":\"cp1\""));
        assertEquals("订单成功生成", ShadowToast.getTextOfLatestToast());
        assertEquals("onPaySuccess ", lastPageCall());
    }

    @Test
    public void payWithEmptyOrBadExtFailsAndSignTypeIsTheFallback() throws Exception {
        Phone.started();
        Phone.page("sendToNative", "login");
        // An empty ext fails pay with a toast and a page call.
        Phone.page("sendToPay", order(""));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Phone.page("sendToPay", order("{bad"));
        // A malformed ext fails the same way, giving the second toast.
        assertEquals(2, ShadowToast.shownToastCount());
        Phone.page("sendToPay", order("{\"cpOrderId\":\"cp2\",\"signType\":\"RSA\"}"));
        // With no sign_type, the signType key is used instead.
        assertTrue(Phone.log("HuoUnionSDK").contains("\"signType\":\"RSA\""));
        // The first two page calls come from init and login, so the rest are the three pay results
        // in order.
        assertEquals(Arrays.asList("onPayFail 支付失败", "onPayFail 支付失败", "onPaySuccess "), pageCalls().subList(2, pageCalls().size()));
    }

    @Test
    public void payRefusedByTheChannelFails() throws Exception {
        Phone.started();
        // Paying without logging in is refused by the channel and shows the pay failure toast.
        Phone.page("sendToPay", order("{\"cpOrderId\":\"cp3\"}"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitConfirmedKillsTheGame() throws Exception {
        PortraitActivity activity = Phone.started();
        Phone.page("sendToNative", "exitGame");
        // The positive button of the exit dialog finishes the activity and kills the process.
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backKeyThenCancelGoesOnWithTheGame() throws Exception {
        PortraitActivity activity = Phone.started();
        // The back key opens an exit dialog, and cancelling it leaves the game running.
        activity.onBackPressed();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void floatButtonCommandsAreHandedToThePlugin() throws Exception {
        Phone.started();
        Phone.page("sendToNative", "showFloatButton");
        Phone.page("sendToNative", "hideFloatButton");
        // No toast means both commands were recognised, since an unknown command is shown as a
        // toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    private static PortraitActivity startedOffline() throws Exception {
        PortraitActivity activity = Phone.start();
        Phone.page("sendToNative", "sdkInit");
        // The network goes away after sdkInit but before the answer, so the init that follows the
        // answer sees no network.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Phone.answerPermissions(activity, true);
        return activity;
    }

    private static void click(int button) {
        // Idling lets the work posted by the click run before the caller checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Phone.idle();
    }

    private static List<String> pageCalls() {
        return EgretNativeAndroid.current().getPageCalls();
    }

    private static String lastPageCall() {
        List<String> calls = pageCalls();
        return calls.get(calls.size() - 1);
    }

    private static String role(String event) {
        // The page's role fields carry a "role-" prefix, and the event is the only part a test
        // varies.
        return "{\"role-event\":\"" + event + "\",\"role-server_id\":\"1\",\"role-server_name\":\"S1\",\"role-onlineTime\":0,"
                + "\"role-role_id\":\"r1\",\"role-role_name\":\"hero\",\"role-role_level\":12}";
    }

    private static String order(String ext) {
        return "{\"order-cp_order_id\":\"cp1\",\"order-currency\":\"CNY\",\"order-product_price\":6,\"order-product_name\":\"gold\","
                + "\"order-ext\":" + com.alibaba.fastjson.JSON.toJSONString(ext) + ",\"order-product_desc\":\"gold\",\"order-product_id\":\"g1\"}";
    }
}
