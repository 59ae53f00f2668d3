/*
 * Binder callback that reports whether the microphone is currently silent, possibly across
 * processes. Unlike the one-way listeners, this call is synchronous: Proxy sends transaction 1
 * with a reply Parcel and waits. The Stub writes a success header into that reply, and the Proxy
 * reads it back to surface remote exceptions. The boolean travels as an int, 1 for true and 0 for
 * false.
 */
package fg;

import android.os.Parcel;
import android.os.RemoteException;

public interface MicSilenceListener extends android.os.IInterface {
    void onSilenceChanged(boolean silence) throws RemoteException;


    public abstract static class Stub extends android.os.Binder implements MicSilenceListener {
        public static final String DESCRIPTOR = "com.didi.sdk.audiorecorder.IMicSilenceListener";

        public static final int TRANSACTION_onSilenceChanged = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null, the local object when the binder belongs to this process, and
         * otherwise a Proxy.
         */
        public static MicSilenceListener asInterface(android.os.IBinder binder) {
            if (binder == null) {
                return null;
            }
            android.os.IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof MicSilenceListener)) {
                return new Proxy(binder);
            }
            return (MicSilenceListener) queryLocalInterface;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            // Besides the descriptor query, code 1 is the only code handled; everything else is
            // passed to Binder.onTransact.
            if (code != 1) {
                // INTERFACE_TRANSACTION: answer with the descriptor
                if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            // Any nonzero int decodes to true, which matches the Proxy's 1/0 encoding.
            onSilenceChanged(data.readInt() != 0);
            // writeNoException marks the reply as successful. The Proxy's readException consumes
            // this header and would rethrow an exception written in its place.
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements MicSilenceListener {
            /**
             * Static fallback shared by every Proxy in the process; null until setDefaultImpl
             * succeeds.
             */
            public static MicSilenceListener sDefaultImpl;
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
            public void onSilenceChanged(boolean silence) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(silence ? 1 : 0);
                    // Flag 0 makes this a blocking call, so it returns only after the remote
                    // onSilenceChanged has finished and the reply is filled.
                    boolean transact = this.mRemote.transact(1, data, reply, 0);
                    if (transact || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // Reached only when transact returns false and a fallback is set. The
                        // silence flag then goes directly to that object, and no reply is read.
                        Stub.getDefaultImpl().onSilenceChanged(silence);
                    }
                } finally {
                    // Both pooled Parcels are released on every path, reply first, then data.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Accepts only the first non-null fallback per process, returning true for it and false
         * for every later call.
         */
        public static boolean setDefaultImpl(MicSilenceListener defaultImpl) {
            if (Proxy.sDefaultImpl != null || defaultImpl == null) {
                return false;
            }
            Proxy.sDefaultImpl = defaultImpl;
            return true;
        }

        public static MicSilenceListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op listener with no Binder behind it.
     */
    class Default implements MicSilenceListener {
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        @Override
        public void onSilenceChanged(boolean silence) throws RemoteException {
        }
    }
}
