/*
 * Reads the route answer envelope by hand: parseFrom reads tags until the input ends, assigns each
 * known field number to DriverOrderRouteRes, skips any other field and reports stream errors as
 * InvalidProtocolBufferException, after which the getters expose the fields with defaults.
 */
package order_route_api_proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * The driver order-route messages of the route server. DriverOrderRouteRes is the envelope of a
 * route answer: the return code (1), the route-engine pack (2, a NaviGuideServiceApply
 * RouteGuidanceInfos), the traffic-event (3) and extend (4) data, and the route confidence (5).
 * Read from the protobuf wire format; unknown fields are skipped.
 */
public final class OrderRouteApi {

    private OrderRouteApi() {
    }

    public static final class DriverOrderRouteRes {
        private int ret;
        private ByteString routeEngineResPack;
        /**
         * event and extendData start empty, while routeEngineResPack stays null so that
         * hasRouteEngineResPack can tell a missing pack from an empty one.
         */
        private ByteString event = ByteString.EMPTY;
        private ByteString extendData = ByteString.EMPTY;
        private double confidence;

        public static DriverOrderRouteRes parseFrom(byte[] data) throws InvalidProtocolBufferException {
            DriverOrderRouteRes res = new DriverOrderRouteRes();
            CodedInputStream in = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    int tag = in.readTag();
                    // readTag returns 0 at the end of the input, so reaching the end returns what
                    // has been read so far.
                    if (tag == 0) {
                        return res;
                    }
                    // Shifting right by three drops the wire type and leaves the field number; tag
                    // 18 (field 2, length-delimited) gives 18 >>> 3 = 2.
                    switch (tag >>> 3) {
                        // A field that appears twice keeps its last value, since each case simply
                        // assigns.
                        case 1:
                            res.ret = in.readInt32();
                            break;
                        case 2:
                            res.routeEngineResPack = in.readBytes();
                            break;
                        case 3:
                            res.event = in.readBytes();
                            break;
                        case 4:
                            res.extendData = in.readBytes();
                            break;
                        case 5:
                            res.confidence = in.readDouble();
                            break;
                        default:
                            // skipField returns false on an end-group tag, which stops parsing and
                            // returns the fields read so far.
                            if (!in.skipField(tag)) {
                                return res;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Rethrown as is, so it is not wrapped a second time by the IOException branch
                // below.
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
        }

        public int getRet() {
            return ret;
        }

        public boolean hasRouteEngineResPack() {
            return routeEngineResPack != null;
        }

        public ByteString getRouteEngineResPack() {
            return routeEngineResPack != null ? routeEngineResPack : ByteString.EMPTY;
        }

        public ByteString getEvent() {
            return event;
        }

        public ByteString getExtendData() {
            return extendData;
        }

        public double getConfidence() {
            return confidence;
        }
    }
}
