/*
 * A smaller place record with the id, place, city, time, type, caller and scene fields of
 * PoiRecord, but without language, status, recommendation fields or JSON. It has only public
 * fields with getters and setters, and contains no conversion or checking logic.
 */
package ef0;

public class SimplePoiRecord {

    public Long id;
    public String poiId;
    public String poiName;
    public String address;
    public int cityId;
    public String cityName;
    public long time;
    public int type;
    public String caller;
    public String scene;

    /**
     * The parameters follow the same order as the first ten parameters of PoiRecord's full
     * constructor, so time comes before caller and cityName comes after type, unlike the field
     * order above.
     */
    public SimplePoiRecord(Long id, String poiId, String poiName, String address, int cityId, long time, String caller, int type, String cityName, String scene) {
        this.id = id;
        this.poiId = poiId;
        this.poiName = poiName;
        this.address = address;
        this.cityId = cityId;
        this.time = time;
        this.caller = caller;
        this.type = type;
        this.cityName = cityName;
        this.scene = scene;
    }

    /**
     * Leaves id and the strings null, and cityId, time and type at zero, until the setters are
     * called.
     */
    public SimplePoiRecord() {
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getScene() {
        return scene;
    }

    public int getCityId() {
        return cityId;
    }

    public Long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getTime() {
        return time;
    }

    public String getCaller() {
        return caller;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
