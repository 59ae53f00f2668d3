/*
 * Keeps a response's header entries in a list, in the order they arrive.
 */
package com.megvii.liveness;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条响应的头部集合，按收到的顺序保存。
 */
public class HeaderGroup {
    /**
     * The capacity of 16 only presizes the list; more headers still fit.
     */
    public final List<InfoProvider> headers = new ArrayList<>(16);

    @Override
    public String toString() {
        return headers.toString();
    }
}
