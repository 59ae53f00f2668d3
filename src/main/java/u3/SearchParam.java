package u3;

/**
 * Base of the route server's search requests (a4.AbstractSearchParam: the from/to points, their
 * sources, the city), beside BaseResponse for its answers.
 */
public interface SearchParam {
}
