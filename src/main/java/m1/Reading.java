/*
 * Holds one measured value with its timestamp and lower and upper bounds, set and read through
 * plain accessors.
 */
package m1;

public class Reading {

    /**
     * Until they are set, timestamp is 0, value is -1, and the bounds are -1 and 361.
     */
    public long timestamp = 0;  // 检测时间戳
    public float lowerBound = -1;  // 下边界
    public float upperBound = 361; // 上边界
    public float value = -1;  //检测值


    public void setUpperBound(float upperBound) {
        this.upperBound = upperBound;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return this.value;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public float getUpperBound() {
        return this.upperBound;
    }

    public float getLowerBound() {
        return this.lowerBound;
    }

    public void setLowerBound(float lowerBound) {
        this.lowerBound = lowerBound;
    }


}
