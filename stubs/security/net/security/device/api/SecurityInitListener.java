/*
 * Stand-in for the device-risk SDK's init listener: 10000 means ready.
 */
package net.security.device.api;

public interface SecurityInitListener {
    void onInitFinish(int code);
}
