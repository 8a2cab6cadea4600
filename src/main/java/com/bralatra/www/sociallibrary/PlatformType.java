/*
 * The sign-in providers that SocialApi can route an auth request to.
 */
package com.bralatra.www.sociallibrary;

public enum PlatformType {
    QQ, SINA_WB, WEIXIN, ALI
}
