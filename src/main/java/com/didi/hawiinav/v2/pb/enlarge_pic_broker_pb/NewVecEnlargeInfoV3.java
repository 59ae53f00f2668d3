/*
 * Holds one record of link identifiers as an immutable Wire protobuf message: two single 64-bit
 * links (tags 1 and 2), six repeated 64-bit link lists (tags 3 to 8) and an int32 type (tag 9). An
 * instance comes either from the public nine-argument constructor or from Builder.build(), which
 * passes the builder's fields into that same constructor and then hands the builder to the base
 * class. equals compares all nine fields, and hashCode folds the same nine fields in the same
 * order and caches the result in the inherited hashCode field, so a field added to one of them
 * must be added to the other as well.
 */
package com.didi.hawiinav.v2.pb.enlarge_pic_broker_pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class NewVecEnlargeInfoV3 extends Message {
    /**
     * The list defaults are assigned in the static block further down instead of inline, and each
     * of them is an empty list.
     */
    public static final List<Long> DEFAULT_EXIT_LINK_IDS;
    public static final List<Long> DEFAULT_EXTEND_INLINKS;
    public static final List<Long> DEFAULT_EXTEND_OUTLINKS;
    /**
     * The scalar defaults are zero, and DEFAULT_OUTLINK is assigned this same Long object in the
     * static block.
     */
    public static final Long DEFAULT_INLINK = Long.valueOf(0);
    public static final List<Long> DEFAULT_MULTI_INTER_INS;
    public static final List<Long> DEFAULT_MULTI_INTER_OUTS;
    public static final Long DEFAULT_OUTLINK;
    public static final List<Long> DEFAULT_PASSLINKS;
    public static final Integer DEFAULT_TYPE = Integer.valueOf(0);
    /**
     * The tag numbers fix the wire layout, not the declaration order: fields are declared
     * alphabetically, while tags run 1 to 9 in the order the constructor takes its arguments.
     */
    @ProtoField(label = Label.REPEATED, tag = 8, type = Datatype.INT64)
    public final List<Long> exit_link_ids;
    @ProtoField(label = Label.REPEATED, tag = 4, type = Datatype.INT64)
    public final List<Long> extend_inlinks;
    @ProtoField(label = Label.REPEATED, tag = 5, type = Datatype.INT64)
    public final List<Long> extend_outlinks;
    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long inlink;
    @ProtoField(label = Label.REPEATED, tag = 6, type = Datatype.INT64)
    public final List<Long> multi_inter_ins;
    @ProtoField(label = Label.REPEATED, tag = 7, type = Datatype.INT64)
    public final List<Long> multi_inter_outs;
    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long outlink;
    @ProtoField(label = Label.REPEATED, tag = 3, type = Datatype.INT64)
    public final List<Long> passlinks;
    @ProtoField(tag = 9, type = Datatype.INT32)
    public final Integer type;

    /**
     * The builder is a mutable staging area whose public fields stay null until a setter or the
     * copy constructor fills them.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<NewVecEnlargeInfoV3> {
        public List<Long> exit_link_ids;
        public List<Long> extend_inlinks;
        public List<Long> extend_outlinks;
        public Long inlink;
        public List<Long> multi_inter_ins;
        public List<Long> multi_inter_outs;
        public Long outlink;
        public List<Long> passlinks;
        public Integer type;

        public Builder() {
        }

        /**
         * A null message leaves every builder field null; otherwise the lists are taken through
         * Message.copyOf and the scalars are taken directly.
         */
        public Builder(NewVecEnlargeInfoV3 message) {
            super(message);
            if (message != null) {
                this.inlink = message.inlink;
                this.outlink = message.outlink;
                this.passlinks = com.squareup.wire.Message.copyOf(message.passlinks);
                this.extend_inlinks = com.squareup.wire.Message.copyOf(message.extend_inlinks);
                this.extend_outlinks = com.squareup.wire.Message.copyOf(message.extend_outlinks);
                this.multi_inter_ins = com.squareup.wire.Message.copyOf(message.multi_inter_ins);
                this.multi_inter_outs = com.squareup.wire.Message.copyOf(message.multi_inter_outs);
                this.exit_link_ids = com.squareup.wire.Message.copyOf(message.exit_link_ids);
                this.type = message.type;
            }
        }

        /**
         * Every list setter passes its argument through checkForNulls, which screens for null
         * elements before storing it. The scalar setters (inlink, outlink, type) store their value
         * as given, null included.
         */
        public Builder exit_link_ids(List<Long> exit_link_ids) {
            this.exit_link_ids = checkForNulls(exit_link_ids);
            return this;
        }

        public Builder extend_inlinks(List<Long> extend_inlinks) {
            this.extend_inlinks = checkForNulls(extend_inlinks);
            return this;
        }

        public Builder extend_outlinks(List<Long> extend_outlinks) {
            this.extend_outlinks = checkForNulls(extend_outlinks);
            return this;
        }

        public Builder inlink(Long inlink) {
            this.inlink = inlink;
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

        public Builder outlink(Long outlink) {
            this.outlink = outlink;
            return this;
        }

        public Builder passlinks(List<Long> passlinks) {
            this.passlinks = checkForNulls(passlinks);
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        /**
         * build() runs no required-field check, because no field in this message is labelled
         * REQUIRED.
         */
        @Override
        public NewVecEnlargeInfoV3 build() {
            return new NewVecEnlargeInfoV3(this);
        }
    }

    static {
        // This depends on DEFAULT_INLINK already being set. Static initializers run in textual
        // order, and the field initializer for DEFAULT_INLINK comes before this block.
        DEFAULT_OUTLINK = DEFAULT_INLINK;
        DEFAULT_PASSLINKS = Collections.emptyList();
        DEFAULT_EXTEND_INLINKS = Collections.emptyList();
        DEFAULT_EXTEND_OUTLINKS = Collections.emptyList();
        DEFAULT_MULTI_INTER_INS = Collections.emptyList();
        DEFAULT_MULTI_INTER_OUTS = Collections.emptyList();
        DEFAULT_EXIT_LINK_IDS = Collections.emptyList();
    }

    /**
     * Each list argument goes through Message.immutableCopyOf before it is stored, while the Long
     * and Integer arguments are stored as given.
     */
    public NewVecEnlargeInfoV3(Long inlink, Long outlink, List<Long> passlinks, List<Long> extend_inlinks, List<Long> extend_outlinks, List<Long> multi_inter_ins, List<Long> multi_inter_outs, List<Long> exit_link_ids, Integer type) {
        this.inlink = inlink;
        this.outlink = outlink;
        this.passlinks = com.squareup.wire.Message.immutableCopyOf(passlinks);
        this.extend_inlinks = com.squareup.wire.Message.immutableCopyOf(extend_inlinks);
        this.extend_outlinks = com.squareup.wire.Message.immutableCopyOf(extend_outlinks);
        this.multi_inter_ins = com.squareup.wire.Message.immutableCopyOf(multi_inter_ins);
        this.multi_inter_outs = com.squareup.wire.Message.immutableCopyOf(multi_inter_outs);
        this.exit_link_ids = com.squareup.wire.Message.immutableCopyOf(exit_link_ids);
        this.type = type;
    }

    /**
     * setBuilder is called only after this(...) has assigned every field; build() is the only
     * caller.
     */
    private NewVecEnlargeInfoV3(Builder builder) {
        this(builder.inlink, builder.outlink, builder.passlinks, builder.extend_inlinks, builder.extend_outlinks, builder.multi_inter_ins, builder.multi_inter_outs, builder.exit_link_ids, builder.type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is a shortcut, and the instanceof test also returns false for a null argument.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NewVecEnlargeInfoV3)) {
            return false;
        }
        NewVecEnlargeInfoV3 other = (NewVecEnlargeInfoV3) obj;
        // The nine fields are compared in tag order. The (Object) casts select the single-value
        // equals helper instead of the list overload.
        if (equals((Object) this.inlink, (Object) other.inlink) && equals((Object) this.outlink, (Object) other.outlink) && equals(this.passlinks, other.passlinks) && equals(this.extend_inlinks, other.extend_inlinks) && equals(this.extend_outlinks, other.extend_outlinks) && equals(this.multi_inter_ins, other.multi_inter_ins) && equals(this.multi_inter_outs, other.multi_inter_outs) && equals(this.exit_link_ids, other.exit_link_ids) && equals((Object) this.type, (Object) other.type)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means the hash has not been computed yet, so a message whose real
        // hash is 0 is recomputed on every call. The cache stays valid because every field is
        // final.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        Long inlink = this.inlink;
        // Each step computes (acc + fieldHash) * 37 in int arithmetic, which can wrap around. A
        // null scalar contributes 0. A null list contributes 1, which is the same as an empty
        // list, since List.hashCode of an empty list is 1. For example, inlink 5 gives 5*37 = 185
        // here, and if outlink is null the next line gives 185*37 = 6845.
        int hashCode = (inlink != null ? inlink.hashCode() : 0) * 37;
        Long outlink = this.outlink;
        hashCode = (hashCode + (outlink != null ? outlink.hashCode() : 0)) * 37;
        List list = this.passlinks;
        hashCode = (hashCode + (list != null ? list.hashCode() : 1)) * 37;
        list = this.extend_inlinks;
        hashCode = (hashCode + (list != null ? list.hashCode() : 1)) * 37;
        list = this.extend_outlinks;
        hashCode = (hashCode + (list != null ? list.hashCode() : 1)) * 37;
        list = this.multi_inter_ins;
        hashCode = (hashCode + (list != null ? list.hashCode() : 1)) * 37;
        list = this.multi_inter_outs;
        hashCode = (hashCode + (list != null ? list.hashCode() : 1)) * 37;
        list = this.exit_link_ids;
        hashCode = (hashCode + (list != null ? list.hashCode() : 1)) * 37;
        // type is added last with no final multiply by 37, which closes the chain.
        int typeHash = 0;
        Integer type = this.type;
        if (type != null) {
            typeHash = type.hashCode();
        }
        hashCode += typeHash;
        this.hashCode = hashCode;
        return hashCode;
    }
}
