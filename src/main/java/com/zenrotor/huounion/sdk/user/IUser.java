/*
 * The account calls that a channel plug-in implements.
 */
package com.zenrotor.huounion.sdk.user;

/** The channel plug-in's account calls. */
public interface IUser {
    /**
     * HuoUnionUser calls this with each method's own name before calling that method.
     */
    boolean isSupportMethod(String methodName);

    void login();

    void switchLogin();

    void logout();

    void showFloatButton();

    void hideFloatButton();

    void submitRoleEvent(HuoUnionUserInfo userInfo);
}
