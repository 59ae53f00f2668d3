package bh;

import ch.DmcMessage;

/**
 * Receives the DMC (unified server message) pushes of the message types it names; T is the class
 * that the message's data is read into.
 */
public interface DmcMsgReceiver<T> {

    /** The DMC message types this receiver handles. */
    int[] getTargetMsgTypes();

    /** One message; its body is null when the message is not one of the target types. */
    void onReceived(DmcMessage<T> dmcMsg);
}
