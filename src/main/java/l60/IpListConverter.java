package l60;

import com.didiglobal.lolly.data.DnsIp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The ips column of the dns_record table: a record's address list stored as JSON text (a null
 * list as NULL, and back).
 */
public final class IpListConverter {
    private static final Gson GSON = new Gson();

    private IpListConverter() {
    }

    public static String toJson(List<DnsIp> ips) {
        return ips == null ? null : GSON.toJson(ips);
    }

    public static List<DnsIp> fromJson(String json) {
        if (json == null) {
            return null;
        }
        return GSON.fromJson(json, new TypeToken<List<DnsIp>>() {
        }.getType());
    }
}
