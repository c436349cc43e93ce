/*
 * Forwards the HuoUnion user operations (login, logout, account switch and role data) to
 * UCGameSdk. Login and logout results come back asynchronously through the event receiver in
 * UCSDK; here only exceptions thrown by the calls are reported as failures. Creating an instance
 * starts UCSDK initialisation.
 */
package com.zenrotor.huounion.uc;

import android.app.Activity;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.user.HuoUnionUserFetcher;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;
import com.zenrotor.huounion.sdk.user.IUser;
import com.zenrotor.huounion.sdk.util.LogUtils;

public class UserImpl implements IUser {


    public void logout() {


        try {

            // Success is reported later by UCSDK's logout handler; only the two checked exceptions
            // report -1 here.
            UCGameSdk.defaultSdk().logout(HuoUnionSDK.getInstance().getContext(), null);

        } catch (AliLackActivityException e) {
            e.printStackTrace();
            HuoUnionUserFetcher.onLogoutFinished(-1);
        } catch (AliNotInitException e) {
            e.printStackTrace();
            HuoUnionUserFetcher.onLogoutFinished(-1);
        }


    }

    public void submitRoleEvent(HuoUnionUserInfo userInfo) {


        // Event codes "4" and "6" are skipped and all other codes are submitted; a null event
        // would make the string switch throw NullPointerException.
        switch (userInfo.getEvent()) {
            case "4":
            case "6":
                // 这两类事件不提交
                break;
            default:
                {
                    SDKParams params = new SDKParams();
                    params.put("roleId", userInfo.getRoleId());
                    params.put("roleName", userInfo.getRoleName());
                    // The role level is widened to long before it is put into the params.
                    params.put("roleLevel", (long) userInfo.getRoleLevel());
                    // The creation time is the current time at each submission, so it differs on
                    // every call.
                    params.put("roleCTime", System.currentTimeMillis());
                    params.put("zoneId", userInfo.getServerId());
                    params.put("zoneName", userInfo.getServerName());

                    try {
                        UCGameSdk.defaultSdk().submitRoleData(HuoUnionSDK.getInstance().getContext(), params);
                    }catch (Exception e){
                        // Only failure is reported; a successful submission sends no result from
                        // here.
                        HuoUnionUserFetcher.onSubmitRoleEventResult(-1,"提交失败");
                        e.printStackTrace();
                    }
                    break;
                }
        }

    }

    /**
     * Switching accounts is done as a UC logout; the logout events then drive the framework
     * callbacks.
     */
    public void switchLogin() {
        // 切换账号
        Activity context = HuoUnionSDK.getInstance().getContext();
        if (context == null) {
            // Without a context, nothing is called and no result is reported.
            return;
        }
        try {
            UCGameSdk.defaultSdk().logout(context, null);

        } catch (Exception e) {
            e.printStackTrace();
            HuoUnionUserFetcher.onLogoutFinished(-1);
        }
    }


    @Override
    public boolean isSupportMethod(String methodName) {
        // Reports every method name as supported.
        return true;
    }

    public UserImpl(Activity context) {

        // Building the user module starts UCSDK initialisation, which itself reads the context
        // from HuoUnionSDK.
        UCSDK.getInstance().initSDK(context);
    }

    /**
     * 进入登录界面
     */
    public void login() {

        try {

            LogUtils.e("登录");
            // The result arrives through UCSDK's login success and failure handlers; only a thrown
            // exception reports -1 here.
            UCGameSdk.defaultSdk().login(HuoUnionSDK.getInstance().getContext(), null);

        } catch (Exception e) {

            e.printStackTrace();

            LogUtils.e("登录失败");
            HuoUnionUserFetcher.accountResult(-1, "登录失败", false);
        }


    }

    /**
     * Has no effect for this channel.
     */
    public void showAccountCenter() {
    }


    /**
     * Has no effect for this channel.
     */
    public void showFloatButton() {
    }


    /**
     * Has no effect for this channel.
     */
    public void hideFloatButton() {
    }


}
