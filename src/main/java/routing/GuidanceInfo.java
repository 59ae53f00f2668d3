package routing;

/** The guidance turned on or off (message 6029). */
public class GuidanceInfo {
}
