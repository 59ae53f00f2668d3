package u3;

/**
 * Base of the route server's parsed answers: the kind of answer (RouteResponse.TYPE_*).
 */
public class BaseResponse {
    public int type;
}
