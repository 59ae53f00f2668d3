/*
 * Runs one transaction through a bound remote service and reports its outcome to a callback, using
 * only static state that every method here shares. The activity, app name, transaction id, extras
 * and callback are read when the connection comes up. onServiceConnected then links the death
 * recipient, registers the listener and starts the transaction. The first progress report goes to
 * the callback on the UI thread and the service is unbound; a binder death reports a failure
 * result and clears the state. getBaseSysInfo stands apart and reads system info from a content
 * provider.
 */
package d70;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteServiceHelper {

    public static Activity activity;
    public static String appName;
    public static String transId;
    public static JSONObject extras;
    public static RemoteService service;
    public static ResultCallback callback;
    /**
     * Returns the "result" column of the provider's first row as JSON with any "Location" key
     * removed, so {"Location":"x","a":1} becomes {"a":1}. It returns null when the query gives no
     * cursor, when the cursor has no rows (moveToFirst fails and getString throws) or when the
     * column is missing. If the value is not valid JSON, the parse throws after string was
     * assigned, so the raw value comes back with Location kept.
     */
    public static final String getBaseSysInfo(Context context) {
        Uri uri = Uri.parse("content://com.ums.tss.mastercontrol.call/baseinfo");
        String string = null;
        Cursor cursor = null;

        try {

            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if(cursor == null) return string;

            cursor.moveToFirst();
            string = cursor.getString(cursor.getColumnIndexOrThrow("result"));
            JSONObject json = new JSONObject(string);
            if (json.has("Location"))  json.remove("Location");
            string = json.toString();
            // The cursor is closed here on the success path and in the catch block on failure.
            cursor.close();

        } catch (Exception e){
            if (cursor != null) cursor.close();
            System.err.println("getBaseSysInfo exception:" + e);
            e.printStackTrace();
        }
        return string;
    }
    /**
     * The callback is looked up inside the posted Runnable, so the callback that is set when the
     * UI thread runs it gets the data. The unbind runs at once, so the first progress report ends
     * the session.
     */
    public static TransProcessListener listener = new TransProcessListener.Stub() {
        @Override
        public void onProgress(final String resultData) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getCallback() != null) {
                        getCallback().onResult(resultData);
                    }
                }
            });
            unbindRemoteService();
        }
    };


    /**
     * On a binder death it calls the callback directly, on the thread that delivers the death
     * notice, with resultCode -3, the current app name and transaction id, and a fixed message. It
     * then clears every shared field. It returns early if the service is already null, for example
     * after onServiceDisconnected has cleared it.
     */
    public static IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            if (getService() == null) {
                return;
            }
            getService().asBinder().unlinkToDeath(getDeathRecipient(), 0);
            JSONObject result = new JSONObject();
            try {
                result.put("appName", getAppName());
                result.put("transId", getTransId());
                result.put("resultCode", -3);
                result.put("resultMsg", "交易异常，请查询交易明细");
                if (getCallback() != null) {
                    getCallback().onResult(result.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setActivity(null);
            setAppName(null);
            setTransId(null);
            setExtras(null);
            handleBindResult(null);
            setCallback(null);
            setService(null);
        }
    };

    public static ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

            // The remote side may already be gone, so unregistering can throw RemoteException,
            // which is only printed; the state is then cleared without telling the callback.
            if (getService() != null) {
                try {
                    getService().unregisterListener(getListener());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            setActivity(null);
            setService(null);
            setAppName(null);
            setTransId(null);
            setExtras(null);
            handleBindResult(null);
            setCallback(null);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // linkToDeath comes before startTrans, so a death during the call is reported;
            // startTrans gets extras as a JSON string, or null when none is set.
            setService(RemoteService.Stub.asInterface(service));
            try {

                 getService().asBinder().linkToDeath(getDeathRecipient(), 0);
                getService().registerListener(getListener());
                handleBindResult(getService().startTrans(getAppName(), getTransId(),
                        getExtras() == null ? null : getExtras().toString()));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    // The value returned when starting the transaction is not used.
    public static void handleBindResult(String returnData) {
    }

    public static void setActivity(Activity activity) {
        RemoteServiceHelper.activity = activity;
    }


    public static void setTransId(String transId) {
        RemoteServiceHelper.transId = transId;
    }

    public static void setExtras(JSONObject extras) {
        RemoteServiceHelper.extras = extras;
    }

    public static void setService(RemoteService service) {
        RemoteServiceHelper.service = service;
    }

    public static void setCallback(ResultCallback callback) {
        RemoteServiceHelper.callback = callback;
    }

    public static void setAppName(String appName) {
        RemoteServiceHelper.appName = appName;
    }

    public static RemoteService getService() {
        return service;
    }

    public static String getTransId() {
        return transId;
    }

    public static String getAppName() {
        return appName;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static JSONObject getExtras() {
        return extras;
    }

    public static TransProcessListener getListener() {
        return listener;
    }

    public static ResultCallback getCallback() {
        return callback;
    }

    public static IBinder.DeathRecipient getDeathRecipient() {
        return deathRecipient;
    }

    /**
     * Does nothing unless an activity is set. It unregisters the listener and unlinks the death
     * recipient before unbinding, and it clears only service, so the other fields keep their
     * values until they are overwritten.
     */
    public static void unbindRemoteService() {
        Context context = activity;
        if (context != null) {
            if (service != null) {
                try {
                    service.unregisterListener(listener);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                service.asBinder().unlinkToDeath(deathRecipient, 0);
            }
            context.getApplicationContext().unbindService(serviceConnection);
            service = null;
        }
    }
}
