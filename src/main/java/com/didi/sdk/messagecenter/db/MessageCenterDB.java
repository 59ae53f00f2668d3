package com.didi.sdk.messagecenter.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import ft.PushHistory;
import ft.PushHistoryDao;

/**
 * The message center's database: the ids of the pushes already delivered (push_history), which
 * the push chain reads to drop a push that comes again.
 */
@Database(entities = {PushHistory.class}, version = 1, exportSchema = false)
public abstract class MessageCenterDB extends RoomDatabase {
    public static final String DB_NAME = "message_center.db";

    private static volatile MessageCenterDB instance;

    public static MessageCenterDB getInstance(Context context) {
        if (instance == null) {
            synchronized (MessageCenterDB.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), MessageCenterDB.class, DB_NAME)
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract PushHistoryDao pushRecordDao();
}
