package uj;

/** A change of the unread count of one message tab (msgTabType) by delta. */
public final class UnreadCountChangeEvent {

    public final int msgTabType;
    public final int delta;

    public UnreadCountChangeEvent(int msgTabType, int delta) {
        this.msgTabType = msgTabType;
        this.delta = delta;
    }
}
