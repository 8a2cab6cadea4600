/*
 * Keeps string pairs in the private SharedPreferences file "CacheData". load gives null for an
 * absent key, and insertOrReplace overwrites any old value and saves it in the background through
 * apply.
 */
package com.bralatra.www.db;

import android.content.*;

public class CacheDataDao {

    private SharedPreferences rows;

    public CacheDataDao(Context context) {
        rows = context.getSharedPreferences("CacheData", Context.MODE_PRIVATE);
    }

    public CacheData load(String key) {
        return rows.contains(key) ? new CacheData(key, rows.getString(key, "")) : null;
    }

    public void insertOrReplace(CacheData data) {
        rows.edit().putString(data.key, data.value).apply();
    }
}
