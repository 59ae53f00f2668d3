/*
 * Holds two ints, upNum and downNum; the constructor takes upNum first.
 */
package lq;

public class NumberPair {
    public int downNum;
    public int upNum;

    public NumberPair(int upNum, int downNum) {
        this.upNum = upNum;
        this.downNum = downNum;
    }
}
