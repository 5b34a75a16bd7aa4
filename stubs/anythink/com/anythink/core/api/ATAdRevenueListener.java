/*
 * Stand-in for the ad SDK's revenue listener: told of each ad shown.
 */
package com.anythink.core.api;

public interface ATAdRevenueListener {
    void onAdRevenuePaid(ATAdInfo adInfo);
}
