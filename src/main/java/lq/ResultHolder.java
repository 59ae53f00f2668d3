/*
 * Wraps one mutable int value and exposes it through getValue.
 */
package lq;

public class ResultHolder {
    public int value;

    public ResultHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
