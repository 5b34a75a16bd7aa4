/*
 * Stand-in for the ad SDK's error: a code and a text that says why.
 */
package com.anythink.core.api;

public class AdError {
    private final String code;

    private final String fullErrorInfo;

    AdError(String code, String fullErrorInfo) {
        this.code = code;
        this.fullErrorInfo = fullErrorInfo;
    }

    public String getCode() {
        return code;
    }

    public String getFullErrorInfo() {
        return fullErrorInfo;
    }
}
