/*
 * Binder plumbing for a remote transaction service, in the shape AIDL generates, with three calls
 * and a fixed transaction code for each. On the calling side asInterface wraps a bound IBinder;
 * each Proxy method writes the interface token and its arguments into a Parcel, sends it
 * synchronously, then reads the status and the result. On the serving side Stub.onTransact checks
 * the token, reads the arguments in the same order and calls the implementation. Both sides must
 * agree on the descriptor, the codes and the argument order.
 */
package d70;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The pay terminal's transaction service that RemoteServiceHelper binds: a listener is registered
 * for the transaction's progress, then startTrans starts it and returns what the service answers
 * at once. Written by hand like TransProcessListener, whose package it shares on the remote side.
 */
public interface RemoteService extends IInterface {

    void registerListener(TransProcessListener listener) throws RemoteException;

    void unregisterListener(TransProcessListener listener) throws RemoteException;

    String startTrans(String appName, String transId, String extras) throws RemoteException;

    abstract class Stub extends Binder implements RemoteService {
        /**
         * Proxy sends this as the interface token and onTransact checks it with enforceInterface;
         * attachInterface also registers this object under it, so a mismatch on either side breaks
         * every call.
         */
        private static final String DESCRIPTOR = "com.ums.anypay.service.aidl.IRemoteService";
        /**
         * Proxy and onTransact share these codes; code 1 equals IBinder.FIRST_CALL_TRANSACTION, so
         * they follow the usual first-call numbering.
         */
        static final int TRANSACTION_registerListener = 1;
        static final int TRANSACTION_unregisterListener = 2;
        static final int TRANSACTION_startTrans = 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local service itself when bound in this process, else a proxy over the binder. */
        public static RemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this process returns the Stub that attached itself under DESCRIPTOR,
            // so calls go to it directly without parcels. A binder from another process returns
            // null here and gets a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteService) {
                return (RemoteService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerListener:
                case TRANSACTION_unregisterListener:
                    data.enforceInterface(DESCRIPTOR);
                    TransProcessListener listener = listenerOf(data.readStrongBinder());
                    if (code == TRANSACTION_registerListener) {
                        registerListener(listener);
                    } else {
                        unregisterListener(listener);
                    }
                    // The status goes ahead of any result because Proxy calls readException before
                    // it reads anything else.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startTrans:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the three reads take appName,
                    // transId and extras in the order Proxy wrote them.
                    String result = startTrans(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static TransProcessListener listenerOf(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Only an object in this process that attached itself under this descriptor and
            // implements TransProcessListener comes back. A binder from another process gets null
            // from queryLocalInterface, so the listener handed on is null.
            IInterface local = binder.queryLocalInterface("com.ums.anypay.service.aidl.IOnTransProcessListener");
            return local instanceof TransProcessListener ? (TransProcessListener) local : null;
        }

        static class Proxy implements RemoteService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerListener(TransProcessListener listener) throws RemoteException {
                sendListener(TRANSACTION_registerListener, listener);
            }

            @Override
            public void unregisterListener(TransProcessListener listener) throws RemoteException {
                sendListener(TRANSACTION_unregisterListener, listener);
            }

            private void sendListener(int code, TransProcessListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener travels as a null binder, and listenerOf turns that back
                    // into null.
                    data.writeStrongBinder(listener == null ? null : listener.asBinder());
                    // Flags 0 make the call synchronous, so transact returns only after onTransact
                    // has filled reply.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception that the serving side wrote in place of
                    // writeNoException.
                    reply.readException();
                } finally {
                    // The finally block recycles both parcels even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String startTrans(String appName, String transId, String extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appName);
                    data.writeString(transId);
                    data.writeString(extras);
                    remote.transact(TRANSACTION_startTrans, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
