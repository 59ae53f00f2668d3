package mission;

/** A mission event of the guidance (message 7001). */
public class MissionEventInfo {
}
