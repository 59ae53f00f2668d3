/*
 * Stores home-page messages in a Room database and pairs inserts, deletes and updates with
 * listener callbacks. Those writes run through ThreadUtils.runOnBackground, and only after the DAO
 * call returns without throwing is the message handed to ThreadUtils.runOnMain, which walks the
 * shared listener set. Reads are static and run on the caller's thread. Each read scopes its DAO
 * query to the current driver's encoded uid and a cutoff from getDeleteBefore, and turns a failure
 * into null, zero or an empty list. Everything reaches the database through the lazily built
 * getInstance singleton, whose registered migration re-encodes stored uids.
 */
package com.didi.sdk.business.core.home.msg;

import android.database.Cursor;
import android.util.Log;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ServerClock;
import com.didi.sdk.tools.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

@Database(
        entities = {HHHomeMsg.class},
        version = HHHomeMsgDb.version)
public abstract class HHHomeMsgDb extends RoomDatabase {

    private static final String DB_NAME = "homepage.db";
    private static final String logTag = "HHHomeMsgDb -> ";
    // Referenced by the @Database annotation, so it has to stay a compile-time constant.
    static final int version = 30;
    // Volatile so the double-checked locking in getInstance never hands another thread a partly
    // published instance.
    private static volatile HHHomeMsgDb instance;

    // Copy-on-write iteration lets the dispatch loops walk a snapshot, so a listener that adds or
    // removes listeners inside its callback does not break the loop. Registering the same listener
    // twice keeps one entry.
    private final CopyOnWriteArraySet<MsgListener> listeners = new CopyOnWriteArraySet<>();

    public static HHHomeMsgDb getInstance()
    {
        if (instance == null)
        {
            synchronized (HHHomeMsgDb.class)
            {
                if (instance == null)
                {
                    // Built from the application context so the singleton does not hold on to a
                    // shorter-lived context.
                    instance = Room.databaseBuilder(AppContextProvider.getInstance().getContext().getApplicationContext(),
                            HHHomeMsgDb.class, DB_NAME).addMigrations(new Migration(1, 2)
                    {
                        @Override
                        public void migrate(SupportSQLiteDatabase database)
                        {
                            AppLogger.getInstance().i(logTag, "DB migrate(1 -> 2)");

                            // All rows are read into memory and the cursor is closed before any
                            // UPDATE runs, so reading and writing the same table never overlap.
                            Cursor cursor = database.query("SELECT msg_id, uid FROM broadcastcard");
                            String[][] homeMsgs = null;
                            // A null or empty cursor skips the rewrite entirely, leaving an empty
                            // table untouched.
                            if (cursor != null && cursor.getCount() > 0)
                            {
                                homeMsgs = new String[cursor.getCount()][2];
                                int index = 0;
                                try
                                {
                                    while (cursor.moveToNext()) // 遍历查询结果
                                    {
                                        homeMsgs[index][0] = cursor.getString(cursor.getColumnIndex(
                                                "msg_id"));
                                        homeMsgs[index][1] = cursor.getString(cursor.getColumnIndex(
                                                "uid"));

                                        index++;
                                    }
                                } finally
                                {
                                    cursor.close();
                                }

                                // One transaction covers every row, so a failure part-way leaves
                                // all uids in their old form rather than a mix of encoded and raw
                                // values.
                                database.beginTransaction();
                                try
                                {
                                    String sqlString;
                                    for (String[] homeMsg : homeMsgs) // 遍历查询结果
                                    {
                                        sqlString = "UPDATE broadcastcard SET uid = ? WHERE msg_id = ?";
                                        database.execSQL(sqlString,
                                                new Object[]{HHHomeMsg.encodeUid(homeMsg[1]), homeMsg[0]});
                                        AppLogger.getInstance().d(logTag, "sqlString = " + sqlString);
                                    }
                                    //成功标记。调用该方法表示整个事务执行成功，若不调用则回滚事务
                                    database.setTransactionSuccessful();
                                } finally
                                {
                                    //调用该方法表示整个事务执行结束，若在setTransactionSuccessful()之后调用，
                                    // 则提交事务;若没在setTransactionSuccessful()之前调用该方法，
                                    // 则回滚事务
                                    database.endTransaction();
                                }
                            } else if (cursor != null)
                            {
                                cursor.close();
                            }
                        }
                    }).build();
                }
            }
        }

        return instance;
    }

    public abstract HHHomeMsgDao getMsgDao();

    public interface MsgListener
    {
        void onMsgUpdated(HHHomeMsg msg);

        void onMsgDeleted(HHHomeMsg msg);

        void onMsgInserted(HHHomeMsg msg);
    }

    public abstract static class MsgListenerAdapter implements MsgListener
    {
        @Override
        public void onMsgUpdated(HHHomeMsg msg)
        {
        }

        @Override
        public void onMsgDeleted(HHHomeMsg msg)
        {
        }

        @Override
        public void onMsgInserted(HHHomeMsg msg)
        {
        }
    }

    /** The message changes under the names the home page's red dot takes them (over {@link MsgListener}). */
    public interface DataChangedListener
    {
        void onInsertMsg(HHHomeMsg msg);

        void onUpdateMsg(HHHomeMsg msg);

        void onDeleteMsg(HHHomeMsg msg);
    }

    // Keeps the adapter created for each DataChangedListener so removeDataChangedListener can
    // remove that exact object from listeners.
    private final java.util.Map<DataChangedListener, MsgListener> dataListeners = new java.util.concurrent.ConcurrentHashMap<>();

    public void addDataChangedListener(final DataChangedListener listener)
    {
        // A null or already-registered listener returns early, so one DataChangedListener never
        // receives the same event twice.
        if (listener == null || dataListeners.containsKey(listener))
        {
            return;
        }
        MsgListener adapter = new MsgListener()
        {
            @Override
            public void onMsgUpdated(HHHomeMsg msg)
            {
                listener.onUpdateMsg(msg);
            }

            @Override
            public void onMsgDeleted(HHHomeMsg msg)
            {
                listener.onDeleteMsg(msg);
            }

            @Override
            public void onMsgInserted(HHHomeMsg msg)
            {
                listener.onInsertMsg(msg);
            }
        };
        dataListeners.put(listener, adapter);
        addListener(adapter);
    }

    public void removeDataChangedListener(DataChangedListener listener)
    {
        // A null or never-registered listener yields a null adapter, which removeListener ignores.
        MsgListener adapter = listener == null ? null : dataListeners.remove(listener);
        removeListener(adapter);
    }

    public void addListener(MsgListener listener)
    {
        if (listener != null)
        {
            listeners.add(listener);
        }
    }

    public void removeListener(MsgListener listener)
    {
        if (listener != null)
        {
            listeners.remove(listener);
        }
    }


    /////
    /////
    // +++ insert +++
    ////
    ////

    public void insertMsg(final HHHomeMsg msg)
    {
        ThreadUtils.runOnBackground(new Runnable()
        {
            @Override
            public void run()
            {
                // The uid is read once and used for the delete that clears older rows before the
                // insert.
                String uid = msg.getUid();
                try
                {
                    // Gives insert replace-per-slot behaviour. A new message with type 3 and
                    // subtype 1 first removes any stored message of type 3, subtype 1 for the same
                    // uid, so only the newest one remains. Messages with type -999 skip this
                    // delete and accumulate.
                    if (msg.mMsgType != -999)
                    {
                        HHHomeMsgDb.getInstance().getMsgDao().deleteByTypeSubTypeUid(msg.mMsgType,
                                msg.mMsgSubType, uid);
                    }
                    HHHomeMsgDb.getInstance().getMsgDao().insert(msg);
                    // Reached only when both DAO calls succeed. A thrown exception is logged and
                    // no listener hears about the insert.
                    postInserted(msg);
                } catch (Exception e)
                {
                    AppLogger.getInstance().e("HHHomeMsgDb -> " + "Failed to insert home msg: " + msg.mMsgId + ", " + e.getMessage());
                }
            }
        });
    }

    private void postInserted(final HHHomeMsg msg)
    {
        ThreadUtils.runOnMain(() -> dispatchInserted(msg));
    }

    private void dispatchInserted(HHHomeMsg msg)
    {
        for (MsgListener listener : listeners)
        {
            if (listener != null)
            {
                listener.onMsgInserted(msg);
            }
        }
    }


    /////
    /////
    // +++ delete +++
    ////
    ////

    public void deleteMsg(final HHHomeMsg msg)
    {
        // Returns at once. The row is gone and listeners are told only later, on other threads.
        ThreadUtils.runOnBackground(
                () -> deleteFromDb(msg)
        );
    }

    private void deleteFromDb(final HHHomeMsg msg)
    {
        try
        {
            HHHomeMsgDao dao = HHHomeMsgDb.getInstance().getMsgDao();
            // Matches on type, subtype and uid rather than message id, so every stored message
            // sharing those three values is removed, not only this one.
            dao.deleteByTypeSubTypeUid(msg.mMsgType, msg.mMsgSubType, msg.getUid());
            notifyDeleted(msg);
        } catch (Exception e)
        {
            Log.w("zby", "Failed to delete HomeMsg", e);
        }
    }

    private void notifyDeleted(final HHHomeMsg listener)
    {
        ThreadUtils.runOnMain(new Runnable()
        {
            @Override
            public void run()
            {
                for (MsgListener msgListener : listeners)
                {
                    if (msgListener != null)
                    {
                        // Every listener receives the message that was passed to deleteMsg, not a
                        // row read back from the table.
                        msgListener.onMsgDeleted(listener);
                    }
                }
            }
        });
    }


    /////
    /////
    // +++ update +++
    ////
    ////

    public void updateMsg(final HHHomeMsg msg)
    {
        ThreadUtils.runOnBackground(
                () -> updateInDb(msg)
        );
    }

    private void updateInDb(final HHHomeMsg msg)
    {
        try
        {
            HHHomeMsgDao dao = HHHomeMsgDb.getInstance().getMsgDao();
            // Room's update matches the row by the entity's primary key. If no row matches,
            // nothing changes, but listeners are still notified.
            dao.update(msg);
            postUpdated(msg);
        } catch (Exception e)
        {
            Log.w("zby", "Failed to update HomeMsg", e);
        }
    }

    private void postUpdated(final HHHomeMsg msg)
    {
        ThreadUtils.runOnMain(() -> dispatchUpdated(msg));
    }

    private void dispatchUpdated(HHHomeMsg msg)
    {
        for (MsgListener listener : listeners)
        {
            if (listener != null)
            {
                listener.onMsgUpdated(msg);
            }
        }
    }

    /**
     * 根据msgId查找消息
     */
    public static HHHomeMsg findByMsgId(final String msgId)
    {
        // Stays null when no valid row matches or the lookup throws, so callers must check for
        // null.
        HHHomeMsg msg = null;
        try
        {
            HHHomeMsgDao dao = HHHomeMsgDb.getInstance().getMsgDao();
            long now = ServerClock.getInstance().getClock().now();
            long deleteBefore = getDeleteBefore();
            // Runs synchronously on the calling thread, so calling it from the main thread does
            // database work there.
            msg = dao.findByMsgId(msgId, now, deleteBefore,
                    HHHomeMsg.encodeUid(DriverInfoProvider.getInstance().getUserId()));
        } catch (Exception e)
        {
            AppLogger.getInstance().e(logTag, "Failed to findByMsgId. msgId: " + msgId, e);
        }

        return msg;
    }

    public static List<HHHomeMsg> getBlockMsgs()
    {
        List<HHHomeMsg> msg = null;
        try
        {
            HHHomeMsgDao dao = HHHomeMsgDb.getInstance().getMsgDao();
            long now = ServerClock.getInstance().getClock().now();
            long deleteBefore = getDeleteBefore();
            msg = dao.queryBlockMsgs(now, deleteBefore,
                    HHHomeMsg.encodeUid(DriverInfoProvider.getInstance().getUserId()));
        } catch (Exception e)
        {
            AppLogger.getInstance().e(logTag, "Failed to getBlockMsgs.", e);
        }

        // Callers always get a list they can iterate, even after an exception.
        if (msg == null)
        {
            msg = new ArrayList<>();
        }
        AppLogger.getInstance().d(logTag, "msg: " + msg.toString());

        return msg;
    }

    /**
     * Get all valid HHHomeMsg from db.
     *
     * @return: Home msg list.
     */
    public static List<HHHomeMsg> getMsgs()
    {
        List<HHHomeMsg> msg = null;
        try
        {
            HHHomeMsgDao dao = HHHomeMsgDb.getInstance().getMsgDao();
            long now = ServerClock.getInstance().getClock().now();
            long deleteBefore = getDeleteBefore();
            msg = dao.queryValidMsgs(now, deleteBefore,
                    HHHomeMsg.encodeUid(DriverInfoProvider.getInstance().getUserId()));
        } catch (Exception ignored)
        {
        }

        return msg == null ? new ArrayList<>() : msg;
    }

    /**
     * 消息盒子消息
     */
    public static List<HHHomeMsg> getMsgBoxMsgs()
    {
        List<HHHomeMsg> msgs = null;
        try
        {
            final HHHomeMsgDao dao = HHHomeMsgDb.getInstance().getMsgDao();
            long deleteBefore = getDeleteBefore();
            // Unlike the block and valid queries, the message-box queries pass no current time.
            // They pass only the cutoff, the uid and -999.
            msgs = dao.queryMsgBoxMsgs(deleteBefore,
                    HHHomeMsg.encodeUid(DriverInfoProvider.getInstance().getUserId()), -999);
        } catch (Exception e)
        {
            Log.w("zby", "Failed to getMsgBoxMsgs", e);
        }

        return msgs == null ? new ArrayList<>() : msgs;
    }

    /**
     * @return 未读消息盒子消息数量
     */
    public static int getUnReadMsgBoxMsgCount()
    {
        int count = 0;
        try
        {
            final HHHomeMsgDao dao = HHHomeMsgDb.getInstance().getMsgDao();
            long deleteBefore = getDeleteBefore();
            count = dao.countUnreadMsgBox(deleteBefore,
                    HHHomeMsg.encodeUid(DriverInfoProvider.getInstance().getUserId()), -999);
        } catch (Exception e)
        {
            Log.w("zby", "Failed to getUnReadMsgBoxMsgCount", e);
        }

        // Stays 0 when the count query throws, which matches the value for "no unread messages".
        return count;
    }

    public static void clearMsgs()
    {
        ThreadUtils.runOnBackground(
                HHHomeMsgDb::clearMsgsInternal
        );
    }

    private static void clearMsgsInternal()
    {
        try
        {
            HHHomeMsgDao dao = HHHomeMsgDb.getInstance().getMsgDao();
            // Removes every stored row for the current driver's encoded uid regardless of age or
            // type. No listener is notified of the removal.
            dao.deleteByUid(HHHomeMsg.encodeUid(DriverInfoProvider.getInstance().getUserId()));
        } catch (Exception e)
        {
            AppLogger.getInstance().e(logTag, "Failed to clearMsgs.", e);
        }
    }

    // Current server time minus 2592000 (30 days in seconds)
    private static long getDeleteBefore()
    {
        // With a clock reading of 5,000,000, the cutoff is 5,000,000 - 2,592,000 = 2,408,000. The
        // clock is read again here, so the cutoff and the caller's own now come from separate
        // readings.
        return ServerClock.getInstance().getClock().now() - 2592000L;
    }

}
