/*
 * Plain field holder for search inputs: phone, city id, POI id and search id.
 */
package r4;

public class SearchParams {
    public String phone;
    public int city_Id;              //城市ID，搜索城市依据之一
    public String poi_id;
    public String search_id;
}
