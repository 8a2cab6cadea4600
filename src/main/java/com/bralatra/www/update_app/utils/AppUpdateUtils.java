/*
 * Reads this app's versionName from the package manager, or returns an empty string if the lookup
 * throws.
 */
package com.bralatra.www.update_app.utils;

import android.content.Context;

public class AppUpdateUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
