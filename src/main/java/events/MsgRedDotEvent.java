package events;

/** Posted (sticky, on EventBus) when new messages arrived for a message box tab: the tab and how many. */
public class MsgRedDotEvent {

    public final int msgTabType;
    public final int count;

    public MsgRedDotEvent(int msgTabType, int count) {
        this.msgTabType = msgTabType;
        this.count = count;
    }
}
