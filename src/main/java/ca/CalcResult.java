package ca;

/**
 * The calc result that the navigation contracts pass along.
 */
public class CalcResult {
}
