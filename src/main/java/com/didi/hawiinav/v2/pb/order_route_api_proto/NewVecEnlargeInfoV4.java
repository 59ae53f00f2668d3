/*
 * Immutable Wire protobuf message with five repeated fields (four lists of INT64 values and one
 * list of nested EnlargeCodeInfo messages) and an optional INT32 version, plus its Builder. Values
 * flow from the Builder's chained setters, or from a copied message, through build into the
 * private constructor and on to the public one, which stores each list via immutableCopyOf. No
 * field is labelled REQUIRED, so unlike NewVecEnlargeInfoV3 build skips any required-field check.
 * equals and the cached hashCode cover all six fields in declaration order.
 */
package com.didi.hawiinav.v2.pb.order_route_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class NewVecEnlargeInfoV4
        extends Message {

    /**
     * Defaults named by Wire convention. The constructors never substitute them, so an unset
     * version stays null.
     */
    public static final List<Long> DEFAULT_LINKS = Collections.emptyList();
    public static final List<Long> DEFAULT_MULTI_INTER_INS = Collections.emptyList();
    public static final List<Long> DEFAULT_MULTI_INTER_OUTS = Collections.emptyList();
    public static final List<Long> DEFAULT_EXIT_LINK_IDS = Collections.emptyList();
    public static final List<EnlargeCodeInfo> DEFAULT_CODES = Collections.emptyList();
    public static final Integer DEFAULT_VERSION = 0;

    /**
     * Tags 1 to 6 are the protobuf field numbers in encoded data, so changing one breaks decoding
     * of data already encoded.
     */
    @ProtoField(tag = 1, type = Datatype.INT64, label = Label.REPEATED)
    public final List<Long> links;

    @ProtoField(tag = 2, type = Datatype.INT64, label = Label.REPEATED)
    public final List<Long> multi_inter_ins;

    @ProtoField(tag = 3, type = Datatype.INT64, label = Label.REPEATED)
    public final List<Long> multi_inter_outs;

    @ProtoField(tag = 4, type = Datatype.INT64, label = Label.REPEATED)
    public final List<Long> exit_link_ids;

    /**
     * Because the element type is a nested message, the annotation names messageType instead of a
     * scalar Datatype. Each element is encoded as an embedded protobuf message.
     */
    @ProtoField(tag = 5, label = Label.REPEATED, messageType = EnlargeCodeInfo.class)
    public final List<EnlargeCodeInfo> codes;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer version;

    public NewVecEnlargeInfoV4(List<Long> links,
                               List<Long> multi_inter_ins,
                               List<Long> multi_inter_outs,
                               List<Long> exit_link_ids,
                               List<EnlargeCodeInfo> codes,
                               Integer version) {
        this.links = immutableCopyOf(links);
        this.multi_inter_ins = immutableCopyOf(multi_inter_ins);
        this.multi_inter_outs = immutableCopyOf(multi_inter_outs);
        this.exit_link_ids = immutableCopyOf(exit_link_ids);
        this.codes = immutableCopyOf(codes);
        this.version = version;
    }

    /**
     * The argument order must match the public constructor exactly: the four Long lists share a
     * type, so a swap would compile and mix their contents. setBuilder runs after every field is
     * set.
     */
    private NewVecEnlargeInfoV4(Builder builder) {
        this(builder.links, builder.multi_inter_ins, builder.multi_inter_outs, builder.exit_link_ids,
             builder.codes, builder.version);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof NewVecEnlargeInfoV4)) return false;
        NewVecEnlargeInfoV4 other = (NewVecEnlargeInfoV4) o;
        // Every field is compared with the inherited two-argument helper. Any new field needs
        // adding here and in hashCode together.
        return equals(links, other.links)
               && equals(multi_inter_ins, other.multi_inter_ins)
               && equals(multi_inter_outs, other.multi_inter_outs)
               && equals(exit_link_ids, other.exit_link_ids)
               && equals(codes, other.codes)
               && equals(version, other.version);
    }

    @Override
    public int hashCode() {
        // A result of 0 is treated as not yet cached, so only a nonzero hash is stored for later
        // calls.
        int result = hashCode;
        if (result == 0) {
            // A null or empty list contributes 1 and a null version 0. Example: all lists empty
            // and version unset gives 1, 38, 1407, 52060, 1926221, then 1926221*37+0 = 71270177.
            result = links != null ? links.hashCode() : 1;
            result = result * 37 + (multi_inter_ins != null ? multi_inter_ins.hashCode() : 1);
            result = result * 37 + (multi_inter_outs != null ? multi_inter_outs.hashCode() : 1);
            result = result * 37 + (exit_link_ids != null ? exit_link_ids.hashCode() : 1);
            result = result * 37 + (codes != null ? codes.hashCode() : 1);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<NewVecEnlargeInfoV4> {

        public List<Long> links;
        public List<Long> multi_inter_ins;
        public List<Long> multi_inter_outs;
        public List<Long> exit_link_ids;
        public List<EnlargeCodeInfo> codes;
        public Integer version;

        public Builder() {
        }

        /**
         * A null message leaves every field null. Otherwise the lists go through copyOf and
         * version is shared, since Integer is immutable.
         */
        public Builder(NewVecEnlargeInfoV4 message) {
            super(message);
            if (message == null) return;
            this.links = copyOf(message.links);
            this.multi_inter_ins = copyOf(message.multi_inter_ins);
            this.multi_inter_outs = copyOf(message.multi_inter_outs);
            this.exit_link_ids = copyOf(message.exit_link_ids);
            this.codes = copyOf(message.codes);
            this.version = message.version;
        }

        /**
         * List setters pass their argument through checkForNulls; direct writes to the public
         * fields do not.
         */
        public NewVecEnlargeInfoV4.Builder links(List<Long> links) {
            this.links = checkForNulls(links);
            return this;
        }

        public NewVecEnlargeInfoV4.Builder multi_inter_ins(List<Long> multi_inter_ins) {
            this.multi_inter_ins = checkForNulls(multi_inter_ins);
            return this;
        }

        public NewVecEnlargeInfoV4.Builder multi_inter_outs(List<Long> multi_inter_outs) {
            this.multi_inter_outs = checkForNulls(multi_inter_outs);
            return this;
        }

        public NewVecEnlargeInfoV4.Builder exit_link_ids(List<Long> exit_link_ids) {
            this.exit_link_ids = checkForNulls(exit_link_ids);
            return this;
        }

        public NewVecEnlargeInfoV4.Builder codes(List<EnlargeCodeInfo> codes) {
            this.codes = checkForNulls(codes);
            return this;
        }

        public NewVecEnlargeInfoV4.Builder version(Integer version) {
            this.version = version;
            return this;
        }

        @Override
        public NewVecEnlargeInfoV4 build() {
            return new NewVecEnlargeInfoV4(this);
        }
    }
}
