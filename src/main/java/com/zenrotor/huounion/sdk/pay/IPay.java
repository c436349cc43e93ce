package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.domain.pojo.UserToken;

/** The channel plug-in's pay call. */
public interface IPay {
    /**
     * Asked with "pay" before every pay call.
     */
    boolean isSupportMethod(String methodName);

    void pay(PayInfoWrapper payInfoWrapper, UserToken userToken);
}
