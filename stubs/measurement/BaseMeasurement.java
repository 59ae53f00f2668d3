/*
 * Stand-in for the MAS quality-monitoring SDK's measurement base (outside code): a measurement's kind,
 * name and times, as the app's HTTP measurements set them. Nothing collects them here.
 */
package measurement;

import com.didichuxing.mas.sdk.quality.collect.ditest.agent.android.measurement.MeasurementType;

public class BaseMeasurement {

    private final MeasurementType type;
    private String name;
    private long startTime;
    private long endTime;
    private long duration;

    public BaseMeasurement(MeasurementType type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
