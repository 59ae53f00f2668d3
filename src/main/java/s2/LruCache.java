/*
 * Keeps a bounded key-to-value map ordered by recency, pairing a HashMap of nodes with a doubly
 * linked list. tail is the least recently used node and head the most recent. next links run from
 * tail toward head, and prev links run back toward tail. get and a put of an existing key move the
 * node to head, and a put of a new key at capacity first drops the tail.
 */
package s2;

import java.util.HashMap;

public class LruCache<Key, Value> {
    public HashMap<Key, Node> map;
    public Node head, tail;
    public int maxSize;

    public LruCache(int maxSize) {
        this.maxSize = maxSize;
        map = new HashMap<>();
    }

    /**
     * Unlinks the node by patching its neighbours. A node with no prev was the tail, and one with
     * no next was the head, so that end moves inward.
     */
    public boolean remove(Key key) {
        Node ret = map.remove(key);
        if (ret != null) {
            if (ret.prev != null) ret.prev.next = ret.next; else tail = ret.next;
            if (ret.next != null) ret.next.prev = ret.prev; else head = ret.prev;
            ret.prev = null;
            ret.next = null;
        }
        return ret != null;
    }

    /**
     * 查找key对应的节点
     */
    public final Node findNode(Key key) {
        // Walks from tail toward head along next, so the search time grows with the entry count.
        // put only calls it after containsKey has confirmed the key.
        Node t = tail;

        while (t != null) {
            if (t.key.equals(key)) {
                return t;
            }
            t = t.next;
        }
        return null;
    }


    public class Node {
        public Key key;
        public Value value;
        public Node next;
        public Node prev;

        public Node(Key key, Value value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * 放入一个节点
     */
    public void put(Key key, Value value) {
        // An existing key is updated in place and counts as a use. The size cannot grow, so no
        // eviction happens.
        if (map.containsKey(key)) {
            // 已经有了，直接覆盖即可..
            Node existNode = findNode(key);
            if (existNode != null) {
                existNode.value = value;
                // moveToHead 也需要，因为这么put，已经是一次使用了，所以也需要移动到头部，避免尽快被驱逐..
                moveToHead(existNode);
            }
            return;
        }

        // Example with maxSize 2: put A, put B, then get A leaves tail B and head A, so put C
        // evicts B. With maxSize 0 or less, one entry still remains, because eviction runs before
        // the insert.
        if (map.size() >= maxSize) {
            // 需要淘汰数据
            removeEldest();
        }

        // 放入新的
        Node newNode = new Node(key, value);

        if (head == null) {
            head = newNode;
            tail = newNode;
        } else {
            // 只需要将newNode 设置的 head 的 next 里 即可。
            head.next = newNode;
            newNode.prev = head;
            head = newNode;
        }
        map.put(key, newNode);
    }

    /**
     * 尝试淘汰一个缓存，比如内存低了，需要先释放缓存
     */
    public boolean evict() {
        return removeEldest();
    }

    /**
     * Advances tail to the next newer node. If none remains, the list is empty and head is cleared
     * too.
     */
    public final boolean removeEldest() {
        // 移除尾部
        Node oldTail = tail;
        if (oldTail == null) {
            return false;
        }
        tail = oldTail.next;
        if (tail == null) {
            head = null;
        } else {
            tail.prev = null;
        }
        Key removeKey = oldTail.key;
        if (removeKey == null) {
            return false;
        }
        Node removeNode = map.remove(removeKey);
        return removeNode != null;
    }

    public Value get(Key key) {
        Node existNode = map.get(key);
        if (existNode == null) return null;
        moveToHead(existNode);
        return existNode.value;
    }

    public int size() {
        return map.size();
    }

    public void clear() {
        map.clear();
        this.head = null;
        this.tail = null;
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    /**
     * 将node移动到head
     */
    public final void moveToHead(Node node) {
        // tail 替换 为 next
        if (node == null) return;
        if (head == node) { // 是头节点，则不需要操作了..
            return;
        }
        // Because node is not head, a tail node has a newer neighbour here, so tail.next is
        // non-null. An interior node has both neighbours to relink.
        if (tail == node) {
            tail = tail.next;
            tail.prev = null;
        } else {
            // 断链
            node.prev.next = node.next;
            node.next.prev = node.prev;
        }
        // node 放入尾部 head，记得双端全设置
        head.next = node;
        node.prev = head;

        head = node;
        // 记得断掉next
        node.next = null;
    }


    /**
     * Prints the keys from tail to head along next, then from head to tail along prev, which shows
     * whether both link directions agree.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Node node = tail;
        Node prev = node == null ? null : node.prev;
        sb.append("header: \n");
        while (node != null) {
            sb.append(node.key + "->");
            node = node.next;
        }
        sb.append("\ntail: \n");
        node = head;
        Node next = node == null ? null : node.next;
        while (node != null) {
            sb.append(node.key + "<-");
            node = node.prev;
        }
        sb.append("\n");
        return sb.toString();
    }

}
