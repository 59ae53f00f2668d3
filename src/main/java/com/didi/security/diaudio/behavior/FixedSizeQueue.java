package com.didi.security.diaudio.behavior;

import java.io.Serializable;
import java.util.ArrayDeque;

/**
 * Keeps at most maxSize of the most recent items; adding to a full queue drops the oldest item
 * first.
 */
public class FixedSizeQueue<T> implements Serializable {
  private final int maxSize;
  private final ArrayDeque<T> deque;

  public FixedSizeQueue(int size) {
    if (size <= 0) {
      throw new IllegalArgumentException("Queue size must be positive");
    }

    this.maxSize = size;
    this.deque = new ArrayDeque<>(size);
  }

  /**
   * Returns the live deque, so items added through it bypass the size cap.
   */
  public ArrayDeque<T> getDeque() {
    return this.deque;
  }

  public boolean isFull() {
    return deque.size() == maxSize;
  }

  public void clear() {
      this.deque.clear();
  }

  public boolean isEmpty() {
      return this.deque.isEmpty();
  }

  /**
   * Always returns true. For example, with size 3 holding a, b, c, adding d leaves b, c, d.
   */
  public boolean add(T t) {
    if (isFull()) {
      deque.removeFirst(); // 队列已满，移除队头元素
    }
    deque.addLast(t); // 在队尾添加元素
    return true;
  }
}
