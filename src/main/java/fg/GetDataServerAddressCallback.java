/*
 * Binder callback that hands one address string to its implementer, possibly from another process.
 * Stub.asInterface wraps an IBinder either as the local object or as a Proxy. The Proxy writes the
 * descriptor token and the string, then sends transaction 1 one-way. The receiving Stub checks the
 * token and calls onAddressReceived. A once-only, process-wide fallback from setDefaultImpl
 * receives the call when transact returns false.
 */
package fg;

import android.os.Parcel;
import android.os.RemoteException;

public interface GetDataServerAddressCallback extends android.os.IInterface {
    void onAddressReceived(String iFileAddress) throws RemoteException;


    public abstract static class Stub extends android.os.Binder implements GetDataServerAddressCallback {
        public static final String DESCRIPTOR = "com.didi.sdk.audiorecorder.IGetDataServerAddressCallback";

        public static final int TRANSACTION_onAddressReceived = 1;

        public Stub() {
            // Attaching under DESCRIPTOR lets same-process callers receive this object itself from
            // asInterface, without going through Parcel.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, and a local implementation is returned as is. Any other
         * binder, including one from another process, is wrapped in a new Proxy.
         */
        public static GetDataServerAddressCallback asInterface(android.os.IBinder binder) {
            if (binder == null) {
                return null;
            }
            android.os.IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof GetDataServerAddressCallback)) {
                return new Proxy(binder);
            }
            return (GetDataServerAddressCallback) queryLocalInterface;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            // Only code 1 carries a call. Apart from the descriptor query, every other code goes
            // to Binder's default handling.
            if (code != 1) {
                // INTERFACE_TRANSACTION: answer with the descriptor
                if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // The token must be checked before the string is read, because both were written in
            // that order.
            data.enforceInterface(DESCRIPTOR);
            onAddressReceived(data.readString());
            return true;
        }

        public static class Proxy implements GetDataServerAddressCallback {
            /**
             * Shared by all Proxy instances of this interface and null until setDefaultImpl
             * succeeds.
             */
            public static GetDataServerAddressCallback sDefaultImpl;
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
            public void onAddressReceived(String iFileAddress) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(iFileAddress);
                    // one-way call, no reply parcel
                    if (this.mRemote.transact(1, data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().onAddressReceived(iFileAddress);
                } finally {
                    // The pooled Parcel is released on every exit path.
                    data.recycle();
                }
            }
        }

        /**
         * Returns true only for the first non-null argument; later calls leave the fallback
         * unchanged.
         */
        public static boolean setDefaultImpl(GetDataServerAddressCallback defaultImpl) {
            if (Proxy.sDefaultImpl != null || defaultImpl == null) {
                return false;
            }
            Proxy.sDefaultImpl = defaultImpl;
            return true;
        }

        public static GetDataServerAddressCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Does nothing, and has no Binder to hand out.
     */
    class Default implements GetDataServerAddressCallback {
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        @Override
        public void onAddressReceived(String iFileAddress) throws RemoteException {
        }
    }
}
