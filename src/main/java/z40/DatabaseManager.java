/*
 * Persists Request records in a Room database and hands them back through callbacks, with one
 * shared instance reached through getInstance and its lazy holder class. init must succeed before
 * any other call does work; until then the database field is null and each method logs a warning
 * and returns. Writes and queries are queued on a background executor, and the null check is
 * repeated inside each queued task. The three query methods rewrite any Request json that
 * JsonFormatChecker rejects, using JsonFormatter, before posting the list to the callback through
 * MainThread.post. Exceptions from the database are printed and swallowed, so a failed query never
 * reaches its callback.
 */
package z40;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.Room;

import com.didichuxing.tracklib.cache.database.Request;
import com.didichuxing.tracklib.cache.database.SecurityDatabase;

import java.util.List;
import java.util.concurrent.Executor;

import q50.BackgroundExecutor;
import q50.MainThread;
import q50.SecurityLogger;
import wc0.JsonFormatChecker;
import wc0.JsonFormatter;

public class DatabaseManager implements RequestStore {

    public static final String TAG = "DatabaseManager";

    /**
     * Returns the holder's single instance, so every caller shares one executor and one database
     * field.
     */
    public static RequestStore getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Every DAO call runs on this executor, so no public method does database work on the caller's
     * thread.
     */
    public final Executor executor;
    /**
     * Stays null until init builds the database, and stays null if the build throws.
     */
    public SecurityDatabase database;

    public DatabaseManager() {
        executor = BackgroundExecutor.getExecutor();
    }

    @Override
    public void init(Context context) {
        try {
            database = Room
                    .databaseBuilder(context.getApplicationContext(), SecurityDatabase.class,
                            "security_tracker_database")
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void insert(final Request request) {
        // Returns before queuing anything if either the request is null or init has not set the
        // database; both cases log the same message.
        if (request == null || database == null) {
            SecurityLogger.logWarning(TAG, "request is null");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Checked again on the executor thread, since the task runs some time after the
                // check made by the caller.
                if (database != null) {
                    try {
                        database.requestDao().insert(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void getAll(final Callback callback) {
        if (callback == null || database == null) {
            SecurityLogger.logWarning(TAG, "callback is null");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        // The rows are read on the executor thread, so the callback is only ever
                        // reached through the post below.
                        final List<Request> list = database.requestDao().getAll();
                        for (Request request : list) {
                            // Only json that fails the format check is rewritten, in place on the
                            // Request objects, so the callback receives the formatted text.
                            if (!JsonFormatChecker.isFormatted(request.json)) {
                                request.json = JsonFormatter.format(request.json);
                            }
                        }
                        // The callback runs through MainThread.post rather than on the executor
                        // thread; if the query or formatting throws, the post is skipped and
                        // onSuccess is never called.
                        MainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(list);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void update(final Request request) {
        if (request == null || database == null) {
            SecurityLogger.logWarning(TAG, "request is null");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        database.requestDao().update(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void delete(final Request request) {
        if (request == null || database == null) {
            SecurityLogger.logWarning(TAG, "request is null");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        database.requestDao().delete(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void getByRequestId(final String requestId, final Callback callback) {
        // TextUtils.isEmpty is true for both null and "", so neither id queues a query.
        if (TextUtils.isEmpty(requestId) || callback == null || database == null) {
            SecurityLogger.logWarning(TAG, "requestId is empty or callback is null");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        final List<Request> list = database.requestDao().getByRequestId(requestId);
                        for (Request request : list) {
                            if (!JsonFormatChecker.isFormatted(request.json)) {
                                request.json = JsonFormatter.format(request.json);
                            }
                        }
                        MainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(list);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void getTopByPriority(final int num, final Callback callback) {
        // A count of zero or less is rejected before any work is queued, so a call with num 0 logs
        // a warning and never calls back.
        if (num <= 0 || callback == null || database == null) {
            SecurityLogger.logWarning(TAG, "num is <= 0 or callback is null");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        // num goes to the DAO unchanged as the number of rows to read.
                        final List<Request> list = database.requestDao().getTopByPriority(num);
                        for (Request request : list) {
                            if (!JsonFormatChecker.isFormatted(request.json)) {
                                request.json = JsonFormatter.format(request.json);
                            }
                        }
                        MainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(list);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void deleteByRequestId(final String requestId) {
        // The same empty-id rule as getByRequestId applies before the delete is queued.
        if (TextUtils.isEmpty(requestId) || database == null) {
            SecurityLogger.logWarning(TAG, "requestId is empty");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        database.requestDao().deleteByRequestId(requestId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The JVM creates INSTANCE once, when this class is first initialized by getInstance, and
     * class initialization is thread-safe.
     */
    public static final class InstanceHolder {
        public static DatabaseManager getInstance() {
            return INSTANCE;
        }

        public static final DatabaseManager INSTANCE = new DatabaseManager();
    }
}
