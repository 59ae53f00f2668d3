/*
 * A growable character buffer: each append first calls ensureCapacity to make room, then writes at
 * the end, and toString copies out only the filled part.
 */
package com.megvii.liveness;

import java.util.Arrays;

/**
 * 可增长的字符缓冲，用于拼接头部与状态行。
 */
public class CharArrayBuffer {
    private char[] buffer;
    private int len;

    public CharArrayBuffer(int capacity) {
        this.buffer = new char[capacity];
    }

    /** 保证还能再写入 required 个字符。 */
    public void ensureCapacity(int required) {
        if (required > buffer.length - len) {
            // The array doubles, or grows to exactly what is needed when doubling falls short:
            // with length 4, len 3 and required 6, the new length is max(8, 9) = 9.
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length << 1, len + required));
        }
    }

    public void append(String str) {
        // A null string is written as the four characters "null".
        String s = str != null ? str : "null";
        ensureCapacity(s.length());
        s.getChars(0, s.length(), buffer, len);
        len += s.length();
    }

    public void append(char ch) {
        ensureCapacity(1);
        buffer[len++] = ch;
    }

    @Override
    public String toString() {
        return new String(buffer, 0, len);
    }
}
