/*
 * Part of the backend stand-in (stands in for the HTTP DNS server of the network layer,
 * com.didiglobal.lolly): "d" answers the hosts the form names (hosts, space separated) with this
 * machine's address, each for ttl seconds; the hosts it was asked for are kept in the state.
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HttpDnsEndpoint implements EndpointHandler {

    public static final String NAME = "d";
    public static final int TTL_SECONDS = 600;

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        String address = java.net.URI.create(state.baseUrl).getHost();
        List<Object> records = new ArrayList<>();
        for (String host : request.param("hosts", "").trim().split("\\s+")) {
            if (host.isEmpty()) {
                continue;
            }
            state.dnsAsked.add(host);
            Map<String, Object> ip = new LinkedHashMap<>();
            ip.put("ip", address);
            List<Object> ips = new ArrayList<>();
            ips.add(ip);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("host", host);
            record.put("ttl", TTL_SECONDS);
            record.put("ips", ips);
            records.add(record);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("records", records);
        return answer;
    }
}
