/*
 * Publish/subscribe registry that maps each key to a set of observers. The map lock is held only
 * to look up or create a key's set, and each set's own lock guards its membership. Registrations
 * for different keys therefore do not contend on one lock.
 */
package event;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class EventBus<K, V> {

    /**
     * k: key, v: Set<Observer>
     */
    public final Map<K, Set<Observer<? super K, ? super V>>> observers = new HashMap<K, Set<Observer<? super K, ? super V>>>(24);

    public EventBus() {
    }

    /**
     * @param key
     * @param ob
     * @return 取消是否成功
     */
    public boolean unregister(K key, Observer<? super K, ? super V> ob) {
        if (key == null || ob == null) {
            return false;
        }
        Set<Observer<? super K, ? super V>> subscribers;
        synchronized (observers) {
            subscribers = observers.get(key);
        }
        if (subscribers == null) {
            return false;
        }
        synchronized (subscribers) {
            // Returns false when ob was not registered for key; a set emptied this way stays in
            // the map.
            return subscribers.remove(ob);
        }
    }

    /**
     * @param key
     * @param ob
     * @return 订阅是否成功
     */
    public boolean register(K key, Observer<? super K, ? super V> ob) {
        if (key == null || ob == null) {
            return false;
        }
        Set<Observer<? super K, ? super V>> subscribers;
        synchronized (observers) {
            subscribers = observers.get(key);
            if (subscribers == null) {
                subscribers = new HashSet<Observer<? super K, ? super V>>();
                observers.put(key, subscribers);
            }
        }
        synchronized (subscribers) {
            // HashSet.add returns false when ob is already registered for this key.
            return subscribers.add(ob);
        }
    }

    public void publish(K key, V value) {
        if (key == null) {
            return;
        }
        Set<Observer<? super K, ? super V>> subscribers;
        synchronized (observers) {
            subscribers = observers.get(key);
        }
        if (subscribers == null) {
            return;
        }
        // Observers are notified from a snapshot taken under the set's lock and are called with no
        // lock held. An update may therefore register or unregister without deadlock or
        // concurrent-modification errors.
        Set<Observer<? super K, ? super V>> copies;
        synchronized (subscribers) {
            copies = new HashSet<Observer<? super K, ? super V>>(subscribers);
        }
        for (Observer<? super K, ? super V> ob : copies) {
            ob.update(key, value);
        }
    }
}
