package com.zenrotor.huounion.sdk.plugin;

import com.zenrotor.huounion.sdk.domain.pojo.UserToken;

/** The game's side: every result of the union SDK comes back here. */
public interface IHuoUnionSDKCallback {
    void onInitResult(int code, String msg);

    void onLoginSuccess(UserToken userToken);

    void onLoginFail(int code, String msg);

    /**
     * Code 1 is a finished logout, and only then is the stored token cleared.
     */
    void onLogoutFinished(int code);

    void onPaySuccess();

    void onPayFail(int code, String msg);

    /**
     * 1 means exit, 0 means stay, and -1 means no plug-in took the exit.
     */
    void onExitGameResult(int code);

    void submitRoleEventResult(int type, String msg);
}
