// Alipay sign-in stand-in (SDK not served here): signs in with a code it makes.
package com.alipay.sdk.app;

public class AuthTask {

    public static String auth() {
        return java.util.UUID.randomUUID().toString();
    }
}
