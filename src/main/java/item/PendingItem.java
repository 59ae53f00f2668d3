package item;

/** An item waiting in the message switch's session. */
public class PendingItem {
}
