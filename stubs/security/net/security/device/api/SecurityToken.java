/*
 * Stand-in for the device-risk SDK's token: code 10000 means the token is good.
 */
package net.security.device.api;

public class SecurityToken {
    public int code;

    public String token;

    SecurityToken(int code, String token) {
        this.code = code;
        this.token = token;
    }
}
