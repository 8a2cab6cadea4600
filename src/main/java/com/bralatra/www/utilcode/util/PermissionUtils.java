/*
 * Opens this app's system settings page from AppUtils.app, so init must have run first. Starting
 * an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
 */
package com.bralatra.www.utilcode.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class PermissionUtils {

    public static void launchAppDetailsSettings() {
        AppUtils.app.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + AppUtils.app.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
