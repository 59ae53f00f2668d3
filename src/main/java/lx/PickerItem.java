/*
 * Carries an omega event's id, label, attributes and Event object, built through the nested
 * Builder. Callers chain setEventId, setEventLabel, setEvent and putAttr, then build copies the
 * builder's fields into a new item. The builder starts with an empty label and an empty HashMap
 * for attributes.
 */
package lx;

import com.didichuxing.omega.sdk.common.record.Event;

import java.util.HashMap;
import java.util.Map;

public class PickerItem {
    public String eventId; // omega 事件id
    public String eventLabel; // omega 事件id文案
    public Map<String, Object> attrs; // omega 参数
    public Event event;

    public String getEventId() {
        return eventId;
    }

    public Event getEvent() {
        return event;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    @Override
    public String toString() {
        // Printed under the name OmegaEvent.
        return "OmegaEvent{" +
                "eventId='" + eventId + '\'' +
                ", eventLabel='" + eventLabel + '\'' +
                ", attrs=" + attrs +
                ", event=" + event +
                '}';
    }

    /**
     * attrs is the builder's own map, not a copy, so later putAttr calls on that builder also
     * change this item.
     */
    public PickerItem(Builder builder) {
        this.eventId = builder.eventId;
        this.eventLabel = builder.eventLabel;
        this.attrs = builder.attrs;
        this.event = builder.event;
    }

    public static class Builder {

        public String eventId; // omega 事件id
        public String eventLabel = ""; // omega 事件id文案
        public Map<String, Object> attrs = new HashMap<>(); // omega 参数
        public Event event;

        public Builder setEventLabel(String eventLabel) {
            this.eventLabel = eventLabel;
            return this;
        }

        public Builder setEvent(Event event) {
            this.event = event;
            return this;
        }

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        /**
         * A repeated key replaces the earlier value, as in any HashMap.
         */
        public Builder putAttr(String key, Object value) {
            attrs.put(key, value);
            return this;
        }

        public PickerItem build() {
            return new PickerItem(this);
        }

    }
}
