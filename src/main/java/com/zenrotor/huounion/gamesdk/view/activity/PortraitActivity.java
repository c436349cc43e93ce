/*
 * Hosts the native game runtime and bridges the game's JavaScript to the SDK. onCreate configures
 * the runtime, registers named handlers the JS side calls (commands, role reports, payments, state
 * and error notices) and then initializes it with the game page. SDK setup starts only when JS
 * sends "sdkInit"; the SDK's results arrive through the callback methods, which update the login
 * and init flags and pass each outcome back to JS by name through callExternalInterface.
 * Lifecycle, back-key, intent, activity-result and permission events are forwarded to the SDK
 * helper or the runtime.
 */
package com.zenrotor.huounion.gamesdk.view.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrotor.huounion.sdk.HuoUnionHelper;
import com.zenrotor.huounion.sdk.app.ToastUtils;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.HuoUnionPay;
import com.zenrotor.huounion.sdk.pay.Order;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.zenrotor.huounion.sdk.user.HuoUnionUser;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;
import com.zenrotor.huounion.sdk.util.PhoneUtil;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class PortraitActivity extends Activity implements IHuoUnionSDKCallback, View.OnClickListener {
    private static final String TAG = PortraitActivity.class.getSimpleName();

    private EgretNativeAndroid nativeAndroid;
    /**
     * egret native+h5 在web端上报日志的事件类型
     **/
    public static final String appState = "state";//前端通知native状态改变
    public static final String appError = "error";//前端通知native错误信息
    /**
     * native上报状态改变
     **/
    public static final String stateEngineStarted = "starting";
    public static final String stateEngineRunning = "running";
    /**
     * native上报错误信息
     **/
    public static final String errorLoadFailed = "load";
    public static final String errorJSCorrupted = "stopRunning";

    /**
     * Kept so checkNetwork can cancel the previous dialog before possibly showing a new one.
     */
    private AlertDialog dialog;
    private boolean isLogin;//登陆标志位
    private boolean sdkIsInitialized;//SDK初始化标志位
    private TextView tvUserInfo;

    /**
     * Set on login success and cleared on login failure or logout, together with isLogin.
     */
    private UserToken userToken;
    private HuoUnionUserInfo userInfo;

    @Override
    @SuppressLint("SdCardPath")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAndroid = new EgretNativeAndroid(this);
        // On failure onCreate returns early, so no bridge handlers are registered and no content
        // view is set.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }
        nativeAndroid.config.showFPS = false;//是否显示FPS
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;//是否禁用本地渲染
        nativeAndroid.config.clearCache = false;//每次启动是否要清除缓存内容「false：默认，true：清缓存」
        nativeAndroid.config.loadingTimeout = 0;//设置初始化超时时间
        nativeAndroid.config.preloadPath = "/sdcard/eg/";
        // Handlers are registered before initialize is handed the game page.
        setExternalInterfaces();
        String url = "https://cdn.gamehost.example/g1/game/index/dsg_android_hs.html";
        if (!nativeAndroid.initialize(url)) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
        } else {

            // The runtime's root layout becomes the screen only when initialize succeeds; on
            // failure only the toast appears.
            setContentView(nativeAndroid.getRootFrameLayout());
            Log.d(TAG, "dousanguo:onCreate setContentView");
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onInitResult(int code, String msg) {
        Log.d(TAG, "onResult code is " + code + " msg is " + msg);

        // Code -1 toasts the message; only code 1 marks the SDK initialized, so after any other
        // code a later "sdkInit" from JS tries again. The code reaches JS as a string, e.g. 1
        // becomes "1".
        if (code == -1) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
        sdkIsInitialized = code == 1;
        checkNetwork();
        nativeAndroid.callExternalInterface("onInitResult", "" + code);
    }

    @Override
    public void onLoginSuccess(UserToken userToken) {
        isLogin = true;
        this.userToken = userToken;
        Log.d(TAG, "unionsdk:sanguo:onLoginSuccess");
        // The token is serialized to JSON with fastjson before it is passed to the page.
        nativeAndroid.callExternalInterface("onLoginSuccess", JSON.toJSONString(userToken));
    }

    @Override
    public void onLoginFail(int code, String msg) {
        Log.d(TAG, "onLoginResult code is " + code + " msg is " + msg);
        // Login state is cleared before the failure is shown and forwarded.
        isLogin = false;
        userToken = null;
        ToastUtils.show("onLoginFail" + msg);
        nativeAndroid.callExternalInterface("onLoginFail", msg);
    }

    @Override
    public void onLogoutFinished(int code) {
        Log.d(TAG, "onLogoutFinished");
        isLogin = false;
        userToken = null;
        nativeAndroid.callExternalInterface("onLogoutFinished", code + "");
    }

    @Override
    public void onPaySuccess() {
        Log.d(TAG, "onPaySuccess");
        ToastUtils.show("订单成功生成");
        nativeAndroid.callExternalInterface("onPaySuccess", "");
    }

    @Override
    public void onPayFail(int code, String msg) {
        Log.d(TAG, "onPayResult code is " + code + " msg is " + msg);
        // Only code -1 shows a toast; every failure is forwarded to JS.
        if (code == -1) {
            ToastUtils.show(msg);
        }
        nativeAndroid.callExternalInterface("onPayFail", msg);
    }

    @Override
    public void onExitGameResult(int code) {
        Log.d(TAG, "onExistResult is " + code);
        // Code 0 is passed to JS, 1 kills the game through the helper, -1 shows the helper's
        // default exit UI; any other code only gets logged.
        if (code == 0) {
            nativeAndroid.callExternalInterface("onExitGameResult", code + "");
        } else if (code == 1) {
            HuoUnionHelper.getInstance().killGame(this);
        } else if (code == -1) {
            HuoUnionHelper.getInstance().showDefaultExitUI();
        }
    }

    private void triggerBtnStatus(boolean enable) {

    }

    @Override
    public void submitRoleEventResult(int type, String msg) {
        Log.d(TAG, "submitRoleEventResult code=" + type + "  msg=" + msg);
    }

    /**
     * 处理state事件
     */
    private void handleStateEvent(String msg) {
        // Only logs. A message without the state key gives a null msg, and switching on a null
        // String throws NullPointerException, which the @onState handler catches.
        switch (msg) {
            case stateEngineStarted:
                Log.e(TAG, "stateEngineStarted");
                break;
            case stateEngineRunning:
                Log.e(TAG, "stateEngineRunning");
                break;
            default:
                break;
        }
    }

    /**
     * 处理error事件
     */
    private void handleErrorEvent(String msg) {
        switch (msg) {
            case errorJSCorrupted: //JS函数执行出错
                Log.e(TAG, "errorJSCorrupted");
                break;
            case errorLoadFailed: //文件加载出错
                Log.e(TAG, "errorLoadFailed");
                break;
            default:
                break;
        }

    }

    private void exitGame() {
        try {
            // Ends the activity and then kills this app's own process.
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog only while the network is unavailable. The positive button calls sdkInit,
     * which re-runs init only if it has not yet succeeded; a new init result calls checkNetwork
     * again, so the dialog returns while the network stays down. The negative button exits through
     * exitGame.
     */
    private void checkNetwork() {
        if (null != dialog) {
            dialog.cancel();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (!PhoneUtil.isNetworkAvailable()) {
            builder.setMessage("网络未连接,请设置网络");
            builder.setPositiveButton("已打开", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    sdkInit();
                }
            });
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    exitGame();
                }
            });
            dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The runtime is paused and resumed along with the activity.
        nativeAndroid.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
    }

    /**
     * 初始化SDK,并传入是否为竖屏
     */
    private void sdkInit() {
        // Prevents a second init; the flag is set only by onInitResult with code 1.
        if (!sdkIsInitialized) {
            Log.d(TAG, "unionsdk:sanguo:sdkInit ");
            // Read from the current configuration, so portrait and undefined orientations are both
            // reported to the SDK as portrait.
            int screenOrientation = getResources().getConfiguration().orientation;
            boolean isPortrait = false;
            // Only a landscape configuration passes false.
            if (screenOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                isPortrait = true;
            }
            HuoUnionHelper.getInstance().init(this, this, isPortrait);
        }

    }

    /**
     * 设置给egret游戏调用安卓方法的回调接口
     */
    private void setExternalInterfaces() {
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Messages on this channel are bare command names, not JSON; an unknown name is
                // shown as a toast.
                switch (message) {
                    case "sdkInit":
                        sdkInit();
                        break;
                    case "login":
                        HuoUnionUser.getInstance().login();
                        break;
                    case "switchLogin":
                        HuoUnionUser.getInstance().switchLogin();
                        break;
                    case "logout":
                        HuoUnionUser.getInstance().logout();
                        break;
                    case "exitGame":
                        // Exiting goes through the helper here, the same path as the back key.
                        HuoUnionHelper.getInstance().exitGame();
                        break;
                    case "showFloatButton":
                        HuoUnionUser.getInstance().showFloatButton();
                        break;
                    case "hideFloatButton":
                        HuoUnionUser.getInstance().hideFloatButton();
                        break;
                    default:
                        ToastUtils.show(message);
                        break;
                }
            }
        });


        // 上报角色信息
        nativeAndroid.setExternalInterface("sendToUploadRole", new INativePlayer.INativeInterface() {

            @Override
            public void callback(String message) {
                Log.d(TAG, "sendToUploadRole msg is " + message);
                // Expects a JSON object with "role-" prefixed keys; the built info is kept in
                // userInfo and the VIP level is always sent as 0.
                JSONObject object = JSON.parseObject(message);
                userInfo = new HuoUnionUserInfo();
                userInfo.setEvent(object.getString("role-event"));
                userInfo.setServerId(object.getString("role-server_id"));
                userInfo.setServerName(object.getString("role-server_name"));
                userInfo.setOnlineTime(object.getInteger("role-onlineTime"));
                userInfo.setRoleId(object.getString("role-role_id"));
                userInfo.setRoleName(object.getString("role-role_name"));
                userInfo.setRoleLevel(object.getInteger("role-role_level"));
                userInfo.setRoleVip(0);
                HuoUnionUser.getInstance().submitRoleEvent(userInfo);
            }
        });

        // 支付
        nativeAndroid.setExternalInterface("sendToPay", new INativePlayer.INativeInterface() {

            @Override
            public void callback(String message) {
                Log.d(TAG, "sendToPay msg is " + message);
                // Keys use the "order-" prefix; the price is read as an integer, while the count
                // and the standard flag are both fixed at 1.
                JSONObject object = JSON.parseObject(message);
                Order order = new Order();
                order.setCpOrderId(object.getString("order-cp_order_id"));
                order.setCurrency(object.getString("order-currency"));
                order.setProductPrice(object.getInteger("order-product_price"));
                order.setProductName(object.getString("order-product_name"));
                order.setExt(object.getString("order-ext"));
                order.setProductCnt(1);
                order.setIsStandard(1);
                order.setProductDesc(object.getString("order-product_desc"));
                order.setProductId(object.getString("order-product_id"));
                HuoUnionPay.getInstance().pay(order);
            }
        });

        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // A parse failure is only logged, and the raw message is logged either way.
                try {
                    JSONObject result = JSON.parseObject(message);
                    String msg = result.getString(appState);
                    handleStateEvent(msg);
                } catch (Exception e) {
                    Log.e(TAG, " onState message failed to analyze");
                }
                Log.e(TAG, "Native get onState message: " + message);

            }
        });


        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Unlike @onState, a parse failure returns before the raw message is logged.
                try {
                    JSONObject result = JSON.parseObject(message);
                    String msg = result.getString(appError);
                    handleErrorEvent(msg);
                } catch (Exception e) {
                    Log.e(TAG, "onError message failed to analyze");
                    return;
                }
                Log.e(TAG, "Native get onError message: " + message);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK sees the result before the platform handling in super.
        HuoUnionHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        HuoUnionHelper.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity directly; exiting is
        // left to the helper's exitGame.
        HuoUnionHelper.getInstance().exitGame();
    }

    @Override
    protected void onRestart() {
        HuoUnionHelper.getInstance().onRestart();
        super.onRestart();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Platform handling runs first here, then the SDK's, the reverse of onActivityResult.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HuoUnionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
