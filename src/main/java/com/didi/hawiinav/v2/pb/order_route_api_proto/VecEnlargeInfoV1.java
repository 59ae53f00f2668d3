/*
 * Defines an immutable Wire protobuf message that holds five repeated int64 link-ID lists and an
 * optional int32 version, together with its mutable Builder. Callers fill a Builder through its
 * chained setters and call build(). build() hands the builder's fields to the public constructor,
 * which stores each list as a read-only copy, so later edits to the builder's lists do not reach
 * the message. equals compares all six fields, and hashCode caches its result in the hashCode
 * field inherited from Message.
 */
package com.didi.hawiinav.v2.pb.order_route_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class VecEnlargeInfoV1 extends Message {

    /**
     * The repeated fields default to shared empty lists, which is how an absent repeated field
     * reads; version defaults to 0.
     */
    public static final List<Long> DEFAULT_INLINKIDS = Collections.emptyList();
    public static final List<Long> DEFAULT_OUTLINKIDS = Collections.emptyList();
    public static final List<Long> DEFAULT_PASSLINKIDS = Collections.emptyList();
    public static final List<Long> DEFAULT_NEXTINTERINLINKS = Collections.emptyList();
    public static final List<Long> DEFAULT_CONFUSINGINTERLINKS = Collections.emptyList();
    public static final Integer DEFAULT_VERSION = 0;

    /**
     * Tags 1 to 6 identify each field in the encoded bytes, so they must stay fixed or existing
     * encoded data would decode into the wrong fields.
     */
    @ProtoField(tag = 1, label = Message.Label.REPEATED, type = Message.Datatype.INT64)
    public final List<Long> inLinkIds;

    @ProtoField(tag = 2, label = Message.Label.REPEATED, type = Message.Datatype.INT64)
    public final List<Long> outLinkIds;

    @ProtoField(tag = 3, label = Message.Label.REPEATED, type = Message.Datatype.INT64)
    public final List<Long> passLinkIds;

    @ProtoField(tag = 4, label = Message.Label.REPEATED, type = Message.Datatype.INT64)
    public final List<Long> nextInterInLinks;

    @ProtoField(tag = 5, label = Message.Label.REPEATED, type = Message.Datatype.INT64)
    public final List<Long> confusingInterLinks;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer version;

    public VecEnlargeInfoV1(List<Long> inLinkIds, List<Long> outLinkIds, List<Long> passLinkIds, List<Long> nextInterInLinks, List<Long> confusingInterLinks, Integer version) {
        // Each list goes through Wire's immutableCopyOf, so the stored list is read-only and
        // callers cannot change the message after construction.
        this.inLinkIds = immutableCopyOf(inLinkIds);
        this.outLinkIds = immutableCopyOf(outLinkIds);
        this.passLinkIds = immutableCopyOf(passLinkIds);
        this.nextInterInLinks = immutableCopyOf(nextInterInLinks);
        this.confusingInterLinks = immutableCopyOf(confusingInterLinks);
        this.version = version;
    }

    private VecEnlargeInfoV1(Builder builder) {
        this(builder.inLinkIds, builder.outLinkIds, builder.passLinkIds, builder.nextInterInLinks, builder.confusingInterLinks, builder.version);
        // setBuilder runs after the fields are set so Wire can carry the builder's unknown-field
        // data onto the new message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VecEnlargeInfoV1)) {
            return false;
        }
        VecEnlargeInfoV1 o = (VecEnlargeInfoV1) obj;
        // Wire's two-argument equals helper treats two nulls as equal, so messages match only when
        // all six fields match pairwise.
        return (equals(this.inLinkIds, o.inLinkIds) && equals(this.outLinkIds, o.outLinkIds) && equals(this.passLinkIds, o.passLinkIds) && equals(this.nextInterInLinks, o.nextInterInLinks) && equals(this.confusingInterLinks, o.confusingInterLinks) && equals(this.version, o.version));
    }

    @Override
    public int hashCode() {
        int outLinkIdsHash;
        // A cached value of 0 means "not yet computed", so a message whose real hash is 0 is
        // recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // A null list adds 1 and a null version adds 0, with a multiply by 37 between terms. With
        // five empty lists (each hashing to 1) and version 0, the chain runs 37, 1406, 1407, 52059
        // and so on, and ends at 71270177.
        int partialHash = (this.inLinkIds != null ? this.inLinkIds.hashCode() : 1) * 37;
        if (this.outLinkIds != null) {
            outLinkIdsHash = this.outLinkIds.hashCode();
        } else {
            outLinkIdsHash = 1;
        }
        int linksHash = (((((((partialHash + outLinkIdsHash) * 37) + (this.passLinkIds != null ? this.passLinkIds.hashCode() : 1)) * 37) + (this.nextInterInLinks != null ? this.nextInterInLinks.hashCode() : 1)) * 37) + (this.confusingInterLinks != null ? this.confusingInterLinks.hashCode() : 1)) * 37;
        int versionHash = this.version != null ? this.version.hashCode() : 0;
        int fullHash = linksHash + versionHash;
        this.hashCode = fullHash;
        return fullHash;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<VecEnlargeInfoV1> {
        public List<Long> confusingInterLinks;
        public List<Long> inLinkIds;
        public List<Long> nextInterInLinks;
        public List<Long> outLinkIds;
        public List<Long> passLinkIds;
        public Integer version;

        public Builder() {}

        /**
         * The message's lists are copied into new builder lists, so editing the builder leaves the
         * source message untouched; a null message leaves every field null.
         */
        public Builder(VecEnlargeInfoV1 message) {
            super(message);
            if (message != null) {
                this.inLinkIds = copyOf(message.inLinkIds);
                this.outLinkIds = copyOf(message.outLinkIds);
                this.passLinkIds = copyOf(message.passLinkIds);
                this.nextInterInLinks = copyOf(message.nextInterInLinks);
                this.confusingInterLinks = copyOf(message.confusingInterLinks);
                this.version = message.version;
            }
        }

        /**
         * Each list setter passes the list through Wire's checkForNulls before storing it, then
         * returns this so calls can be chained.
         */
        public Builder inLinkIds(List<Long> inLinkIds) {
            this.inLinkIds = checkForNulls(inLinkIds);
            return this;
        }

        public Builder outLinkIds(List<Long> outLinkIds) {
            this.outLinkIds = checkForNulls(outLinkIds);
            return this;
        }

        public Builder passLinkIds(List<Long> passLinkIds) {
            this.passLinkIds = checkForNulls(passLinkIds);
            return this;
        }

        public Builder nextInterInLinks(List<Long> nextInterInLinks) {
            this.nextInterInLinks = checkForNulls(nextInterInLinks);
            return this;
        }

        public Builder confusingInterLinks(List<Long> confusingInterLinks) {
            this.confusingInterLinks = checkForNulls(confusingInterLinks);
            return this;
        }

        public Builder version(Integer version) {
            this.version = version;
            return this;
        }

        @Override
        public VecEnlargeInfoV1 build() {
            return new VecEnlargeInfoV1(this);
        }
    }
}
