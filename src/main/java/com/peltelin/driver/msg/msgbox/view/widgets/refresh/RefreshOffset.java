package com.peltelin.driver.msg.msgbox.view.widgets.refresh;

/** One move of a pull: the offset the list was pulled down to before, and the one it is at now (pixels). */
public final class RefreshOffset {

    private final int lastOffset;
    private final int currentOffset;

    public RefreshOffset(int lastOffset, int currentOffset) {
        this.lastOffset = lastOffset;
        this.currentOffset = currentOffset;
    }

    public int getLastOffset() {
        return lastOffset;
    }

    public int getCurrentOffset() {
        return currentOffset;
    }
}
