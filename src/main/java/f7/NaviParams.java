/*
 * Method-free holder of a driver's ticket, numeric id, traverId and phone number.
 */
package f7;

public class NaviParams {
    public String driverTicket;
    public long driverId;
    public String traverId;
    public String driverPhoneNumber;
}
