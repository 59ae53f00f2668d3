/*
 * Holds a resource URL and version; the manager checks the version's cache key to choose a path.
 */
package f3;

public class TrafficLightResValue {
    public String mResUrl;
    public long mVersion;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TrafficLightResValue:");
        sb.append(mResUrl).append(",").append(mVersion);
        return sb.toString();
    }

}
