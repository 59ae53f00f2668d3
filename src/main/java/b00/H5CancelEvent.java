package b00;

/** Posted on the bus when the user leaves the appeal that a web page ran (h5 mode). */
public class H5CancelEvent {
}
