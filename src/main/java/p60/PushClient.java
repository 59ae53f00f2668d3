/*
 * Contract for a push-channel client: register an OnPushCallback, query the connected and started
 * state, send a command with two byte arrays and flags, and read a version. NONE is an inert
 * client. It ignores the callback, reports neither connected nor started, and returns 0 from send
 * and getVersion.
 */
package p60;

import com.didiglobal.rabbit.trans.pb.PushMsg;

public interface PushClient {

    static final PushClient NONE = new PushClient() {
        @Override
        public void setPushCallback(OnPushCallback onPushCallback) {
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public boolean isStarted() {
            return false;
        }

        @Override
        public int send(int cmd, byte[] header, int encType, byte[] body, boolean returnAck) {
            return 0;
        }

        @Override
        public int getVersion() {
            return 0;
        }
    };

    public interface OnPushCallback {
        public void onPush(int seqNo, int netCode, byte[] data, PushMsg pushMsg);
    }

    public void setPushCallback(PushClient.OnPushCallback onPushCallback);

    public boolean isConnected();

    public boolean isStarted();

    public int send(int cmd, byte[] data, int encType, byte[] header, boolean returnAck);

    public int getVersion();
}
