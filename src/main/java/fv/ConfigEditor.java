/*
 * Singleton that buffers typed preference writes and flushes them to a SharedPreferences.Editor on
 * its own background thread. Each put stores the value in a map shared with ConfigStore and
 * records its type code in pendingTypes. flushPending drains pendingTypes, converts each value
 * through applyValue and ends with one apply(). setEditor and setValues must be called before any
 * put or flush, since both fields start null.
 */
package fv;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.ConcurrentHashMap;

public class ConfigEditor {
    public static final int TYPE_BOOLEAN = 4;
    public static final int TYPE_FLOAT = 2;
    public static final int TYPE_INT = 0;
    public static final int TYPE_LONG = 1;
    public static final int TYPE_RESERVED = 5;
    public static final int TYPE_STRING = 3;
    /**
     * Created lazily by getInstance and shared by every ConfigStore, each of which replaces its
     * editor and values.
     */
    public static ConfigEditor instance;
    public SharedPreferences.Editor editor;
    public Handler handler;
    // key -> type code of the value waiting to be written
    public ConcurrentHashMap<String, Integer> pendingTypes;
    public ConcurrentHashMap<String, Object> values;
    
    public ConfigEditor() {
        this.pendingTypes = new ConcurrentHashMap<String, Integer>();
        final HandlerThread thread = new HandlerThread(ConfigEditor.class.getSimpleName());
        thread.start();
        // Messages run one at a time on the HandlerThread's looper, so each flush posted here
        // happens off the caller's thread, in posting order.
        this.handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                flushFromHandler(ConfigEditor.this);
                // Only enqueueCommit attaches an object; scheduleFlush posts an empty message, so
                // no callback runs for it.
                if (msg.obj != null) {
                    ((Committable)msg.obj).onCommit();
                }
            }
        };
    }
    
    public static void flushFromHandler(ConfigEditor configEditor) {
        configEditor.flushPending();
    }
    
    public static ConfigEditor getInstance() {
        ConfigEditor current = ConfigEditor.instance;
        if (current != null) {
            return current;
        }
        synchronized (ConfigEditor.class) {
            if (ConfigEditor.instance == null) {
                ConfigEditor.instance = new ConfigEditor();
            }
        }
        return ConfigEditor.instance;
    }
    
    public void putString(String key, String value) {
        if (value == null) {
            // Null becomes an empty string because ConcurrentHashMap rejects null values.
            value = "";
        }
        this.values.put(key, value);
        this.pendingTypes.put(key, TYPE_STRING);
    }
    
    public void setValues(ConcurrentHashMap<String, Object> values) {
        this.values = values;
    }
    
    public void putBoolean(String key, boolean value) {
        this.values.put(key, value);
        this.pendingTypes.put(key, TYPE_BOOLEAN);
    }
    
    public void scheduleFlush() {
        // flush only once at least five keys are pending
        if (this.pendingTypes.size() < 5) {
            return;
        }
        this.handler.sendEmptyMessage(0);
    }
    
    public synchronized void clear() {
        this.pendingTypes.clear();
        if (this.values != null) {
            this.values.clear();
        }
        // Also wipes the stored file on apply, not just the in-memory buffers; the lock keeps it
        // from interleaving with flushPending.
        this.editor.clear();
        this.editor.apply();
    }
    
    /**
     * Values go through String.valueOf and are reparsed, so a boxed Integer 3 becomes "3" and then
     * putInt 3. A type code with no case, such as TYPE_RESERVED, writes nothing.
     */
    public final void applyValue(String key, Object val, int type) {
        switch (type) {
            case TYPE_INT: {
                this.editor.putInt(key, Integer.parseInt(String.valueOf(val)));
                break;
            }
            case TYPE_LONG: {
                this.editor.putLong(key, Long.parseLong(String.valueOf(val)));
                break;
            }
            case TYPE_FLOAT: {
                this.editor.putFloat(key, Float.parseFloat(String.valueOf(val)));
                break;
            }
            case TYPE_BOOLEAN: {
                this.editor.putBoolean(key, Boolean.parseBoolean(String.valueOf(val)));
                break;
            }
            case TYPE_STRING: {
                this.editor.putString(key, String.valueOf(val));
                break;
            }
        }
    }
    
    public final synchronized void flushPending() {
        for (String key : this.pendingTypes.keySet()) {
            // Removing before writing means a key put again after its removal is re-added to
            // pendingTypes and written by this or a later flush.
            Integer type = this.pendingTypes.remove(key);
            this.applyValue(key, this.values.get(key), type);
        }
        // A single apply() per flush, which writes to disk asynchronously.
        this.editor.apply();
    }
    
    public void commit() {
        // Writes synchronously only what the editor already holds; pending keys are not flushed
        // first.
        this.editor.commit();
    }
    
    public void putFloat(String key, float value) {
        this.values.put(key, value);
        this.pendingTypes.put(key, TYPE_FLOAT);
    }
    
    public void putStringNow(String key, String value) {
        // The Now variants bypass the buffer and return silently before setEditor is called; the
        // change still needs a later apply or commit to be stored.
        if (this.editor == null) {
            return;
        }
        this.editor.putString(key, value);
    }
    
    public void putInt(String key, int value) {
        this.values.put(key, value);
        this.pendingTypes.put(key, TYPE_INT);
    }
    
    public void setEditor(SharedPreferences.Editor editor) {
        this.editor = editor;
    }
    
    public void putLong(String key, long value) {
        this.values.put(key, value);
        this.pendingTypes.put(key, TYPE_LONG);
    }
    
    public void putIntNow(String key, int value) {
        if (this.editor == null) {
            return;
        }
        this.editor.putInt(key, value);
    }
    
    public void enqueueCommit(Committable callback) {
        // The callback's onCommit runs on the background thread after a full flush, whatever the
        // pending count.
        this.handler.sendMessage(Message.obtain(this.handler, 0, callback));
    }
    
    public interface Committable {
        void onCommit();
    }
}
