/*
 * Stands in for the maker's HTTP client's timing of one attempt of a call (didihttp.HttpTimeInfo):
 * when the attempt and each of its phases (DNS, connect, handshake, request, receive) started and
 * ended, in milliseconds; each phase's time and the attempt's cost are end minus start.
 */
package didihttp;

public final class HttpTimeInfo {
    public long startTime;
    public long endTime;
    public long dnsStartTime;
    public long dnsEndTime;
    public long connectStartTime;
    public long connectEndTime;
    public long handshakeStartTime;
    public long handshakeEndTime;
    public long requestStartTime;
    public long requestEndTime;
    public long receiveStartTime;
    public long receiveEndTime;

    public long getCost() {
        return endTime - startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDnsTime() {
        return dnsEndTime - dnsStartTime;
    }

    public long getDnsStartTime() {
        return dnsStartTime;
    }

    public long getDnsEndTime() {
        return dnsEndTime;
    }

    public long getConnectTime() {
        return connectEndTime - connectStartTime;
    }

    public long getConnectStartTime() {
        return connectStartTime;
    }

    public long getConnectEndTime() {
        return connectEndTime;
    }

    public long getHandshakeTime() {
        return handshakeEndTime - handshakeStartTime;
    }

    public long getHandshakeStartTime() {
        return handshakeStartTime;
    }

    public long getHandshakeEndTime() {
        return handshakeEndTime;
    }

    public long getRequestTime() {
        return requestEndTime - requestStartTime;
    }

    public long getRequestStartTime() {
        return requestStartTime;
    }

    public long getRequestEndTime() {
        return requestEndTime;
    }

    public long getReceiveTime() {
        return receiveEndTime - receiveStartTime;
    }

    public long getReceiveStartTime() {
        return receiveStartTime;
    }

    public long getReceiveEndTime() {
        return receiveEndTime;
    }
}
