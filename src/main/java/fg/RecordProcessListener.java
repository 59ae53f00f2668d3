/*
 * Binder callback for reporting a recording step as an int state plus a message string, possibly
 * from another process. Stub.asInterface yields either the local object or a Proxy. The Proxy
 * writes the token, state and message, in that order, and sends transaction 1 one-way, so the
 * caller never waits for the handler. The Stub reads the fields in the same order and calls
 * onRecordProcess. A once-only process-wide fallback handles the call when transact returns false.
 */
package fg;

import android.os.Parcel;
import android.os.RemoteException;

public interface RecordProcessListener extends android.os.IInterface {
    void onRecordProcess(int state, String msg) throws RemoteException;


    public abstract static class Stub extends android.os.Binder implements RecordProcessListener {
        public static final String DESCRIPTOR = "com.didi.sdk.audiorecorder.IRecordProcessListener";
        public static final int TRANSACTION_onRecordProcess = 1;

        public Stub() {
            // Lets queryLocalInterface find this object, so same-process callers bypass Parcel
            // marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the implementation itself when it is local, and a new
         * Proxy otherwise.
         */
        public static RecordProcessListener asInterface(android.os.IBinder binder) {
            if (binder == null) {
                return null;
            }
            android.os.IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof RecordProcessListener)) {
                return new Proxy(binder);
            }
            return (RecordProcessListener) queryLocalInterface;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            // Only code 1 is a call; the descriptor query is answered here, and other codes fall
            // through to Binder.
            if (code != 1) {
                // INTERFACE_TRANSACTION: answer with the descriptor
                if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            // The int must be read before the string, mirroring the write order in
            // Proxy.onRecordProcess. No reply is written, since the Proxy passes none.
            onRecordProcess(data.readInt(), data.readString());
            return true;
        }

        public static class Proxy implements RecordProcessListener {
            /**
             * One fallback per process, shared by every Proxy of this interface.
             */
            public static RecordProcessListener sDefaultImpl;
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
            public void onRecordProcess(int state, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(state);
                    data.writeString(msg);
                    // one-way call, no reply parcel
                    if (this.mRemote.transact(1, data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().onRecordProcess(state, msg);
                } finally {
                    // Returns the pooled Parcel whether transact succeeds, fails or throws.
                    data.recycle();
                }
            }
        }

        /**
         * Only the first non-null argument is stored; any later attempt returns false without
         * replacing it.
         */
        public static boolean setDefaultImpl(RecordProcessListener defaultImpl) {
            if (Proxy.sDefaultImpl != null || defaultImpl == null) {
                return false;
            }
            Proxy.sDefaultImpl = defaultImpl;
            return true;
        }

        public static RecordProcessListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Ignores every report and has no Binder.
     */
    class Default implements RecordProcessListener {
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        @Override
        public void onRecordProcess(int state, String msg) throws RemoteException {
        }
    }
}
