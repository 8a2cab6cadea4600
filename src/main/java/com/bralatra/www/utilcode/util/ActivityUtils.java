/*
 * Thin wrappers that start an activity, or start one for a result, straight from the given
 * activity.
 */
package com.bralatra.www.utilcode.util;

import android.app.Activity;
import android.content.Intent;

public final class ActivityUtils {

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
