/*
 * Part of the backend stand-in (stands in for the map server's passenger location service):
 * "userlocation" (/navi/v1/userlocation/), where the order's passengers are. The request is the
 * protobuf UserLocationReq (users: order id 1, travel id 2, passenger id 3, order type 4; token 2);
 * the answer the protobuf UserLocationRes (ret 1, msg 2, userLocations 3: passenger id 1, ret 2,
 * point 3 {lng 1, lat 2}, heading 4, source 5 (1 GPS), accuracy 6, time in seconds 7). A passenger's
 * position is the one their phone last reported, kept in the order's fields psg_lat / psg_lng (and
 * psg_direction, psg_time in ms, psg_accuracy when given); a passenger of an unknown order, one whose
 * id is not the order's passenger_id (when the order has one), or one who reported nothing gets ret 1
 * and no point. ret 1 for the whole answer without a token.
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public final class PassengerLocationEndpoint implements EndpointHandler {
    public static final String NAME = "userlocation";
    static final int SOURCE_GPS = 1;

    /** One asked-for passenger. */
    static final class User {
        String orderId = "";
        long userId;
    }

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        List<User> users = new ArrayList<>();
        String token = "";
        try {
            CodedInputStream in = CodedInputStream.newInstance(request.body);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (WireFormat.getTagFieldNumber(tag) == 1) {
                    users.add(readUser(in.readBytes().toByteArray()));
                } else if (WireFormat.getTagFieldNumber(tag) == 2) {
                    token = in.readString();
                } else {
                    in.skipField(tag);
                }
            }
        } catch (IOException e) {
            return answer(1, "bad request", new ArrayList<byte[]>());
        }
        if (token.isEmpty()) {
            return answer(1, "no token", new ArrayList<byte[]>());
        }
        List<byte[]> locations = new ArrayList<>();
        for (User user : users) {
            locations.add(location(user, state.orders.get(user.orderId)));
        }
        return answer(0, "ok", locations);
    }

    private static User readUser(byte[] bytes) throws IOException {
        User user = new User();
        CodedInputStream in = CodedInputStream.newInstance(bytes);
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            if (WireFormat.getTagFieldNumber(tag) == 1) {
                user.orderId = in.readString();
            } else if (WireFormat.getTagFieldNumber(tag) == 3) {
                user.userId = in.readInt64();
            } else {
                in.skipField(tag);
            }
        }
        return user;
    }

    /** The passenger's UserLocation: ret 0 with the reported point, else ret 1. */
    private static byte[] location(User user, BackendState.Order order) {
        boolean known = order != null && order.fields.get("psg_lat") instanceof Number
                && order.fields.get("psg_lng") instanceof Number
                && (!(order.fields.get("passenger_id") instanceof Number)
                || ((Number) order.fields.get("passenger_id")).longValue() == user.userId);
        return write(out -> {
            out.writeInt64(1, user.userId);
            out.writeInt32(2, known ? 0 : 1);
            if (known) {
                double lng = ((Number) order.fields.get("psg_lng")).doubleValue();
                double lat = ((Number) order.fields.get("psg_lat")).doubleValue();
                out.writeByteArray(3, write(point -> {
                    point.writeDouble(1, lng);
                    point.writeDouble(2, lat);
                }));
                out.writeFloat(4, number(order, "psg_direction", 0).floatValue());
                out.writeEnum(5, SOURCE_GPS);
                out.writeFloat(6, number(order, "psg_accuracy", 10).floatValue());
                out.writeInt64(7, number(order, "psg_time", System.currentTimeMillis()).longValue() / 1000);
            }
        });
    }

    private static Number number(BackendState.Order order, String key, Number otherwise) {
        Object value = order.fields.get(key);
        return value instanceof Number ? (Number) value : otherwise;
    }

    private static byte[] answer(int ret, String msg, List<byte[]> locations) {
        return write(out -> {
            out.writeInt32(1, ret);
            out.writeString(2, msg);
            for (byte[] location : locations) {
                out.writeByteArray(3, location);
            }
        });
    }

    interface Writer {
        void write(CodedOutputStream out) throws IOException;
    }

    private static byte[] write(Writer writer) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            writer.write(out);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
