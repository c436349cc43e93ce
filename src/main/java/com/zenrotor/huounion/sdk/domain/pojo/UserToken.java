package com.zenrotor.huounion.sdk.domain.pojo;

/** The token of a login, handed to the game as JSON. */
public class UserToken {
    private final String sdkToken;

    public UserToken(Mem mem) {
        // Copies the token once, so later changes to mem don't reach it. mem must not be null.
        this.sdkToken = mem.getSdkToken();
    }

    public String getSdkToken() {
        return sdkToken;
    }
}
