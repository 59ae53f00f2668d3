package recommend;

/** A navigation recommendation of the engine (message 6032). */
public class NaviRecommendInfo {
}
