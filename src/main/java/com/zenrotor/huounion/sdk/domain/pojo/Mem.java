package com.zenrotor.huounion.sdk.domain.pojo;

/** The channel's account as its plug-in reports it. */
public class Mem {
    /**
     * Null until the plug-in sets it. UserToken copies whatever is here at login.
     */
    private String sdkToken;

    public String getSdkToken() {
        return sdkToken;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }
}
