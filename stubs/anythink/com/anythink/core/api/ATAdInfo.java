/*
 * Stand-in for the ad SDK's description of one loaded ad.
 */
package com.anythink.core.api;

import java.util.UUID;

public class ATAdInfo {
    private final String placementId;

    private final String adId = UUID.randomUUID().toString();

    ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", adId=" + adId + "}";
    }
}
