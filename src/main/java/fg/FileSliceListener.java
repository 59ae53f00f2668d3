/*
 * Binder interface for reporting the start and end of a file slice, identified by its path,
 * possibly across processes. Callers turn an IBinder into a FileSliceListener with
 * Stub.asInterface. A Stub subclass receives calls in onTransact, while Proxy packs each call into
 * a Parcel and sends it as a one-way transaction. Both sides must agree on codes 1 and 2, on the
 * descriptor token and on the order of written arguments. Proxy uses a per-process fallback from
 * setDefaultImpl when the remote transact returns false.
 */
package fg;

import android.os.Parcel;
import android.os.RemoteException;

public interface FileSliceListener extends android.os.IInterface {
    void onSliceEnd(String filePath) throws RemoteException;

    void onSliceStart(String filePath) throws RemoteException;


    public abstract static class Stub extends android.os.Binder implements FileSliceListener {
        /**
         * Proxy writes this token first into every request, and the receiving Stub checks it with
         * enforceInterface before reading any argument.
         */
        public static final String DESCRIPTOR = "com.didi.sdk.audiorecorder.IFileSliceListener";

        public static final int TRANSACTION_onSliceStart = 1;
        public static final int TRANSACTION_onSliceEnd = 2;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in asInterface return this
            // object directly when caller and implementation share a process, so no Parcel
            // marshalling happens.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when it already implements this
         * interface, and otherwise a new Proxy that forwards over Binder.
         */
        public static FileSliceListener asInterface(android.os.IBinder binder) {
            if (binder == null) {
                return null;
            }
            android.os.IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof FileSliceListener)) {
                return new Proxy(binder);
            }
            return (FileSliceListener) queryLocalInterface;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            // Code 1 dispatches to onSliceStart and code 2 to onSliceEnd. Nothing is written to
            // reply for either, because the Proxy sends both without a reply parcel.
            if (code != 1) {
                if (code != 2) {
                    // INTERFACE_TRANSACTION: answer with the descriptor
                    if (code != INTERFACE_TRANSACTION) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // enforceInterface consumes the token written by writeInterfaceToken and throws
                // when it does not match, so it must run before the path string is read.
                data.enforceInterface(DESCRIPTOR);
                onSliceEnd(data.readString());
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            onSliceStart(data.readString());
            return true;
        }

        public static class Proxy implements FileSliceListener {
            /**
             * Static, so one fallback is shared by every Proxy of this interface in the process;
             * it stays null until setDefaultImpl succeeds.
             */
            public static FileSliceListener sDefaultImpl;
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
            public void onSliceStart(String filePath) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(filePath);
                    // one-way call, no reply parcel
                    if (this.mRemote.transact(1, data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().onSliceStart(filePath);
                } finally {
                    // Recycling in finally returns the Parcel to the pool on every path, including
                    // when transact or the fallback throws.
                    data.recycle();
                }
            }

            @Override
            public void onSliceEnd(String filePath) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(filePath);
                    if (this.mRemote.transact(2, data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().onSliceEnd(filePath);
                } finally {
                    data.recycle();
                }
            }
        }

        /**
         * The fallback can be set at most once per process. A second call, or a null argument,
         * leaves it unchanged and returns false.
         */
        public static boolean setDefaultImpl(FileSliceListener defaultImpl) {
            if (Proxy.sDefaultImpl != null || defaultImpl == null) {
                return false;
            }
            Proxy.sDefaultImpl = defaultImpl;
            return true;
        }

        public static FileSliceListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation whose asBinder returns null, so it has no Binder that could be sent to
     * another process.
     */
    class Default implements FileSliceListener {
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        @Override
        public void onSliceEnd(String filePath) throws RemoteException {
        }

        @Override
        public void onSliceStart(String filePath) throws RemoteException {
        }
    }
}
