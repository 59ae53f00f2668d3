/*
 * Holds one saved place as flat public fields with getters and setters. The full place object is
 * also kept as JSON in poiJson, so it can be rebuilt later. PoiRecordUtils fills a record from an
 * RpcPoi and parses poiJson back. The flat fields such as scene, type and recSwitch are read
 * directly for grouping, without parsing the JSON.
 */
package ef0;

public class PoiRecord {

    /**
     * A boxed Long, so it can stay null on a record that has not been given an id yet; the no-arg
     * constructor leaves it null.
     */
    public Long id;
    public String poiId;
    public String poiName;
    public String address;
    public int cityId;
    public String cityName;
    /**
     * Set by PoiRecordUtils.toPoiRecord in whole seconds, not milliseconds, from the same value
     * written to the place's saveTime.
     */
    public long time;
    /**
     * Holds PoiRecordUtils.POI_TYPE_START (1) or POI_TYPE_END (2); buildBatchUpdateParams sorts
     * records into groups by this value.
     */
    public int type;
    public String lang;
    /**
     * Meant for the PoiRecordUtils.POI_STATUS_* codes 0, 1 and 2.
     */
    public int status;
    public String caller;
    public String scene;
    /**
     * Holds REC_SWITCH_OPEN (1) or REC_SWITCH_CLOSE (0), and is copied into RpcPoi.status when
     * batch parameters are built.
     */
    public int recSwitch;
    public String extra;
    /**
     * Gson JSON of the whole RpcPoi, written after recId and saveTime are filled in; toRpcPois and
     * buildBatchUpdateParams rebuild the place from it.
     */
    public String poiJson;
    public String recId;

    public PoiRecord() {
    }

    /**
     * The parameter order differs from the field order (time comes before caller, and cityName
     * comes after type), so check every positional call against this list when adding or moving an
     * argument.
     */
    public PoiRecord(Long id, String poiId, String poiName, String address, int cityId, long time, String caller, int type, String cityName, String scene, String recId, int recSwitch, String lang, String poiJson, int status, String extra) {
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
        this.recId = recId;
        this.recSwitch = recSwitch;
        this.lang = lang;
        this.poiJson = poiJson;
        this.status = status;
        this.extra = extra;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setPoiJson(String poiJson) {
        this.poiJson = poiJson;
    }

    public String getPoiJson() {
        return poiJson;
    }

    public String getLang() {
        return lang;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public String getCaller() {
        return caller;
    }

    public String getScene() {
        return scene;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAddress() {
        return address;
    }

    public int getCityId() {
        return cityId;
    }

    public int getType() {
        return type;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public Long getId() {
        return id;
    }

    public int getRecSwitch() {
        return recSwitch;
    }

    public void setRecSwitch(int recSwitch) {
        this.recSwitch = recSwitch;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRecId() {
        return recId;
    }

    public long getTime() {
        return time;
    }

    public String getExtra() {
        return extra;
    }

    public String getCityName() {
        return cityName;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
