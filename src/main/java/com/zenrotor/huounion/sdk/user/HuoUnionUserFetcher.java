/*
 * Turns channel account results into calls on the game's callback and keeps HuoUnionSDK's token up
 * to date.
 */
package com.zenrotor.huounion.sdk.user;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.pojo.Mem;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;

/** Hands the channel's account results to the game's callback. */
public class HuoUnionUserFetcher {

    public static void accountSuccess(Mem mem) {
        UserToken userToken = new UserToken(mem);
        // The token is stored before the callback, so a pay started from onLoginSuccess already
        // finds it.
        HuoUnionSDK.getInstance().setUserToken(userToken);
        HuoUnionSDK.getInstance().getCallback().onLoginSuccess(userToken);
    }

    public static void accountResult(int code, String msg, boolean isSwitch) {
        HuoUnionSDK.getInstance().getCallback().onLoginFail(code, msg);
    }

    public static void onLogoutFinished(int code) {
        // Only code 1 clears the token; other codes leave the login in place but are still passed
        // on to the game.
        if (code == 1) {
            HuoUnionSDK.getInstance().setUserToken(null);
        }
        HuoUnionSDK.getInstance().getCallback().onLogoutFinished(code);
    }

    public static void onSubmitRoleEventResult(int code, String msg) {
        HuoUnionSDK.getInstance().getCallback().submitRoleEventResult(code, msg);
    }
}
