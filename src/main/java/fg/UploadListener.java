/*
 * Binder interface through which a caller obtains a RecordResult, filled in by the implementer,
 * optionally for a given request code. Both calls are synchronous and use an out parameter. The
 * Stub creates a fresh RecordResult and lets the implementation fill it. It writes a success
 * header, a non-null marker and the object into the reply. The Proxy then copies those fields into
 * the object the caller passed in. A once-only process-wide fallback receives the call when
 * transact returns false.
 */
package fg;

import android.os.Parcel;
import android.os.RemoteException;

import com.didi.sdk.audiorecorder.model.RecordResult;

public interface UploadListener extends android.os.IInterface {
    void getRecordResult(RecordResult result) throws RemoteException;

    void getUploadResult(RecordResult result, int requestCode) throws RemoteException;


    public abstract static class Stub extends android.os.Binder implements UploadListener {
        public static final String DESCRIPTOR = "com.didi.sdk.audiorecorder.IUploadListener";

        public static final int TRANSACTION_getUploadResult = 2;
        public static final int TRANSACTION_getRecordResult = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null, a local implementation is returned directly, and any other binder is
         * wrapped in a Proxy.
         */
        public static UploadListener asInterface(android.os.IBinder binder) {
            if (binder == null) {
                return null;
            }
            android.os.IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof UploadListener)) {
                return new Proxy(binder);
            }
            return (UploadListener) queryLocalInterface;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            // Code 1 maps to getRecordResult and code 2 to getUploadResult. Any other code except
            // the descriptor query goes to Binder.
            if (code != 1) {
                if (code != 2) {
                    // INTERFACE_TRANSACTION: answer with the descriptor
                    if (code != INTERFACE_TRANSACTION) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                // out parameter: filled by the implementation and written back to the caller
                RecordResult result = new RecordResult();
                // requestCode is the only value read from the request. The result object starts
                // empty on this side, whatever the caller's copy held.
                getUploadResult(result, data.readInt());
                reply.writeNoException();
                // The 1 tells the Proxy a RecordResult follows. It must come after
                // writeNoException and before the object fields, matching the Proxy's reading
                // order.
                reply.writeInt(1);
                result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            // Transaction 1 carries no argument beyond the token, so the implementation always
            // fills a new, empty RecordResult.
            RecordResult result = new RecordResult();
            getRecordResult(result);
            reply.writeNoException();
            reply.writeInt(1);
            result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            return true;
        }

        public static class Proxy implements UploadListener {
            /**
             * Shared by every Proxy of this interface in the process; null until setDefaultImpl
             * succeeds.
             */
            public static UploadListener sDefaultImpl;
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public android.os.IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void getRecordResult(RecordResult result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flag 0 blocks until the remote side has filled and written the result.
                    boolean transact = this.mRemote.transact(1, data, reply, 0);
                    if (transact || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Only after the exception header is the marker read. A nonzero marker
                        // means readFromParcel overwrites the caller's object in place, so result
                        // must not be null.
                        if (reply.readInt() != 0) {
                            result.readFromParcel(reply);
                        }
                        return;
                    }
                    // With transact returning false, the caller's own object goes directly to the
                    // fallback, which fills it without any Parcel.
                    Stub.getDefaultImpl().getRecordResult(result);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void getUploadResult(RecordResult result, int requestCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The request code is the only argument sent; the caller's result contents
                    // never cross the boundary.
                    data.writeInt(requestCode);
                    boolean transact = this.mRemote.transact(2, data, reply, 0);
                    if (transact || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            // As in getRecordResult, the caller's object is updated in place from
                            // the reply.
                            result.readFromParcel(reply);
                        }
                        return;
                    }
                    Stub.getDefaultImpl().getUploadResult(result, requestCode);
                } finally {
                    // Both pooled Parcels are released on every exit path.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Stores the fallback only once per process; null or later arguments return false.
         */
        public static boolean setDefaultImpl(UploadListener defaultImpl) {
            if (Proxy.sDefaultImpl != null || defaultImpl == null) {
                return false;
            }
            Proxy.sDefaultImpl = defaultImpl;
            return true;
        }

        public static UploadListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation that leaves the passed RecordResult untouched and has no Binder.
     */
    class Default implements UploadListener {
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        @Override
        public void getRecordResult(RecordResult result) throws RemoteException {
        }

        @Override
        public void getUploadResult(RecordResult result, int requestCode) throws RemoteException {
        }
    }
}
