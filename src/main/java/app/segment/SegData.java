/*
 * Holds one decoded segment of a split message: the five header values read from its header bytes
 * plus its payload slice. Fields are public and mutable. Instances sort by segIndex alone, so the
 * segments of one message can be put back in order before their payloads are joined.
 */
package app.segment;

import java.util.Arrays;

public class SegData implements Comparable<SegData> {
    public int version;
    public int msgId;
    public int segCount;
    public int segIndex;
    public int segDataSize;
    public byte[] segData;

    public SegData(int version, int msgId, int segCount, int segIndex, int segDataSize, byte[] segData) {
        this.version = version;
        this.msgId = msgId;
        this.segCount = segCount;
        this.segIndex = segIndex;
        this.segDataSize = segDataSize;
        this.segData = segData;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getSegDataSize() {
        return segDataSize;
    }

    public void setSegData(byte[] segData) {
        this.segData = segData;
    }

    public int getSegCount() {
        return segCount;
    }

    public int getSegIndex() {
        return segIndex;
    }

    public void setSegCount(int segCount) {
        this.segCount = segCount;
    }

    public int getVersion() {
        return version;
    }

    public void setSegDataSize(int segDataSize) {
        this.segDataSize = segDataSize;
    }

    public void setSegIndex(int segIndex) {
        this.segIndex = segIndex;
    }

    /**
     * Compares only segIndex, so two segments with the same index tie at 0 whatever their msgId;
     * sorting is meaningful only within one message's list.
     */
    @Override
    public int compareTo(SegData other) {
        int otherIndex = other.getSegIndex();
        return (this.segIndex < otherIndex) ? -1 : ((this.segIndex == otherIndex) ? 0 : 1);
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public byte[] getSegData() {
        return segData;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the payload as signed decimal values, so a byte 0xFF shows as -1.
        return "SegData{" +
                "version=" + version +
                ", msgId=" + msgId +
                ", segCount=" + segCount +
                ", segIndex=" + segIndex +
                ", segDataSize=" + segDataSize +
                ", segData=" + Arrays.toString(segData) +
                '}';
    }
}
