package navimage;

/**
 * The kind of picture the enlarged intersection shows: a rendered bitmap or a picture loaded from
 * a path.
 */
public enum ImageType {
    BITMAP,
    PATH
}
