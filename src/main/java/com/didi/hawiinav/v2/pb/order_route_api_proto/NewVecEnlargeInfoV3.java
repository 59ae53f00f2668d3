/*
 * Immutable Wire protobuf message with two required INT64 values (inlink, outlink), seven repeated
 * lists (six of INT64 and one of INT32) and two optional INT32 values, plus its Builder. Callers
 * fill the Builder through chained setters or seed it from an existing message, then call build.
 * build checks the required fields and passes everything through the private constructor to the
 * public one. equals and the lazily cached hashCode both cover all eleven fields in declaration
 * order. The annotations give each field's protobuf tag, type and label, which the Wire runtime
 * uses to encode and decode it.
 */
package com.didi.hawiinav.v2.pb.order_route_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class NewVecEnlargeInfoV3
        extends Message {

    /**
     * Per-field defaults under Wire's DEFAULT_ naming. Neither constructor reads them, so a scalar
     * left unset stays null in the message rather than becoming 0.
     */
    public static final Long DEFAULT_INLINK = 0L;
    public static final Long DEFAULT_OUTLINK = 0L;
    public static final List<Long> DEFAULT_PASSLINKS = Collections.emptyList();
    public static final List<Long> DEFAULT_EXTEND_INLINKS = Collections.emptyList();
    public static final List<Long> DEFAULT_EXTEND_OUTLINKS = Collections.emptyList();
    public static final List<Long> DEFAULT_MULTI_INTER_INS = Collections.emptyList();
    public static final List<Long> DEFAULT_MULTI_INTER_OUTS = Collections.emptyList();
    public static final List<Long> DEFAULT_EXIT_LINK_IDS = Collections.emptyList();
    public static final List<Integer> DEFAULT_TYPE = Collections.emptyList();
    public static final Integer DEFAULT_VERSION = 0;
    public static final Integer DEFAULT_THEME = 0;

    /**
     * Tags 1 to 11 are the protobuf field numbers written into encoded data, so renumbering or
     * reusing one breaks decoding of data encoded under the old numbers. The REQUIRED label on
     * tags 1 and 2 is what checkRequiredFields in build enforces.
     */
    @ProtoField(tag = 1, type = Datatype.INT64, label = Label.REQUIRED)
    public final Long inlink;

    @ProtoField(tag = 2, type = Datatype.INT64, label = Label.REQUIRED)
    public final Long outlink;

    @ProtoField(tag = 3, type = Datatype.INT64, label = Label.REPEATED)
    public final List<Long> passlinks;

    @ProtoField(tag = 4, type = Datatype.INT64, label = Label.REPEATED)
    public final List<Long> extend_inlinks;

    @ProtoField(tag = 5, type = Datatype.INT64, label = Label.REPEATED)
    public final List<Long> extend_outlinks;

    @ProtoField(tag = 6, type = Datatype.INT64, label = Label.REPEATED)
    public final List<Long> multi_inter_ins;

    @ProtoField(tag = 7, type = Datatype.INT64, label = Label.REPEATED)
    public final List<Long> multi_inter_outs;

    @ProtoField(tag = 8, type = Datatype.INT64, label = Label.REPEATED)
    public final List<Long> exit_link_ids;

    @ProtoField(tag = 9, type = Datatype.INT32, label = Label.REPEATED)
    public final List<Integer> type;

    @ProtoField(tag = 10, type = Datatype.INT32)
    public final Integer version;

    @ProtoField(tag = 11, type = Datatype.INT32)
    public final Integer theme;

    /**
     * Scalars are stored as given, and each list is passed through the inherited immutableCopyOf
     * before it is stored. No required-field check runs here, so unlike build this constructor
     * will create a message whose inlink or outlink is null.
     */
    public NewVecEnlargeInfoV3(Long inlink,
                               Long outlink,
                               List<Long> passlinks,
                               List<Long> extend_inlinks,
                               List<Long> extend_outlinks,
                               List<Long> multi_inter_ins,
                               List<Long> multi_inter_outs,
                               List<Long> exit_link_ids,
                               List<Integer> type,
                               Integer version,
                               Integer theme) {
        this.inlink = inlink;
        this.outlink = outlink;
        this.passlinks = immutableCopyOf(passlinks);
        this.extend_inlinks = immutableCopyOf(extend_inlinks);
        this.extend_outlinks = immutableCopyOf(extend_outlinks);
        this.multi_inter_ins = immutableCopyOf(multi_inter_ins);
        this.multi_inter_outs = immutableCopyOf(multi_inter_outs);
        this.exit_link_ids = immutableCopyOf(exit_link_ids);
        this.type = immutableCopyOf(type);
        this.version = version;
        this.theme = theme;
    }

    /**
     * Only Builder.build calls this. The argument order must match the public constructor's
     * parameter list: swapping two same-typed lists would still compile and would silently move
     * data between fields. setBuilder from the Message base runs only after every field is
     * assigned.
     */
    private NewVecEnlargeInfoV3(Builder builder) {
        this(builder.inlink, builder.outlink, builder.passlinks, builder.extend_inlinks,
             builder.extend_outlinks, builder.multi_inter_ins, builder.multi_inter_outs,
             builder.exit_link_ids, builder.type, builder.version, builder.theme);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        // The identity shortcut comes first; instanceof then rejects null and any other type
        // before the cast.
        if (o == this) return true;
        if (!(o instanceof NewVecEnlargeInfoV3)) return false;
        NewVecEnlargeInfoV3 other = (NewVecEnlargeInfoV3) o;
        // Each field is compared with the inherited two-argument equals helper. A field added to
        // the class must also be added here and in hashCode, or equal messages could hash
        // differently.
        return equals(inlink, other.inlink)
               && equals(outlink, other.outlink)
               && equals(passlinks, other.passlinks)
               && equals(extend_inlinks, other.extend_inlinks)
               && equals(extend_outlinks, other.extend_outlinks)
               && equals(multi_inter_ins, other.multi_inter_ins)
               && equals(multi_inter_outs, other.multi_inter_outs)
               && equals(exit_link_ids, other.exit_link_ids)
               && equals(type, other.type)
               && equals(version, other.version)
               && equals(theme, other.theme);
    }

    @Override
    public int hashCode() {
        // hashCode is the cache field in the Message base, and 0 means not yet computed. A message
        // whose fields happen to combine to 0 is recomputed on every call, which gives the same
        // answer because all fields are final.
        int result = hashCode;
        if (result == 0) {
            // Absent scalars contribute 0 and absent lists 1, which is what an empty List hashes
            // to, so a null list and an empty one contribute alike. Example: inlink = 5L and
            // outlink = 7L give 5, then 5*37+7 = 192, and the list terms follow. The int products
            // wrap on overflow, which is acceptable for a hash.
            result = inlink != null ? inlink.hashCode() : 0;
            result = result * 37 + (outlink != null ? outlink.hashCode() : 0);
            result = result * 37 + (passlinks != null ? passlinks.hashCode() : 1);
            result = result * 37 + (extend_inlinks != null ? extend_inlinks.hashCode() : 1);
            result = result * 37 + (extend_outlinks != null ? extend_outlinks.hashCode() : 1);
            result = result * 37 + (multi_inter_ins != null ? multi_inter_ins.hashCode() : 1);
            result = result * 37 + (multi_inter_outs != null ? multi_inter_outs.hashCode() : 1);
            result = result * 37 + (exit_link_ids != null ? exit_link_ids.hashCode() : 1);
            result = result * 37 + (type != null ? type.hashCode() : 1);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            result = result * 37 + (theme != null ? theme.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable staging area: its public fields can be assigned directly or through the setters.
     * Each setter returns this so that calls chain up to build.
     */
    public static final class Builder extends Message.Builder<NewVecEnlargeInfoV3> {

        public Long inlink;
        public Long outlink;
        public List<Long> passlinks;
        public List<Long> extend_inlinks;
        public List<Long> extend_outlinks;
        public List<Long> multi_inter_ins;
        public List<Long> multi_inter_outs;
        public List<Long> exit_link_ids;
        public List<Integer> type;
        public Integer version;
        public Integer theme;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing message, for example to change a single field. A null
         * message returns early and leaves every field null, as the no-arg constructor does. Lists
         * go through copyOf, while Long and Integer values are shared directly because those types
         * are immutable.
         */
        public Builder(NewVecEnlargeInfoV3 message) {
            super(message);
            if (message == null) return;
            this.inlink = message.inlink;
            this.outlink = message.outlink;
            this.passlinks = copyOf(message.passlinks);
            this.extend_inlinks = copyOf(message.extend_inlinks);
            this.extend_outlinks = copyOf(message.extend_outlinks);
            this.multi_inter_ins = copyOf(message.multi_inter_ins);
            this.multi_inter_outs = copyOf(message.multi_inter_outs);
            this.exit_link_ids = copyOf(message.exit_link_ids);
            this.type = copyOf(message.type);
            this.version = message.version;
            this.theme = message.theme;
        }

        public NewVecEnlargeInfoV3.Builder inlink(Long inlink) {
            this.inlink = inlink;
            return this;
        }

        public NewVecEnlargeInfoV3.Builder outlink(Long outlink) {
            this.outlink = outlink;
            return this;
        }

        /**
         * Every list setter runs its list through checkForNulls before storing it, while the
         * scalar setters store their argument unchecked. Assigning the public list fields directly
         * bypasses that check.
         */
        public NewVecEnlargeInfoV3.Builder passlinks(List<Long> passlinks) {
            this.passlinks = checkForNulls(passlinks);
            return this;
        }

        public NewVecEnlargeInfoV3.Builder extend_inlinks(List<Long> extend_inlinks) {
            this.extend_inlinks = checkForNulls(extend_inlinks);
            return this;
        }

        public NewVecEnlargeInfoV3.Builder extend_outlinks(List<Long> extend_outlinks) {
            this.extend_outlinks = checkForNulls(extend_outlinks);
            return this;
        }

        public NewVecEnlargeInfoV3.Builder multi_inter_ins(List<Long> multi_inter_ins) {
            this.multi_inter_ins = checkForNulls(multi_inter_ins);
            return this;
        }

        public NewVecEnlargeInfoV3.Builder multi_inter_outs(List<Long> multi_inter_outs) {
            this.multi_inter_outs = checkForNulls(multi_inter_outs);
            return this;
        }

        public NewVecEnlargeInfoV3.Builder exit_link_ids(List<Long> exit_link_ids) {
            this.exit_link_ids = checkForNulls(exit_link_ids);
            return this;
        }

        public NewVecEnlargeInfoV3.Builder type(List<Integer> type) {
            this.type = checkForNulls(type);
            return this;
        }

        public NewVecEnlargeInfoV3.Builder version(Integer version) {
            this.version = version;
            return this;
        }

        public NewVecEnlargeInfoV3.Builder theme(Integer theme) {
            this.theme = theme;
            return this;
        }

        @Override
        public NewVecEnlargeInfoV3 build() {
            // Runs before construction so that a builder with inlink or outlink unset, the two
            // REQUIRED fields, is rejected instead of becoming a message.
            checkRequiredFields();
            return new NewVecEnlargeInfoV3(this);
        }
    }
}
