package j70;

import android.text.TextUtils;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * EventBus
 * Subscribers are kept per event type and payload class. A posted event reaches the subscribers
 * registered for its payload class; spread subscribers registered for a superclass of the payload
 * class receive it as well.
 * Sticky events are kept and delivered to subscribers that register later with registerSticky().
 */
public class EventBus
{
	/**
	 * The default event bus instance.
	*/
	public static EventBus defaultInstance;


	/**
	 * Map of all the "spread" subscribers
	 */
	public final Map<String, Set<Subscriber>> spreadSubscribers = new HashMap<String, Set<Subscriber>>();

	/**
	 * Map of all the "normal" subscribers
	 */
	public final Map<String, Set<Subscriber>> normalSubscribers = new HashMap<String, Set<Subscriber>>();

	/**
	 * Map of all sticky events
	 */
	public final Map<String, Object> stickyEvents = new ConcurrentHashMap<String, Object>();

	/**
	 * Stands in for a null event payload.
	 */
	public static final class  NullEvent {};
	/**
	 * a subscriber for a given eventType should implement a single function for handling the payload object
	 * @params eventType the type/name of the event
	 * @params t the payload of the event
	*/
	public static interface  Subscriber<T>
	{
		void onEvent(String eventType, T t);
	}

	/**
	 * Marks the payload parameter of a subscriber's onEvent(String, Object); subscribers so marked
	 * are kept with the normal subscribers, all others with the spread ones.
	 */
	@Target({ElementType.PARAMETER, ElementType.TYPE})
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Spread { }

	public static EventBus getDefault()
	{
		if (defaultInstance == null)
		{
			synchronized (EventBus.class) {
				if (defaultInstance == null)
					defaultInstance = new EventBus();
			}
		}
		return defaultInstance;
	}

	public static boolean supportsSpread(Class clazz)
	{
		String methodName = "onEvent";
		Method method;
		try
		{
			// Only a public onEvent(String, Object) is found here; without that exact signature
			// the subscriber is always treated as spread.
			method = clazz.getMethod(methodName, new Class[]{String.class, Object.class});
		} catch (NoSuchMethodException e) {
			return true;
		}
		Annotation[][] annotations = method.getParameterAnnotations();
		if (annotations != null && annotations.length == 2)
		{
			int l = annotations[1] != null ? annotations[1].length : 0;
			for (int i = 0; i < l; ++i)
			{
				// The annotation instance is a proxy, so its class is tested for assignability to
				// Spread rather than compared for equality.
				if (Spread.class.isAssignableFrom(annotations[1][i].getClass()))
				{
					return false;
				}
			}
		}
		return true;
	}
	public static String makeKey(String eventType, Class<? extends Object> payloadClass)
	{
		if (TextUtils.isEmpty(eventType) || payloadClass == null)
			return null;
		return eventType +"@" + payloadClass.getCanonicalName();
	}

	/**
	 * register a subscriber WITHOUT explicit argument class; the payload class is taken from the subscriber's type argument.
	 * @param eventType the event type (event name)
	 * @param subscriber the subscriber (event listener) that is interested in the above.
	 * @return whether the registration was successful (true) or not (false)
	 * @see #unregister
	 */
	public boolean register(String eventType, Subscriber subscriber)
	{
		if (TextUtils.isEmpty(eventType) || subscriber == null)
			return false;
		// The payload class comes from the subscriber's first type argument; a raw Subscriber
		// yields null and registration fails through the key check below.
		Class payloadType = (Class)TypeUtils.findTypeArgumentInHierarchy(subscriber.getClass(), Subscriber.class, 0);
		String key = makeKey(eventType, payloadType);
		if (TextUtils.isEmpty(key))
			return false;
		Map<String, Set<Subscriber>> map = null;
		if (supportsSpread(subscriber.getClass()))
			map = spreadSubscribers;
		else
			map = normalSubscribers;

		Set<Subscriber> subscribers = null;
		// The map lock only covers finding or creating the set; adding happens under the set's own
		// lock so other keys are not blocked.
		synchronized(map)
		{
			subscribers = map.get(key);
			if (subscribers == null)
			{
				subscribers = new LinkedHashSet<Subscriber>();
				map.put(key, subscribers);
			}
		}
		synchronized(subscribers)
		{
			// A LinkedHashSet keeps delivery in registration order and rejects a second
			// registration of the same subscriber with false.
			if (subscribers.contains(subscriber))
				return false;
			else
			{
				subscribers.add(subscriber);
				return true;
			}
		}
	}

	/**
	 * register a subscriber
	 * @param eventType the event type (event name)
	 * @param subscriber the subscriber (event listener)
	 * @return whether the registration was successful (true) or not (false)
	 * @see #unregisterWithType
	 */
	public boolean registerWithType(String eventType, Subscriber subscriber, Class<?> payloadType)
	{
		if (TextUtils.isEmpty(eventType) || subscriber == null)
			return false;
		// A null payload type falls back to deriving the class from the subscriber's type
		// argument.
		if (payloadType == null)
			return register(eventType, subscriber);

		String key = makeKey(eventType, payloadType);
		if (TextUtils.isEmpty(key))
			return false;

		Map<String, Set<Subscriber>> map = null;
		// The choice of map must match the one used at registration, otherwise unregistering will
		// not find the subscriber.
		if (supportsSpread(subscriber.getClass()))
			map = spreadSubscribers;
		else
			map = normalSubscribers;

		Set<Subscriber> subscribers = null;
		synchronized(map)
		{
			subscribers = map.get(key);
			if (subscribers == null)
			{
				subscribers = new LinkedHashSet<Subscriber>();
				map.put(key, subscribers);
			}
		}
		synchronized(subscribers)
		{
			if (subscribers.contains(subscriber))
				return false;
			else
			{
				subscribers.add(subscriber);
				return true;
			}
		}
	}

	/**
	 * unregister a subscriber WITHOUT explicit argument class; the payload class is taken from the subscriber's type argument.
	 * @param eventType the event type (event name)
	 * @param subscriber the subscriber (event listener)
	 * @return whether the deregistration was successful (true) or not (false)
	 * @see #register
	 */
	public boolean unregister(String eventType, Subscriber subscriber)
	{
		if (TextUtils.isEmpty(eventType) || subscriber == null)
			return false;
		Class payloadType = (Class)TypeUtils.findTypeArgumentInHierarchy(subscriber.getClass(), Subscriber.class, 0);
		String key = makeKey(eventType, payloadType);
		if (TextUtils.isEmpty(key))
			return false;
		Map<String, Set<Subscriber>> map = null;
		if (supportsSpread(subscriber.getClass()))
			map = spreadSubscribers;
		else
			map = normalSubscribers;

		Set<Subscriber> subscribers = null;
		synchronized(map)
		{
			subscribers = map.get(key);
		}
		if (subscribers == null)
			return false;
		synchronized(subscribers)
		{
			return subscribers.remove(subscriber);
		}
	}

	/**
	 * unregister a subscriber
	 * @param eventType the event type (event name)
	 * @param subscriber the subscriber (event listener)
	 * @return whether the deregistration was successful (true) or not (false)
	 * @see #registerWithType
	 */
	public boolean unregisterWithType(String eventType, Subscriber subscriber, Class<?> payloadType)
	{
		if (TextUtils.isEmpty(eventType) || subscriber == null)
			return false;
		// Unlike registerWithType, a null payload type gives a null key here and the call returns
		// false.
		String key = makeKey(eventType, payloadType);
		if (TextUtils.isEmpty(key))
			return false;
		Map<String, Set<Subscriber>> map = null;
		if (supportsSpread(subscriber.getClass()))
			map = spreadSubscribers;
		else
			map = normalSubscribers;

		Set<Subscriber> subscribers = null;
		synchronized(map)
		{
			subscribers = map.get(key);
		}
		if (subscribers == null)
			return false;
		synchronized(subscribers)
		{
			return subscribers.remove(subscriber);
		}
	}

	public void post(String eventType)
	{
		postEvent(eventType, null);
	}

	public void postEvent(String eventType, Object event)
	{
		if (TextUtils.isEmpty(eventType))
			return;
		// A null payload is keyed under NullEvent, so subscribers must register with that class to
		// receive posts without a payload.
		Class payloadClass = NullEvent.class;
		if (event != null)
			payloadClass = event.getClass();
		String key = makeKey(eventType, payloadClass);
		// Normal subscribers are notified before spread ones, and only for the exact payload
		// class.
		notifySubscribers(key, eventType, event, normalSubscribers);
		notifySubscribers(key, eventType, event, spreadSubscribers);
		// spread subscribers of the payload's superclasses get the event too
		for (Class superClass = payloadClass.getSuperclass(); superClass != null; superClass = superClass.getSuperclass())
		{
			key = makeKey(eventType, superClass);
			notifySubscribers(key, eventType, event, spreadSubscribers);
		}
	}

	public final void notifySubscribers(String key, String eventType, Object event, Map<String, Set<Subscriber>> subscriberMap)
	{
		Subscriber[] copied = null;
		Set<Subscriber> subscribers = null;
		synchronized(subscriberMap)
		{
			subscribers = subscriberMap.get(key);
		}
		if (subscribers != null)
		{
			synchronized(subscribers)
			{
				// Subscribers are copied under the set's lock and called outside it, so a handler may
				// register or unregister without deadlocking or breaking iteration.
				copied = subscribers.toArray(new Subscriber[subscribers.size()]);
			}
		}

		int l = copied != null ? copied.length : 0;
		for (int i = 0; i < l ; ++i)
			copied[i].onEvent(eventType, event);
	}


	public boolean registerSticky(String eventType, Subscriber subscriber)
	{
		boolean result = register(eventType, subscriber);
		if (result)
		{
			synchronized(stickyEvents)
			{
				Object sticky = stickyEvents.get(eventType);
				Class payloadType = (Class)TypeUtils.findTypeArgumentInHierarchy(subscriber.getClass(), Subscriber.class, 0);
				if (sticky != null && payloadType != null && (supportsSpread(subscriber.getClass()) ? payloadType.isInstance(sticky) : payloadType == sticky.getClass()))
				{
					// The stored value is delivered as is, which is a NullEvent instance when the
					// sticky post had no payload, never null.
					subscriber.onEvent(eventType, sticky);
				}
			}
		}
		return result;
	}

	public void removeStickyEvent(String eventType)
	{
		synchronized(stickyEvents)
		{
			stickyEvents.remove(eventType);
		}
	}

	public void removeAllStickyEvents()
	{
		synchronized(stickyEvents)
		{
			stickyEvents.clear();
		}
	}

	public void postSticky(String eventType)
	{
		postStickyEvent(eventType, null);
	}
	public void postStickyEvent(String eventType, Object event)
	{
		if (!TextUtils.isEmpty(eventType))
		{
			synchronized (stickyEvents)
			{
				// A null payload is stored as a NullEvent because ConcurrentHashMap rejects null
				// values. Only the latest event per type is kept, keyed by type alone, not by
				// payload class.
				stickyEvents.put(eventType, event!=null?event:new NullEvent());
			}
		}
		// The event is posted even when eventType is empty; postEvent then returns without
		// delivering.
		postEvent(eventType, event);
	}

	@Override
	public String toString()
	{
		return "{spread: " +spreadSubscribers +", normal: " +normalSubscribers +"}";
	}
}
