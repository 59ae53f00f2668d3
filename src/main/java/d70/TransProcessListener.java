/*
 * A Binder interface through which another process sends progress text. The caller sends
 * transaction code 1 with a string, and Stub.onTransact checks the descriptor, passes the string
 * to onProgress and writes an empty success reply.
 */
package d70;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TransProcessListener extends IInterface {
    void onProgress(String content);

    abstract class Stub extends Binder implements TransProcessListener {
        /**
         * The remote side must write this exact descriptor, or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.ums.anypay.service.aidl.IOnTransProcessListener";
        static final int TRANSACTION_onProgress = 1;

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
                case TRANSACTION_onProgress:
                    data.enforceInterface(DESCRIPTOR);
                    onProgress(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Registers this object under the descriptor, so a queryLocalInterface lookup in the same
         * process returns it directly.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
    }
}
