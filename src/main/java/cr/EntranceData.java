/*
 * Plain holder pairing an entrance id with a message id and JSON text.
 */
package cr;

public class EntranceData {
    public String entrance_id;
    public long MessageId;
    public String JsonStr;
}
