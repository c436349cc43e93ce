package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.HuoUnionSDK;

/** Hands the channel's pay results to the game's callback. */
public class HuoUnionPayFetcher {

    /**
     * orderId is not passed on: the game only learns that a payment went through.
     */
    public static void onChannelPaySuccess(String orderId) {
        HuoUnionSDK.getInstance().getCallback().onPaySuccess();
    }

    /**
     * Every result that comes here reaches the game as a failure with the channel's code.
     */
    public static void onChannelPayResult(int code, String msg) {
        HuoUnionSDK.getInstance().getCallback().onPayFail(code, msg);
    }
}
