/*
 * Adds to the circle contract a radius setter that takes a float.
 */
package map.api;

public interface AnimatedCircle extends Circle{
   void setAnimatedRadius(float radius);

}
