/*
 * Splits a byte payload into packets of at most 15 data bytes behind a 5-byte header, and rebuilds
 * payloads from such packets as they arrive one at a time. split appends a one-byte checksum,
 * stamps each packet with the shared rolling message id, then advances that id. merge parses a
 * header and hands the segment to mergeSegment, which buffers segments per id in msgCache until
 * the count is reached, joins them by index, and checks and strips the checksum. The counter and
 * the cache are static state shared by all callers.
 */
package app.segment;

import i.ByteArrayUtils;
import i.NumberCodec;
import l.BtLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SegmentCodec {

    public static final int SEGMENT_SIZE = 15;
    public static final int VERSION = 1;
    public static final int HEADER_LENGTH = 5;
    public static final int BYTE_RANGE = 256;
    public static final int MAX_MSG_ID = BYTE_RANGE;
    public static final int MAX_SEG_COUNT = BYTE_RANGE;
    public static final int CACHE_WINDOW = 10;

    /**
     * Next message id to stamp; it wraps to 0 at 256 before use, so ids stay between 0 and 255.
     */
    public static int msgIdCounter = 0;
    /**
     * Partial messages keyed by msg id in insertion order, so the first entry is the earliest
     * message still waiting for segments.
     */
    public static LinkedHashMap<Integer, List<SegData>> msgCache = new LinkedHashMap<>();

    public synchronized static List<byte[]> split(byte[] data) {
        long splitCost = System.currentTimeMillis();
        // Empty input yields an empty list and does not consume a message id.
        if (data == null || data.length == 0) {
            return new ArrayList<>();
        }

        if (msgIdCounter >= MAX_MSG_ID) {
            msgIdCounter = 0;
        }

        int dataLength = data.length;

        // Sums the signed byte values; the stored checksum is the absolute sum mod 256, so bytes
        // {1, 2, 3} give 6 and bytes {-1, -2} give 3.
        int checkSum = 0;
        for (int i = 0; i < dataLength; i++) {
            checkSum += data[i];
        }
        BtLog.logDebug("[Split] check sum:" + Math.abs(checkSum) % BYTE_RANGE);
        data = ByteArrayUtils.concat(data, new byte[]{NumberCodec.fromInt(Math.abs(checkSum) % BYTE_RANGE)[3]});
        dataLength = data.length;
        // Ceiling division: a 30-byte payload plus its checksum is 31 bytes, which gives 31/15 = 2
        // full segments plus one more for the remaining byte, so 3.
        int count = dataLength / SEGMENT_SIZE + (dataLength % SEGMENT_SIZE > 0 ? 1 : 0);
        // 256 or more segments cannot be written in the one-byte count field.
        if (count >= MAX_SEG_COUNT) {
            // The limit is 255 segments of 15 bytes, so at most 3825 bytes including the checksum,
            // or 3824 payload bytes.
            throw new IllegalArgumentException("Data size too large");
        }

        List<byte[]> result = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            byte version = NumberCodec.fromInt(VERSION)[3];
            byte msgId = NumberCodec.fromInt(msgIdCounter)[3];
            byte segCount = NumberCodec.fromInt(count)[3];
            byte segIndex = NumberCodec.fromInt(i)[3];
            // Each segment takes the slice starting at i * 15; segDataSize records that slice's
            // length so that merge can check it.
            byte[] buff = ByteArrayUtils.copyRange(data, i * SEGMENT_SIZE, SEGMENT_SIZE);
            byte segDataSize = NumberCodec.fromInt(buff.length)[3];

            byte[] b = new byte[]{version, msgId, segCount, segIndex, segDataSize};
            List<byte[]> arrays = new ArrayList<>();
            arrays.add(b);
            arrays.add(buff);
            byte[] segPackage = ByteArrayUtils.concatAll(arrays);

            if (segPackage != null) {
                result.add(segPackage);
            } else {
                // A failed concatenation abandons the whole message and leaves the counter
                // unchanged.
                return null;
            }
        }

        // The id is advanced only after every packet is built, so all packets of this message
        // share one id.
        msgIdCounter = msgIdCounter + 1;

        splitCost = System.currentTimeMillis() - splitCost;
        BtLog.logDebug("[Split] cost:" + splitCost);

        return result;
    }

    public synchronized static byte[] merge(byte[] segPackage) {
        if (segPackage == null) {
            return null;
        }
        long mergeCost = System.currentTimeMillis();
        byte[] headerBuff = ByteArrayUtils.copyRange(segPackage, 0, HEADER_LENGTH);

        // Packets shorter than the 5-byte header are rejected with null.
        if (headerBuff == null || headerBuff.length < HEADER_LENGTH) {
            return null;
        }

        // Header bytes are read as unsigned, so ids and counts above 127 come back as 128 to 255
        // rather than as negative values.
        int version = NumberCodec.byteToUnsignedInt(headerBuff[0]);
        int msgId = NumberCodec.byteToUnsignedInt(headerBuff[1]);
        int segCount = NumberCodec.byteToUnsignedInt(headerBuff[2]);
        int segIndex = NumberCodec.byteToUnsignedInt(headerBuff[3]);
        int segDataSize = NumberCodec.byteToUnsignedInt(headerBuff[4]);
        byte[] buff = ByteArrayUtils.copyRange(segPackage, HEADER_LENGTH, segPackage.length - HEADER_LENGTH);

        byte[] result = mergeSegment(new SegData(version, msgId, segCount, segIndex, segDataSize, buff));

        mergeCost = System.currentTimeMillis() - mergeCost;
        BtLog.logDebug("[Merge] cost:" + mergeCost);
        return result;
    }

    /**
     * merge calls this while holding the class lock. It returns null until the message is
     * complete, when any slice length disagrees with its header, or when the checksum fails.
     */
    public static byte[] mergeSegment(SegData segData) {
        BtLog.logDebug("[Merge] seg msg:" + segData.getMsgId()
                + "; seg index:" + segData.getSegIndex()
                + "; seg count:" + segData.getSegCount());
        List<SegData> segBuff = msgCache.get(segData.getMsgId());
        if (segBuff == null) {
            segBuff = new ArrayList<>();
            msgCache.put(segData.getMsgId(), segBuff);
        }
        segBuff.add(segData);

        byte[] result = null;
        // Completion is judged by comparing the list size with the incoming segment's count, so a
        // repeated segment counts toward the total just like a new index.
        if (segData.getSegCount() == segBuff.size()) {
            // Sorting by segIndex restores the split order regardless of arrival order.
            Collections.sort(segBuff);
            List<byte[]> byteBuff = new ArrayList<>();
            for (SegData seg : segBuff) {
                if (seg == null) {
                    continue;
                }
                byte[] buff = seg.getSegData();
                if (buff == null) {
                    continue;
                }
                // A single slice whose length differs from its header discards the whole cached
                // message.
                if (buff.length != seg.getSegDataSize()) {
                    msgCache.remove(segData.getMsgId());
                    return null;
                }
                byteBuff.add(buff);
            }
            result = ByteArrayUtils.concatAll(byteBuff);
            msgCache.remove(segData.getMsgId());
        }

        // drop the oldest cached message once it falls too far behind the current one
        Iterator<Map.Entry<Integer, List<SegData>>> entryIterator = msgCache.entrySet().iterator();
        if (entryIterator.hasNext()) {
            Map.Entry<Integer, List<SegData>> entry = entryIterator.next();
            // Distance from the oldest cached id forward to the current id, modulo 256: current 3
            // and oldest 250 give (3 + 256 - 250) % 256 = 9, so the entry is kept; current 4 gives
            // 10, so the oldest entry is dropped. Only the first entry is examined per call.
            int step = (segData.getMsgId() + MAX_MSG_ID - entry.getKey()) % MAX_MSG_ID;
            if (step >= CACHE_WINDOW) {
                BtLog.logDebug(String.format("[Merge] remove first cache, current msgId:%s, first msgId:%s", segData.getMsgId(), entry.getKey()));
                entryIterator.remove();
            }
        }

        // The last byte is the checksum written by split; it is checked and cut off the returned
        // array.
        if (result != null && result.length > 1) {
            int checkSum = 0;
            for (int i = 0; i < result.length - 1; i++) {
                checkSum += result[i];
            }
            int expected = NumberCodec.byteToUnsignedInt(result[result.length - 1]);
            BtLog.logDebug(String.format("[Merge] calculate sum:%s, check sum:%s", Math.abs(checkSum) % BYTE_RANGE, expected));
            // Recomputes the sum over all bytes except the last, the same way split did, and
            // returns null on a mismatch; the cache entry was already removed.
            if (Math.abs(checkSum) % BYTE_RANGE != expected) {
                BtLog.logDebug("[Merge] invalid data, check sum is incorrect");
                return null;
            }
            result = ByteArrayUtils.copyRange(result, 0, result.length - 1);
        }
        return result;
    }
}
