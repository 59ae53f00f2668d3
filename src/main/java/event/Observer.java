/*
 * Callback that EventBus.publish invokes with the published key and value.
 */
package event;

public interface Observer<K, V> {
    void update(K key, V value);
}
