package maporder;

/**
 * What the map router is told of the order besides its route: the price type the map shows (0 while
 * not told; the serving page gives 2 for its orders of price type 0).
 */
public class MapOrderInfo {
    public int priceType;

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
