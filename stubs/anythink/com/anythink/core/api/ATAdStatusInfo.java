/*
 * Stand-in for the ad SDK's load status of one placement.
 */
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final boolean loading;

    ATAdStatusInfo(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
