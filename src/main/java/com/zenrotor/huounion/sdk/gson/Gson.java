package com.zenrotor.huounion.sdk.gson;

/** The union SDK's JSON writer, handing on to Gson. */
public class Gson {

    public String toJson(Object src) {
        return new com.google.gson.Gson().toJson(src);
    }
}
