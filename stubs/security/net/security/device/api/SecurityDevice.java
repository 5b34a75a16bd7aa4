/*
 * Stand-in for the device-risk SDK (a device service that cannot be had here). It keeps a device id
 * and issues tokens "deviceId.signature", the signature being HMAC-SHA256 of the device id under the
 * app key, which the stand-in server checks against the app key it is configured with.
 */
package net.security.device.api;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SecurityDevice {
    public static final int CODE_OK = 10000;

    public static final int CODE_NO_APP_KEY = 10001;

    public static final int CODE_NOT_INITIALIZED = 10002;

    private static final SecurityDevice INSTANCE = new SecurityDevice();

    private final String deviceId = UUID.randomUUID().toString();

    private volatile String appKey;

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    public void initWithOptions(Context context, String appKey, Map<String, String> options, SecurityInitListener listener) {
        this.appKey = appKey;
        listener.onInitFinish(appKey == null || appKey.isEmpty() ? CODE_NO_APP_KEY : CODE_OK);
    }

    public SecurityToken getDeviceToken() {
        String key = appKey;
        if (key == null || key.isEmpty()) {
            return new SecurityToken(CODE_NOT_INITIALIZED, null);
        }
        return new SecurityToken(CODE_OK, deviceId + "." + sign(key, deviceId));
    }

    /** The token's signature: hex HMAC-SHA256 of the device id under the app key. */
    public static String sign(String appKey, String deviceId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(deviceId.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
