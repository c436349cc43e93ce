package com.zenrotor.huounion.sdk.app;

import com.zenrotor.huounion.sdk.HuoUnionSDK;

/** Hands the channel's init and exit results to the game's callback. */
public class HuoUnionAppFetcher {

    public static void onResult(int code, String msg) {
        // Throws NullPointerException if it runs before init has stored a callback.
        HuoUnionSDK.getInstance().getCallback().onInitResult(code, msg);
    }

    public static void onExistResult(boolean exit) {
        // 1 means exit and 0 means stay. HuoUnionHelper.exitGame uses -1 when no plug-in takes the
        // exit.
        HuoUnionSDK.getInstance().getCallback().onExitGameResult(exit ? 1 : 0);
    }
}
