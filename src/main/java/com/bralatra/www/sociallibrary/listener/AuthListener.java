/*
 * Results of one sign-in. On success, info carries the provider's code under the key "code".
 */
package com.bralatra.www.sociallibrary.listener;

import com.bralatra.www.sociallibrary.PlatformType;

import java.util.Map;

public interface AuthListener {

    void onComplete(PlatformType platformType, Map<String, String> info);

    void onError(PlatformType platformType, String err);

    void onCancel(PlatformType platformType);
}
