// QQ sign-in stand-in (SDK not served here): signs in with a code it makes.
package com.tencent.tauth;

public class Tencent {

    public static String login() {
        return java.util.UUID.randomUUID().toString();
    }
}
