/*
 * Forwards event reports to one EventSink, chosen when the lazily created singleton is built by
 * keeping the last element ComponentRegistry.load yields. If no sink was found, or the context is
 * null, report drops the event silently.
 */
package b6;

import android.content.Context;

import registry.ComponentRegistry;

import java.util.Iterator;
import java.util.Map;

public class EventReporter
{
    public EventSink eventSink;

    public static final class Holder
    {
        public static EventReporter INSTANCE = new EventReporter();

        public static EventReporter getInstance()
        {
            return INSTANCE;
        }
    }

    public static EventReporter getInstance()
    {
        return Holder.getInstance();
    }

    public EventReporter()
    {
        // 取最后一个注册的实现
        Iterator iterator = ComponentRegistry.load(EventSink.class).iterator();
        while (iterator.hasNext())
        {
            this.eventSink = (EventSink) iterator.next();
        }
    }

    public void report(Context context, int level, String key, int code, String message, Map values)
    {
        EventSink sink = eventSink;
        // Reading the field once into a local means the null test and the call use the same
        // reference; either check failing makes report a no-op instead of throwing.
        if (sink != null && context != null)
        {
            sink.report(context, level, key, code, message, values);
        }
    }
}
