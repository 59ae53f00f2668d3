/*
 * Carries four repeated unsigned 64-bit link lists (tags 1 to 4) and a repeated list of
 * EnlargeCodeInfo messages (tag 5) as an immutable Wire protobuf message. The Builder collects the
 * five lists, and build() passes them to the public constructor, which stores each one through
 * immutableCopyOf and then hands the builder to the base class. equals and hashCode both walk the
 * five fields in tag order, and the hash is cached in the inherited hashCode field.
 */
package com.didi.hawiinav.v2.pb.enlarge_pic_broker_pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class NewVecEnlargeInfoV4 extends Message {
    public static final List<Long> DEFAULT_EXIT_LINK_IDS;
    public static final List<Long> DEFAULT_LINKIDS;
    public static final List<Long> DEFAULT_MULTI_INTER_INS;
    public static final List<Long> DEFAULT_MULTI_INTER_OUTS;
    /**
     * UINT64 values are held in a signed Long, so a value above Long.MAX_VALUE reads as negative
     * in Java comparisons and arithmetic.
     */
    @ProtoField(label = Label.REPEATED, tag = 4, type = Datatype.UINT64)
    public final List<Long> exit_link_ids;
    @ProtoField(label = Label.REPEATED, tag = 1, type = Datatype.UINT64)
    public final List<Long> linkIds;
    @ProtoField(label = Label.REPEATED, tag = 2, type = Datatype.UINT64)
    public final List<Long> multi_inter_ins;
    @ProtoField(label = Label.REPEATED, tag = 3, type = Datatype.UINT64)
    public final List<Long> multi_inter_outs;
    /**
     * The element type is given by messageType instead of a Datatype, so each element is itself a
     * message.
     */
    @ProtoField(label = Label.REPEATED, messageType = EnlargeCodeInfo.class, tag = 5)
    public final List<EnlargeCodeInfo> codes;
    /**
     * DEFAULT_CODES is set inline while the other list defaults are set in the static block; all
     * of them are empty lists.
     */
    public static final List<EnlargeCodeInfo> DEFAULT_CODES = Collections.emptyList();

    static {
        DEFAULT_LINKIDS = Collections.emptyList();
        DEFAULT_MULTI_INTER_INS = Collections.emptyList();
        DEFAULT_MULTI_INTER_OUTS = Collections.emptyList();
        DEFAULT_EXIT_LINK_IDS = Collections.emptyList();
    }

    /**
     * The argument order follows the tag numbers, and every argument goes through immutableCopyOf
     * before it is stored.
     */
    public NewVecEnlargeInfoV4(List<Long> linkIds, List<Long> multi_inter_ins, List<Long> multi_inter_outs, List<Long> exit_link_ids, List<EnlargeCodeInfo> codes) {
        this.linkIds = immutableCopyOf(linkIds);
        this.multi_inter_ins = immutableCopyOf(multi_inter_ins);
        this.multi_inter_outs = immutableCopyOf(multi_inter_outs);
        this.exit_link_ids = immutableCopyOf(exit_link_ids);
        this.codes = immutableCopyOf(codes);
    }

    /**
     * Only build() reaches this constructor, and it calls setBuilder only after all five fields
     * are assigned.
     */
    private NewVecEnlargeInfoV4(Builder builder) {
        this(builder.linkIds, builder.multi_inter_ins, builder.multi_inter_outs, builder.exit_link_ids, builder.codes);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NewVecEnlargeInfoV4)) {
            return false;
        }
        NewVecEnlargeInfoV4 other = (NewVecEnlargeInfoV4) obj;
        // The comparison is field by field, and the codes elements are compared through
        // EnlargeCodeInfo's own equals.
        if (equals(this.linkIds, other.linkIds) && equals(this.multi_inter_ins, other.multi_inter_ins) && equals(this.multi_inter_outs, other.multi_inter_outs) && equals(this.exit_link_ids, other.exit_link_ids) && equals(this.codes, other.codes)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means the hash has not been computed yet, so a true hash of 0 is
        // recomputed on each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        List list = this.linkIds;
        // Null and empty lists both contribute 1. With all five lists empty, the running value
        // goes 37, 1406, 52059, 1926220 and ends at 1926220 + 1 = 1926221.
        int hashCode = (list != null ? list.hashCode() : 1) * 37;
        list = this.multi_inter_ins;
        hashCode = (hashCode + (list != null ? list.hashCode() : 1)) * 37;
        list = this.multi_inter_outs;
        hashCode = (hashCode + (list != null ? list.hashCode() : 1)) * 37;
        list = this.exit_link_ids;
        hashCode = (hashCode + (list != null ? list.hashCode() : 1)) * 37;
        // codes is added last, with no multiply by 37, and it falls back to 1 when null, like the
        // other lists.
        int codesHash = 1;
        list = this.codes;
        if (list != null) {
            codesHash = list.hashCode();
        }
        hashCode += codesHash;
        this.hashCode = hashCode;
        return hashCode;
    }

    /**
     * Every builder field starts as null until it is set directly, by a setter or by the copy
     * constructor.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<NewVecEnlargeInfoV4> {
        public List<Long> linkIds;
        public List<Long> multi_inter_ins;
        public List<Long> multi_inter_outs;
        public List<Long> exit_link_ids;
        public List<EnlargeCodeInfo> codes;

        public Builder() {
        }

        /**
         * A null message leaves all five builder fields null; otherwise each list is taken through
         * Message.copyOf.
         */
        public Builder(NewVecEnlargeInfoV4 message) {
            super(message);
            if (message != null) {
                this.linkIds = com.squareup.wire.Message.copyOf(message.linkIds);
                this.multi_inter_ins = com.squareup.wire.Message.copyOf(message.multi_inter_ins);
                this.multi_inter_outs = com.squareup.wire.Message.copyOf(message.multi_inter_outs);
                this.exit_link_ids = com.squareup.wire.Message.copyOf(message.exit_link_ids);
                this.codes = com.squareup.wire.Message.copyOf(message.codes);
            }
        }

        /**
         * All five fields are lists, so every setter in this builder screens its argument with
         * checkForNulls before storing it.
         */
        public Builder codes(List<EnlargeCodeInfo> codes) {
            this.codes = checkForNulls(codes);
            return this;
        }

        public Builder exit_link_ids(List<Long> exit_link_ids) {
            this.exit_link_ids = checkForNulls(exit_link_ids);
            return this;
        }

        public Builder linkIds(List<Long> linkIds) {
            this.linkIds = checkForNulls(linkIds);
            return this;
        }

        public Builder multi_inter_ins(List<Long> multi_inter_ins) {
            this.multi_inter_ins = checkForNulls(multi_inter_ins);
            return this;
        }

        public Builder multi_inter_outs(List<Long> multi_inter_outs) {
            this.multi_inter_outs = checkForNulls(multi_inter_outs);
            return this;
        }

        /**
         * build() runs no required-field check, because none of the five fields is labelled
         * REQUIRED.
         */
        @Override
        public NewVecEnlargeInfoV4 build() {
            return new NewVecEnlargeInfoV4(this);
        }
    }
}
