/*
 * Helpers for building and splitting byte-array messages whose first byte is a header read as an
 * unsigned number. peekHeader and extractHeader read that byte, and extractHeader also copies the
 * rest out, while prependByte adds one. copyRange, byteAt, concat and concatAll slice and join
 * arrays. Null input is answered with null or -1 rather than an exception.
 */
package i;

import java.util.List;

/**
 * 字节数组辅助类
 */
public class ByteArrayUtils {
    /**
     * 提取字节数组中第一个字节的报文类型。调用方只需要判断报文类型时使用，不复制数据
     *
     * @param data 数据字节数组
     * @return 返回第一个字节代表的十进制数字
     */
    public static int peekHeader(byte[] data) {
        // -1 cannot clash with a real header, which is 0 to 255.
        if (null == data || data.length == 0) {
            return -1;
        }
        return NumberCodec.byteToUnsignedInt(data[0]);
    }

    /**
     * 从数据字节数组中提取报头，并返回去除此报头后的数据字节数组
     *
     * @param data    需要提取报头的数据字节数组
     * @param pooling 接收去除报头后数据的字节数组，为null时新建
     * @return 返回报头在字节数组中十进制值代表的整数，数据为空时返回-1
     */
    public static int extractHeader(byte[] data, byte[] pooling) {
        if (null == data || data.length == 0) {
            return -1;
        }
        // A supplied array must be no longer than data minus its header, or arraycopy throws; a
        // shorter one receives only its own length of bytes.
        if(null==pooling){
            pooling=new byte[data.length-1];
        }
        byte head = data[0];
        // Copies the bytes after the header, e.g. 5 bytes of data fill 4.
        System.arraycopy(data, 1, pooling, 0, pooling.length);
        return NumberCodec.byteToUnsignedInt(head);
    }

    /**
     * 提取某一位的字节
     */
    public static byte byteAt(byte[] data, int at) {
        // Reuses copyRange, so a null array, a negative index or an index past the end gives -1,
        // which is also how a stored 0xFF byte reads.
        byte[] result = copyRange(data, at, 1);
        if (null == result || result.length <= 0) {
            return -1;
        }
        return result[0];
    }

    /**
     * 合并两个字节数组
     */
    public static byte[] concat(byte[] first, byte[] second) {
        if (null == first || null == second) {
            return null;
        }
        // An empty side returns the other array itself, not a copy.
        if (first.length == 0) {
            return second;
        }

        if (second.length == 0) {
            return first;
        }

        byte[] merged = new byte[first.length + second.length];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }

    /**
     * 获取字节数组中的部分字节
     *
     * @param from  数据
     * @param start 起始位置
     * @param size  字节数
     */
    public static byte[] copyRange(byte[] from, int start, int size) {
        // A zero size, a negative start, or a start at or past the end returns null.
        if (null == from || from.length == 0 || start < 0 || size == 0) {
            return null;
        }
        if (from.length <= start) {
            return null;
        }
        int realLen = size;
        // A range running past the end is cut short: length 5, start 3 and size 4 give the 2 bytes
        // at indices 3 and 4.
        if (from.length < start + size) {
            realLen = from.length - start;
        }
        byte[] res = new byte[realLen];
        System.arraycopy(from, start, res, 0, realLen);
        return res;
    }

    /**
     * 在字节数组之前插入报头
     *
     * @param data 字节数组
     * @param header 报头的十进制
     */
    public static byte[] prependByte(byte[] data, int header) {
        if (null == data || data.length == 0) {
            return null;
        }
        byte[] bv = NumberCodec.fromInt(header);
        // Keeps only the lowest byte of header, e.g. 300 becomes 44 and 255 stays 0xFF.
        int byteTypeInt = bv[3];
        byte[] dataNew = new byte[data.length + 1];
        dataNew[0] = (byte) byteTypeInt;
        System.arraycopy(data, 0, dataNew, 1, data.length);
        return dataNew;
    }

    /**
     * 将列表中的字节数组合并为一个字节数组
     *
     * @param byteList 字节数组列表
     */
    public static byte[] concatAll(List<byte[]> byteList) {
        if (null == byteList || byteList.isEmpty()) {
            return null;
        }
        // A single entry is returned as is, without copying, even when it is null.
        if (byteList.size() == 1) {
            return byteList.get(0);
        }
        // Totals the lengths first, skipping null entries, so the result is allocated once at its
        // final size before copying.
        int byteSize = 0;
        for (byte[] bytes : byteList) {
            if (null == bytes) {
                continue;
            }
            byteSize += bytes.length;
        }
        byte[] bytes = new byte[byteSize];
        int currentLen = 0;
        for (int i = 0; i < byteList.size(); i++) {
            byte[] tr = byteList.get(i);
            if (null != tr) {
                System.arraycopy(tr, 0, bytes, currentLen, tr.length);
                currentLen += tr.length;
            }
        }
        return bytes;
    }
}
