package com.didi.hawiinav.outer.move;

/**
 * How {@link VehicleMove} judges the car's state: over the last {@code count} points, at least
 * {@code validCnt} must be fixes before a state is given, and at least {@code moveValidCnt} of them
 * must show motion for the car to count as moving.
 */
public class VehicleMoveParams {
    private int count;
    private int validCnt;
    private int moveValidCnt;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getValidCnt() {
        return validCnt;
    }

    public void setValidCnt(int validCnt) {
        this.validCnt = validCnt;
    }

    public int getMoveValidCnt() {
        return moveValidCnt;
    }

    public void setMoveValidCnt(int moveValidCnt) {
        this.moveValidCnt = moveValidCnt;
    }
}
