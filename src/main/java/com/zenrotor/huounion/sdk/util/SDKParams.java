/*
 * Loads the union SDK's settings from an assets properties file and reads them back as integers. A
 * missing or unreadable file still yields an object, just one with no settings.
 */
package com.zenrotor.huounion.sdk.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The union SDK's settings, read from assets/huounion_sdk.properties. */
public class SDKParams {
    private static final String FILE = "huounion_sdk.properties";
    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    public static SDKParams load(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(FILE)) {
            properties.load(in);
        } catch (IOException e) {
            // A read failure is only logged, so callers get empty settings rather than an
            // exception.
            LogUtils.e("read " + FILE + " failed: " + e);
        }
        return new SDKParams(properties);
    }

    /** @return the setting as a number, null when it is absent */
    public Integer getInt(String key) {
        String value = properties.getProperty(key);
        // Surrounding spaces are trimmed, so " 1 " gives 1. A value that is not a whole number
        // makes Integer.valueOf throw NumberFormatException.
        return value == null ? null : Integer.valueOf(value.trim());
    }
}
