/*
 * Holds the identifiers and order details of a driver route request as public mutable fields with
 * getters and setters. Constructors either default the strings to empty or copy the given values,
 * turning the request-side DriverSourceType into the protobuf SourceType through
 * convertSourceType. Callers may read fields directly or through the accessors, and toString gives
 * a partial text form.
 */
package y3;

import com.didi.hawiinav.v2.pb.order_route_api_proto.SourceType;
import com.didi.navi.outer.json.DriverRouteParamReq;

public class DriverParams {
    public String ticket ;
    public String orderId;
    public String userId;
    public String didiVersion;
    public String cityId;
    public int bizType;
    public int source;
    public String dispatchId;
    public String dispatchType;
    /**
     * Defaults to empty, so the 10-argument constructor, which does not set it, leaves it
     * non-null.
     */
    public String extraInfo = "";
    public SourceType sourceType;
    /**
     * Only this initializer assigns it; no constructor or setter does, so it stays empty unless
     * the public field is written directly.
     */
    public String plateNumber = "";
    /**
     * Like plateNumber, it is set by no constructor or setter and stays 0 unless the field is
     * written directly.
     */
    public int sceneId;

    public String getPlateNumber() {
        return plateNumber;
    }

    public int getSceneId() {
        return sceneId;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public String getDispatchType() {
        return dispatchType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }




    public String getDidiVersion() {
        return didiVersion;
    }

    public void setDidiVersion(String didiVersion) {
        this.didiVersion = didiVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setDispatchId(String dispatchId) {
        this.dispatchId = dispatchId;
    }

    public String getDispatchId() {
        return dispatchId;
    }

    /**
     * There is no matching getter, so orderId is read through the public field.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Leaves source and sceneId at 0 and sourceType null, so getSourceType returns null for
     * objects built this way.
     */
    public DriverParams() {
        this.ticket = "";
        this.orderId = "";
        this.userId = "";
        this.didiVersion = "";
        this.cityId = "";
        this.bizType = 0;
        this.dispatchId = "";
        this.dispatchType = "";
        this.extraInfo = "";
    }

    public DriverParams(String ticket, String orderId, String userId, String didiVersion, String cityId,
                        int bizType, int source, String dispatchId, String dispatchType,
                        DriverRouteParamReq.DriverSourceType sourceType) {
        this.ticket = ticket;
        this.orderId = orderId;
        this.userId = userId;
        this.didiVersion = didiVersion;
        this.cityId = cityId;
        this.bizType = bizType;
        this.source = source;
        this.dispatchId = dispatchId;
        this.dispatchType = dispatchType;
        // A null sourceType throws here, because convertSourceType reads its code.
        this.sourceType = convertSourceType(sourceType);
    }

    /**
     * Same as the constructor above, but also assigns extraInfo, which becomes null if null is
     * passed instead of keeping its empty default.
     */
    public DriverParams(String ticket, String orderId, String userId, String didiVersion, String cityId,
                        int bizType, int source, String dispatchId, String dispatchType, String extraInfo,
                        DriverRouteParamReq.DriverSourceType sourceType) {
        this.ticket = ticket;
        this.orderId = orderId;
        this.userId = userId;
        this.didiVersion = didiVersion;
        this.cityId = cityId;
        this.bizType = bizType;
        this.source = source;
        this.dispatchId = dispatchId;
        this.dispatchType = dispatchType;
        this.extraInfo = extraInfo;
        this.sourceType = convertSourceType(sourceType);
    }

    public String getEmptyString() {
        return "";
    }

    @Override
    public String toString() {
        // orderId, extraInfo, plateNumber and sceneId are left out of this text.
        return "DriverParams{" +
                "ticket='" + ticket + '\'' +
                ", userId='" + userId + '\'' +
                ", didiVersion='" + didiVersion + '\'' +
                ", cityId='" + cityId + '\'' +
                ", bizType=" + bizType +
                ", source=" + source +
                ", dispatchId='" + dispatchId + '\'' +
                ", dispatchType=" + dispatchType +
                ", sourceType=" + sourceType +
                '}';
    }

    /**
     * Maps codes 0 to 4 onto their SourceType constants. Any other code, for example 7, falls
     * through the switch to SourceTypeDefault. type must be non-null, since getCode is called on
     * it.
     */
    public static SourceType convertSourceType(DriverRouteParamReq.DriverSourceType type) {
        switch (type.getCode()) {
            case 0:
                return SourceType.SourceTypeDefault;
            case 1:
                return SourceType.SourceTypeHxz;
            case 2:
                return SourceType.SourceTypeHonghu;
            case 3:
                return SourceType.SourceTypeTripcloud;
            case 4:
                return SourceType.SouceTypeKeQi;
        }

        return SourceType.SourceTypeDefault;
    }
}
