/*
 * Holds an order's id, business type and scene code, set by the constructor and publicly writable.
 */
package h0;

public class OrderInfo {
    public String orderId;
    public String bizType;
    public int scene;
    public OrderInfo(String orderId, String bizType, int scene){
        this.orderId = orderId;
        this.bizType = bizType;
        this.scene = scene;
    }
}
