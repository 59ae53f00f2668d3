package navigation;

/** Where the message switch draws its lane pictures from (j3.LaneBitmapBuilder). */
public interface DataSource {
}
