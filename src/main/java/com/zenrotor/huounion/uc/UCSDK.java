/*
 * Singleton that connects the UC game SDK to the HuoUnion framework. initSDK registers it as the
 * activity listener, makes sure phone-state and storage permissions are held, and then ucSdkInit
 * reads app_id, creates a main-thread Handler, starts the UC SDK with the chosen orientation and
 * registers the event receiver. The receiver turns UC events into HuoUnion app, user and pay
 * callbacks, most of them posted to the main thread. The static orderId is written by PayImpl and
 * read by the pay-exit handler. onDestroy unregisters the receiver and onBackPressed opens the UC
 * exit flow.
 */
package com.zenrotor.huounion.uc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.app.HuoUnionAppFetcher;
import com.zenrotor.huounion.sdk.domain.pojo.Mem;
import com.zenrotor.huounion.sdk.pay.HuoUnionPayFetcher;
import com.zenrotor.huounion.sdk.plugin.IActivityListener;
import com.zenrotor.huounion.sdk.user.HuoUnionUserFetcher;
import com.zenrotor.huounion.sdk.util.LogUtils;
import com.zenrotor.huounion.sdk.util.MaterialDialogUtil;
import com.zenrotor.huounion.sdk.util.PermissionUtils;

import java.util.List;

public class UCSDK implements IActivityListener {


    /**
     * Filled from the "app_id" parameter in ucSdkInit; stays 0 if no parameters were found.
     */
    private int gameId;
    /**
     * Created in ucSdkInit on the context's main looper; the receiver's handlers post their
     * callbacks through it.
     */
    private Handler handler;

    /**
     * Static so PayImpl can set it without an instance; holds the cpOrderId of the most recent pay
     * call.
     */
    private static String orderId;

    private boolean myLogin = false;

    /**
     * The instance is built when SingletonHolder is first loaded, which the JVM does only once, on
     * the first getInstance call.
     */
    public static class SingletonHolder {
        public static UCSDK instance = new UCSDK();
    }

    public static UCSDK getInstance() {
        return UCSDK.SingletonHolder.instance;
    }

    /**
     * Each new pay overwrites the previous id, so only the latest order can be reported on pay
     * exit.
     */
    public static void setOrderId(String orderId) {
        UCSDK.orderId = orderId;
    }

    public Activity getContext() {
        return HuoUnionSDK.getInstance().getContext();
    }


    public UCGameSdk getUCGameSdk() {
        return UCGameSdk.defaultSdk();
    }

    /**
     * SDK初始化
     *
     * @param context
     */
    public void initSDK(final Activity context) {

        //设置插件监听器
        HuoUnionSDK.getInstance().setActivityListener(this);

        // The recursive call after the permission grant passes this activity rather than the
        // method's parameter.
        final Activity activity = HuoUnionSDK.getInstance().getContext();
        // 检查权限
        if (!PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // Below Android 6.0 permissions cannot be requested at runtime, so failure is reported
            // and the user is sent to the app settings dialog instead.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                HuoUnionAppFetcher.onResult(-1, "游戏需要读取手机状态以及SDCard存储权限");
                // 弹出添加权限的对话框
                MaterialDialogUtil.showAppSettingDialog(activity, "游戏需要读取手机状态以及SDCard存储权限");
                return;
            }

            LogUtils.e("开始申请权限");
            // Requests both permissions; a grant re-enters initSDK, which then passes the check
            // and reaches ucSdkInit.
            PermissionUtils.permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            LogUtils.i("所有权限均已获得");
                            initSDK(activity);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            LogUtils.i("部分权限未获得，重新调起初始化获取授权");
                            Toast.makeText(activity, "部分权限未获得，重新调起初始化获取授权", Toast.LENGTH_SHORT).show();
                            // A denial reports -1 and stops here; initialisation is attempted
                            // again only if initSDK is called again.
                            HuoUnionAppFetcher.onResult(-1, "部分权限未获得，重新调起初始化获取授权");
                        }
                    })
                    .request();
        } else {
            // Permissions are already held, so the UC SDK starts at once.
            ucSdkInit();

        }

    }

    /**
     * The config value "huosu_isLandScape" overrides the caller's flag when present: caller true
     * with config 0 gives portrait, config 1 gives landscape, and a missing value keeps true. Any
     * exception while reading keeps the caller's flag.
     */
    boolean isLandScape(){

        boolean isLandScape = HuoUnionSDK.getInstance().isLandScape();

        LogUtils.e("cp传入:是否横屏isLandScape:"+isLandScape);

        int huosu_isLandScape = -1; // -1:未设置，0竖屏，1横屏
        // 优先从配置参数获取横竖屏
        try {
            com.zenrotor.huounion.sdk.util.SDKParams params = HuoUnionSDK.getInstance().getSDKParams();

            // getInt can return null, so it is checked before being unboxed into the int.
            if(params != null && params.getInt("huosu_isLandScape") != null){
                huosu_isLandScape = params.getInt("huosu_isLandScape"); // 1:横屏，0竖屏
                LogUtils.e("huosu_isLandScape:"+huosu_isLandScape);
            }

            if(huosu_isLandScape != -1){ // 有配置
                isLandScape = huosu_isLandScape == 1; // 如果配置参数不为-1，以该参数为准
            }

        } catch (Exception e) {
            LogUtils.e("从配置参数获取横竖屏配置失败");
        }

        return isLandScape;

    }

    public boolean isMyLogin() {
        return myLogin;
    }

    // 事件接收者

    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        /**
         * 初始化成功
         */
        @Subscribe(event = 1)
        private void onInitSucc() {

            // Unlike the other handlers, this one is not posted through handler; the result is
            // sent on whatever thread delivers the event.
            LogUtils.e("初始化成功isMain:" + (Looper.myLooper() == Looper.getMainLooper()));

            HuoUnionAppFetcher.onResult(1,"初始化成功");

        }

        /**
         * 初始化失败
         */
        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            LogUtils.e("初始化失败:" + msg);
            // Posting moves the framework callback onto the main looper.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HuoUnionAppFetcher.onResult(-1,"初始化失败");
                }
            });

        }

        /**
         * 登录成功，sid为登录SID
         */
        @Subscribe(event = 4)
        private void onLoginSucc(final String sid) {
            LogUtils.e("登录成功");

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the sid is set on the new Mem, as its sdk token.
                    Mem mem = new Mem();
                    mem.setSdkToken(sid);
                    HuoUnionUserFetcher.accountSuccess(mem);
                }
            });
        }

        /**
         * 登录失败
         */
        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            LogUtils.e("登录失败:"+msg);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The failure message from UC is logged only; the framework gets a fixed
                    // message.
                    HuoUnionUserFetcher.accountResult(-1, "登录失败", false);
                }
            });
        }

        /**
         * 注销成功
         */
        @Subscribe(event = 13)
        private void onLogoutSucc() {
            LogUtils.e("注销成功");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Logout results map to 1 for success and -1 for failure.
                    HuoUnionUserFetcher.onLogoutFinished(1);
                }
            });
        }

        /**
         * 注销失败
         *
         */
        @Subscribe(event = 14)
        private void onLogoutFailed() {
            LogUtils.e("注销失败");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HuoUnionUserFetcher.onLogoutFinished(-1);
                }
            });

        }

        /**
         * 用户退出支付界面，按支付成功回调当前订单号
         */
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            // Leaving the pay screen is reported as success for the orderId saved by PayImpl, not
            // for any id taken from orderInfo.
            LogUtils.e("onPayUserExit:"+orderInfo.toString());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HuoUnionPayFetcher.onChannelPaySuccess(UCSDK.orderId);
                }
            });

        }

        /**
         * 订单创建成功
         */
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo order) {
            // Only logs; no framework callback is made when the order is created.
            LogUtils.e("订单创建成功:"+UCSDK.orderId);
        }

        /**
         * 取消退出，继续游戏
         */
        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
            // Cancelling exit only logs, so the game simply continues.
            LogUtils.e("取消退出，选择继续游戏:"+msg);
        }

        /**
         * 退出游戏
         */
        @Subscribe(event = 15)
        private void onExitSucc(String msg) {
            LogUtils.e("退出成功");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Tells the framework the exit succeeded.
                    HuoUnionAppFetcher.onExistResult(true);
                }
            });

        }

    };




    /**
     * 初始化UC
     */
    public void ucSdkInit() {

        // If no parameters are available, gameId keeps its current value.
        com.zenrotor.huounion.sdk.util.SDKParams sdkParams = HuoUnionSDK.getInstance().getSDKParams();

        if(sdkParams != null){
            gameId = sdkParams.getInt("app_id");
        }
        // The handler must exist before events arrive, so it is created before initSdk and before
        // the receiver is registered.
        handler = new Handler(HuoUnionSDK.getInstance().getContext().getMainLooper());

        // Starts UC with no pull-up info.
        this.ucSdkInit(null);

        // Annotated methods of eventReceiver are routed UC events once it is registered.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(this.eventReceiver);

    }


    /**
     * UC初始化
     */
    private void ucSdkInit(String pullupInfo) {

        // The orientation comes from isLandScape, so the config value takes priority over the
        // caller's flag.
        boolean isLandScape = this.isLandScape();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.setGameId(this.gameId);
        paramInfo.setOrientation(isLandScape ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT);

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", paramInfo);
        sdkParams.put("pullup_info", pullupInfo);

        // AliLackActivityException is only printed; no init result is sent to HuoUnionAppFetcher
        // on this path.
        try {
            UCGameSdk.defaultSdk().initSdk(this.getContext(), sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver so UC events stop reaching this instance.
        if (eventReceiver != null) {
            UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public boolean onBackPressed() {
        try {
            // The outcome of the exit dialog comes back as the exit events handled above; this
            // returns true even if exit throws.
            UCGameSdk.defaultSdk().exit(getContext(),null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


}
