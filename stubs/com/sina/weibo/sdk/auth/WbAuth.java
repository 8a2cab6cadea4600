// Weibo sign-in stand-in (SDK not served here): signs in with a code it makes.
package com.sina.weibo.sdk.auth;

public class WbAuth {

    public static String authorize() {
        return java.util.UUID.randomUUID().toString();
    }
}
