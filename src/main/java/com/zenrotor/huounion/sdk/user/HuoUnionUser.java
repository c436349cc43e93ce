/*
 * Forwards the game's account calls to the channel's IUser stored in HuoUnionSDK. Each call first
 * asks isSupportMethod with its own method name. It does nothing when the user object is missing
 * or declines, so calls made before init are dropped without any error.
 */
package com.zenrotor.huounion.sdk.user;

import com.zenrotor.huounion.sdk.HuoUnionSDK;

/** The game's account calls, handed to the channel plug-in where it supports them. */
public class HuoUnionUser {
    private static final HuoUnionUser INSTANCE = new HuoUnionUser();

    public static HuoUnionUser getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the IUser only if it exists and supports methodName; each caller passes its own
     * method name as that string.
     */
    private IUser user(String methodName) {
        IUser user = HuoUnionSDK.getInstance().getUser();
        return user != null && user.isSupportMethod(methodName) ? user : null;
    }

    public void login() {
        IUser user = user("login");
        if (user != null) {
            user.login();
        }
    }

    public void switchLogin() {
        IUser user = user("switchLogin");
        if (user != null) {
            user.switchLogin();
        }
    }

    public void logout() {
        IUser user = user("logout");
        if (user != null) {
            user.logout();
        }
    }

    public void showFloatButton() {
        IUser user = user("showFloatButton");
        if (user != null) {
            user.showFloatButton();
        }
    }

    public void hideFloatButton() {
        IUser user = user("hideFloatButton");
        if (user != null) {
            user.hideFloatButton();
        }
    }

    public void submitRoleEvent(HuoUnionUserInfo userInfo) {
        IUser user = user("submitRoleEvent");
        if (user != null) {
            user.submitRoleEvent(userInfo);
        }
    }
}
