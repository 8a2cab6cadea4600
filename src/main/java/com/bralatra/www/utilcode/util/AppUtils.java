/*
 * Remembers the Application and, through weak references, each activity that calls init, so
 * exitApp can finish every one of them that is still alive.
 */
package com.bralatra.www.utilcode.util;

import android.app.*;

import java.util.*;

public final class AppUtils {

    /**
     * Stays null until some activity calls init; NetworkUtils and PermissionUtils read it
     * directly.
     */
    static Application app;

    static Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<>());

    public static void init(Activity activity) {
        app = activity.getApplication();
        activities.add(activity);
    }

    public static void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public static String getAppPackageName() {
        return app.getPackageName();
    }
}
