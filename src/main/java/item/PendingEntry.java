package item;

/** An entry waiting in the message switch's session. */
public class PendingEntry {
}
