package com.zenrotor.huounion.sdk.pay;

/** The order as the pay plug-in gets it. */
public class PayInfoWrapper {
    public final Order orderInfo;

    /**
     * Holds the same Order, not a copy, so changes after pay show through.
     */
    public PayInfoWrapper(Order orderInfo) {
        this.orderInfo = orderInfo;
    }
}
