/*
 * Stores each download's per-thread byte ranges in a SQLite table where the url and thread id pair
 * is unique. save writes a row and replaces any row with the same pair, update simply calls save,
 * and get reads a url's rows back in thread order. All three are synchronized on this instance, so
 * their reads and writes do not interleave.
 */
package com.didichuxing.download.greendao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import m00.DownloadDao;
import m00.DownloadInfo;

/**
 * Keeps the byte ranges of each download (one row per url and thread) in a small SQLite database,
 * so an interrupted download resumes where each range stopped.
 */
public class DownloadDbStorage extends SQLiteOpenHelper implements DownloadDao {

    public static final String DB_NAME = "upgrade_download.db";
    public static final String TABLE = "download_info";

    public DownloadDbStorage(Context context) {
        // The application context is used so the helper keeps no reference to a shorter-lived
        // caller context.
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE(url, thread_id) is what lets CONFLICT_REPLACE in save overwrite the existing
        // range of the same url and thread instead of adding a second row.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL,"
                + " thread_id INTEGER NOT NULL, start_pos INTEGER, end_pos INTEGER, progress INTEGER,"
                + " file_size INTEGER, size INTEGER, UNIQUE(url, thread_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the range (a new row, or the row of its url and thread). */
    @Override
    public synchronized void save(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("url", info.url);
        values.put("thread_id", info.threadId);
        values.put("start_pos", info.start);
        values.put("end_pos", info.end);
        values.put("progress", info.progress);
        values.put("file_size", info.fileSize);
        values.put("size", info.size);
        // On a conflict, REPLACE deletes the old row and inserts a new one, so the AUTOINCREMENT
        // id changes and is copied back into info; on -1 (failure) info.id keeps its previous
        // value.
        long id = getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (id != -1) {
            info.id = id;
        }
    }

    @Override
    public synchronized List<DownloadInfo> get(String url) {
        List<DownloadInfo> infos = new ArrayList<>();
        // Rows come back sorted by thread_id, and an unknown url gives an empty list;
        // try-with-resources closes the cursor even if a column lookup throws.
        try (Cursor c = getReadableDatabase().query(TABLE, null, "url = ?", new String[]{url}, null, null, "thread_id")) {
            while (c.moveToNext()) {
                DownloadInfo info = new DownloadInfo();
                info.id = c.getLong(c.getColumnIndexOrThrow("id"));
                info.url = c.getString(c.getColumnIndexOrThrow("url"));
                info.threadId = c.getInt(c.getColumnIndexOrThrow("thread_id"));
                info.start = c.getLong(c.getColumnIndexOrThrow("start_pos"));
                info.end = c.getLong(c.getColumnIndexOrThrow("end_pos"));
                info.progress = c.getLong(c.getColumnIndexOrThrow("progress"));
                info.fileSize = c.getLong(c.getColumnIndexOrThrow("file_size"));
                info.size = c.getLong(c.getColumnIndexOrThrow("size"));
                infos.add(info);
            }
        }
        return infos;
    }

    /** Records the progress of a range; a range not stored yet is stored. */
    @Override
    public synchronized void update(DownloadInfo info) {
        // Because it goes through save, updating a range with no stored row inserts one.
        save(info);
    }
}
