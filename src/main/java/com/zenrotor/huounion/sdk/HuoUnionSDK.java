/*
 * Holds one shared instance whose fields tie the union SDK together. HuoUnionHelper.init sets the
 * activity, callback, orientation, settings and channel objects. The user fetcher stores the token
 * on login and clears it on logout. HuoUnionUser, HuoUnionPay and the fetchers read these fields
 * through getInstance and see null until the matching setter has run. No field is synchronized or
 * volatile.
 */
package com.zenrotor.huounion.sdk;

import android.app.Activity;

import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.IPay;
import com.zenrotor.huounion.sdk.plugin.IActivityListener;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.zenrotor.huounion.sdk.user.IUser;
import com.zenrotor.huounion.sdk.util.SDKParams;

/**
 * What the union SDK's parts share: the game's activity and callback, the settings, the channel
 * plug-ins and the user token of the last login.
 */
public class HuoUnionSDK {
    private static HuoUnionSDK instance = new HuoUnionSDK();

    private Activity context;
    private IHuoUnionSDKCallback callback;
    private boolean landScape;
    /**
     * Loaded from the activity during init, before the channel objects are created.
     */
    private SDKParams sdkParams;
    private IActivityListener activityListener;
    private IUser user;
    private IPay pay;
    /**
     * Set on login success and cleared when logout reports code 1; every pay call passes it to the
     * plug-in.
     */
    private UserToken userToken;

    public static HuoUnionSDK getInstance() {
        return instance;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public IHuoUnionSDKCallback getCallback() {
        return callback;
    }

    public void setCallback(IHuoUnionSDKCallback callback) {
        this.callback = callback;
    }

    public boolean isLandScape() {
        return landScape;
    }

    public void setLandScape(boolean landScape) {
        this.landScape = landScape;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setSDKParams(SDKParams sdkParams) {
        this.sdkParams = sdkParams;
    }

    public IActivityListener getActivityListener() {
        return activityListener;
    }

    public void setActivityListener(IActivityListener activityListener) {
        this.activityListener = activityListener;
    }

    public IUser getUser() {
        return user;
    }

    public void setUser(IUser user) {
        this.user = user;
    }

    public IPay getPay() {
        return pay;
    }

    public void setPay(IPay pay) {
        this.pay = pay;
    }

    public UserToken getUserToken() {
        return userToken;
    }

    public void setUserToken(UserToken userToken) {
        this.userToken = userToken;
    }
}
