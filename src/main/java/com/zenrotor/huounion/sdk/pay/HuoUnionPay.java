package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.HuoUnionSDK;

/** The game's pay call, handed to the channel plug-in with the last login's token. */
public class HuoUnionPay {
    private static final HuoUnionPay INSTANCE = new HuoUnionPay();

    public static HuoUnionPay getInstance() {
        return INSTANCE;
    }

    public void pay(Order order) {
        IPay pay = HuoUnionSDK.getInstance().getPay();
        // Without a pay plug-in, or one that doesn't support "pay", nothing happens and no
        // callback fires.
        if (pay != null && pay.isSupportMethod("pay")) {
            // The token is null before a login or after a logout, and it is passed on as it is.
            pay.pay(new PayInfoWrapper(order), HuoUnionSDK.getInstance().getUserToken());
        }
    }
}
