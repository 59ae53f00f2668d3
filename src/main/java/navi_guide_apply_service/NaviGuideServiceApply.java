/*
 * Turns the route server's guidance bytes into read-only message objects. A type's parseFrom gives
 * a fresh instance to Message.parse, whose mergeFrom loop asks that type's readField about each
 * tag's field number and skips any number the type does not handle. An embedded message is read by
 * readMessage inside a length limit, so the nested loop ends where that message ends. Scalars keep
 * their defaults until their field arrives, singular messages stay null behind has/get pairs, and
 * repeated fields gather in arrival order behind read-only list views. The three enums map wire
 * numbers to constants, with a fallback for numbers they do not list.
 */
package navi_guide_apply_service;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The route-guidance messages of the route server's answer (the engine pack inside
 * order_route_api_proto.OrderRouteApi.DriverOrderRouteRes): routes with their shape points, road
 * names, traffic stretches, display events and tags, and the passing points. Read from the
 * protobuf wire format; field numbers are given on each field. As with protobuf, a missing
 * message field reads as an empty message, never null.
 */
public final class NaviGuideServiceApply {

    private NaviGuideServiceApply() {
    }

    /** One message: reads its fields from the wire, skipping numbers it does not know. */
    abstract static class Message {
        /**
         * Reads the field with this number and returns true, or returns false without consuming
         * anything so that readFieldOrSkip can pass over it; each subclass switches on its own
         * field numbers.
         */
        abstract boolean readField(int number, CodedInputStream in) throws IOException;

        /**
         * Fields may come in any order. A singular field seen twice keeps the value read last, and
         * a singular message seen twice is replaced rather than merged into the earlier one.
         */
        final void mergeFrom(CodedInputStream in) throws IOException {
            while (true) {
                int tag = in.readTag();
                // readTag gives 0 at the end of the input or at a limit set by readMessage. A
                // false from readFieldOrSkip also ends the loop, which happens when skipField
                // meets an end-group tag.
                if (tag == 0 || !readFieldOrSkip(tag, in)) {
                    return;
                }
            }
        }

        private boolean readFieldOrSkip(int tag, CodedInputStream in) throws IOException {
            // A tag holds the field number above three wire-type bits: tag 42 (0x2A) is field 5
            // with wire type 2 (length-delimited), and the shift leaves 5. The whole tag goes to
            // skipField, which needs the wire type to know how many bytes to pass over.
            if (!readField(tag >>> 3, in)) {
                return in.skipField(tag);
            }
            return true;
        }

        /**
         * An embedded message is a varint byte count followed by that many bytes of its own
         * fields.
         */
        static <T extends Message> T readMessage(CodedInputStream in, T message) throws IOException {
            int length = in.readRawVarint32();
            // pushLimit makes readTag return 0 once the counted bytes are used up, so the nested
            // mergeFrom stops at the end of this message instead of reading on into the parent's
            // next fields. popLimit then restores the parent's limit. A count that runs past the
            // data the parent allows makes pushLimit throw InvalidProtocolBufferException.
            int oldLimit = in.pushLimit(length);
            message.mergeFrom(in);
            in.popLimit(oldLimit);
            return message;
        }

        /**
         * Shared by every parseFrom: fills the given fresh message from the whole array and
         * returns that same instance.
         */
        static <T extends Message> T parse(byte[] data, T message) throws InvalidProtocolBufferException {
            try {
                message.mergeFrom(CodedInputStream.newInstance(data));
                return message;
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
        }
    }
    public enum EventKindEnum {
        EventKind_None(0),
        EventKind_Display(1),
        EventKind_Voice(2);

        /**
         * The wire number is stored on each constant instead of using ordinal(), so reordering the
         * constants does not change which number a constant stands for.
         */
        private final int number;

        EventKindEnum(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /** The value with this number; the first value for a number this version does not know. */
        public static EventKindEnum forNumber(int number) {
            // A linear scan over the constants. An unlisted number such as 7 falls back to
            // values()[0], EventKind_None, so a kind this code does not list reads as none instead
            // of failing the parse.
            for (EventKindEnum value : values()) {
                if (value.number == number) {
                    return value;
                }
            }
            // The fallback is whichever constant is declared first; moving another constant to the
            // top would change what unknown numbers read as.
            return values()[0];
        }
    }

    public enum DIKindEnum {
        DIKind_None(0),
        DIKind_Destination(1),
        DIKind_PassPoint(2);

        private final int number;

        DIKindEnum(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /** The value with this number; the first value for a number this version does not know. */
        public static DIKindEnum forNumber(int number) {
            // Same lookup as EventKindEnum: 2 gives DIKind_PassPoint, and any number other than 0,
            // 1 or 2 gives DIKind_None.
            for (DIKindEnum value : values()) {
                if (value.number == number) {
                    return value;
                }
            }
            return values()[0];
        }
    }

    public enum TrafficStatusEnum {
        TrafficStatus_Unknown(0),
        TrafficStatus_Smooth(1),
        TrafficStatus_Slow(2),
        TrafficStatus_Jam(3),
        TrafficStatus_HeavyJam(4);

        private final int number;

        TrafficStatusEnum(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /** The value with this number; the first value for a number this version does not know. */
        public static TrafficStatusEnum forNumber(int number) {
            // Numbers 0 to 4 map to their constants; anything else, such as 9, reads as
            // TrafficStatus_Unknown.
            for (TrafficStatusEnum value : values()) {
                if (value.number == number) {
                    return value;
                }
            }
            return values()[0];
        }
    }

    public static final class GeoPoint extends Message {
        /**
         * Both coordinates are fixed 64-bit doubles on the wire; a point with no fields reads as
         * 0, 0.
         */
        private double lng = 0; // 1
        private double lat = 0; // 2

        public static GeoPoint parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, new GeoPoint());
        }

        @Override
        boolean readField(int number, CodedInputStream in) throws IOException {
            switch (number) {
                case 1:
                    lng = in.readDouble();
                    return true;
                case 2:
                    lat = in.readDouble();
                    return true;
                default:
                    return false;
            }
        }

        public double getLng() {
            return lng;
        }

        public double getLat() {
            return lat;
        }
    }

    public static final class MapRoutePoint extends Message {
        /**
         * Null until field 1 arrives. Only hasGeoPoint tells an absent point from one sent as 0,
         * 0, because getGeoPoint returns a 0, 0 point in both cases.
         */
        private GeoPoint geoPoint; // 1
        private int coorIdx = 0; // 2
        private int shapeOffset = 0; // 3

        public static MapRoutePoint parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, new MapRoutePoint());
        }

        @Override
        boolean readField(int number, CodedInputStream in) throws IOException {
            switch (number) {
                case 1:
                    geoPoint = readMessage(in, new GeoPoint());
                    return true;
                case 2:
                    coorIdx = in.readInt32();
                    return true;
                case 3:
                    shapeOffset = in.readInt32();
                    return true;
                default:
                    return false;
            }
        }

        public boolean hasGeoPoint() {
            return geoPoint != null;
        }

        public GeoPoint getGeoPoint() {
            // An absent point yields a new empty GeoPoint on each call, not a stored one, so two
            // calls do not return the same object.
            return geoPoint != null ? geoPoint : new GeoPoint();
        }

        public int getCoorIdx() {
            return coorIdx;
        }

        public int getShapeOffset() {
            return shapeOffset;
        }
    }

    public static final class RoutePOI extends Message {
        private String name = ""; // 1
        private String addr = ""; // 2
        private GeoPoint geoPoint; // 3

        public static RoutePOI parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, new RoutePOI());
        }

        @Override
        boolean readField(int number, CodedInputStream in) throws IOException {
            switch (number) {
                case 1:
                    // readString decodes the field's bytes as UTF-8; an absent name or address
                    // stays the empty string.
                    name = in.readString();
                    return true;
                case 2:
                    addr = in.readString();
                    return true;
                case 3:
                    geoPoint = readMessage(in, new GeoPoint());
                    return true;
                default:
                    return false;
            }
        }

        public String getName() {
            return name;
        }

        public String getAddr() {
            return addr;
        }

        public boolean hasGeoPoint() {
            return geoPoint != null;
        }

        public GeoPoint getGeoPoint() {
            return geoPoint != null ? geoPoint : new GeoPoint();
        }
    }

    /**
     * A destination step: its number and its position on the route, the position holding a
     * coordinate plus its coordinate index and shape offset.
     */
    public static final class DIDestination extends Message {
        private int destNo = 0; // 1
        private MapRoutePoint targetPos; // 2

        public static DIDestination parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, new DIDestination());
        }

        @Override
        boolean readField(int number, CodedInputStream in) throws IOException {
            switch (number) {
                case 1:
                    destNo = in.readInt32();
                    return true;
                case 2:
                    targetPos = readMessage(in, new MapRoutePoint());
                    return true;
                default:
                    return false;
            }
        }

        public int getDestNo() {
            return destNo;
        }

        public boolean hasTargetPos() {
            return targetPos != null;
        }

        public MapRoutePoint getTargetPos() {
            return targetPos != null ? targetPos : new MapRoutePoint();
        }
    }

    public static final class DIInfo extends Message {
        /**
         * Starts at the number-0 constant, the same one an unknown number maps to, so a missing
         * kind and an unrecognised kind read the same.
         */
        private DIKindEnum infoKind = DIKindEnum.forNumber(0); // 1
        private DIDestination infoDIDest; // 2

        public static DIInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, new DIInfo());
        }

        @Override
        boolean readField(int number, CodedInputStream in) throws IOException {
            switch (number) {
                case 1:
                    // readEnum reads the raw varint and forNumber maps it, so an unknown value
                    // never throws.
                    infoKind = DIKindEnum.forNumber(in.readEnum());
                    return true;
                case 2:
                    infoDIDest = readMessage(in, new DIDestination());
                    return true;
                default:
                    return false;
            }
        }

        public DIKindEnum getInfoKind() {
            return infoKind;
        }

        public boolean hasInfoDIDest() {
            return infoDIDest != null;
        }

        public DIDestination getInfoDIDest() {
            return infoDIDest != null ? infoDIDest : new DIDestination();
        }
    }

    /**
     * An Event reaches a coordinate through four levels: diInfo, infoDIDest, targetPos, geoPoint.
     * Each getter on the way returns an empty message when its level is absent, so the chain never
     * meets null and ends at 0, 0; the has methods tell which level was really sent.
     */
    public static final class Event extends Message {
        private EventKindEnum eventKind = EventKindEnum.forNumber(0); // 1
        private DIInfo diInfo; // 2

        public static Event parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, new Event());
        }

        @Override
        boolean readField(int number, CodedInputStream in) throws IOException {
            switch (number) {
                case 1:
                    eventKind = EventKindEnum.forNumber(in.readEnum());
                    return true;
                case 2:
                    diInfo = readMessage(in, new DIInfo());
                    return true;
                default:
                    return false;
            }
        }

        public EventKindEnum getEventKind() {
            return eventKind;
        }

        public boolean hasDiInfo() {
            return diInfo != null;
        }

        public DIInfo getDiInfo() {
            return diInfo != null ? diInfo : new DIInfo();
        }
    }

    /**
     * A key/value string pair placed at a position; both strings default to empty and the position
     * to null behind hasPos.
     */
    public static final class RouteTag extends Message {
        private String key = ""; // 1
        private String value = ""; // 2
        private GeoPoint pos; // 3

        public static RouteTag parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, new RouteTag());
        }

        @Override
        boolean readField(int number, CodedInputStream in) throws IOException {
            switch (number) {
                case 1:
                    key = in.readString();
                    return true;
                case 2:
                    value = in.readString();
                    return true;
                case 3:
                    pos = readMessage(in, new GeoPoint());
                    return true;
                default:
                    return false;
            }
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public boolean hasPos() {
            return pos != null;
        }

        public GeoPoint getPos() {
            return pos != null ? pos : new GeoPoint();
        }
    }

    public static final class StartNavi extends Message {
        private String sentence = ""; // 1

        public static StartNavi parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, new StartNavi());
        }

        @Override
        boolean readField(int number, CodedInputStream in) throws IOException {
            switch (number) {
                case 1:
                    sentence = in.readString();
                    return true;
                default:
                    return false;
            }
        }

        public String getSentence() {
            return sentence;
        }
    }

    public static final class RouteRoadName extends Message {
        private String name = ""; // 1
        /**
         * The road's stretch runs from beginPos to endPos; either may be absent, and then its
         * getter gives an empty MapRoutePoint with index and offset 0.
         */
        private MapRoutePoint beginPos; // 2
        private MapRoutePoint endPos; // 3

        public static RouteRoadName parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, new RouteRoadName());
        }

        @Override
        boolean readField(int number, CodedInputStream in) throws IOException {
            switch (number) {
                case 1:
                    name = in.readString();
                    return true;
                case 2:
                    beginPos = readMessage(in, new MapRoutePoint());
                    return true;
                case 3:
                    endPos = readMessage(in, new MapRoutePoint());
                    return true;
                default:
                    return false;
            }
        }

        public String getName() {
            return name;
        }

        public boolean hasBeginPos() {
            return beginPos != null;
        }

        public MapRoutePoint getBeginPos() {
            return beginPos != null ? beginPos : new MapRoutePoint();
        }

        public boolean hasEndPos() {
            return endPos != null;
        }

        public MapRoutePoint getEndPos() {
            return endPos != null ? endPos : new MapRoutePoint();
        }
    }

    public static final class LinkBrief extends Message {
        private String roadName = ""; // 1

        public static LinkBrief parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, new LinkBrief());
        }

        @Override
        boolean readField(int number, CodedInputStream in) throws IOException {
            switch (number) {
                case 1:
                    roadName = in.readString();
                    return true;
                default:
                    return false;
            }
        }

        public String getRoadName() {
            return roadName;
        }
    }

    public static final class TrafficStatusLine extends Message {
        /**
         * Starts at TrafficStatus_Unknown, which is also what an unknown status number reads as.
         */
        private TrafficStatusEnum status = TrafficStatusEnum.forNumber(0); // 1
        private MapRoutePoint beginPos; // 2
        private MapRoutePoint endPos; // 3
        private int color = 0; // 4
        /**
         * The two ratios are read as 32-bit floats and stay 0 when absent; color is a plain int32
         * with no conversion applied.
         */
        private float beginShapeOffRatio = 0f; // 5
        private float endShapeOffRatio = 0f; // 6

        public static TrafficStatusLine parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, new TrafficStatusLine());
        }

        @Override
        boolean readField(int number, CodedInputStream in) throws IOException {
            switch (number) {
                case 1:
                    status = TrafficStatusEnum.forNumber(in.readEnum());
                    return true;
                case 2:
                    beginPos = readMessage(in, new MapRoutePoint());
                    return true;
                case 3:
                    endPos = readMessage(in, new MapRoutePoint());
                    return true;
                case 4:
                    color = in.readInt32();
                    return true;
                case 5:
                    beginShapeOffRatio = in.readFloat();
                    return true;
                case 6:
                    endShapeOffRatio = in.readFloat();
                    return true;
                default:
                    return false;
            }
        }

        public TrafficStatusEnum getStatus() {
            return status;
        }

        public boolean hasBeginPos() {
            return beginPos != null;
        }

        public MapRoutePoint getBeginPos() {
            return beginPos != null ? beginPos : new MapRoutePoint();
        }

        public boolean hasEndPos() {
            return endPos != null;
        }

        public MapRoutePoint getEndPos() {
            return endPos != null ? endPos : new MapRoutePoint();
        }

        public int getColor() {
            return color;
        }

        public float getBeginShapeOffRatio() {
            return beginShapeOffRatio;
        }

        public float getEndShapeOffRatio() {
            return endShapeOffRatio;
        }
    }

    public static final class RouteTrafficInfo extends Message {
        /**
         * Each occurrence of field 1 appends one line, so the list keeps the server's order; it
         * only grows while parsing.
         */
        private final List<TrafficStatusLine> lineStatus = new ArrayList<>(); // 1

        public static RouteTrafficInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, new RouteTrafficInfo());
        }

        @Override
        boolean readField(int number, CodedInputStream in) throws IOException {
            switch (number) {
                case 1:
                    lineStatus.add(readMessage(in, new TrafficStatusLine()));
                    return true;
                default:
                    return false;
            }
        }

        public List<TrafficStatusLine> getLineStatusList() {
            // A read-only view over the live list, not a copy. Parsing has finished by the time a
            // caller holds the object, so the view does not change afterwards.
            return Collections.unmodifiableList(lineStatus);
        }

        public int getLineStatusCount() {
            return lineStatus.size();
        }

        public TrafficStatusLine getLineStatus(int index) {
            // An index outside 0 to getLineStatusCount() - 1 throws IndexOutOfBoundsException from
            // the list.
            return lineStatus.get(index);
        }
    }

    public static final class RouteGuidanceInfo extends Message {
        private long routeid = 0L; // 1
        private String mapVersion = ""; // 2
        private int distance = 0; // 3
        private int traffictime = 0; // 4
        private final List<GeoPoint> coor = new ArrayList<>(); // 5
        private final List<Event> event = new ArrayList<>(); // 6
        private final List<RouteTag> tag = new ArrayList<>(); // 7
        /**
         * Null until field 8 arrives; getStartNavi then gives an empty StartNavi whose sentence is
         * the empty string.
         */
        private StartNavi startNavi; // 8
        private final List<RouteRoadName> roadName = new ArrayList<>(); // 9
        private final List<LinkBrief> fishbone = new ArrayList<>(); // 10
        private final List<MapRoutePoint> trafficLight = new ArrayList<>(); // 11
        private String args = ""; // 12
        private RouteTrafficInfo trafficInfo; // 13
        private final List<MapRoutePoint> markerSection = new ArrayList<>(); // 14

        public static RouteGuidanceInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, new RouteGuidanceInfo());
        }

        @Override
        boolean readField(int number, CodedInputStream in) throws IOException {
            switch (number) {
                case 1:
                    // An unsigned 64-bit value held in a signed long: ids above Long.MAX_VALUE
                    // read back negative, so compare or print them as unsigned.
                    routeid = in.readUInt64();
                    return true;
                case 2:
                    mapVersion = in.readString();
                    return true;
                case 3:
                    distance = in.readInt32();
                    return true;
                case 4:
                    traffictime = in.readInt32();
                    return true;
                // Fields 5, 6, 7, 9, 10, 11 and 14 are repeated and add one element per
                // occurrence, while 8 and 13 are singular and take the last occurrence.
                case 5:
                    coor.add(readMessage(in, new GeoPoint()));
                    return true;
                case 6:
                    event.add(readMessage(in, new Event()));
                    return true;
                case 7:
                    tag.add(readMessage(in, new RouteTag()));
                    return true;
                case 8:
                    startNavi = readMessage(in, new StartNavi());
                    return true;
                case 9:
                    roadName.add(readMessage(in, new RouteRoadName()));
                    return true;
                case 10:
                    fishbone.add(readMessage(in, new LinkBrief()));
                    return true;
                case 11:
                    // Traffic lights and marker sections (14) share the MapRoutePoint type but
                    // fill separate lists.
                    trafficLight.add(readMessage(in, new MapRoutePoint()));
                    return true;
                case 12:
                    args = in.readString();
                    return true;
                case 13:
                    trafficInfo = readMessage(in, new RouteTrafficInfo());
                    return true;
                case 14:
                    markerSection.add(readMessage(in, new MapRoutePoint()));
                    return true;
                default:
                    return false;
            }
        }

        public long getRouteid() {
            return routeid;
        }

        public String getMapVersion() {
            return mapVersion;
        }

        public int getDistance() {
            return distance;
        }

        public int getTraffictime() {
            return traffictime;
        }

        /**
         * The shape points in arrival order; an empty list, never null, when the route carried
         * none.
         */
        public List<GeoPoint> getCoorList() {
            return Collections.unmodifiableList(coor);
        }

        public int getCoorCount() {
            return coor.size();
        }

        public GeoPoint getCoor(int index) {
            return coor.get(index);
        }

        public List<Event> getEventList() {
            return Collections.unmodifiableList(event);
        }

        public int getEventCount() {
            return event.size();
        }

        public Event getEvent(int index) {
            return event.get(index);
        }

        public List<RouteTag> getTagList() {
            return Collections.unmodifiableList(tag);
        }

        public int getTagCount() {
            return tag.size();
        }

        public RouteTag getTag(int index) {
            return tag.get(index);
        }

        public boolean hasStartNavi() {
            return startNavi != null;
        }

        public StartNavi getStartNavi() {
            return startNavi != null ? startNavi : new StartNavi();
        }

        public List<RouteRoadName> getRoadNameList() {
            return Collections.unmodifiableList(roadName);
        }

        public int getRoadNameCount() {
            return roadName.size();
        }

        public RouteRoadName getRoadName(int index) {
            return roadName.get(index);
        }

        public List<LinkBrief> getFishboneList() {
            return Collections.unmodifiableList(fishbone);
        }

        public int getFishboneCount() {
            return fishbone.size();
        }

        public LinkBrief getFishbone(int index) {
            return fishbone.get(index);
        }

        public List<MapRoutePoint> getTrafficLightList() {
            return Collections.unmodifiableList(trafficLight);
        }

        public int getTrafficLightCount() {
            return trafficLight.size();
        }

        public MapRoutePoint getTrafficLight(int index) {
            return trafficLight.get(index);
        }

        public String getArgs() {
            return args;
        }

        public boolean hasTrafficInfo() {
            return trafficInfo != null;
        }

        public RouteTrafficInfo getTrafficInfo() {
            // Without field 13 this returns a fresh RouteTrafficInfo whose line list is empty.
            return trafficInfo != null ? trafficInfo : new RouteTrafficInfo();
        }

        public List<MapRoutePoint> getMarkerSectionList() {
            return Collections.unmodifiableList(markerSection);
        }

        public int getMarkerSectionCount() {
            return markerSection.size();
        }

        public MapRoutePoint getMarkerSection(int index) {
            return markerSection.get(index);
        }
    }

    /**
     * The top-level message: its parseFrom on the whole guidance pack reads everything below it,
     * the passing points and one RouteGuidanceInfo per route.
     */
    public static final class RouteGuidanceInfos extends Message {
        private final List<RoutePOI> passingPoint = new ArrayList<>(); // 1
        private final List<RouteGuidanceInfo> rginfo = new ArrayList<>(); // 2

        public static RouteGuidanceInfos parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, new RouteGuidanceInfos());
        }

        @Override
        boolean readField(int number, CodedInputStream in) throws IOException {
            switch (number) {
                case 1:
                    // Passing points and routes fill two independent lists; nothing here pairs an
                    // entry of one with an entry of the other.
                    passingPoint.add(readMessage(in, new RoutePOI()));
                    return true;
                case 2:
                    rginfo.add(readMessage(in, new RouteGuidanceInfo()));
                    return true;
                default:
                    return false;
            }
        }

        public List<RoutePOI> getPassingPointList() {
            return Collections.unmodifiableList(passingPoint);
        }

        public int getPassingPointCount() {
            return passingPoint.size();
        }

        public RoutePOI getPassingPoint(int index) {
            return passingPoint.get(index);
        }

        public List<RouteGuidanceInfo> getRginfoList() {
            return Collections.unmodifiableList(rginfo);
        }

        public int getRginfoCount() {
            return rginfo.size();
        }

        public RouteGuidanceInfo getRginfo(int index) {
            return rginfo.get(index);
        }
    }
}
