package parkdata;

/**
 * The illegal-parking server's answer for the car's stop: the search it answers and the
 * out-of-park lines (a JSON text with the region data and each line's state).
 */
public class IllegalStopData {
    public String mSearchId;
    public String mOutParkLine;

    @Override
    public String toString() {
        return "IllegalStopData{searchId=" + mSearchId + ", outParkLine=" + mOutParkLine + "}";
    }
}
