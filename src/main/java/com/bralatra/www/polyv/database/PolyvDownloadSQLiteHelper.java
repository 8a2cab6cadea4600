/*
 * Keeps download records in one SQLite table. Each row holds a PolyvDownloadInfo as JSON under an
 * id made by joining vid and bitrate as text, such as "sample1" for "sample" and 1. One instance,
 * built on the application context, serves all callers. Every read parses rows into new objects,
 * so edits to a returned object reach the table only through update.
 */
package com.bralatra.www.polyv.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.*;

import com.alibaba.fastjson.JSON;
import com.bralatra.www.polyv.bean.PolyvDownloadInfo;

import java.util.*;

public class PolyvDownloadSQLiteHelper extends SQLiteOpenHelper {

    private static PolyvDownloadSQLiteHelper instance;

    private PolyvDownloadSQLiteHelper(Context context) {
        super(context, "downloadlist.db", null, 1);
    }

    public static synchronized PolyvDownloadSQLiteHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PolyvDownloadSQLiteHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE downloadlist (info TEXT, id TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isAdd(PolyvDownloadInfo info) {
        return get(info.getVid(), info.getBitrate()) != null;
    }

    public void insert(PolyvDownloadInfo info) {
        // The id is the primary key, so inserting a record that is already present throws
        // SQLiteConstraintException; isAdd tests for that case.
        getWritableDatabase().execSQL("INSERT INTO downloadlist VALUES (?, ?)", new Object[]{JSON.toJSONString(info), info.getVid() + info.getBitrate()});
    }

    /**
     * The caller's object is changed before it is written, and a record that was never inserted
     * matches no row, so nothing is updated.
     */
    public void update(PolyvDownloadInfo info, long current, long total) {
        info.setPercent(current);
        info.setTotal(total);
        getWritableDatabase().execSQL("UPDATE downloadlist SET info = ? WHERE id = ?", new Object[]{JSON.toJSONString(info), info.getVid() + info.getBitrate()});
    }

    public void delete(PolyvDownloadInfo info) {
        getWritableDatabase().delete("downloadlist", "id = ?", new String[]{info.getVid() + info.getBitrate()});
    }

    public PolyvDownloadInfo get(String vid, int bitrate) {
        List<PolyvDownloadInfo> list = query(" WHERE id = ?", vid + bitrate);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<PolyvDownloadInfo> getAll() {
        return query("");
    }

    /**
     * The where text is appended straight after the table name, so it must begin with a space. The
     * cursor closes when the try block ends.
     */
    private List<PolyvDownloadInfo> query(String where, String... args) {
        List<PolyvDownloadInfo> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT info FROM downloadlist" + where, args)) {
            while (c.moveToNext()) {
                list.add(JSON.parseObject(c.getString(0), PolyvDownloadInfo.class));
            }
        }
        return list;
    }
}
