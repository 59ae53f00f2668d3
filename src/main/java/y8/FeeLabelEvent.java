package y8;

import x8.FeeLabelData;

/**
 * Posted when the trip's fee label (distance and time) changes.
 */
public class FeeLabelEvent {
    private final FeeLabelData data;

    public FeeLabelEvent(FeeLabelData data) {
        this.data = data;
    }

    public FeeLabelData getData() {
        return data;
    }
}
