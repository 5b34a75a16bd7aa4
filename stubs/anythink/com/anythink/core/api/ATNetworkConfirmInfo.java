/*
 * Stand-in for the ad SDK's download confirmation details; this stand-in downloads nothing.
 */
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
