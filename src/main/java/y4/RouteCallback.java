/*
 * Callback receiving a route result string tagged with a numeric type code.
 */
package y4;

public abstract interface RouteCallback
{
  public static final int Type_Dynamic = 2;
  public static final int Type_Personal = 1;

  public abstract void onResult(int type, String result);
}
