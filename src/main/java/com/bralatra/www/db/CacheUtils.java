/*
 * Static shortcuts that build a new CacheDataDao on each call. Get returns an empty string for an
 * absent key, so a missing key looks like a stored empty value.
 */
package com.bralatra.www.db;

import android.content.Context;

public class CacheUtils {

    public static void Set(Context context, String key, String value) {
        new CacheDataDao(context).insertOrReplace(new CacheData(key, value));
    }

    public static String Get(Context context, String key) {
        CacheData data = new CacheDataDao(context).load(key);
        return data == null ? "" : data.value;
    }
}
