/*
 * Holds a fee label's distance and time as strings, readable through public fields or getters,
 * with a toString for logging.
 */
package x8;

public class FeeLabelData {
    public String distance;

    public String time;

    public FeeLabelData(String distance, String time) {
        this.distance = distance;
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public String getDistance() {
        return distance;
    }

    @Override
    public String toString() {
        // The output labels them feeLabelDistance and feeLabelTime, and null values print as the
        // text null.
        return "FeeLabelData{" +
                "feeLabelDistance='" + distance + '\'' +
                ", feeLabelTime='" + time + '\'' +
                '}';
    }
}
