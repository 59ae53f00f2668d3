/*
 * Two nested Wire messages: the outer one carries who reports and the push token, and LastFilter,
 * held in tag 4, carries the filtered order's details. Each is immutable and built either through
 * its public constructor or its Builder, whose build() calls a private constructor that reuses the
 * public one and then hands the builder to setBuilder. equals compares every field with nulls
 * allowed, and the outer equals and hashCode defer to LastFilter's own for field 4.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * The driver's report of a broadcast order it held back: who reports (phone, token), the order's
 * push token, and the last filter (order, filter type, broadcast type, history count, the page in
 * front, extra info).
 */
public final class DriverFilterOrderReq extends Message {

    /**
     * Defaults for the three string fields; nothing here applies them, so an unset field stays
     * null.
     */
    public static final String DEFAULT_PHONE = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_PUSH_TOKEN = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String phone;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String token;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String push_token;

    /**
     * Declared without a Datatype, unlike the scalar fields, since its type is the nested message
     * class.
     */
    @ProtoField(tag = 4)
    public final LastFilter lastFilter;

    public DriverFilterOrderReq(String phone, String token, String push_token, LastFilter lastFilter) {
        this.phone = phone;
        this.token = token;
        this.push_token = push_token;
        this.lastFilter = lastFilter;
    }

    /**
     * Reuses the public constructor so both paths assign fields the same way; setBuilder is then
     * called because that constructor never sees the builder.
     */
    private DriverFilterOrderReq(Builder builder) {
        this(builder.phone, builder.token, builder.push_token, builder.lastFilter);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DriverFilterOrderReq)) return false;
        // Short-circuits on the first differing field; a null field matches only another null, via
        // Message's two-argument equals.
        DriverFilterOrderReq other = (DriverFilterOrderReq) o;
        return equals(phone, other.phone) && equals(token, other.token)
                && equals(push_token, other.push_token) && equals(lastFilter, other.lastFilter);
    }

    @Override
    public int hashCode() {
        // The base class's hashCode field caches the result; 0 means not yet computed, so a
        // message whose fields all hash to 0 is hashed again on each call.
        int result = hashCode;
        if (result == 0) {
            result = phone != null ? phone.hashCode() : 0;
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (push_token != null ? push_token.hashCode() : 0);
            // Fields fold in declaration order with multiplier 37 in int arithmetic, which wraps
            // on overflow; reordering these lines changes every hash.
            result = result * 37 + (lastFilter != null ? lastFilter.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable staging object: public fields or chained setters fill it, and build() passes the
     * current field references into a new message, so one builder can produce several messages.
     */
    public static final class Builder extends Message.Builder<DriverFilterOrderReq> {
        public String phone;
        public String token;
        public String push_token;
        public LastFilter lastFilter;

        public Builder() {
        }

        /**
         * Starts from an existing message so a copy can be changed field by field; a null message
         * leaves every field unset.
         */
        public Builder(DriverFilterOrderReq message) {
            super(message);
            if (message == null) return;
            this.phone = message.phone;
            this.token = message.token;
            this.push_token = message.push_token;
            this.lastFilter = message.lastFilter;
        }

        /**
         * Setters store the value as given, null included, and return the builder for chaining.
         */
        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder push_token(String push_token) {
            this.push_token = push_token;
            return this;
        }

        public Builder lastFilter(LastFilter lastFilter) {
            this.lastFilter = lastFilter;
            return this;
        }

        @Override
        public DriverFilterOrderReq build() {
            return new DriverFilterOrderReq(this);
        }
    }

    /** The order held back and why (a DriverOrderFilterType value). */
    public static final class LastFilter extends Message {

        /**
         * Boxed field types let each part of the filter be absent: null, not an empty string or 0,
         * marks an unset field.
         */
        @ProtoField(tag = 1, type = Message.Datatype.STRING)
        public final String order_id;

        /**
         * Plain int32 rather than an enum field, so a DriverOrderFilterType goes in through its
         * getValue(), e.g. DriverOrderFilterType_Offline as 2, and any other int is accepted too.
         */
        @ProtoField(tag = 2, type = Message.Datatype.INT32)
        public final Integer filter_type;

        @ProtoField(tag = 3, type = Message.Datatype.INT32)
        public final Integer broadcast_type;

        @ProtoField(tag = 4, type = Message.Datatype.INT32)
        public final Integer history_num;

        @ProtoField(tag = 5, type = Message.Datatype.STRING)
        public final String current_page;

        /**
         * Opaque bytes; ByteString equality and hash depend on content, so two equal byte
         * sequences make equal filters.
         */
        @ProtoField(tag = 6, type = Message.Datatype.BYTES)
        public final ByteString send_info;

        public LastFilter(String order_id, Integer filter_type, Integer broadcast_type, Integer history_num,
                          String current_page, ByteString send_info) {
            this.order_id = order_id;
            this.filter_type = filter_type;
            this.broadcast_type = broadcast_type;
            this.history_num = history_num;
            this.current_page = current_page;
            this.send_info = send_info;
        }

        private LastFilter(Builder builder) {
            this(builder.order_id, builder.filter_type, builder.broadcast_type, builder.history_num,
                    builder.current_page, builder.send_info);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof LastFilter)) return false;
            LastFilter other = (LastFilter) o;
            return equals(order_id, other.order_id) && equals(filter_type, other.filter_type)
                    && equals(broadcast_type, other.broadcast_type) && equals(history_num, other.history_num)
                    && equals(current_page, other.current_page) && equals(send_info, other.send_info);
        }

        @Override
        public int hashCode() {
            // Example: only filter_type 2 set gives 2 after its step, then the four later null
            // fields multiply by 37 each: 74, 2738, 101306, 3748322.
            int result = hashCode;
            if (result == 0) {
                result = order_id != null ? order_id.hashCode() : 0;
                result = result * 37 + (filter_type != null ? filter_type.hashCode() : 0);
                result = result * 37 + (broadcast_type != null ? broadcast_type.hashCode() : 0);
                result = result * 37 + (history_num != null ? history_num.hashCode() : 0);
                result = result * 37 + (current_page != null ? current_page.hashCode() : 0);
                result = result * 37 + (send_info != null ? send_info.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<LastFilter> {
            public String order_id;
            public Integer filter_type;
            public Integer broadcast_type;
            public Integer history_num;
            public String current_page;
            public ByteString send_info;

            public Builder() {
            }

            /**
             * A null message leaves all six fields unset, like the no-argument constructor.
             */
            public Builder(LastFilter message) {
                super(message);
                if (message == null) return;
                this.order_id = message.order_id;
                this.filter_type = message.filter_type;
                this.broadcast_type = message.broadcast_type;
                this.history_num = message.history_num;
                this.current_page = message.current_page;
                this.send_info = message.send_info;
            }

            public Builder order_id(String order_id) {
                this.order_id = order_id;
                return this;
            }

            public Builder filter_type(Integer filter_type) {
                this.filter_type = filter_type;
                return this;
            }

            public Builder broadcast_type(Integer broadcast_type) {
                this.broadcast_type = broadcast_type;
                return this;
            }

            public Builder history_num(Integer history_num) {
                this.history_num = history_num;
                return this;
            }

            public Builder current_page(String current_page) {
                this.current_page = current_page;
                return this;
            }

            /**
             * ByteString is immutable, so the builder and the built message may share one
             * instance.
             */
            public Builder send_info(ByteString send_info) {
                this.send_info = send_info;
                return this;
            }

            /**
             * Each call creates a new LastFilter from the builder's current fields; later setter
             * calls don't touch messages already built.
             */
            @Override
            public LastFilter build() {
                return new LastFilter(this);
            }
        }
    }
}
